package fr.vallavel.villagerquests.utils;

import fr.vallavel.villagerquests.villager.VillagerType;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Utilitaires pour la gestion des quêtes de villageois.
 * 
 * Cette classe fournit des méthodes statiques pour obtenir les clés de traduction
 * appropriées selon le type de villageois et les objets demandés.
 */
public class QuestUtils {
    
    /**
     * Obtient la clé de traduction du titre de quête selon le type de villageois.
     * 
     * @param villagerType le type de villageois
     * @return la clé de traduction du titre
     */
    public static String getQuestTitleKey(VillagerType villagerType) {
        // Every current constant has its own case, so the default key is used only for a constant
        // added to VillagerType without a case here. A null type throws before any case is
        // checked.
        return switch (villagerType) {
            case FARMER -> "quest.villager.farmer.title";
            case FISHERMAN -> "quest.villager.fisherman.title";
            case SHEPHERD -> "quest.villager.shepherd.title";
            case BUTCHER -> "quest.villager.butcher.title";
            case LIBRARIAN -> "quest.villager.librarian.title";
            case CARTOGRAPHER -> "quest.villager.cartographer.title";
            case CLERIC -> "quest.villager.cleric.title";
            case ARMORER -> "quest.villager.armorer.title";
            case WEAPONSMITH -> "quest.villager.weaponsmith.title";
            case TOOLSMITH -> "quest.villager.toolsmith.title";
            case MASON -> "quest.villager.mason.title";
            case LEATHERWORKER -> "quest.villager.leatherworker.title";
            case NITWIT -> "quest.villager.nitwit.title";
            default -> "quest.villager.default.title";
        };
    }
    
    /**
     * Obtient la clé de traduction de la description de quête selon le type de villageois.
     * 
     * @param villagerType le type de villageois
     * @return la clé de traduction de la description
     */
    public static String getQuestDescKey(VillagerType villagerType) {
        // Keep these cases in step with getQuestTitleKey. A type with a title case but no
        // description case would show "quest.villager.default.desc" beside its own title.
        return switch (villagerType) {
            case FARMER -> "quest.villager.farmer.desc";
            case FISHERMAN -> "quest.villager.fisherman.desc";
            case SHEPHERD -> "quest.villager.shepherd.desc";
            case BUTCHER -> "quest.villager.butcher.desc";
            case LIBRARIAN -> "quest.villager.librarian.desc";
            case CARTOGRAPHER -> "quest.villager.cartographer.desc";
            case CLERIC -> "quest.villager.cleric.desc";
            case ARMORER -> "quest.villager.armorer.desc";
            case WEAPONSMITH -> "quest.villager.weaponsmith.desc";
            case TOOLSMITH -> "quest.villager.toolsmith.desc";
            case MASON -> "quest.villager.mason.desc";
            case LEATHERWORKER -> "quest.villager.leatherworker.desc";
            case NITWIT -> "quest.villager.nitwit.desc";
            default -> "quest.villager.default.desc";
        };
    }
    
    /**
     * Obtient le composant de traduction du titre de quête selon le type de villageois.
     * 
     * @param villagerType le type de villageois
     * @return le composant de traduction du titre
     */
    public static Component getQuestTitleComponent(VillagerType villagerType) {
        // The key comes from getQuestTitleKey, so the fallback title key applies here as well.
        return Component.m_237115_(getQuestTitleKey(villagerType));
    }
    
    /**
     * Obtient le composant de traduction de la description de quête selon le type de villageois.
     * 
     * @param villagerType le type de villageois
     * @return le composant de traduction de la description
     */
    public static Component getQuestDescComponent(VillagerType villagerType) {
        return Component.m_237115_(getQuestDescKey(villagerType));
    }
    
    /**
     * Obtient le nom affiché d'un objet.
     * 
     * @param item l'objet
     * @return le nom affiché de l'objet
     */
    public static Component getItemDisplayName(ItemStack item) {
        return item.m_41786_();
    }
    
    /**
     * Obtient la quantité requise pour un objet selon son type.
     * 
     * @param item l'objet
     * @return la quantité requise
     */
    public static int getRequiredAmountForItem(ItemStack item) {
        // Only the item's name decides the amount; the stack's count plays no part. "minecraft:"
        // is removed wherever it occurs, so "minecraft:coal" becomes "coal" and yields 3.
        String itemName = item.m_41720_().toString().toLowerCase().replace("minecraft:", "");
        
        // A name from another namespace keeps its prefix, so it never matches a case. Any name not
        // listed needs 2. Every coloured wool ("white_wool") counts as "wool".
        return switch (itemName.endsWith("_wool") ? "wool" : itemName) {
            case "wheat", "potato", "carrot", "beetroot" -> 8;
            case "cod", "salmon" -> 5;
            case "beef", "porkchop", "mutton", "chicken", "rabbit" -> 6;
            case "wool", "leather" -> 4;
            case "iron_ingot", "gold_ingot", "coal" -> 3;
            case "diamond", "emerald", "netherite_ingot" -> 1;
            default -> 2;
        };
    }
}
