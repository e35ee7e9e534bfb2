// Stand-in for Forge's class of that name: whom a message goes to.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

public class PacketDistributor {
    public static final PacketDistributor PLAYER = new PacketDistributor();

    public PacketTarget with(Supplier<ServerPlayer> player) { return new PacketTarget(player.get()); }

    public record PacketTarget(ServerPlayer player) {}
}
