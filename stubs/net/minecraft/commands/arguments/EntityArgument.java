// Stand-in for the game's class of that name (Minecraft 1.20.1): a player named on the command line.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91466_() { return new EntityArgument(); }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String playerName = context.getArgument(name, String.class);
        for (Player player : context.getSource().getLevel().players()) {
            if (player instanceof ServerPlayer serverPlayer && player.m_7755_().getString().equals(playerName)) return serverPlayer;
        }
        throw new CommandSyntaxException("No player was found");
    }

    @Override
    public String parse(String word) { return word; }
}
