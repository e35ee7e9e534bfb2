/*
 * Lists the quest categories, each with a fixed id string and a French display label. toString
 * returns that label, so printing a constant shows the label rather than the constant name.
 */
package fr.vallavel.villagerquests.quest;

public enum QuestType {
    
    GATHER("Gather", "Collecter des objets"),
    KILL("Kill", "Tuer des créatures"),
    CRAFT("Craft", "Fabriquer des objets"),
    BUILD("Build", "Construire des structures"),
    EXPLORE("Explore", "Explorer des zones"),
    DELIVER("Deliver", "Livrer des objets"),
    FARM("Farm", "Cultiver des plantes"),
    FISH("Fish", "Pêcher des poissons"),
    MINE("Mine", "Miner des blocs"),
    SOCIAL("Social", "Interagir avec des villageois");
    
    private final String id;
    private final String displayName;
    
    QuestType(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }
    
    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    
    @Override
    public String toString() {
        return displayName;
    }
}
