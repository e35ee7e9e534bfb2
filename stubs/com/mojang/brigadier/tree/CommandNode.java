// Stand-in for Brigadier's class of that name: a literal node (no argument type) or an argument node.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private final Command<S> command;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
    }

    /**
     * A same-named child replaces the old one here; Brigadier merges it, keeping the old node's
     * children.
     */
    public void addChild(CommandNode<S> node) { children.put(node.name, node); }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public String getName() { return name; }
    public ArgumentType<?> getType() { return type; }
    public Predicate<S> getRequirement() { return requirement; }
    public Command<S> getCommand() { return command; }
}
