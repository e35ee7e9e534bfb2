// Stand-in for the game's class of that name (Minecraft 1.20.1): a villager's biome type, "plains".
package net.minecraft.world.entity.npc;

public record VillagerType(String name) {
    @Override
    public String toString() { return name; }
}
