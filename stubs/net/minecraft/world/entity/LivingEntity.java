// Stand-in for the game's class of that name (Minecraft 1.20.1): an entity with body and head rotation.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20885_;
    public float f_20886_;

    public LivingEntity(EntityType type, Level level) { super(type, level); }
}
