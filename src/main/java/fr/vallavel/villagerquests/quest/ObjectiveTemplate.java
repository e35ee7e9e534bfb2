package fr.vallavel.villagerquests.quest;

/**
 * Classe pour les templates d'objectifs de quête
 */
public class ObjectiveTemplate {
    /**
     * All fields are final and set once. The constructor does no validation, so null values or a
     * zero or negative requiredAmount are stored as given.
     */
    private final String id;
    private final String description;
    private final ObjectiveType type;
    private final int requiredAmount;
    
    /**
     * Crée un nouveau template d'objectif
     * 
     * @param id L'identifiant unique du template
     * @param description Description de l'objectif
     * @param type Type d'objectif
     * @param requiredAmount Quantité requise
     */
    public ObjectiveTemplate(String id, String description, ObjectiveType type, int requiredAmount) {
        this.id = id;
        this.description = description;
        this.type = type;
        this.requiredAmount = requiredAmount;
    }
    
    public String getId() {
        return id;
    }
    
    public String getDescription() {
        return description;
    }
    
    public ObjectiveType getType() {
        return type;
    }
    
    public int getRequiredAmount() {
        return requiredAmount;
    }
}
