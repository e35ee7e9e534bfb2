// Stand-in for the game's class of that name (Minecraft 1.20.1): an entity with its id, UUID,
// level, rotation, tick count and Forge's persistent data.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType type;
    private final Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private CompoundTag persistentData;
    private float yRot;
    private float xRot;
    public int f_19797_;

    public Entity(EntityType type, Level level) {
        this.type = type;
        this.level = level;
    }

    public UUID m_20148_() { return uuid; }
    public int m_19879_() { return id; }
    public EntityType m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public Component m_7755_() { return Component.m_237115_(type.toString()); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }

    /** Only a player has a chat to show it. */
    public void m_213846_(Component message) {}

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }
}
