// Stand-in for the game's class of that name (Minecraft 1.20.1): a namespaced id, "minecraft:wheat".
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public ResourceLocation(String location) {
        this(location.contains(":") ? location.substring(0, location.indexOf(':')) : "minecraft", location.substring(location.indexOf(':') + 1));
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
