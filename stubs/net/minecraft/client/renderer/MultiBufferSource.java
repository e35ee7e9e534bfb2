// Stand-in for the game's class of that name (Minecraft 1.20.1): vertex buffers; draws nothing.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public void m_109911_() {}
    }
}
