// Stand-in for the game's class of that name (Minecraft 1.20.1): the entity renderer is not
// rebuilt, so it draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    private boolean renderShadow = true;

    public void m_114468_(boolean renderShadow) { this.renderShadow = renderShadow; }

    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
                                             PoseStack poseStack, MultiBufferSource buffers, int packedLight) {}
}
