// Stand-in for the game's class of that name (Minecraft 1.20.1): the server's view of a player.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public ServerPlayer(Level level, String name) { super(level, name); }
}
