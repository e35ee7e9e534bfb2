package fr.vallavel.villagerquests.events;

import com.mojang.logging.LogUtils;

import fr.vallavel.villagerquests.VillagerQuests;
import fr.vallavel.villagerquests.network.ShowQuestButtonPacket;
import fr.vallavel.villagerquests.network.VillagerProfessionSyncPacket;
import fr.vallavel.villagerquests.quest.ObjectiveType;
import fr.vallavel.villagerquests.quest.Quest;
import fr.vallavel.villagerquests.quest.QuestManager;
import fr.vallavel.villagerquests.quest.QuestObjective;
import fr.vallavel.villagerquests.villager.VillagerType;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

/**
 * Gestionnaire d'événements pour les quêtes de villageois.
 * Cette classe surveille les différentes actions du joueur (kill, cassage de blocs, pose de blocs)
 * et met à jour les objectifs de quête en conséquence.
 */
@Mod.EventBusSubscriber(modid = "villagerquests")
public class QuestEventHandler {

    // Logger pour debug
    private static final Logger LOGGER = LogUtils.getLogger();

    // Map pour stocker le dernier villageois avec lequel le joueur a interagi
    private static final Map<UUID, Integer> lastVillagerInteracted = new ConcurrentHashMap<>();

    /**
     * Gère l'interaction du joueur avec une entité.
     * Cette méthode se déclenche quand le joueur interagit avec un villageois.
     *
     * @param event L'événement d'interaction avec l'entité
     */
    @SubscribeEvent
    public static void onPlayerInteractWithEntity(PlayerInteractEvent.EntityInteract event) {
        // Only ServerPlayer interactions are handled, so the packets are sent from the server side
        // alone.
        if (event.getEntity() instanceof ServerPlayer player) {
            if (event.getTarget() instanceof Villager villager) {
                // On stocke l'UUID du joueur + l'id du villageois interagi
                lastVillagerInteracted.put(player.m_20148_(), villager.m_19879_());

                // Synchronise la profession du villageois avec le joueur
                VillagerData data = villager.m_7141_();
                // Both packets go only to the interacting player, the profession sync first and
                // the button packet second.
                VillagerQuests.NETWORK.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new VillagerProfessionSyncPacket(data)
                );

                // On envoie le paquet d'affichage du bouton quête au joueur
                VillagerQuests.NETWORK.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new ShowQuestButtonPacket(villager.m_19879_())
                );
            }
        }
    }

    /**
     * Détermine le type de villageois en fonction de sa profession.
     *
     * @param villager Le villageois dont on veut connaître le type
     * @return Le type de villageois correspondant à sa profession
     */
    public static VillagerType getVillagerType(Villager villager) {
        // A null profession, or one matching no key (nitwit has no branch here), gets
        // getRandomType. The same villager can therefore yield a different type on each call. Keys
        // are substrings and the first match wins.
        if (villager.m_7141_().m_35571_() != null) {
            var profession = villager.m_7141_().m_35571_().toString().toLowerCase();
            if (profession.contains("farmer")) return VillagerType.FARMER;
            if (profession.contains("fisherman")) return VillagerType.FISHERMAN;
            if (profession.contains("shepherd")) return VillagerType.SHEPHERD;
            if (profession.contains("butcher")) return VillagerType.BUTCHER;
            if (profession.contains("librarian")) return VillagerType.LIBRARIAN;
            if (profession.contains("cartographer")) return VillagerType.CARTOGRAPHER;
            if (profession.contains("cleric")) return VillagerType.CLERIC;
            if (profession.contains("armorer")) return VillagerType.ARMORER;
            if (profession.contains("weaponsmith")) return VillagerType.WEAPONSMITH;
            if (profession.contains("toolsmith")) return VillagerType.TOOLSMITH;
            if (profession.contains("mason")) return VillagerType.MASON;
            if (profession.contains("leatherworker")) return VillagerType.LEATHERWORKER;
        }
        // Si la profession ne correspond à aucune valeur de VillagerType, retourne un type aléatoire
        return VillagerType.getRandomType();
    }

    /**
     * Gère la mort d'une entité (pour les quêtes de type KILL_ENTITY).
     * Se déclenche quand une entité quelconque meurt dans le jeu.
     *
     * @param event L'événement de mort d'une entité
     */
    @SubscribeEvent
    public static void onEntityDeath(LivingDeathEvent event) {
        // Vérifier si c'est un joueur qui a tué l'entité
        if (event.getSource().m_7639_() instanceof ServerPlayer player) {
            // The entity type's toString is the target, matched against objectives by substring. A
            // death counts only when event.getSource().m_7639_() is a ServerPlayer.
            String entityType = event.getEntity().m_6095_().toString();
            updateQuestProgress(player, entityType, ObjectiveType.KILL_ENTITY);
        }
    }

    /**
     * Gère la destruction d'un bloc par un joueur.
     * Cette méthode est déclenchée quand un joueur casse un bloc dans le monde.
     * Elle met à jour la progression de la quête en fonction
     * du type de bloc détruit.
     *
     * @param event L'événement de casse de bloc
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Vérifier si c'est un joueur qui a cassé le bloc
        if (event.getPlayer() instanceof ServerPlayer player) {
            // The block's toString is the target and is matched by substring in
            // updateQuestProgress.
            String blockType = event.getState().m_60734_().toString();
            updateQuestProgress(player, blockType, ObjectiveType.BREAK_BLOCK);
        }
    }

    /**
     * Gère la pose d'un bloc par un joueur.
     * Cette méthode est déclenchée quand un joueur place un bloc dans le monde.
     * Elle met à jour la progression de la quête en fonction
     * du type de bloc placé.
     *
     * @param event L'événement de pose de bloc
     */
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Vérifier si c'est un joueur qui a placé le bloc
        if (event.getEntity() instanceof ServerPlayer player) {
            String blockType = event.getPlacedBlock().m_60734_().toString();
            updateQuestProgress(player, blockType, ObjectiveType.PLACE_BLOCK);
        }
    }

    /**
     * Gère le ramassage d'un objet par un joueur (pour les quêtes de type GATHER_ITEM).
     *
     * @param event L'événement de ramassage d'objet
     */
    @SubscribeEvent
    public static void onItemPickup(PlayerEvent.ItemPickupEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            updateGatherQuests(player, event.getStack());
        }
    }

    /**
     * Met à jour la progression des quêtes d'un joueur en fonction d'une action.
     * Cette méthode vérifie tous les objectifs de quête des quêtes actives du joueur
     * et incrémente la progression si l'action correspond à un objectif.
     *
     * @param player Le joueur qui effectue l'action
     * @param target La cible de l'action (type d'entité, type de bloc, etc.)
     * @param type   Le type d'objectif correspondant à l'action
     */
    private static void updateQuestProgress(ServerPlayer player, String target, ObjectiveType type) {
        UUID playerId = player.m_20148_();
        List<Quest> quests = QuestManager.getPlayerQuests(playerId);

        // Completed quests and completed objectives are skipped, so no progress ever lands on
        // them.
        for (Quest quest : quests) {
            // Ignorer les quêtes déjà terminées
            if (quest.isCompleted()) continue;

            // Vérifier chaque objectif de la quête
            for (QuestObjective objective : quest.getObjectives()) {
                // Ignorer les objectifs déjà terminés ou de type différent
                if (objective.getType() != type || objective.isCompleted()) continue;

                // The target string must contain the objective's target, compared in lower case
                // with spaces as underscores ("Oak Planks" matches "Block{minecraft:oak_planks}"),
                // so a short objective target matches every type whose name includes it. Each
                // matching event adds exactly 1, and a null target never matches.
                boolean updated = false;
                switch (type) {
                    case KILL_ENTITY:
                        if (objective.getTargetEntity() != null && target.toLowerCase().contains(objective.getTargetEntity().toLowerCase().replace(' ', '_'))) {
                            objective.incrementProgress(1);
                            updated = true;
                        }
                        break;
                    case BREAK_BLOCK:
                    case PLACE_BLOCK:
                        if (objective.getTargetBlock() != null && target.toLowerCase().contains(objective.getTargetBlock().toLowerCase().replace(' ', '_'))) {
                            objective.incrementProgress(1);
                            updated = true;
                        }
                        break;
                    default:
                        break;
                }

                // The message fires only on the event that finished the objective, because an
                // already completed objective is skipped above.
                if (updated && objective.isCompleted()) {
                    player.m_213846_(
                        Component.m_237113_("\u00A7aObjectif terminé : " + objective.getDescription())
                    );
                }
            }

            // Completion is rechecked for every open quest after each event, even when nothing was
            // updated. It is completed under the quest's own villagerId.
            if (quest.checkCompletion()) {
                QuestManager.completeQuest(player.m_20148_(), quest.getVillagerId(), player);
            }
        }
    }

    /**
     * Met à jour les quêtes de type GATHER_ITEM lorsqu'un joueur ramasse un objet.
     * Elle incrémente la progression selon l'objet ramassé et notifie le joueur
     * quand un objectif est terminé.
     *
     * @param player Le joueur qui ramasse l'objet
     * @param item   L'objet ramassé (contient la quantité ajoutée au joueur)
     */
    public static void updateGatherQuests(ServerPlayer player, ItemStack item) {
        UUID playerId = player.m_20148_();
        List<Quest> quests = QuestManager.getPlayerQuests(playerId);

        for (Quest quest : quests) {
            if (quest.isCompleted()) continue;
            for (QuestObjective objective : quest.getObjectives()) {
                if (objective.getType() == ObjectiveType.GATHER_ITEM &&
                        !objective.isCompleted() &&
                        objective.getTargetItem() != null &&
                        ItemStack.m_150942_(objective.getTargetItem(), item)) {
                    // Progress grows by the whole stack count, so picking up 16 matching items
                    // adds 16 at once.
                    objective.incrementProgress(item.m_41613_());
                    if (objective.isCompleted()) {
                        player.m_213846_(
                            Component.m_237113_("\u00A7aObjectif terminé : " + objective.getDescription())
                        );
                    }
                }
            }
            if (quest.checkCompletion()) {
                QuestManager.completeQuest(player.m_20148_(), quest.getVillagerId(), player);
            }
        }
    }

    /**
     * Retourne l'ID du dernier villageois avec lequel le joueur a interagi.
     *
     * @param playerUUID L'UUID du joueur
     * @return L'identifiant d'entité du villageois, ou null si aucun n'est enregistré
     */
    public static Integer getLastVillagerInteracted(UUID playerUUID) {
        // Returns null when the player has no recorded interaction. Each interaction overwrites
        // the entry, and nothing in this class removes one.
        return lastVillagerInteracted.get(playerUUID);
    }

    /**
     * Gère la complétion d'une quête par un joueur.
     * Vérifie si le joueur a bien tous les objets requis, les consomme,
     * complète la quête et notifie le joueur.
     * Si le joueur ne possède pas les objets requis, l'opération est annulée.
     *
     * @param villagerUUID L'UUID du villageois
     * @param villagerEntityId L'ID de l'entité villageois
     * @param player Le joueur qui complète la quête (peut être null)
     */
    public static void handleCompleteQuestPacket(UUID villagerUUID, int villagerEntityId, ServerPlayer player) {
        // These guards return silently. The entity id must equal the player's last interaction, and
        // the entity must exist in the player's level as a Villager whose m_20148_ equals
        // villagerUUID.
        if (player == null) return;
        // Le villageois doit être celui avec lequel le joueur a interagi et exister dans son monde
        Integer lastVillagerId = lastVillagerInteracted.get(player.m_20148_());
        if (lastVillagerId == null || lastVillagerId.intValue() != villagerEntityId) return;
        Entity villagerEntity = player.m_9236_().m_6815_(villagerEntityId);
        if (!(villagerEntity instanceof Villager villager) || !villager.m_20148_().equals(villagerUUID)) return;
        String villagerId = villagerUUID.toString();
        // The type is recomputed from the entity, so it may come from getVillagerType's random
        // fallback.
        QuestManager.PlayerVillagerQuestData questData = QuestManager.getOrCreateQuestData(player.m_20148_(), villagerId, getVillagerTypeFromEntityId(player, villagerEntityId));
        if (questData == null || questData.quest == null) return;
        // Les objectifs tuer, casser et placer doivent être terminés
        for (QuestObjective objective : questData.quest.getObjectives()) {
            if (objective.getType() != ObjectiveType.GATHER_ITEM && !objective.isCompleted()) {
                player.m_213846_(Component.m_237113_("§cCette quête n'est pas encore terminée."));
                return;
            }
        }
        // Vérification inventaire pour GATHER_ITEM
        boolean allOk = true;
        for (QuestObjective objective : questData.quest.getObjectives()) {
            // GATHER_ITEM objectives are checked and charged even when already completed by pickups.
            if (objective.getType() == ObjectiveType.GATHER_ITEM && objective.getTargetItem() != null) {
                int count = 0;
                for (ItemStack stack : player.m_150109_().f_35974_) {
                    if (ItemStack.m_150942_(stack, objective.getTargetItem())) {
                        count += stack.m_41613_();
                    }
                }
                // The first objective that falls short stops the check.
                if (count < objective.getRequiredAmount()) {
                    allOk = false;
                    break;
                }
            }
        }
        if (!allOk) {
            player.m_213846_(Component.m_237113_("§cVous n'avez pas tous les objets requis pour rendre la quête !"));
            return;
        }
        // Suppression des items
        for (QuestObjective objective : questData.quest.getObjectives()) {
            if (objective.getType() == ObjectiveType.GATHER_ITEM && objective.getTargetItem() != null) {
                // Items are taken from stacks in list order until requiredAmount is removed. For
                // example, with 10 required and stacks of 6 and 8, all 6 come from the first and 4
                // from the second, leaving 4.
                int toRemove = objective.getRequiredAmount();
                for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
                    ItemStack stack = player.m_150109_().f_35974_.get(i);
                    if (ItemStack.m_150942_(stack, objective.getTargetItem())) {
                        int remove = Math.min(stack.m_41613_(), toRemove);
                        stack.m_41774_(remove);
                        toRemove -= remove;
                        if (toRemove <= 0) break;
                    }
                }
            }
        }
        // The quest is completed only after items are removed, and the message follows
        // unconditionally.
        QuestManager.completeQuest(player.m_20148_(), villagerId, player);
        player.m_213846_(Component.m_237113_("§aQuête rendue ! Récompense reçue."));
    }

    /**
     * Convertit un ID d'entité de villageois en type de villageois.
     * Utilisé pour déterminer le type de quête à proposer en fonction de la profession du villageois.
     *
     * @param player Le joueur concerné
     * @param entityId L'ID de l'entité villageois
     * @return Le type de villageois correspondant à sa profession
     */
    private static VillagerType getVillagerTypeFromEntityId(ServerPlayer player, int entityId) {
        // An id not found in the player's level, or pointing to a non-villager, yields FARMER.
        Entity entity = player.m_9236_().m_6815_(entityId);
        if (entity instanceof Villager villager) {
            return getVillagerType(villager);
        }
        return VillagerType.FARMER;
    }
}
