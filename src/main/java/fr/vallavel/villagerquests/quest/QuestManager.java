/*
 * Keeps, for each player, one quest slot per villager id and moves it through the states
 * available, accepted, refused and completed. A slot gets a generated quest on first contact.
 * Callers get or show a slot with getOrCreateQuestData or offerQuestToPlayer, then move it on with
 * acceptQuest, refuseQuest and completeQuest. completeQuest pays out the stored rewards and starts
 * a ten-minute cooldown, after which the next lookup puts a fresh quest in the same slot. A
 * separate per-player quest list is merged in getPlayerQuests and is saved and loaded with the
 * slots. The static concurrent maps live in server memory: they are written into each player's
 * persistent data on logout and every 200 ticks, and read back on login.
 */
package fr.vallavel.villagerquests.quest;

import com.mojang.logging.LogUtils;

import fr.vallavel.villagerquests.utils.QuestUtils;
import fr.vallavel.villagerquests.villager.VillagerType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "villagerquests")
public class QuestManager {
    
    private static final Logger LOGGER = LogUtils.getLogger();
    
    // Registre des quêtes par joueur
    private static final Map<UUID, List<Quest>> playerQuests = new ConcurrentHashMap<>();
    
    // Registre des quêtes par villageois
    private static final Map<String, List<Quest>> villagerQuests = new ConcurrentHashMap<>();
    
    // Quêtes persistantes par villageois par joueur
    private static final Map<UUID, Map<String, PlayerVillagerQuestData>> playerVillagerQuests = new ConcurrentHashMap<>();
    
    /**
     * Mutable slot for one player and one villager, shared by reference between the maps and every
     * caller. quest can be null only after loading a tag that had no Quest entry.
     * completionTimestamp holds wall-clock milliseconds from System.currentTimeMillis while
     * COMPLETED and 0 otherwise; the cooldown checks subtract it from the current time.
     */
    public static class PlayerVillagerQuestData {
        public Quest quest;
        public State state;
        public long completionTimestamp;
        
        /**
         * Transitions in the code: AVAILABLE goes to ACCEPTED or REFUSED, and REFUSED goes to
         * ACCEPTED. completeQuest sets COMPLETED whatever the current state is. COMPLETED goes
         * back to AVAILABLE once 600000 ms have passed since completionTimestamp.
         */
        public enum State { AVAILABLE, ACCEPTED, COMPLETED, REFUSED }
        
        public PlayerVillagerQuestData(Quest quest, State state) {
            this.quest = quest;
            this.state = state;
            this.completionTimestamp = 0L;
        }
    }
    
    /**
     * Only logs a message; no map is filled here, since slots are created lazily by
     * getOrCreateQuestData or read in by loadPlayerQuests.
     */
    public static void init() {
        LOGGER.info("Initialisation du système de quêtes...");
    }
    
    /**
     * Génère une quête aléatoire pour un villageois
     */
    public static Quest generateRandomQuest(String villagerId, VillagerType villagerType) {
        // The id is the villager type id, then "_quest_", then the current epoch milliseconds. Two
        // quests made for the same type in the same millisecond therefore get equal ids.
        String questId = villagerType.getId() + "_quest_" + System.currentTimeMillis();
        Component title = QuestUtils.getQuestTitleComponent(villagerType);
        Component description = QuestUtils.getQuestDescComponent(villagerType);
        
        // Title and description are resolved to plain strings now, so the saved quest keeps that
        // text. The quest is always typed GATHER, even when kill, break or place objectives are
        // added below.
        Quest quest = new Quest(questId, title.getString(), description.getString(), QuestType.GATHER, villagerId);
        
        // Générer des objectifs basés sur les objets demandés par ce type de villageois
        List<QuestObjective> objectives = new ArrayList<>();
        List<ItemStack> requestedItems = villagerType.getRequestedItems();
        if (!requestedItems.isEmpty()) {
            // Caps gather objectives at two distinct items: one requested item gives one
            // objective, and two or more give two.
            int numObjectives = Math.min(2, requestedItems.size());
            List<ItemStack> selectedItems = new ArrayList<>();
            Random rand = new Random();
            // Draws random entries and keeps one only if m_150942_ reports no match with a stack
            // already kept, so a repeated draw just retries. The requested stacks themselves
            // become the objective targets, not copies.
            while (selectedItems.size() < numObjectives) {
                ItemStack item = requestedItems.get(rand.nextInt(requestedItems.size()));
                boolean alreadySelected = false;
                for (ItemStack selected : selectedItems) {
                    if (ItemStack.m_150942_(selected, item)) {
                        alreadySelected = true;
                        break;
                    }
                }
                if (!alreadySelected) {
                    selectedItems.add(item);
                }
            }
            for (ItemStack item : selectedItems) {
                // The toString of m_41720_() is lowercased and "minecraft:" is removed, so a value
                // "minecraft:wheat" yields "gather_wheat". Any other namespace stays in the id.
                String objectiveId = "gather_" + item.m_41720_().toString().toLowerCase().replace("minecraft:", "");
                int requiredAmount = QuestUtils.getRequiredAmountForItem(item);
                String itemName = item.m_41786_().getString();
                // The "quest.objective.gather" text gets the amount and the item name as arguments
                // and is flattened to a string at once, like the other objective descriptions.
                Component objectiveDesc = Component.m_237110_("quest.objective.gather", requiredAmount, itemName);
                QuestObjective objective = new QuestObjective(objectiveId, objectiveDesc.getString(), ObjectiveType.GATHER_ITEM, requiredAmount);
                objective.setTargetItem(item);
                objectives.add(objective);
            }
        }
        
        // Ajouter également des objectifs pour KILL_ENTITY, BREAK_BLOCK, PLACE_BLOCK
        if (villagerType == VillagerType.WEAPONSMITH || villagerType == VillagerType.BUTCHER) {
            // Weaponsmiths and butchers also get a fixed kill objective for 3 zombies. Its target
            // is the display word "Zombie", not a registry id.
            String entityName = "Zombie";
            int requiredAmount = 3;
            Component objectiveDesc = Component.m_237110_("quest.objective.kill", requiredAmount, entityName);
            QuestObjective objective = new QuestObjective("kill_zombie", objectiveDesc.getString(), ObjectiveType.KILL_ENTITY, requiredAmount);
            objective.setTargetEntity(entityName);
            objectives.add(objective);
        }
        // Masons get two fixed block objectives: break 8 "Stone", then place 5 "Oak Planks". Both
        // targets are display names held as plain strings.
        if (villagerType == VillagerType.MASON) {
            String blockName = "Stone";
            int requiredAmount = 8;
            Component objectiveDesc = Component.m_237110_("quest.objective.break", requiredAmount, blockName);
            QuestObjective objective = new QuestObjective("break_stone", objectiveDesc.getString(), ObjectiveType.BREAK_BLOCK, requiredAmount);
            objective.setTargetBlock(blockName);
            objectives.add(objective);
        }
        if (villagerType == VillagerType.MASON) {
            String blockName = "Oak Planks";
            int requiredAmount = 5;
            Component objectiveDesc = Component.m_237110_("quest.objective.place", requiredAmount, blockName);
            QuestObjective objective = new QuestObjective("place_oak_planks", objectiveDesc.getString(), ObjectiveType.PLACE_BLOCK, requiredAmount);
            objective.setTargetBlock(blockName);
            objectives.add(objective);
        }
        
        // Ajouter les objectifs à la quête
        for (QuestObjective objective : objectives) {
            quest.addObjective(objective);
        }
        
        // Générer des récompenses
        List<net.minecraft.world.item.ItemStack> rewards = generateRewardsForVillagerType(villagerType);
        // Reward stacks are drawn fresh for each quest and stored on it; completeQuest later pays
        // out exactly these stacks.
        for (net.minecraft.world.item.ItemStack reward : rewards) {
            quest.addReward(reward);
        }
        
        // Définir l'expérience comme récompense
        int experienceReward = generateExperienceReward(villagerType);
        // The experience amount comes straight from the villager type, so it is fixed per type
        // while the item rewards are random.
        quest.setExperienceReward(experienceReward);
        
        return quest;
    }
    
    /**
     * Runs the same random, distinct item pick as the gather part of generateRandomQuest. It
     * differs in two ways: the description is "Collecter " plus QuestUtils.getItemDisplayName
     * rather than a translated text, and no kill, break or place objectives are added.
     */
    private static List<QuestObjective> generateObjectivesForVillagerType(VillagerType villagerType) {
        List<QuestObjective> objectives = new ArrayList<>();
        
        // Obtenir les objets demandés par ce type de villageois
        List<net.minecraft.world.item.ItemStack> requestedItems = villagerType.getRequestedItems();
        
        if (!requestedItems.isEmpty()) {
            // Générer 1-2 objectifs basés sur les objets demandés
            int numObjectives = Math.min(2, requestedItems.size());
            List<net.minecraft.world.item.ItemStack> selectedItems = new ArrayList<>();
            
            Random rand = new Random();
            while (selectedItems.size() < numObjectives) {
                net.minecraft.world.item.ItemStack item = requestedItems.get(rand.nextInt(requestedItems.size()));
                boolean alreadySelected = false;
                for (net.minecraft.world.item.ItemStack selected : selectedItems) {
                    if (net.minecraft.world.item.ItemStack.m_150942_(selected, item)) {
                        alreadySelected = true;
                        break;
                    }
                }
                if (!alreadySelected) {
                    selectedItems.add(item);
                }
            }
            
            for (net.minecraft.world.item.ItemStack item : selectedItems) {
                String objectiveId = "gather_" + item.m_41720_().toString().toLowerCase().replace("minecraft:", "");
                String objectiveDesc = "Collecter " + QuestUtils.getItemDisplayName(item);
                int requiredAmount = QuestUtils.getRequiredAmountForItem(item);
                
                QuestObjective objective = new QuestObjective(
                    objectiveId,
                    objectiveDesc,
                    ObjectiveType.GATHER_ITEM,
                    requiredAmount
                );
                objective.setTargetItem(item);
                objectives.add(objective);
            }
        }
        
        return objectives;
    }
    
    /**
     * villagerType is not read. The method picks 1 to 3 stacks, each of a uniformly random item
     * from the whole Forge item registry (modded items included), with a count from 1 to 5. The
     * same item can be drawn twice and then gives two separate stacks.
     */
    private static List<net.minecraft.world.item.ItemStack> generateRewardsForVillagerType(VillagerType villagerType) {
        List<net.minecraft.world.item.ItemStack> rewards = new ArrayList<>();
        
        // Obtenir tous les items du registre Forge
        Collection<net.minecraft.world.item.Item> allItems = ForgeRegistries.ITEMS.getValues();
        List<net.minecraft.world.item.Item> itemList = new ArrayList<>(allItems);
        
        if (!itemList.isEmpty()) {
            Random rand = new Random();
            
            // Générer entre 1 et 3 récompenses aléatoires
            int numRewards = 1 + rand.nextInt(3); // 1 à 3 récompenses
            
            for (int i = 0; i < numRewards; i++) {
                net.minecraft.world.item.Item randomItem = itemList.get(rand.nextInt(itemList.size()));
                int amount = 1 + rand.nextInt(5); // 1 à 5 items
                
                // Log pour débogage
                ResourceLocation key = ForgeRegistries.ITEMS.getKey(randomItem);
                // A missing registry key only skips the log line; the stack is still added.
                if (key != null) {
                    LOGGER.info("Récompense générée : {} x{}", key, amount);
                }
                
                rewards.add(new ItemStack(randomItem, amount));
            }
        }
        
        return rewards;
    }
    
    private static int generateExperienceReward(VillagerType villagerType) {
        return villagerType.getExperienceReward();
    }
    
    /**
     * Obtient toutes les quêtes d'un joueur : anciennes et persistantes acceptées
     */
    public static List<Quest> getPlayerQuests(UUID playerId) {
        // Builds a new list on each call. Legacy quests come first, followed by the quest of every
        // slot in ACCEPTED state. Available, refused and completed slots are left out, so a
        // finished quest drops from this list as soon as completeQuest runs.
        List<Quest> result = new ArrayList<>();
        // Quêtes anciennes
        List<Quest> legacy = playerQuests.getOrDefault(playerId, new ArrayList<>());
        result.addAll(legacy);
        // Quêtes persistantes
        Map<String, PlayerVillagerQuestData> villagerMap = playerVillagerQuests.get(playerId);
        if (villagerMap != null) {
            for (PlayerVillagerQuestData data : villagerMap.values()) {
                if (data.state == PlayerVillagerQuestData.State.ACCEPTED && data.quest != null) {
                    result.add(data.quest);
                }
            }
        }
        return result;
    }
    
    /**
     * Retire une quête des registres du joueur : la liste ancienne et l'entrée du villageois qui la
     * tient, qui proposera donc une nouvelle quête.
     */
    public static void removePlayerQuest(UUID playerId, Quest quest) {
        // getOrDefault with a throwaway list makes an unknown player a no-op. List removal uses
        // Quest equality, while the slot removal below compares references.
        playerQuests.getOrDefault(playerId, new ArrayList<>()).remove(quest);
        Map<String, PlayerVillagerQuestData> villagerMap = playerVillagerQuests.get(playerId);
        if (villagerMap != null) {
            // Only a slot holding this exact Quest object is dropped. A copy loaded separately
            // from tags would not match.
            villagerMap.values().removeIf(data -> data.quest == quest);
        }
    }
    
    /**
     * Termine une quête et attribue les récompenses
     */
    public static void completeQuest(UUID playerId, String villagerId, ServerPlayer player) {
        // Passing a null type works only because the slot normally exists already. Nothing here
        // checks the slot's state or its objective progress, so each call grants the rewards it
        // finds.
        PlayerVillagerQuestData data = getOrCreateQuestData(playerId, villagerId, null);
        if (data == null || data.quest == null) return;
        // Attribuer les récompenses
        for (ItemStack reward : data.quest.getRewards()) {
            // Each stored reward stack is passed to m_36356_ on the player, in list order.
            player.m_36356_(reward);
        }
        if (data.quest.getExperienceReward() > 0) {
            // Zero or negative experience is skipped.
            player.m_6756_(data.quest.getExperienceReward());
        }
        data.state = PlayerVillagerQuestData.State.COMPLETED;
        // This timestamp starts the 600000 ms cooldown that offerQuestToPlayer and
        // getOrCreateQuestData both compare against.
        data.completionTimestamp = System.currentTimeMillis();
        player.m_213846_(Component.m_237113_("§aQuête terminée : " + data.quest.getTitle()));
        player.m_213846_(Component.m_237113_("§6Récompenses reçues !"));
        LOGGER.info("Quête terminée par {}: {}", player.m_7755_().getString(), data.quest.getTitle());
    }
    
    /**
     * Propose ou affiche au joueur la quête de ce villageois selon son état
     */
    public static boolean offerQuestToPlayer(ServerPlayer player, String villagerId, fr.vallavel.villagerquests.villager.VillagerType villagerType) {
        UUID playerId = player.m_20148_();
        // The lookup has already replaced an expired COMPLETED slot with a fresh AVAILABLE quest.
        // The COMPLETED case below therefore mostly sees an unexpired cooldown. Returns true when
        // a quest or its progress was shown and false when the villager has nothing to offer.
        PlayerVillagerQuestData data = getOrCreateQuestData(playerId, villagerId, villagerType);
        long now = System.currentTimeMillis();
        long cooldown = 10 * 60 * 1000; // 10 minutes
        
        switch (data.state) {
            case AVAILABLE:
                player.m_213846_(Component.m_237113_("§eQuête disponible : " + data.quest.getTitle()));
                player.m_213846_(Component.m_237113_("§7" + data.quest.getDescription()));
                return true;
            case ACCEPTED:
                player.m_213846_(Component.m_237113_("§aQuête en cours : " + data.quest.getTitle()));
                for (QuestObjective obj : data.quest.getObjectives()) {
                    String status = obj.isCompleted() ? "§a✓" : "§e○";
                    player.m_213846_(Component.m_237113_(String.format("  %s %s §7(%s)", status, obj.getDescription(), obj.getProgressText())));
                }
                return true;
            case COMPLETED:
                // Example: completed at time T and asked at T + 300000 ms; 300000 < 600000, so the
                // player gets the wait message and false.
                if (now - data.completionTimestamp < cooldown) {
                    player.m_213846_(Component.m_237113_("§7Le villageois n'a besoin de rien pour le moment. Revenez plus tard !"));
                    return false;
                } else {
                    // Cooldown écoulé : générer une nouvelle quête
                    Quest newQuest = generateRandomQuest(villagerId, villagerType);
                    data.quest = newQuest;
                    data.state = PlayerVillagerQuestData.State.AVAILABLE;
                    data.completionTimestamp = 0L; // Remettre à zéro
                    player.m_213846_(Component.m_237113_("§eNouvelle quête disponible : " + newQuest.getTitle()));
                    player.m_213846_(Component.m_237113_("§7" + newQuest.getDescription()));
                    return true;
                }
            // A refused quest is shown again unchanged, and acceptQuest also accepts from REFUSED.
            case REFUSED:
                // Repropose la quête
                player.m_213846_(Component.m_237113_("§eQuête disponible : " + data.quest.getTitle()));
                player.m_213846_(Component.m_237113_("§7" + data.quest.getDescription()));
                return true;
        }
        return false;
    }
    
    /**
     * Sauvegarde les quêtes d'un joueur dans ses données
     */
    public static void savePlayerQuests(UUID playerId, net.minecraft.nbt.CompoundTag playerData) {
        LOGGER.info("Sauvegarde des quêtes pour le joueur: {}", playerId);
        // Ce qui n'est plus dans les registres ne doit plus rester dans les données
        playerData.m_128473_("VillagerQuests");
        playerData.m_128473_("VillagerQuestsPersistent");
        
        // Sauvegarder les quêtes anciennes
        List<Quest> quests = playerQuests.get(playerId);
        if (quests != null && !quests.isEmpty()) {
            net.minecraft.nbt.ListTag questsTag = new net.minecraft.nbt.ListTag();
            for (Quest quest : quests) {
                // Legacy quests are serialized by Quest.save in list order.
                questsTag.add(quest.save());
            }
            playerData.m_128365_("VillagerQuests", questsTag);
            LOGGER.info("Sauvegardé {} quêtes anciennes", quests.size());
        }
        
        // Sauvegarder les quêtes persistantes
        Map<String, PlayerVillagerQuestData> villagerMap = playerVillagerQuests.get(playerId);
        if (villagerMap != null && !villagerMap.isEmpty()) {
            net.minecraft.nbt.ListTag villagerQuestsTag = new net.minecraft.nbt.ListTag();
            for (Map.Entry<String, PlayerVillagerQuestData> entry : villagerMap.entrySet()) {
                net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
                // Entry layout: VillagerId, State as the enum constant name, CompletionTimestamp,
                // and an optional Quest. loadPlayerQuests reads the same keys, and State.valueOf
                // rejects names that are not constants of the enum.
                tag.m_128359_("VillagerId", entry.getKey());
                tag.m_128359_("State", entry.getValue().state.name());
                tag.m_128356_("CompletionTimestamp", entry.getValue().completionTimestamp);
                if (entry.getValue().quest != null) {
                    // A null quest is written without a Quest key, and loading then restores it as
                    // null.
                    tag.m_128365_("Quest", entry.getValue().quest.save());
                }
                villagerQuestsTag.add(tag);
            }
            playerData.m_128365_("VillagerQuestsPersistent", villagerQuestsTag);
            LOGGER.info("Sauvegardé {} quêtes persistantes", villagerMap.size());
        } else {
            LOGGER.info("Aucune quête persistante à sauvegarder");
        }
    }
    
    /**
     * Charge les quêtes d'un joueur depuis ses données
     */
    public static void loadPlayerQuests(UUID playerId, net.minecraft.nbt.CompoundTag playerData) {
        LOGGER.info("Chargement des quêtes pour le joueur: {}", playerId);
        
        // Charger les quêtes anciennes (10 = liste de CompoundTag)
        if (playerData.m_128441_("VillagerQuests")) {
            // The in-memory list is replaced only when the key exists. If the key is absent,
            // anything already held for this player stays.
            net.minecraft.nbt.ListTag questsTag = playerData.m_128437_("VillagerQuests", 10);
            List<Quest> quests = new ArrayList<>();
            for (int i = 0; i < questsTag.size(); i++) {
                net.minecraft.nbt.CompoundTag questTag = questsTag.m_128728_(i);
                quests.add(Quest.load(questTag));
            }
            playerQuests.put(playerId, quests);
            LOGGER.info("Chargé {} quêtes anciennes", quests.size());
        }
        
        // Charger les quêtes persistantes
        if (playerData.m_128441_("VillagerQuestsPersistent")) {
            net.minecraft.nbt.ListTag villagerQuestsTag = playerData.m_128437_("VillagerQuestsPersistent", 10);
            // A concurrent map is used here as well, so loaded slots behave the same as ones
            // created by getOrCreateQuestData.
            Map<String, PlayerVillagerQuestData> villagerMap = new ConcurrentHashMap<>();
            for (int i = 0; i < villagerQuestsTag.size(); i++) {
                net.minecraft.nbt.CompoundTag tag = villagerQuestsTag.m_128728_(i);
                String villagerId = tag.m_128461_("VillagerId");
                // An unknown state name makes valueOf throw, which aborts the rest of the load.
                PlayerVillagerQuestData.State state = PlayerVillagerQuestData.State.valueOf(tag.m_128461_("State"));
                long completionTimestamp = tag.m_128454_("CompletionTimestamp");
                Quest quest = null;
                if (tag.m_128441_("Quest")) {
                    quest = Quest.load(tag.m_128469_("Quest"));
                }
                // The constructor zeroes the timestamp, so the saved value has to be set after it.
                PlayerVillagerQuestData data = new PlayerVillagerQuestData(quest, state);
                data.completionTimestamp = completionTimestamp;
                villagerMap.put(villagerId, data);
            }
            // The whole per-villager map for the player is replaced, which drops any slots created
            // in memory before this load.
            playerVillagerQuests.put(playerId, villagerMap);
            LOGGER.info("Chargé {} quêtes persistantes", villagerMap.size());
        } else {
            LOGGER.info("Aucune quête persistante trouvée dans les données");
        }
    }
    
    /**
     * Event handler pour charger les quêtes quand un joueur se connecte
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players are handled, since the maps exist on the server. Data comes
        // from the player's getPersistentData tag.
        if (event.getEntity() instanceof ServerPlayer player) {
            net.minecraft.nbt.CompoundTag playerData = player.getPersistentData();
            loadPlayerQuests(player.m_20148_(), playerData);
            LOGGER.info("Quêtes chargées pour le joueur: {}", player.m_7755_().getString());
        }
    }
    
    /**
     * Event handler pour sauvegarder les quêtes quand un joueur se déconnecte
     */
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            net.minecraft.nbt.CompoundTag playerData = player.getPersistentData();
            // The maps are not cleared after saving, so this player's entries stay in memory after
            // logout.
            savePlayerQuests(player.m_20148_(), playerData);
            LOGGER.info("Quêtes sauvegardées pour le joueur: {}", player.m_7755_().getString());
        }
    }
    
    /**
     * Event handler pour sauvegarder les quêtes périodiquement
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.player instanceof ServerPlayer player) {
            // Sauvegarder toutes les 10 secondes (200 ticks)
            if (event.phase == TickEvent.Phase.END && player.f_19797_ % 200 == 0) {
                // PlayerTickEvent fires in both START and END phases. Checking END allows only one
                // save per matching tick, which happens when f_19797_ is a multiple of 200.
                net.minecraft.nbt.CompoundTag playerData = player.getPersistentData();
                savePlayerQuests(player.m_20148_(), playerData);
            }
        }
    }

    /**
     * On first use this creates the player's map and an AVAILABLE quest for an unknown villager. A
     * COMPLETED slot whose cooldown has passed gets a new quest in the same object, with state
     * AVAILABLE and timestamp 0. Every other state is returned untouched. villagerType is read
     * only when a quest must be generated. Example: completed at T and looked up at T + 600000 ms;
     * 600000 >= 600000, so the slot is regenerated.
     */
    public static PlayerVillagerQuestData getOrCreateQuestData(UUID playerId, String villagerId, fr.vallavel.villagerquests.villager.VillagerType villagerType) {
        Map<String, PlayerVillagerQuestData> villagerMap = playerVillagerQuests.computeIfAbsent(playerId, k -> new ConcurrentHashMap<>());
        PlayerVillagerQuestData data = villagerMap.get(villagerId);
        if (data == null) {
            Quest quest = generateRandomQuest(villagerId, villagerType);
            data = new PlayerVillagerQuestData(quest, PlayerVillagerQuestData.State.AVAILABLE);
            villagerMap.put(villagerId, data);
        } else if (data.state == PlayerVillagerQuestData.State.COMPLETED) {
            long now = System.currentTimeMillis();
            long cooldown = 10 * 60 * 1000; // 10 minutes
            if (now - data.completionTimestamp >= cooldown) {
                Quest quest = generateRandomQuest(villagerId, villagerType);
                data.quest = quest;
                data.state = PlayerVillagerQuestData.State.AVAILABLE;
                data.completionTimestamp = 0L;
            }
        }
        return data;
    }

    /**
     * AVAILABLE moves to ACCEPTED, and so does REFUSED: the player may change their mind. Any other
     * state, or an unknown player or villager, is ignored.
     */
    public static void acceptQuest(UUID playerId, String villagerId) {
        Map<String, PlayerVillagerQuestData> villagerMap = playerVillagerQuests.get(playerId);
        if (villagerMap != null) {
            PlayerVillagerQuestData data = villagerMap.get(villagerId);
            if (data != null && (data.state == PlayerVillagerQuestData.State.AVAILABLE || data.state == PlayerVillagerQuestData.State.REFUSED)) {
                data.state = PlayerVillagerQuestData.State.ACCEPTED;
                LOGGER.info("Quête acceptée pour le joueur {} et villageois {}", playerId, villagerId);
            }
        }
    }

    /**
     * Only an AVAILABLE slot can be refused. ACCEPTED, REFUSED and COMPLETED slots stay as they
     * are, and an unknown player or villager is ignored.
     */
    public static void refuseQuest(UUID playerId, String villagerId) {
        Map<String, PlayerVillagerQuestData> villagerMap = playerVillagerQuests.get(playerId);
        if (villagerMap != null) {
            PlayerVillagerQuestData data = villagerMap.get(villagerId);
            if (data != null && data.state == PlayerVillagerQuestData.State.AVAILABLE) {
                data.state = PlayerVillagerQuestData.State.REFUSED;
                LOGGER.info("Quête refusée pour le joueur {} et villageois {}", playerId, villagerId);
            }
        }
    }
}
