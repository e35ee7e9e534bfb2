/*
 * Shows the local player a villager's quest and offers the actions that fit the player's quest
 * state with that villager. The constructor fetches or creates the player's quest record from
 * QuestManager, keyed by the player's UUID and the villager UUID string. The init override builds
 * buttons from that record's state. The render override draws a framed box, the villager model
 * found by its client entity ID, and text for the current state. Accept and refuse update
 * QuestManager locally, re-fetch the record and rebuild the buttons, while turn-in sends a
 * CompleteQuestPacket to the server and then leaves the screen.
 */
package fr.vallavel.villagerquests.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import fr.vallavel.villagerquests.VillagerQuests;
import fr.vallavel.villagerquests.network.CompleteQuestPacket;
import fr.vallavel.villagerquests.quest.ObjectiveType;
import fr.vallavel.villagerquests.quest.Quest;
import fr.vallavel.villagerquests.quest.QuestManager;
import fr.vallavel.villagerquests.quest.QuestObjective;
import fr.vallavel.villagerquests.utils.QuestUtils;
import fr.vallavel.villagerquests.villager.VillagerType;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;

public class VillagerQuestDialog extends Screen
{
    private final Villager villager = null;
    private final Quest quest;
    private final Screen parent;
    private final VillagerType villagerType;
    /**
     * Key for QuestManager lookups; when the UUID is null every such dialog uses the same
     * "unknown" key and so shares one record.
     */
    private final String villagerId;
    /**
     * Not final because the button handlers swap in a fresh record after accept or refuse; it
     * stays null when no local player existed at construction, and then both init and render skip
     * all quest content.
     */
    private QuestManager.PlayerVillagerQuestData questData;
    /**
     * Sent to the server with the entity ID in CompleteQuestPacket; only the entity ID is used
     * locally, to find the villager to draw.
     */
    private final UUID villagerUUID;
    private final int villagerEntityId; // ID de l'entité côté client

    public VillagerQuestDialog(Screen parent, UUID villagerUUID, int villagerEntityId, Quest quest, VillagerType villagerType)
    {
        super(Component.m_237115_("villagerquests.dialog.title"));
        this.quest = quest;
        this.parent = parent;
        this.villagerType = villagerType;
        this.villagerUUID = villagerUUID;
        this.villagerId = villagerUUID != null ? villagerUUID.toString() : "unknown";
        this.villagerEntityId = villagerEntityId;

        // The quest record is only fetched when a local player exists, so a dialog built without
        // one has a null questData for its whole life.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null)
        {
            player.m_6915_(); // Ferme le conteneur ouvert

            // Créer ou récupérer les données de quête du joueur pour ce villager spécifique
            this.questData = QuestManager.getOrCreateQuestData(player.m_20148_(), this.villagerId, villagerType);
        }
    }

    /**
     * Rebuilds the button row for the current quest state; the accept and refuse handlers call it
     * again directly so the buttons switch without reopening the screen.
     */
    @Override
    protected void m_7856_()
    {
        // All buttons share one row 60 pixels below centre; at a width of 320, centerX is 160 and
        // the three AVAILABLE buttons start at x 80, 145 and 210.
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        int buttonYOffset = 60;

        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        // Sécurité : si on n'a pas encore questData, abandonner l'init (évite NPE)
        if (this.questData == null || player == null)
        {
            return;
        }

        this.m_169413_();

        // Each state gets its own button set; any other state value falls to default and adds
        // none.
        switch (this.questData.state)
        {
            case AVAILABLE ->
            {
                // Accept: QuestManager changes state locally, the record is fetched again so
                // questData reflects it, and the rebuild then shows the ACCEPTED buttons.
                this.m_142416_(Button.m_253074_(
                                Component.m_237115_("villagerquests.button.yes"),
                                btn ->
                                {
                                    QuestManager.acceptQuest(player.m_20148_(), this.villagerId);
                                    // Refresh local quest data so UI updates immediately
                                    this.questData = QuestManager.getOrCreateQuestData(player.m_20148_(), this.villagerId, this.villagerType);
                                    this.m_7856_();
                                })
                        .m_252987_(centerX - 80, centerY + buttonYOffset, 50, 20)
                        .m_253136_());

                // Refuse follows the same three steps as accept, ending in the REFUSED button set.
                this.m_142416_(Button.m_253074_(
                                Component.m_237115_("villagerquests.button.no"),
                                btn ->
                                {
                                    QuestManager.refuseQuest(player.m_20148_(), this.villagerId);
                                    // Refresh local quest data so UI updates immediately
                                    this.questData = QuestManager.getOrCreateQuestData(player.m_20148_(), this.villagerId, this.villagerType);
                                    this.m_7856_();
                                })
                        .m_252987_(centerX - 15, centerY + buttonYOffset, 50, 20)
                        .m_253136_());

                this.m_142416_(Button.m_253074_(
                                Component.m_237115_("villagerquests.button.close"),
                                btn -> this.closeQuestDialog())
                        .m_252987_(centerX + 50, centerY + buttonYOffset, 50, 20)
                        .m_253136_());
            }

            case ACCEPTED ->
            {
                // Turn-in is offered only when a quest exists, every objective is completed or
                // covered by the inventory (see hasAllQuestItems), and the quest is not already
                // completed.
                boolean canComplete = this.questData.quest != null &&
                        this.hasAllQuestItems() &&
                        !this.questData.quest.isCompleted();

                if (canComplete)
                {
                    this.m_142416_(Button.m_253074_(
                                    Component.m_237115_("villagerquests.button.turn_in"),
                                    btn ->
                                    {
                                        // Completion is left to the server; questData is not
                                        // updated here because the dialog closes immediately after
                                        // sending.
                                        VillagerQuests.NETWORK.sendToServer(new CompleteQuestPacket(villagerUUID, villagerEntityId));
                                        closeQuestDialog();
                                    })
                            .m_252987_(centerX - 100, centerY + buttonYOffset, 120, 20)
                            .m_253136_());

                    this.m_142416_(Button.m_253074_(
                                    Component.m_237115_("villagerquests.button.close"),
                                    btn -> this.closeQuestDialog())
                            .m_252987_(centerX + 30, centerY + buttonYOffset, 50, 20)
                            .m_253136_());
                }
                else
                {
                    // Without a possible turn-in only an 80-wide close button remains, centred
                    // since it starts at centerX - 40.
                    this.m_142416_(Button.m_253074_(
                                    Component.m_237115_("villagerquests.button.close"),
                                    btn -> this.closeQuestDialog())
                            .m_252987_(centerX - 40, centerY + buttonYOffset, 80, 20)
                            .m_253136_());
                }
            }

            case COMPLETED ->
            {
                this.m_142416_(Button.m_253074_(
                                Component.m_237115_("villagerquests.button.close"),
                                btn -> this.closeQuestDialog())
                        .m_252987_(centerX - 40, centerY + buttonYOffset, 80, 20)
                        .m_253136_());
            }

            // Quand le joueur a REFUSÉ la quête → Il peut changer d'avis
            case REFUSED ->
            {
                this.m_142416_(Button.m_253074_(
                                Component.m_237115_("villagerquests.button.yes"),
                                btn ->
                                {
                                    QuestManager.acceptQuest(player.m_20148_(), this.villagerId);
                                    // Refresh local quest data so UI updates immediately
                                    this.questData = QuestManager.getOrCreateQuestData(player.m_20148_(), this.villagerId, this.villagerType);
                                    this.m_7856_();
                                })
                        .m_252987_(centerX - 80, centerY + buttonYOffset, 50, 20)
                        .m_253136_());

                this.m_142416_(Button.m_253074_(
                                Component.m_237115_("villagerquests.button.no"),
                                btn -> this.closeQuestDialog())
                        .m_252987_(centerX - 15, centerY + buttonYOffset, 50, 20)
                        .m_253136_());

                this.m_142416_(Button.m_253074_(
                                Component.m_237115_("villagerquests.button.close"),
                                btn -> this.closeQuestDialog())
                        .m_252987_(centerX + 50, centerY + buttonYOffset, 50, 20)
                        .m_253136_());
            }

            default ->
            {
            }
        }
    }

    /**
     * Used by every close or no button that leaves the screen and by turn-in; the parent screen
     * given at construction is passed back to the client.
     */
    private void closeQuestDialog()
    {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null)
        {
            player.m_6915_(); // Ferme le conteneur avant de quitter
        }
        Minecraft.m_91087_().m_91152_(this.parent);
    }

    /**
     * Draw order matters: translucent box, frame, villager, name, state text, then the superclass
     * call, so whatever that call draws lands on top of the text.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks)
    {
        this.m_280273_(guiGraphics);

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        // A 300 by 250 box centred on the screen; on a 640 by 480 screen it spans x 170 to 470 and
        // y 115 to 365.
        int dialogWidth = 300;
        int dialogHeight = 250;
        int dialogX = centerX - dialogWidth / 2;
        int dialogY = centerY - dialogHeight / 2;

        // Fond du dialogue
        guiGraphics.m_280509_(dialogX, dialogY, dialogX + dialogWidth, dialogY + dialogHeight, 0x88000000);
        // Four one-pixel strips along the top, bottom, left and right edges form the frame.
        guiGraphics.m_280509_(dialogX, dialogY, dialogX + dialogWidth, dialogY + 1, 0xFFFFFFFF);
        guiGraphics.m_280509_(dialogX, dialogY + dialogHeight - 1, dialogX + dialogWidth, dialogY + dialogHeight, 0xFFFFFFFF);
        guiGraphics.m_280509_(dialogX, dialogY, dialogX + 1, dialogY + dialogHeight, 0xFFFFFFFF);
        guiGraphics.m_280509_(dialogX + dialogWidth - 1, dialogY, dialogX + dialogWidth, dialogY + dialogHeight, 0xFFFFFFFF);

        // Rendu du Villager 3D à gauche
        int villagerX = dialogX + 20;  // Décalé de 20 pixels depuis le bord gauche
        int villagerY = dialogY + 20;  // À 20 pixels du bord supérieur

        // Utiliser l'ID de l'entité pour récupérer l'objet côté client
        Villager villagerToRender = null;
        // The entity is looked up by ID every frame, so if it has left the client level or is not
        // a Villager, no model is drawn and the rest of the dialog still renders.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null && player.m_9236_() != null)
        {
            Entity entity = player.m_9236_().m_6815_(villagerEntityId);
            if (entity instanceof Villager v)
                villagerToRender = v;
        }
        if (villagerToRender != null)
        {
            renderVillager(guiGraphics, villagerX, villagerY, villagerToRender);
        }

        // Zone de texte à droite du villager
        int infoX = villagerX + 60; // Décalé de 60 pixels après le villager
        int infoY = dialogY + 20;

        // Afficher le nom du villager
        Component villagerName = (villagerType != null) ? villagerType.getDisplayName() : Component.m_237115_("villagerquests.villager.default_name");
        guiGraphics.m_280430_(this.f_96547_, villagerName, infoX, infoY, 0xFFFFFF);

        // Si questData est nul, sortir sans dessiner le reste
        if (this.questData == null)
        {
            return;
        }

        switch (this.questData.state)
        {
            // Both states show the full offer, since a refused quest can still be accepted.
            case AVAILABLE, REFUSED ->
            {
                if (this.questData.quest != null)
                {
                    // Title and description come from the villager type through QuestUtils, not
                    // from the stored quest object.
                    guiGraphics.m_280430_(this.f_96547_, QuestUtils.getQuestTitleComponent(villagerType), infoX, infoY + 20, 0xFFFF00);

                    int maxWidth = 200;
                    // The description wraps at 200 pixels, 10 pixels per line; a three-line
                    // description ends with descY at infoY + 65, so the objectives header sits at
                    // infoY + 70.
                    List<FormattedCharSequence> wrappedDesc = this.f_96547_.m_92923_(QuestUtils.getQuestDescComponent(villagerType), maxWidth);
                    int descY = infoY + 35;
                    for (FormattedCharSequence line : wrappedDesc)
                    {
                        guiGraphics.m_280648_(this.f_96547_, line, infoX, descY, 0xCCCCCC);
                        descY += 10;
                    }

                    int objY = descY + 5;
                    guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("villagerquests.dialog.objectives"), infoX, objY, 0x00FF00);
                    objY += 12;
                    for (QuestObjective objective : this.questData.quest.getObjectives())
                    {
                        String progressText = objective.getProgressText();
                        // For gather objectives the shown count is the larger of recorded progress
                        // and the total of matching inventory stacks; with 3 recorded and 5 held
                        // out of 8 required, the line reads "5/8".
                        if (objective.getType() == ObjectiveType.GATHER_ITEM && player != null)
                        {
                            int inInventory = 0;
                            for (ItemStack stack : player.m_150109_().f_35974_)
                                if (ItemStack.m_150942_(stack, objective.getTargetItem()))
                                    inInventory += stack.m_41613_();
                            progressText = Math.max(objective.getCurrentAmount(), inInventory) + "/" + objective.getRequiredAmount();
                        }
                        guiGraphics.m_280430_(this.f_96547_, Component.m_237113_("- " + objective.getDescription() + " (" + progressText + ")"), infoX, objY, 0xAAAAAA);
                        objY += 10;
                    }

                    // The rewards header sits 5 pixels below the last objective line, then one
                    // line per reward stack as "count x name".
                    int rewardY = objY + 5;
                    guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("villagerquests.dialog.rewards"), infoX, rewardY, 0xFFAA00);
                    rewardY += 12;
                    for (ItemStack reward : this.questData.quest.getRewards())
                    {
                        guiGraphics.m_280430_(this.f_96547_, Component.m_237113_("- " + reward.m_41613_() + "x " + reward.m_41611_().getString()), infoX, rewardY, 0xAAFFAA);
                        rewardY += 10;
                    }
                    // The experience line appears only for a positive reward, directly under the
                    // last item line.
                    if (this.questData.quest.getExperienceReward() > 0)
                        guiGraphics.m_280430_(this.f_96547_, Component.m_237113_("- " + this.questData.quest.getExperienceReward() + " XP"), infoX, rewardY, 0xAAAAFF);
                }
                else
                {
                    // Shown when the record has no quest, in place of the whole offer.
                    guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("villagerquests.dialog.no_quest"), infoX, infoY + 20, 0xFF0000);
                }
            }

            // Fixed acceptance text, then percent progress with one decimal: a getProgress of 0.5
            // prints 50.0.
            case ACCEPTED ->
            {
                guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("villagerquests.dialog.accepted_1"), infoX, infoY + 20, 0x00FF00);
                guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("villagerquests.dialog.accepted_2"), infoX, infoY + 35, 0x00FF00);
                if (this.questData.quest != null)
                {
                    float progress = this.questData.quest.getProgress() * 100;
                    guiGraphics.m_280430_(this.f_96547_, Component.m_237110_("villagerquests.dialog.progress", String.format("%.1f", progress)), infoX, infoY + 55, 0xFFFF00);
                    int objY = infoY + 75;
                    guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("villagerquests.dialog.objectives"), infoX, objY, 0x00FF00);
                    objY += 12;
                    for (QuestObjective objective : this.questData.quest.getObjectives())
                    {
                        // Completed objectives get a green check and the others a yellow circle,
                        // using Minecraft's section-sign colour codes inside the text.
                        String status = objective.isCompleted() ? "§a✓" : "§e○";
                        String progressText = objective.getProgressText();
                        // Same inventory count as the offer view, so an item objective can show
                        // its required amount before it is turned in.
                        if (objective.getType() == ObjectiveType.GATHER_ITEM && player != null)
                        {
                            int inInventory = 0;
                            for (ItemStack stack : player.m_150109_().f_35974_)
                                if (ItemStack.m_150942_(stack, objective.getTargetItem()))
                                    inInventory += stack.m_41613_();
                            progressText = Math.max(objective.getCurrentAmount(), inInventory) + "/" + objective.getRequiredAmount();
                        }
                        guiGraphics.m_280430_(this.f_96547_, Component.m_237113_(status + " " + objective.getDescription() + " (" + progressText + ")"), infoX, objY, 0xAAAAAA);
                        objY += 10;
                    }
                }
            }

            case COMPLETED ->
            {
                guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("villagerquests.dialog.completed"), infoX, infoY + 20, 0xAAAAAA);
                guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("villagerquests.dialog.come_back"), infoX, infoY + 35, 0xAAAAAA);
            }

            default ->
            {
            }
        }

        // Runs last so its output draws over the dialog box and text.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    /**
     * Faces the villager forward, then places the model 15 pixels right of and 90 pixels below the
     * given corner, at scale 30.
     */
    private void renderVillager(GuiGraphics guiGraphics, int x, int y, Villager villagerToRender)
    {
        if (villagerToRender == null)
            return;
        villagerToRender.f_20883_ = 180.0f;
        villagerToRender.m_146922_(180.0f);
        villagerToRender.m_146926_(0.0f);
        villagerToRender.f_20885_ = 180.0f;
        villagerToRender.f_20886_ = 180.0f;
        renderEntityInInventoryVanilla(x + 15, y + 90, 30, villagerToRender);
    }

    /**
     * Saves five angle values, forces a fixed pose, renders through the entity render dispatcher,
     * then writes the saved values back so the entity keeps its pose once the draw is done.
     */
    public static void renderEntityInInventoryVanilla(int x, int y, int scale,
                                                      LivingEntity entity)
    {
        if (entity == null)
        {
            return;
        }

        // Sauvegarde les angles
        float oldBodyYaw = entity.f_20883_;
        float oldYaw = entity.m_146908_();
        float oldPitch = entity.m_146909_();
        float oldHeadYaw = entity.f_20885_;
        float oldHeadYawO = entity.f_20886_;

        // On impose un regard fixe
        entity.f_20883_ = 180.0F;
        entity.m_146922_(180.0F);
        entity.m_146926_(0.0F);
        entity.f_20885_ = 180.0F;
        entity.f_20886_ = 180.0F;

        // Rendu vanilla
        EntityRenderDispatcher dispatcher =
                Minecraft.m_91087_().m_91290_();
        // A dispatcher flag is turned off for this draw and turned back on after it, whether or
        // not the model was drawn.
        dispatcher.m_114468_(false);

        // A fresh pose stack is used, translated to (x, y, 50) and scaled by (scale, scale,
        // -scale), so at scale 30 one model unit covers 30 screen pixels.
        PoseStack poseStack = new PoseStack();
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, 50.0);
        poseStack.m_85841_(scale, scale, -scale);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));

        MultiBufferSource.BufferSource buffer =
                Minecraft.m_91087_().m_91269_().m_110104_();
        // Éclairage maximal
        dispatcher.m_114384_(entity, 0, 0, 0, 0, 0, poseStack,
                buffer, 15728880);
        // The buffer is flushed while the pose and dispatcher flag are still set, so the geometry
        // is drawn under those settings.
        buffer.m_109911_();

        poseStack.m_85849_();
        dispatcher.m_114468_(true);

        // Restaure les angles
        entity.f_20883_ = oldBodyYaw;
        entity.m_146922_(oldYaw);
        entity.m_146926_(oldPitch);
        entity.f_20885_ = oldHeadYaw;
        entity.f_20886_ = oldHeadYawO;
    }

    @Override
    public boolean m_7043_()
    {
        return false;
    }

    /**
     * Returns true only if each objective is either already completed or satisfied by the player's
     * inventory; an empty objective list gives true, and a missing player, record or quest gives
     * false.
     */
    private boolean hasAllQuestItems()
    {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        // Vérifier que player ET questData ET quest existent
        if (player == null || this.questData == null || this.questData.quest == null)
        {
            return false;
        }

        for (QuestObjective objective : this.questData.quest.getObjectives())
        {
            if (!objective.isCompleted() && !objective.isFulfilledByInventory(player))
            {
                return false;
            }
        }
        return true;
    }
}
