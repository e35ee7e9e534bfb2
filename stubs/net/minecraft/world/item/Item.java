// Stand-in for the game's class of that name (Minecraft 1.20.1): an item; toString is its path.
package net.minecraft.world.item;

public class Item {
    private final String path;

    public Item(String path) { this.path = path; }

    @Override
    public String toString() { return path; }
}
