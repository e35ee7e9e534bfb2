/*
 * Tests the quest model and helpers mostly without the host: a save and load round trip, objective
 * and quest progress arithmetic, the mapping from profession to VillagerType, the required-amount
 * table per item and the round trip of three messages through the network channel. Only the last
 * test builds a host, so that the channel is set up before encoding.
 */
package fr.vallavel.villagerquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.vallavel.villagerquests.events.QuestEventHandler;
import fr.vallavel.villagerquests.network.OpenQuestMenuPacket;
import fr.vallavel.villagerquests.network.ShowQuestButtonPacket;
import fr.vallavel.villagerquests.network.VillagerProfessionSyncPacket;
import fr.vallavel.villagerquests.quest.ObjectiveType;
import fr.vallavel.villagerquests.quest.Quest;
import fr.vallavel.villagerquests.quest.QuestObjective;
import fr.vallavel.villagerquests.quest.QuestType;
import fr.vallavel.villagerquests.utils.QuestUtils;
import fr.vallavel.villagerquests.villager.VillagerType;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class QuestRulesTest {

    @Test
    void questSaveAndLoadKeepTargetsFlagsAndRewards() {
        Quest quest = new Quest("mason_quest_1", "Titre", "Description", QuestType.GATHER, "villager-1");
        QuestObjective gather = new QuestObjective("gather_stone", "Collecter", ObjectiveType.GATHER_ITEM, 2);
        gather.setTargetItem(new ItemStack(Items.f_41856_));
        gather.setCurrentAmount(2);
        QuestObjective kill = new QuestObjective("kill_zombie", "Tuer", ObjectiveType.KILL_ENTITY, 3);
        kill.setTargetEntity("Zombie");
        QuestObjective place = new QuestObjective("place_oak_planks", "Placer", ObjectiveType.PLACE_BLOCK, 5);
        place.setTargetBlock("Oak Planks");
        List.of(gather, kill, place).forEach(quest::addObjective);
        quest.addReward(new ItemStack(Items.f_42616_, 4));
        quest.setExperienceReward(12);
        quest.setCompleted(true);

        // The round trip must keep the original start and completion times, not stamp new ones on
        // load.
        Quest loaded = Quest.load(quest.save());

        assertEquals(List.of("mason_quest_1", "Titre", "Description", QuestType.GATHER, "villager-1", true, 12, quest.getStartTime(), quest.getCompletionTime()),
                List.of(loaded.getId(), loaded.getTitle(), loaded.getDescription(), loaded.getType(), loaded.getVillagerId(),
                        loaded.isCompleted(), loaded.getExperienceReward(), loaded.getStartTime(), loaded.getCompletionTime()));
        // Objective order survives the round trip, so index 0 is gather, 1 kill and 2 place.
        QuestObjective[] objectives = loaded.getObjectives().toArray(new QuestObjective[0]);
        assertSame(Items.f_41856_, objectives[0].getTargetItem().m_41720_());
        // Gather at 2 of 2 comes back completed, while kill at 0 of 3 comes back not completed.
        assertEquals(List.of(2, true), List.of(objectives[0].getCurrentAmount(), objectives[0].isCompleted()));
        assertEquals(List.of("Zombie", ObjectiveType.KILL_ENTITY, 3, false), List.of(objectives[1].getTargetEntity(),
                objectives[1].getType(), objectives[1].getRequiredAmount(), objectives[1].isCompleted()));
        assertEquals("Oak Planks", objectives[2].getTargetBlock());
        // Setting only a target block leaves the target item null after load.
        assertNull(objectives[2].getTargetItem());
        assertSame(Items.f_42616_, loaded.getRewards().get(0).m_41720_());
        assertEquals(4, loaded.getRewards().get(0).m_41613_());
    }

    @Test
    void objectiveAndQuestCompletionAndProgress() {
        QuestObjective objective = new QuestObjective("gather_wheat", "Collecter", ObjectiveType.GATHER_ITEM, 8);
        objective.incrementProgress(3);
        // 3 of 8 gives 0.375 and the text "3/8".
        assertEquals(List.of(false, 0.375f, "3/8"), List.of(objective.isCompleted(), objective.getProgress(), objective.getProgressText()));
        objective.incrementProgress(7);
        // 3 + 7 = 10, past the 8 required, yet progress stays at 1.0.
        assertEquals(List.of(true, 1.0f), List.of(objective.isCompleted(), objective.getProgress()));
        objective.incrementProgress(-5);
        // Adding -5 takes 10 down to 5, and the objective counts as not completed again.
        assertFalse(objective.isCompleted());

        Quest quest = new Quest("q", "t", "d", QuestType.GATHER, "v");
        QuestObjective done = new QuestObjective("done", "d", ObjectiveType.KILL_ENTITY, 1);
        done.setCurrentAmount(1);
        quest.addObjective(done);
        quest.addObjective(objective);
        // 0.5 is one of two objectives completed; averaging their fractions would give (1 + 5/8) /
        // 2 = 0.8125 instead.
        assertEquals(0.5f, quest.getProgress());
        assertFalse(quest.checkCompletion());
        objective.setCurrentAmount(8);
        assertTrue(quest.checkCompletion());
        objective.setCurrentAmount(0);
        // Once checkCompletion has returned true, dropping the counter back to 0 still yields
        // true.
        assertTrue(quest.checkCompletion());
    }

    @Test
    void professionsMapToTheirVillagerTypes() {
        for (VillagerType type : VillagerType.values()) {
            // NITWIT is skipped; for every other type its id is used as the profession name, with
            // a null villager type in the data.
            if (type == VillagerType.NITWIT) continue;
            Villager villager = new Villager(new Level(), new VillagerData(null, new VillagerProfession(type.getId()), 1));
            assertEquals(type, QuestEventHandler.getVillagerType(villager));
        }
    }

    @Test
    void requiredAmountsFollowTheItemName() {
        // Map.of rejects duplicate keys, so each amount appears for exactly one item; the item's
        // toString serves as the failure message.
        Map<Integer, ItemStack> byAmount = Map.of(8, new ItemStack(Items.f_42405_), 5, new ItemStack(Items.f_42526_),
                6, new ItemStack(Items.f_42579_), 4, new ItemStack(Items.f_42454_), 3, new ItemStack(Items.f_42416_),
                1, new ItemStack(Items.f_42616_), 2, new ItemStack(Items.f_42398_));
        byAmount.forEach((amount, item) -> assertEquals(amount, QuestUtils.getRequiredAmountForItem(item), item.m_41720_().toString()));
    }

    @Test
    void messagesKeepTheirFieldsThroughTheChannel() throws Exception {
        Play.host();
        VillagerProfessionSyncPacket sync = (VillagerProfessionSyncPacket) VillagerQuests.NETWORK.decodeMessage(
                VillagerQuests.NETWORK.encodeMessage(new VillagerProfessionSyncPacket("bibliothécaire", "taiga", 300)));
        assertEquals(List.of("bibliothécaire", "taiga", 300), List.of(sync.getProfession(), sync.getType(), sync.getLevel()));

        UUID uuid = UUID.randomUUID();
        OpenQuestMenuPacket open = (OpenQuestMenuPacket) VillagerQuests.NETWORK.decodeMessage(
                VillagerQuests.NETWORK.encodeMessage(new OpenQuestMenuPacket(uuid, VillagerType.LEATHERWORKER, 77)));
        assertEquals(List.of(uuid, VillagerType.LEATHERWORKER, 77), List.of(open.getVillagerUUID(), open.getVillagerType(), open.getVillagerEntityId()));

        ShowQuestButtonPacket button = (ShowQuestButtonPacket) VillagerQuests.NETWORK.decodeMessage(
                VillagerQuests.NETWORK.encodeMessage(new ShowQuestButtonPacket(-1)));
        assertEquals(-1, button.getVillagerEntityId());
    }
}
