/*
 * Checks that quest data lives through a logout and login, and that a save is written on the
 * two-hundredth player tick. The first test leaves progress of 1, an ACCEPTED quest and a REFUSED
 * one, logs out, and checks that commands see nothing until login restores all three.
 */
package fr.vallavel.villagerquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Host;

import fr.vallavel.villagerquests.quest.QuestManager.PlayerVillagerQuestData.State;
import fr.vallavel.villagerquests.quest.QuestObjective;

import org.junit.jupiter.api.Test;

class PersistenceTest {

    @Test
    void logoutSavesAndLoginRestoresQuestsAndStates() throws Exception {
        Host host = Play.host();
        int farmer = Play.accept(host, "farmer");
        QuestObjective objective = Play.data(host, farmer).quest.getObjectives().get(0);
        host.run("pickup " + objective.getTargetItem().m_41720_() + " 1");
        int librarian = Play.spawn(host, "librarian");
        Play.openDialog(host, librarian);
        host.run("click Non");

        host.run("logout");
        // While logged out there is no active quest to abandon, so this must not touch the saved
        // quest restored after login.
        host.run("/quest abandon 1");
        assertEquals("[chat] Vous n'avez aucune quête active.\n", host.run("/quest list"));
        host.run("login");

        String info = host.run("/quest info 1");
        // Progress of 1 out of the required amount must come back, proving the saved counter, not
        // just the quest, is restored.
        assertTrue(info.contains("○ " + objective.getDescription() + " (1/" + objective.getRequiredAmount() + ")"), info);
        assertEquals(State.ACCEPTED, Play.data(host, farmer).state);
        assertEquals(State.REFUSED, Play.data(host, librarian).state);
    }

    @Test
    void everyTwoHundredthTickSaves() throws Exception {
        Host host = Play.host();
        Play.accept(host, "toolsmith");

        // 199 ticks leave the persistent tag unwritten; the single next tick, the 200th counted
        // through f_19797_, writes it.
        host.run("tick 199");
        assertFalse(host.player.getPersistentData().m_128441_("VillagerQuestsPersistent"));
        host.run("tick 1");
        assertTrue(host.player.getPersistentData().m_128441_("VillagerQuestsPersistent"));
    }
}
