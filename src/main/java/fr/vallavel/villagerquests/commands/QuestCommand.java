/*
 * Builds the quest command tree whenever Forge fires RegisterCommandsEvent; the class-level
 * annotation subscribes it to the Forge bus. Player subcommands refer to a quest by its 1-based
 * position in the list from QuestManager.getPlayerQuests, the same numbering that list prints, so
 * an id only means something relative to the list's current order. The admin branch adds its own
 * requirement and acts on a target player given as an argument. Every handler returns its result
 * as an int: 0 on failure, otherwise 1 or the number of quests concerned.
 */
package fr.vallavel.villagerquests.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import fr.vallavel.villagerquests.VillagerQuests;
import fr.vallavel.villagerquests.quest.QuestManager;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = VillagerQuests.MODID)
public class QuestCommand {

    /**
     * The tree is rebuilt each time the event fires, and every subcommand routes to one of the
     * private handlers below.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(
                Commands.m_82127_("quest")
                        .requires(source -> source.m_6761_(0)) // Accessible à tous
                        .then(Commands.m_82127_("list")
                                .executes(context -> listQuests(context.getSource()))
                        )
                        .then(Commands.m_82127_("info")
                                .then(Commands.m_82129_("questId", IntegerArgumentType.integer(1))
                                        .executes(context -> showQuestInfo(context.getSource(),
                                                IntegerArgumentType.getInteger(context, "questId")))
                                )
                        )
                        .then(Commands.m_82127_("abandon")
                                .then(Commands.m_82129_("questId", IntegerArgumentType.integer(1))
                                        .executes(context -> abandonQuest(context.getSource(),
                                                IntegerArgumentType.getInteger(context, "questId")))
                                )
                        )
                        .then(Commands.m_82127_("complete")
                                .then(Commands.m_82129_("questId", IntegerArgumentType.integer(1))
                                        .executes(context -> completeQuest(context.getSource(),
                                                IntegerArgumentType.getInteger(context, "questId")))
                                )
                        )

                        // Commandes admin
                        .then(Commands.m_82127_("admin")
                                .requires(source -> source.m_6761_(2)) // Accessible aux opérateurs
                                .then(Commands.m_82127_("give")
                                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                                .executes(context -> giveQuestToPlayer(context.getSource(),
                                                        EntityArgument.m_91474_(context, "player")))
                                        )
                                )
                                .then(Commands.m_82127_("clear")
                                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                                .executes(context -> clearPlayerQuests(context.getSource(),
                                                        EntityArgument.m_91474_(context, "player")))
                                        )
                                )
                        )
        );
    }

    /**
     * Only a ServerPlayer can run this; any other source gets an error and 0. Returns the number
     * of quests listed, or 0 when the list is empty.
     */
    private static int listQuests(CommandSourceStack source) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            UUID playerId = player.m_20148_();
            var quests = QuestManager.getPlayerQuests(playerId);

            if (quests.isEmpty()) {
                source.m_288197_(() -> Component.m_237113_("§eVous n'avez aucune quête active."), false);
                return 0;
            }

            source.m_288197_(() -> Component.m_237113_("§a=== Vos quêtes actives ==="), false);

            for (int i = 0; i < quests.size(); i++) {
                // The loop counter cannot be captured by the message lambda because it changes, so
                // its value is copied into an effectively final local.
                final int idx = i;
                fr.vallavel.villagerquests.quest.Quest quest = quests.get(i);
                String status = quest.isCompleted() ? "§a✓ Terminée" : "§e○ En cours";
                // The progress value is scaled by 100 and printed with one decimal: 0.375 becomes
                // 37.5 and appears as "[37.5%]".
                float progress = quest.getProgress() * 100;

                // Numbering starts at 1 (idx + 1), which matches the questId expected by info,
                // abandon and complete.
                source.m_288197_(() -> Component.m_237113_(
                        String.format("§7%d. §f%s §7(%s) §8[%.1f%%]",
                                idx + 1,
                                quest.getTitle(),
                                status,
                                progress)
                ), false);
            }

            return quests.size();
        } else {
            source.m_81352_(Component.m_237113_("Cette commande ne peut être utilisée que par un joueur."));
            return 0;
        }
    }

    /**
     * Resolves the id to the quest at index questId - 1 and prints its title, description, type,
     * objectives, rewards and experience. Returns 1 on success, 0 for an unknown id or a
     * non-player source.
     */
    private static int showQuestInfo(CommandSourceStack source, int questId) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            UUID playerId = player.m_20148_();
            var quests = QuestManager.getPlayerQuests(playerId);

            // With three quests the valid ids are 1 to 3. An id of 4 stops here, before quests.get
            // could be called with an out-of-range index.
            if (questId < 1 || questId > quests.size()) {
                source.m_81352_(Component.m_237113_("§cID de quête invalide."));
                return 0;
            }

            fr.vallavel.villagerquests.quest.Quest quest = quests.get(questId - 1);

            source.m_288197_(() -> Component.m_237113_("§a=== " + quest.getTitle() + " ==="), false);
            source.m_288197_(() -> Component.m_237113_("§7" + quest.getDescription()), false);
            source.m_288197_(() -> Component.m_237113_("§8Type: " + quest.getType().getDisplayName()), false);

            // Afficher les objectifs
            if (!quest.getObjectives().isEmpty()) {
                source.m_288197_(() -> Component.m_237113_("§eObjectifs:"), false);
                for (int i = 0; i < quest.getObjectives().size(); i++) {
                    fr.vallavel.villagerquests.quest.QuestObjective objective = quest.getObjectives().get(i);
                    // Each objective gets a tick or a circle from its own completion flag,
                    // followed by its description and its progress text.
                    String status = objective.isCompleted() ? "§a✓" : "§e○";
                    source.m_288197_(() -> Component.m_237113_(
                            String.format("  %s %s §7(%s)", status, objective.getDescription(), objective.getProgressText())
                    ), false);
                }
            }

            // Afficher les récompenses
            if (!quest.getRewards().isEmpty()) {
                source.m_288197_(() -> Component.m_237113_("§6Récompenses:"), false);
                for (ItemStack reward : quest.getRewards()) {
                    // Each reward is printed as its stack count followed by its display name, for
                    // example "  - 3x " followed by the item name.
                    source.m_288197_(() -> Component.m_237113_("  §7- " + reward.m_41613_() + "x " + reward.m_41611_().getString()), false);
                }
            }

            if (quest.getExperienceReward() > 0) {
                source.m_288197_(() -> Component.m_237113_("§6Expérience: " + quest.getExperienceReward() + " XP"), false);
            }

            return 1;
        } else {
            source.m_81352_(Component.m_237113_("Cette commande ne peut être utilisée que par un joueur."));
            return 0;
        }
    }

    /**
     * Resolves the id to a quest and removes that quest object through QuestManager. Quests listed
     * after it move up one place, so ids read from an earlier list no longer point to the same
     * quests.
     */
    private static int abandonQuest(CommandSourceStack source, int questId) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            UUID playerId = player.m_20148_();
            var quests = QuestManager.getPlayerQuests(playerId);

            if (questId < 1 || questId > quests.size()) {
                source.m_81352_(Component.m_237113_("§cID de quête invalide."));
                return 0;
            }

            fr.vallavel.villagerquests.quest.Quest quest = quests.get(questId - 1);

            // Supprimer la quête
            QuestManager.removePlayerQuest(playerId, quest);

            source.m_288197_(() -> Component.m_237113_("§cQuête abandonnée : " + quest.getTitle()), false);
            return 1;
        } else {
            source.m_81352_(Component.m_237113_("Cette commande ne peut être utilisée que par un joueur."));
            return 0;
        }
    }

    /**
     * Refuses with 0 unless the quest already reports itself completed. Completion is then handed
     * to QuestManager using the player's UUID and the quest's villager id, not the quest object.
     * This method sends no message of its own on success.
     */
    private static int completeQuest(CommandSourceStack source, int questId) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            UUID playerId = player.m_20148_();
            var quests = QuestManager.getPlayerQuests(playerId);

            if (questId < 1 || questId > quests.size()) {
                source.m_81352_(Component.m_237113_("§cID de quête invalide."));
                return 0;
            }

            fr.vallavel.villagerquests.quest.Quest quest = quests.get(questId - 1);

            if (!quest.isCompleted()) {
                source.m_81352_(Component.m_237113_("§cCette quête n'est pas encore terminée."));
                return 0;
            }

            // Valider la complétion
            QuestManager.completeQuest(player.m_20148_(), quest.getVillagerId(), player);
            return 1;
        } else {
            source.m_81352_(Component.m_237113_("Cette commande ne peut être utilisée que par un joueur."));
            return 0;
        }
    }

    /**
     * Gives the target a quest of a randomly chosen villager type under the fixed villager id
     * "admin_command". The boolean from offerQuestToPlayer alone decides whether the success
     * message or the error is shown.
     */
    private static int giveQuestToPlayer(CommandSourceStack source, ServerPlayer targetPlayer) {
        String villagerId = "admin_command";

        if (QuestManager.offerQuestToPlayer(targetPlayer, villagerId, fr.vallavel.villagerquests.villager.VillagerType.getRandomType())) {
            source.m_288197_(() -> Component.m_237113_("§aQuête donnée à " + targetPlayer.m_7755_().getString()), false);
            return 1;
        } else {
            source.m_81352_(Component.m_237113_("§cImpossible de donner une quête à " + targetPlayer.m_7755_().getString()));
            return 0;
        }
    }

    /**
     * Unlike the player subcommands, this does not require the source to be a player, because the
     * target comes from the command argument. Each quest in the target's list is removed in turn
     * through removePlayerQuest.
     */
    private static int clearPlayerQuests(CommandSourceStack source, ServerPlayer targetPlayer) {
        UUID playerId = targetPlayer.m_20148_();
        var quests = QuestManager.getPlayerQuests(playerId);

        // The size is read before the quests are removed so the message and the return value report
        // how many were removed; this is 0 when the list was already empty.
        int count = quests.size();
        quests.forEach(quest -> QuestManager.removePlayerQuest(playerId, quest));

        source.m_288197_(() -> Component.m_237113_("§a" + count + " quêtes supprimées pour " + targetPlayer.m_7755_().getString()), false);
        return count;
    }
}
