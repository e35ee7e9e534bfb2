// Stand-in for the game's class of that name (Minecraft 1.20.1): a villager's type, profession and level.
package net.minecraft.world.entity.npc;

public record VillagerData(VillagerType type, VillagerProfession profession, int level) {
    public VillagerProfession m_35571_() { return profession; }
    public VillagerType m_35560_() { return type; }
    public int m_35576_() { return level; }
}
