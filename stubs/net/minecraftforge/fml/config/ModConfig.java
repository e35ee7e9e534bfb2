// Stand-in for Forge's class of that name: the kinds of config.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }
}
