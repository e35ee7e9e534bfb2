/*
 * Plays quest objectives through the host's kill, break, place and pickup verbs, then checks their
 * counters, the chat notice sent when one finishes, and the quest state once all of them are
 * closed. Quests come from Play.accept, which spawns a villager, opens its dialog and clicks Oui;
 * Play.data then reads that villager's stored state.
 */
package fr.vallavel.villagerquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Host;

import fr.vallavel.villagerquests.quest.ObjectiveType;
import fr.vallavel.villagerquests.quest.Quest;
import fr.vallavel.villagerquests.quest.QuestManager.PlayerVillagerQuestData.State;
import fr.vallavel.villagerquests.quest.QuestObjective;

import org.junit.jupiter.api.Test;

class ObjectiveProgressTest {

    /** Ramasse d'un coup ce que demandent les objectifs de collecte encore ouverts. */
    private static void gatherAll(Host host, Quest quest) {
        // For each gather objective, picks up exactly the required amount in one line; the item's
        // toString is used as the name, so it has to be a name Host.item can find in the registry.
        for (QuestObjective objective : quest.getObjectives()) {
            if (objective.getType() == ObjectiveType.GATHER_ITEM) {
                host.run("pickup " + objective.getTargetItem().m_41720_() + " " + objective.getRequiredAmount());
            }
        }
    }

    private static QuestObjective objective(Quest quest, ObjectiveType type) {
        // orElseThrow fails the test if the quest has no objective of that type.
        return quest.getObjectives().stream().filter(o -> o.getType() == type).findFirst().orElseThrow();
    }

    @Test
    void killBreakAndPlaceAdvanceTheirObjectivesAndCompleteTheQuests() throws Exception {
        Host host = Play.host();
        int weaponsmith = Play.accept(host, "weaponsmith");
        int mason = Play.accept(host, "mason");
        Quest killQuest = Play.data(host, weaponsmith).quest;
        Quest masonQuest = Play.data(host, mason).quest;

        // The skeleton kill doesn't count toward the zombie objective: after two zombies the
        // counter is 2, and the third one finishes "Tuer 3 Zombie".
        host.run("kill skeleton");
        host.run("kill zombie");
        host.run("kill zombie");
        assertEquals(2, objective(killQuest, ObjectiveType.KILL_ENTITY).getCurrentAmount());
        assertTrue(host.run("kill zombie").contains("[chat] Objectif terminé : Tuer 3 Zombie"));

        for (int i = 0; i < 8; i++) host.run("break stone");
        for (int i = 0; i < 5; i++) host.run("place oak_planks");
        assertTrue(objective(masonQuest, ObjectiveType.BREAK_BLOCK).isCompleted());
        assertTrue(objective(masonQuest, ObjectiveType.PLACE_BLOCK).isCompleted());
        // Both block objectives are done yet the quest stays ACCEPTED; it only becomes COMPLETED
        // after gatherAll below closes its gather objectives too.
        assertEquals(State.ACCEPTED, Play.data(host, mason).state);

        gatherAll(host, killQuest);
        gatherAll(host, masonQuest);
        assertEquals(State.COMPLETED, Play.data(host, weaponsmith).state);
        assertEquals(State.COMPLETED, Play.data(host, mason).state);
        // Finished quests no longer show among the active ones.
        assertTrue(host.run("/quest list").contains("Vous n'avez aucune quête active."));
    }

    @Test
    void pickingUpRequestedItemsAdvancesAndCompletesAGatherQuest() throws Exception {
        Host host = Play.host();
        int villager = Play.accept(host, "farmer");
        Quest quest = Play.data(host, villager).quest;
        QuestObjective first = quest.getObjectives().get(0);

        // Picks up one less than required, e.g. 7 when 8 are needed, so the objective stays open
        // until the single extra pickup below.
        host.run("pickup " + first.getTargetItem().m_41720_() + " " + (first.getRequiredAmount() - 1));
        assertEquals(first.getRequiredAmount() - 1, first.getCurrentAmount());
        assertTrue(!first.isCompleted());

        String out = host.run("pickup " + first.getTargetItem().m_41720_() + " 1");
        assertTrue(out.contains("[chat] Objectif terminé : " + first.getDescription()), out);
        gatherAll(host, quest);
        assertEquals(State.COMPLETED, Play.data(host, villager).state);
        // 10 is the farmer quest's experience reward, and nothing else here grants any.
        assertEquals(10, host.player.totalExperience);
    }
}
