/*
 * Plays the villager side end to end: interacting syncs the villager's data to the acting player's
 * client, the trading screen gains a Quête button that opens the dialog, and the dialog accepts,
 * refuses and turns quests in. Turn-in is checked against item counts spread across stacks, open
 * kill objectives and picked-up items that are no longer held, and a completed quest is renewed
 * only after ten minutes.
 */
package fr.vallavel.villagerquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Host;

import fr.vallavel.villagerquests.events.ClientGuiHandler;
import fr.vallavel.villagerquests.gui.VillagerQuestDialog;
import fr.vallavel.villagerquests.quest.ObjectiveType;
import fr.vallavel.villagerquests.quest.Quest;
import fr.vallavel.villagerquests.quest.QuestManager.PlayerVillagerQuestData.State;
import fr.vallavel.villagerquests.quest.QuestObjective;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

class VillagerDialogTest {

    @Test
    void interactingSyncsTheVillagerToThatPlayersClientOnly() throws Exception {
        Host host = Play.host();
        ServerPlayer other = new ServerPlayer(host.level, "Other");
        host.level.addFreshEntity(other);
        // A desert cleric at level 3, so all three synced values differ from the plains level-1
        // villagers that Play.spawn makes.
        Villager cleric = new Villager(host.level, new VillagerData(new VillagerType("desert"), new VillagerProfession("cleric"), 3));
        host.level.addFreshEntity(cleric);

        host.run("interact " + cleric.m_19879_());
        assertEquals(List.of("cleric", "desert", 3), List.of(ClientGuiHandler.getLastVillagerProfession(),
                ClientGuiHandler.getLastVillagerType(), ClientGuiHandler.getLastVillagerLevel()));

        Villager farmer = new Villager(host.level, new VillagerData(new VillagerType("plains"), new VillagerProfession("farmer"), 1));
        host.level.addFreshEntity(farmer);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(other, farmer));
        // The client values still say cleric, so the other player's interaction with the farmer
        // didn't reach this client.
        assertEquals("cleric", ClientGuiHandler.getLastVillagerProfession());
    }

    @Test
    void questButtonOnTheTradingScreenOpensTheDialogForTheVillagersType() throws Exception {
        Host host = Play.host();
        int villager = Play.spawn(host, "fisherman");

        // The trading screen shows the Quête button as its only child.
        assertTrue(host.run("interact " + villager).contains("== MerchantScreen ==\n  Boutons : [Quête]"));
        String dialog = host.run("click Quête");

        assertTrue(host.minecraft.screen instanceof VillagerQuestDialog);
        assertTrue(dialog.contains("Pêcheur\n  Pêche du jour\n"), dialog);
        assertTrue(dialog.contains("Boutons : [Oui] [Non] [Fermer]"), dialog);
        // The first 15 characters of the quest id are exactly "fisherman_quest".
        assertEquals("fisherman_quest", Play.data(host, villager).quest.getId().substring(0, 15));
    }

    @Test
    void dialogAcceptsRefusesAndAcceptsAfterRefusing() throws Exception {
        Host host = Play.host();
        int accepted = Play.accept(host, "farmer");
        assertEquals(State.ACCEPTED, Play.data(host, accepted).state);
        // After accepting, the dialog stays open and shows the accepted text.
        assertTrue(host.run("screen").contains("Vous avez accepté cette quête."));

        int refused = Play.spawn(host, "librarian");
        Play.openDialog(host, refused);
        String after = host.run("click Non");
        assertEquals(State.REFUSED, Play.data(host, refused).state);
        // After refusing, the dialog keeps Oui, so the player can still accept, as done next.
        assertTrue(after.contains("Boutons : [Oui] [Non] [Fermer]"), after);

        host.run("click Oui");
        assertEquals(State.ACCEPTED, Play.data(host, refused).state);
    }

    @Test
    void turnInTakesTheRequiredItemsAcrossStacksAndGivesRewards() throws Exception {
        Host host = Play.host();
        int villager = Play.accept(host, "farmer");
        Quest quest = Play.data(host, villager).quest;

        // With none of the items held, the turn-in is refused and the state stays ACCEPTED.
        assertTrue(Play.turnIn(host, villager).contains("[chat] Vous n'avez pas tous les objets requis pour rendre la quête !"));
        assertEquals(State.ACCEPTED, Play.data(host, villager).state);

        List<ItemStack> slots = host.player.m_150109_().f_35974_;
        Map<Item, Integer> expected = new HashMap<>();
        for (QuestObjective objective : quest.getObjectives()) {
            Item item = objective.getTargetItem().m_41720_();
            // Each objective item goes into two empty slots, required-1 and 3, e.g. 7 + 3 = 10 for
            // 8 required, so taking the required amount across both stacks leaves 2; indexOf finds
            // the first slot holding the EMPTY instance.
            slots.set(slots.indexOf(ItemStack.EMPTY), new ItemStack(item, objective.getRequiredAmount() - 1));
            slots.set(slots.indexOf(ItemStack.EMPTY), new ItemStack(item, 3));
            expected.put(item, 2);
        }
        // Rewards land in the same inventory, so their counts are added on top of the 2 left over,
        // summed when a reward matches an objective item.
        for (ItemStack reward : quest.getRewards()) expected.merge(reward.m_41720_(), reward.m_41613_(), Integer::sum);

        Play.openDialog(host, villager);
        // The label has inner spaces, which click keeps because it reads the raw line.
        String out = host.run("click Rendre la quête");

        assertTrue(out.contains("[chat] Quête terminée : Récolte pour le fermier\n[chat] Récompenses reçues !\n"
                + "[chat] Quête rendue ! Récompense reçue."), out);
        expected.forEach((item, count) -> assertEquals(count, Play.count(host, item), item.toString()));
        assertEquals(10, host.player.totalExperience);
        assertEquals(State.COMPLETED, Play.data(host, villager).state);
    }

    @Test
    void turnInIsRefusedWhileAKillIsOpenOrAPickedUpItemIsGone() throws Exception {
        Host host = Play.host();
        int butcher = Play.accept(host, "butcher");
        for (QuestObjective objective : Play.data(host, butcher).quest.getObjectives()) {
            // The butcher's items are given in full, but its kill objective is still open, so
            // turn-in reports the quest as unfinished.
            if (objective.getType() == ObjectiveType.GATHER_ITEM) host.run("give " + objective.getTargetItem().m_41720_() + " " + objective.getRequiredAmount());
        }
        assertTrue(Play.turnIn(host, butcher).contains("[chat] Cette quête n'est pas encore terminée."));
        assertEquals(State.ACCEPTED, Play.data(host, butcher).state);

        int farmer = Play.accept(host, "farmer");
        List<QuestObjective> objectives = Play.data(host, farmer).quest.getObjectives();
        Item picked = objectives.get(0).getTargetItem().m_41720_();
        host.run("pickup " + picked + " " + objectives.get(0).getRequiredAmount());
        // The picked-up stacks are removed: the objective already counted them, but the items are
        // gone, so turn-in must check the inventory and refuse.
        host.player.m_150109_().f_35974_.replaceAll(stack -> stack.m_41720_() == picked ? ItemStack.EMPTY : stack);
        host.run("give " + objectives.get(1).getTargetItem().m_41720_() + " " + objectives.get(1).getRequiredAmount());
        assertTrue(Play.turnIn(host, farmer).contains("[chat] Vous n'avez pas tous les objets requis pour rendre la quête !"));
        assertEquals(State.ACCEPTED, Play.data(host, farmer).state);
    }

    @Test
    void completedQuestIsRenewedOnlyAfterTenMinutes() throws Exception {
        Host host = Play.host();
        int villager = Play.accept(host, "mason");
        Quest first = Play.data(host, villager).quest;
        first.setCompleted(true);
        host.run("/quest complete 1");

        // Completion is set to 10 minutes minus 5 seconds ago, so the dialog only thanks the
        // player and offers Fermer.
        Play.data(host, villager).completionTimestamp = System.currentTimeMillis() - 10 * 60 * 1000 + 5000;
        String early = Play.openDialog(host, villager);
        assertTrue(early.contains("Merci pour votre aide !\n  Revenez plus tard pour une nouvelle quête.\n  Boutons : [Fermer]"), early);

        // Moving it back 5 more seconds makes it a full 10 minutes ago, and since time only moves
        // forward the elapsed time stays at least that, so a new quest is offered with state
        // AVAILABLE.
        Play.data(host, villager).completionTimestamp -= 5000;
        String renewed = Play.openDialog(host, villager);
        assertTrue(renewed.contains("Boutons : [Oui] [Non] [Fermer]"), renewed);
        assertEquals(State.AVAILABLE, Play.data(host, villager).state);
        assertNotSame(first, Play.data(host, villager).quest);
    }
}
