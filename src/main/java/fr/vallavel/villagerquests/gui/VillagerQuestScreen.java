/*
 * Read-only screen that shows a given Quest: the screen title, the quest's own title and
 * description, one line per objective with its progress, and one line per reward. Its only button
 * returns to the parent screen. Text comes from the quest's stored strings and from translation
 * keys filled with objective and reward values.
 */
package fr.vallavel.villagerquests.gui;

import fr.vallavel.villagerquests.quest.Quest;
import fr.vallavel.villagerquests.quest.QuestObjective;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class VillagerQuestScreen extends Screen
{
    private final Quest quest;
    private final Screen parent;

    public VillagerQuestScreen(Screen parent, Quest quest)
    {
        super(Component.m_237115_("villagerquests.dialog.title"));
        this.quest = quest;
        this.parent = parent;
    }

    /**
     * One 80-wide close button, centred horizontally and 60 pixels below centre.
     */
    @Override
    protected void m_7856_()
    {
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        this.m_142416_(Button.m_253074_(Component.m_237115_("villagerquests.button.close"),
                        button -> Minecraft.m_91087_().m_91152_(this.parent))
                .m_252987_(centerX - 40, centerY + 60, 80, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks)
    {
        this.m_280273_(guiGraphics);

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        // Rows start 60 above centre; with two objectives their lines sit at y+60 and y+72, the
        // rewards header at y+92 and the first reward at y+104.
        int y = centerY - 60;

        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, centerX, y, 0xFFFFFF);

        // With no quest, only the screen title and the close button appear.
        if (this.quest != null)
        {
            // The quest's own title and description, already resolved when it was generated.
            guiGraphics.m_280653_(this.f_96547_, Component.m_237113_(this.quest.getTitle()), centerX, y + 20, 0xFFFF00);
            guiGraphics.m_280653_(this.f_96547_, Component.m_237113_(this.quest.getDescription()), centerX, y + 40, 0xFFFFFF);

            int objY = y + 60;
            for (QuestObjective obj : this.quest.getObjectives())
            {
                guiGraphics.m_280653_(this.f_96547_, Component.m_237110_("villagerquests.dialog.objective_entry", obj.getDescription(), obj.getProgressText()), centerX, objY, 0xA0A0A0);
                objY += 12;
            }

            guiGraphics.m_280653_(this.f_96547_, Component.m_237115_("villagerquests.dialog.rewards"), centerX, objY + 8, 0x00FF00);
            int rewardY = objY + 20;
            for (ItemStack reward : this.quest.getRewards())
            {
                guiGraphics.m_280653_(this.f_96547_, Component.m_237110_("villagerquests.dialog.reward_entry", reward.m_41613_(), reward.m_41611_().getString()), centerX, rewardY, 0xA0FFA0);
                rewardY += 12;
            }
        }

        // Called after the text, so its output draws over it.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_()
    {
        return false;
    }
}
