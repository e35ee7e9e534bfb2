// Stand-in for the game's class of that name (Minecraft 1.20.1): who runs a command, with what
// permission level, and where its output goes.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class CommandSourceStack {
    private final Consumer<Component> output;
    private final Entity entity;
    private final Level level;
    private final int permissionLevel;

    public CommandSourceStack(Consumer<Component> output, Entity entity, Level level, int permissionLevel) {
        this.output = output;
        this.entity = entity;
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }
    public Entity m_81373_() { return entity; }
    public Level getLevel() { return level; }
    public void m_288197_(Supplier<Component> message, boolean allowLogging) { output.accept(message.get()); }
    public void m_81352_(Component message) { output.accept(message); }
}
