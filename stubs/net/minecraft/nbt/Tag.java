// Stand-in for the game's class of that name (Minecraft 1.20.1): an NBT value with its type id.
package net.minecraft.nbt;

public interface Tag {
    byte getId();
}
