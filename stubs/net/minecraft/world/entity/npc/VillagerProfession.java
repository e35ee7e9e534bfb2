// Stand-in for the game's class of that name (Minecraft 1.20.1): toString is its name, "farmer".
package net.minecraft.world.entity.npc;

public record VillagerProfession(String name) {
    @Override
    public String toString() { return name; }
}
