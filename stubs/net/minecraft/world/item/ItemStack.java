// Stand-in for the game's class of that name (Minecraft 1.20.1): an item and its count; a stack
// of count 0 is empty, as in the game.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.Arrays;
import java.util.stream.Collectors;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == Items.AIR || count <= 0; }
    public Item m_41720_() { return isEmpty() ? Items.AIR : item; }
    public int m_41613_() { return isEmpty() ? 0 : count; }
    public void m_41774_(int amount) { count -= amount; }
    public void grow(int amount) { count += amount; }
    public ItemStack copy() { return new ItemStack(item, count); }

    /** The English name of the vanilla item, "Iron Ingot" for iron_ingot. */
    public Component m_41786_() {
        return Component.m_237113_(Arrays.stream(m_41720_().toString().split("_"))
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" ")));
    }

    /**
     * The game's version also colours the name by the item's rarity and adds a hover tooltip,
     * which this plain text lacks.
     */
    public Component m_41611_() { return Component.m_237113_("[" + m_41786_().getString() + "]"); }

    /**
     * Count is stored as an int here, where the game stores it as a byte and also saves the
     * stack's tag compound when there is one.
     */
    public CompoundTag m_41739_(CompoundTag tag) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(m_41720_());
        tag.m_128359_("id", key == null ? "minecraft:air" : key.toString());
        tag.m_128405_("Count", m_41613_());
        return tag;
    }

    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(tag.m_128461_("id")));
        return item == null ? EMPTY : new ItemStack(item, tag.m_128451_("Count"));
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_();
    }
}
