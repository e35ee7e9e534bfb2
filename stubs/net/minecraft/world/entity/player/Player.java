// Stand-in for the game's class of that name (Minecraft 1.20.1): a player with inventory,
// experience and the chat lines it is sent.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import java.util.ArrayList;
import java.util.List;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory;
    public final List<Component> chat;
    public int totalExperience;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.inventory = new Inventory();
        this.chat = new ArrayList<>();
    }

    /** Another view of the same player, sharing its UUID, name, inventory and chat. */
    protected Player(Player other) {
        super(EntityType.PLAYER, other.m_9236_());
        this.uuid = other.uuid;
        this.name = other.name;
        this.inventory = other.inventory;
        this.chat = other.chat;
    }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    @Override
    public void m_213846_(Component message) { chat.add(message); }

    public Inventory m_150109_() { return inventory; }
    public void m_6915_() {}
    public boolean m_36356_(ItemStack stack) { return inventory.add(stack); }
    public void m_6756_(int experience) { totalExperience += experience; }
}
