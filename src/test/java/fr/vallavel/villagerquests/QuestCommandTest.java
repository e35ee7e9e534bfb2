/*
 * Sends /quest commands through the host and compares the exact chat text, with colour codes
 * stripped, for list, info, complete, abandon and the admin give and clear subcommands. The last
 * test posts commands straight to Host.COMMANDS to check permission level 0 and a source with no
 * entity.
 */
package fr.vallavel.villagerquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Host;

import fr.vallavel.villagerquests.quest.Quest;
import fr.vallavel.villagerquests.quest.QuestManager;
import fr.vallavel.villagerquests.quest.QuestManager.PlayerVillagerQuestData.State;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class QuestCommandTest {

    @Test
    void listInfoAndErrorsOnTheQuestId() throws Exception {
        Host host = Play.host();
        // Exact equality also proves no other text, such as USAGE, is produced.
        assertEquals("[chat] Vous n'avez aucune quête active.\n", host.run("/quest list"));
        Play.accept(host, "farmer");

        // The progress reads 0.0% because nothing has been gathered yet.
        assertEquals("[chat] === Vos quêtes actives ===\n[chat] 1. Récolte pour le fermier (○ En cours) [0.0%]\n", host.run("/quest list"));
        String info = host.run("/quest info 1");
        assertTrue(info.startsWith("[chat] === Récolte pour le fermier ===\n[chat] Le fermier a besoin"), info);
        assertTrue(info.contains("[chat] Expérience: 10 XP"), info);
        // Id 2 passes the argument's bounds but matches no quest, whereas 0 is rejected by the
        // argument's minimum of 1 before the command body runs.
        assertEquals("[chat] ID de quête invalide.\n", host.run("/quest info 2"));
        assertEquals("[chat] Integer must not be less than 1, found 0\n", host.run("/quest abandon 0"));
        assertEquals("[chat] Cette quête n'est pas encore terminée.\n", host.run("/quest complete 1"));
    }

    @Test
    void completeTurnsInACompletedQuest() throws Exception {
        Host host = Play.host();
        int villager = Play.accept(host, "butcher");
        // Marking the quest completed skips gathering, so the command only has to hand out the
        // butcher's rewards, here 20 experience.
        Play.data(host, villager).quest.setCompleted(true);

        assertTrue(host.run("/quest complete 1").contains("[chat] Quête terminée : Commande du boucher\n[chat] Récompenses reçues !"));
        assertEquals(20, host.player.totalExperience);
        assertEquals(State.COMPLETED, Play.data(host, villager).state);
    }

    @Test
    void abandonForgetsTheQuestAndTheVillagerOffersANewOne() throws Exception {
        Host host = Play.host();
        int villager = Play.accept(host, "cleric");
        Quest abandoned = Play.data(host, villager).quest;

        assertEquals("[chat] Quête abandonnée : Offrandes au clerc\n", host.run("/quest abandon 1"));
        assertEquals("[chat] Vous n'avez aucune quête active.\n", host.run("/quest list"));
        assertTrue(Play.openDialog(host, villager).contains("Boutons : [Oui] [Non] [Fermer]"));
        // Abandoning makes the villager offer again, with a freshly built Quest object rather than
        // the abandoned one.
        assertNotSame(abandoned, Play.data(host, villager).quest);
    }

    @Test
    void adminGiveOffersAQuestAndAdminClearRemovesThePlayersQuests() throws Exception {
        Host host = Play.host();
        // Sam is only added to the level with no login event, yet admin give still finds that
        // player by name.
        ServerPlayer other = new ServerPlayer(host.level, "Sam");
        host.level.addFreshEntity(other);

        assertEquals("[chat] Quête donnée à Sam\n", host.run("/quest admin give Sam"));
        assertTrue(other.chat.get(0).getString().startsWith("§eQuête disponible : "));
        assertEquals("[chat] No player was found\n", host.run("/quest admin give Nobody"));

        Play.accept(host, "farmer");
        Play.accept(host, "shepherd");
        // Two accepted quests give the plural message with count 2, and the player's quest list
        // ends empty.
        assertEquals("[chat] 2 quêtes supprimées pour Alex\n", host.run("/quest admin clear Alex"));
        assertEquals(List.of(), QuestManager.getPlayerQuests(host.player.m_20148_()));
    }

    @Test
    void adminIsHiddenFromNonOperatorsAndCommandsNeedAPlayer() throws Exception {
        Host host = Play.host();
        List<Component> output = new ArrayList<>();
        // At permission level 0 the admin branch doesn't exist for the dispatcher, while list
        // still works; with a null entity at level 4 the command answers that a player is needed.
        Host.COMMANDS.performPrefixedCommand(new CommandSourceStack(output::add, host.player, host.level, 0), "/quest admin clear Alex");
        Host.COMMANDS.performPrefixedCommand(new CommandSourceStack(output::add, host.player, host.level, 0), "/quest list");
        Host.COMMANDS.performPrefixedCommand(new CommandSourceStack(output::add, null, host.level, 4), "/quest info 1");

        assertEquals(List.of("Unknown or incomplete command", "§eVous n'avez aucune quête active.",
                "Cette commande ne peut être utilisée que par un joueur."), output.stream().map(Component::getString).toList());
    }
}
