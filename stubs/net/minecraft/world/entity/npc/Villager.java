// Stand-in for the game's class of that name (Minecraft 1.20.1): a villager and its data.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Villager extends LivingEntity {
    private final VillagerData data;

    public Villager(Level level, VillagerData data) {
        super(EntityType.VILLAGER, level);
        this.data = data;
    }

    public VillagerData m_7141_() { return data; }
}
