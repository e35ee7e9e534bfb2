/*
 * Declares the mod's common settings on one Forge spec builder. Static initializers run in textual
 * order, so the section is opened first, the three quest settings are defined inside it, the
 * section is closed, and only then is SPEC built.
 */
package fr.vallavel.villagerquests;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config
{
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    static
    {
        BUILDER.push("Configuration du mod VillagerQuests");
    }

    // Configurations du système de quêtes
    public static final ForgeConfigSpec.BooleanValue enableQuests = BUILDER
        .comment("Active ou désactive le système de quêtes")
        .define("enableQuests", true);

    public static final ForgeConfigSpec.IntValue maxActiveQuests = BUILDER
        .comment("Nombre maximum de quêtes actives par joueur")
        .defineInRange("maxActiveQuests", 5, 1, 20);

    public static final ForgeConfigSpec.BooleanValue enableQuestRewards = BUILDER
        .comment("Active ou désactive les récompenses de quêtes")
        .define("enableQuestRewards", true);

    public static final ForgeConfigSpec.BooleanValue enableQuestNotifications = BUILDER
        .comment("Active ou désactive les notifications de quêtes")
        .define("enableQuestNotifications", true);

    static
    {
        BUILDER.pop();
    }

    /**
     * This must stay below the closing static block, because building earlier would freeze a spec
     * that lacks the closed section or some of its values.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
