// Stand-in for the game's class of that name (Minecraft 1.20.1): toString is the description id,
// "entity.minecraft.zombie", as the game prints it.
package net.minecraft.world.entity;

public class EntityType {
    public static final EntityType PLAYER = new EntityType("entity.minecraft.player");
    public static final EntityType VILLAGER = new EntityType("entity.minecraft.villager");

    private final String descriptionId;

    public EntityType(String descriptionId) { this.descriptionId = descriptionId; }

    @Override
    public String toString() { return descriptionId; }
}
