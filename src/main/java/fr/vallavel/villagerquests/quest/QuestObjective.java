/*
 * Holds one quest goal: its type, its target (an item stack, or an entity or block name as a plain
 * string), the amount required and the progress so far. Completion is recomputed whenever progress
 * changes through setCurrentAmount or incrementProgress. save writes the goal to a compound tag
 * and load rebuilds it from one. isFulfilledByInventory counts matching stacks in a client
 * player's inventory for gather goals.
 */
package fr.vallavel.villagerquests.quest;

import net.minecraft.world.item.ItemStack;

public class QuestObjective {
    
    private String id;
    private String description;
    private ObjectiveType type;
    private ItemStack targetItem;
    private String targetEntity;
    private String targetBlock;
    private int requiredAmount;
    private int currentAmount;
    /**
     * A derived flag kept in step by checkCompletion, except in load, which restores the saved
     * value directly.
     */
    private boolean completed;
    
    public QuestObjective(String id, String description, ObjectiveType type, int requiredAmount) {
        this.id = id;
        this.description = description;
        this.type = type;
        this.requiredAmount = requiredAmount;
        this.currentAmount = 0;
        this.completed = false;
    }
    
    // Getters
    public String getId() { return id; }
    public String getDescription() { return description; }
    public ObjectiveType getType() { return type; }
    public ItemStack getTargetItem() { return targetItem; }
    public String getTargetEntity() { return targetEntity; }
    public String getTargetBlock() { return targetBlock; }
    public int getRequiredAmount() { return requiredAmount; }
    public int getCurrentAmount() { return currentAmount; }
    public boolean isCompleted() { return completed; }
    
    // Setters
    public void setTargetItem(ItemStack targetItem) { this.targetItem = targetItem; }
    public void setTargetEntity(String targetEntity) { this.targetEntity = targetEntity; }
    public void setTargetBlock(String targetBlock) { this.targetBlock = targetBlock; }
    
    public void setCurrentAmount(int currentAmount) {
        this.currentAmount = currentAmount;
        checkCompletion();
    }
    
    /**
     * The amount is neither capped nor checked for sign, so progress can go past requiredAmount or
     * fall back below it. completed follows in both directions.
     */
    public void incrementProgress(int amount) {
        this.currentAmount += amount;
        checkCompletion();
    }
    
    public void checkCompletion() {
        this.completed = currentAmount >= requiredAmount;
    }
    
    public float getProgress() {
        // Clamped for display: 3 done of 2 required gives 1.0, while getProgressText still shows
        // "3/2".
        return Math.min(1.0f, (float) currentAmount / requiredAmount);
    }
    
    public String getProgressText() {
        return currentAmount + "/" + requiredAmount;
    }
    
    /**
     * Vérifie si l'objectif est rempli par l'inventaire d'un joueur (client-side)
     */
    public boolean isFulfilledByInventory(net.minecraft.client.player.LocalPlayer player) {
        // Only GATHER_ITEM goals with a target are checked; every other type returns false. Counts
        // are summed over all matching stacks, so slots holding 40 and 30 meet a requirement of
        // 64. The stored currentAmount is not changed.
        if (getType() == ObjectiveType.GATHER_ITEM && getTargetItem() != null) {
            int count = 0;
            for (net.minecraft.world.item.ItemStack stack : player.m_150109_().f_35974_) {
                if (net.minecraft.world.item.ItemStack.m_150942_(stack, getTargetItem())) {
                    count += stack.m_41613_();
                }
            }
            return count >= getRequiredAmount();
        }
        // Ajouter d'autres types si besoin
        return false;
    }
    
    /**
     * Keys match those read by load. Each target key is written only when non-null, so load leaves
     * absent targets null.
     */
    public net.minecraft.nbt.CompoundTag save() {
        net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
        tag.m_128359_("id", id);
        tag.m_128359_("description", description);
        tag.m_128359_("type", type.name());
        tag.m_128405_("requiredAmount", requiredAmount);
        tag.m_128405_("currentAmount", currentAmount);
        tag.m_128379_("completed", completed);
        
        if (targetItem != null) {
            net.minecraft.nbt.CompoundTag itemTag = new net.minecraft.nbt.CompoundTag();
            targetItem.m_41739_(itemTag);
            tag.m_128365_("targetItem", itemTag);
        }
        
        if (targetEntity != null) {
            tag.m_128359_("targetEntity", targetEntity);
        }
        
        if (targetBlock != null) {
            tag.m_128359_("targetBlock", targetBlock);
        }
        
        return tag;
    }
    
    public static QuestObjective load(net.minecraft.nbt.CompoundTag tag) {
        String id = tag.m_128461_("id");
        String description = tag.m_128461_("description");
        // An unknown type name makes valueOf throw.
        ObjectiveType type = ObjectiveType.valueOf(tag.m_128461_("type"));
        int requiredAmount = tag.m_128451_("requiredAmount");
        
        QuestObjective objective = new QuestObjective(id, description, type, requiredAmount);
        // Progress and the completed flag are restored without checkCompletion, so the tag's
        // values are kept exactly as saved.
        objective.currentAmount = tag.m_128451_("currentAmount");
        objective.completed = tag.m_128471_("completed");
        
        if (tag.m_128441_("targetItem")) {
            objective.targetItem = net.minecraft.world.item.ItemStack.m_41712_(tag.m_128469_("targetItem"));
        }
        
        if (tag.m_128441_("targetEntity")) {
            objective.targetEntity = tag.m_128461_("targetEntity");
        }
        
        if (tag.m_128441_("targetBlock")) {
            objective.targetBlock = tag.m_128461_("targetBlock");
        }
        
        return objective;
    }
}
