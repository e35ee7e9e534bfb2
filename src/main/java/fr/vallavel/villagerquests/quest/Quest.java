package fr.vallavel.villagerquests.quest;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/**
 * Classe représentant une quête
 */
public class Quest {
    private String id;
    private String title;
    private String description;
    private QuestType type;
    private List<QuestObjective> objectives;
    private List<ItemStack> rewards;
    private int experienceReward;
    private boolean completed;
    private long startTime;
    private long completionTime;
    private String villagerId;
    
    /**
     * Crée une nouvelle quête
     */
    public Quest(String id, String title, String description, QuestType type, String villagerId) {
        // startTime is stamped at construction and load overwrites it. completionTime stays 0
        // until the quest is completed.
        this.id = id;
        this.title = title;
        this.description = description;
        this.type = type;
        this.villagerId = villagerId;
        this.objectives = new ArrayList<>();
        this.rewards = new ArrayList<>();
        this.completed = false;
        this.startTime = System.currentTimeMillis();
        this.experienceReward = 0;
    }
    
    /**
     * @return L'identifiant unique de la quête
     */
    public String getId() {
        return id;
    }
    
    /**
     * @return Le nom de la quête
     */
    public String getTitle() {
        return title;
    }
    
    /**
     * @return La description de la quête
     */
    public String getDescription() {
        return description;
    }
    
    /**
     * @return Le type de quête
     */
    public QuestType getType() {
        return type;
    }
    
    /**
     * @return La liste des objectifs de la quête
     */
    public List<QuestObjective> getObjectives() {
        // This returns the live list, not a copy, so callers that modify it change the quest
        // directly.
        return objectives;
    }
    
    /**
     * @return La liste des récompenses de la quête
     */
    public List<ItemStack> getRewards() {
        // This returns the live list, so changes made by callers alter the saved rewards.
        return rewards;
    }
    
    /**
     * @return La récompense en expérience
     */
    public int getExperienceReward() {
        return experienceReward;
    }
    
    /**
     * @return true si la quête est terminée
     */
    public boolean isCompleted() {
        return completed;
    }
    
    /**
     * @return L'horodatage du début de la quête
     */
    public long getStartTime() {
        return startTime;
    }
    
    /**
     * @return L'horodatage de la complétion de la quête
     */
    public long getCompletionTime() {
        return completionTime;
    }
    
    /**
     * @return L'ID du villageois qui a donné la quête
     */
    public String getVillagerId() {
        return villagerId;
    }
    
    /**
     * Marque la quête comme terminée
     */
    public void setCompleted(boolean completed) {
        this.completed = completed;
        // Passing false keeps the old completionTime. Each call with true restamps it, so repeated
        // calls move the timestamp.
        if (completed) {
            this.completionTime = System.currentTimeMillis();
        }
    }
    
    /**
     * Définit la récompense en expérience
     */
    public void setExperienceReward(int experienceReward) {
        this.experienceReward = experienceReward;
    }
    
    /**
     * Définit la description de la quête
     */
    public void setDescription(String description) {
        this.description = description;
    }
    
    /**
     * Ajoute un objectif à la quête
     */
    public void addObjective(QuestObjective objective) {
        this.objectives.add(objective);
    }
    
    /**
     * Ajoute une récompense à la quête
     */
    public void addReward(ItemStack reward) {
        this.rewards.add(reward);
    }
    
    /**
     * Vérifie si tous les objectifs sont terminés
     * 
     * @return true si tous les objectifs sont terminés
     */
    public boolean checkCompletion() {
        // Completion is sticky: once set, the objectives are no longer consulted.
        if (this.completed) {
            return true;
        }
        
        // A quest with no objectives counts as complete on the first check.
        boolean allCompleted = true;
        for (QuestObjective objective : objectives) {
            if (!objective.isCompleted()) {
                allCompleted = false;
                break;
            }
        }
        
        if (allCompleted) {
            // Checking has a side effect: it sets the flag and stamps completionTime.
            setCompleted(true);
        }
        
        return allCompleted;
    }
    
    /**
     * Calcule la progression globale de la quête
     * 
     * @return La progression, entre 0 et 1
     */
    public float getProgress() {
        if (objectives.isEmpty()) {
            // No objectives means full progress, which is consistent with checkCompletion.
            return 1.0f;
        }
        
        int completedObjectives = 0;
        for (QuestObjective objective : objectives) {
            if (objective.isCompleted()) {
                completedObjectives++;
            }
        }
        
        // Only whole objectives count and partial progress is ignored. For example, 2 of 3 done
        // gives 2/3 ≈ 0.667.
        return (float) completedObjectives / objectives.size();
    }
    
    /**
     * Sauvegarde la quête dans un CompoundTag
     * 
     * @return Le CompoundTag sauvegardé
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", id);
        tag.m_128359_("title", title);
        tag.m_128359_("description", description);
        // The type is stored by enum name. Renaming a QuestType constant makes older saves fail in
        // load.
        tag.m_128359_("type", type.name());
        tag.m_128359_("villagerId", villagerId);
        tag.m_128379_("completed", completed);
        tag.m_128356_("startTime", startTime);
        tag.m_128356_("completionTime", completionTime);
        tag.m_128405_("experienceReward", experienceReward);
        
        // Sauvegarder les objectifs
        ListTag objectivesTag = new ListTag();
        for (QuestObjective objective : objectives) {
            objectivesTag.add(objective.save());
        }
        tag.m_128365_("objectives", objectivesTag);
        
        // Sauvegarder les récompenses
        ListTag rewardsTag = new ListTag();
        for (ItemStack reward : rewards) {
            CompoundTag rewardTag = new CompoundTag();
            // Each reward gets its own compound, which load reads back with ItemStack.m_41712_ in
            // the same list order.
            reward.m_41739_(rewardTag);
            rewardsTag.add(rewardTag);
        }
        tag.m_128365_("rewards", rewardsTag);
        
        return tag;
    }
    
    /**
     * Charge une quête depuis un CompoundTag
     * 
     * @param tag Le CompoundTag à charger
     * @return La quête chargée
     */
    public static Quest load(CompoundTag tag) {
        String id = tag.m_128461_("id");
        String title = tag.m_128461_("title");
        String description = tag.m_128461_("description");
        // valueOf throws if the stored name matches no QuestType constant, which aborts the whole
        // load.
        QuestType type = QuestType.valueOf(tag.m_128461_("type"));
        String villagerId = tag.m_128461_("villagerId");
        
        // The constructor stamps a fresh startTime and empty lists. The lines below replace the
        // stamp with the stored values and then fill the lists from the tags.
        Quest quest = new Quest(id, title, description, type, villagerId);
        // Direct assignment bypasses setCompleted, so the stored completionTime is kept instead of
        // being restamped.
        quest.completed = tag.m_128471_("completed");
        quest.startTime = tag.m_128454_("startTime");
        quest.completionTime = tag.m_128454_("completionTime");
        quest.experienceReward = tag.m_128451_("experienceReward");
        
        // Charger les objectifs (10 = type de tag compound)
        ListTag objectivesTag = tag.m_128437_("objectives", 10);
        for (int i = 0; i < objectivesTag.size(); i++) {
            CompoundTag objectiveTag = objectivesTag.m_128728_(i);
            quest.objectives.add(QuestObjective.load(objectiveTag));
        }
        
        // Charger les récompenses
        ListTag rewardsTag = tag.m_128437_("rewards", 10);
        for (int i = 0; i < rewardsTag.size(); i++) {
            CompoundTag rewardTag = rewardsTag.m_128728_(i);
            quest.rewards.add(ItemStack.m_41712_(rewardTag));
        }
        
        return quest;
    }
}
