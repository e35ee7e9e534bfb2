// Stand-in for the game's class of that name (Minecraft 1.20.1): the renderer is not rebuilt, so
// the pose stack draws nothing.
package com.mojang.blaze3d.vertex;

import org.joml.Quaternionf;

public class PoseStack {
    public void m_85836_() {}
    public void m_85837_(double x, double y, double z) {}
    public void m_85841_(float x, float y, float z) {}
    public void m_252781_(Quaternionf rotation) {}
    public void m_85849_() {}
}
