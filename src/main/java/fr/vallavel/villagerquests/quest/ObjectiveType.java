/*
 * Lists the kinds of quest objective, each pairing a short code id with a French display label.
 */
package fr.vallavel.villagerquests.quest;

/**
 * Types d'objectifs pour les quêtes
 */
public enum ObjectiveType {
    /**
     * getId() differs from the enum's name(): GATHER_ITEM has the id "GatherItem", so code that
     * matches by id must not use name() or valueOf.
     */
    GATHER_ITEM("GatherItem", "Collecter des objets"),
    KILL_ENTITY("KillEntity", "Tuer des créatures"),
    CRAFT_ITEM("CraftItem", "Fabriquer des objets"),
    PLACE_BLOCK("PlaceBlock", "Placer des blocs"),
    BREAK_BLOCK("BreakBlock", "Casser des blocs"),
    VISIT_LOCATION("VisitLocation", "Visiter un endroit"),
    INTERACT_WITH_ENTITY("InteractWithEntity", "Interagir avec une créature"),
    FISH_ITEM("FishItem", "Pêcher des objets"),
    FARM_CROP("FarmCrop", "Cultiver des plantes"),
    DELIVER_ITEM("DeliverItem", "Livrer des objets");
    
    private final String id;
    private final String displayName;
    
    ObjectiveType(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }
    
    public String getId() {
        return id;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    /**
     * Concatenating or printing a constant shows its label, such as "Collecter des objets", not
     * the constant name.
     */
    @Override
    public String toString() {
        return displayName;
    }
}
