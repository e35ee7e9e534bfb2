// Stand-in for the game's class of that name (Minecraft 1.20.1): toString is "Block{minecraft:stone}".
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;

public class Block {
    private final ResourceLocation id;

    public Block(ResourceLocation id) { this.id = id; }

    @Override
    public String toString() { return "Block{" + id + "}"; }
}
