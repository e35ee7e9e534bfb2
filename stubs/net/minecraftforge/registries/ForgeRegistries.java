// Stand-in for Forge's class of that name: the item registry, filled by the game's Items.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new Registry<>();

    static {
        // The game registers its items at start-up, before any lookup.
        try {
            Class.forName("net.minecraft.world.item.Items");
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static class Registry<V> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

        /**
         * A duplicate key silently replaces the earlier value here, unlike Forge's registries,
         * which reject duplicates.
         */
        @Override
        public void register(ResourceLocation key, V value) { values.put(key, value); }

        @Override
        public V getValue(ResourceLocation key) { return values.get(key); }

        @Override
        public ResourceLocation getKey(V value) {
            for (Map.Entry<ResourceLocation, V> entry : values.entrySet()) {
                if (entry.getValue() == value) return entry.getKey();
            }
            return null;
        }

        @Override
        public Collection<V> getValues() { return values.values(); }
    }
}
