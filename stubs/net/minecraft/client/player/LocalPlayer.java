// Stand-in for the game's class of that name (Minecraft 1.20.1): the client's view of the player,
// sharing the server view's inventory and level (the game's sync is not rebuilt).
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ServerPlayer serverView) { super(serverView); }

    /** Closing the open container closes its screen. */
    @Override
    public void m_6915_() { Minecraft.m_91087_().m_91152_(null); }
}
