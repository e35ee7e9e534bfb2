/*
 * Checks that VillagerQuestScreen, opened through the client's m_91152_, draws the quest's text in
 * a fixed order: the screen's header, the title, the description, each objective with its current
 * and required counts, then a rewards heading and one line per reward stack. The recording
 * GuiGraphics keeps each drawn string, so the assertion compares them as a list. The host command
 * "click Fermer" should then leave no screen open.
 */
package fr.vallavel.villagerquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import example.Host;

import fr.vallavel.villagerquests.gui.VillagerQuestScreen;
import fr.vallavel.villagerquests.quest.ObjectiveType;
import fr.vallavel.villagerquests.quest.Quest;
import fr.vallavel.villagerquests.quest.QuestObjective;
import fr.vallavel.villagerquests.quest.QuestType;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class VillagerQuestScreenTest {

    @Test
    void rendersTheQuestsObjectivesAndRewardsAndCloses() throws Exception {
        Host host = Play.host();
        Quest quest = new Quest("q", "Titre", "Description", QuestType.GATHER, "v");
        QuestObjective objective = new QuestObjective("gather_wheat", "Collecter 8 Wheat", ObjectiveType.GATHER_ITEM, 8);
        // 3 of the 8 required is what gives the "(3/8)" suffix expected below.
        objective.setCurrentAmount(3);
        quest.addObjective(objective);
        quest.addReward(new ItemStack(Items.f_42616_, 2));

        host.minecraft.m_91152_(new VillagerQuestScreen(null, quest));
        GuiGraphics graphics = new GuiGraphics();
        host.minecraft.screen.m_88315_(graphics, 0, 0, 0f);

        // The first line is the screen's own title and does not come from the quest.
        assertEquals(List.of("Quête de villageois", "Titre", "Description",
                "Collecter 8 Wheat (3/8)", "Récompenses :", "2 x [Emerald]"), graphics.lines);
        host.run("click Fermer");
        assertNull(host.minecraft.screen);
    }
}
