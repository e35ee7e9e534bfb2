package fr.vallavel.villagerquests.events;

import fr.vallavel.villagerquests.VillagerQuests;
import fr.vallavel.villagerquests.gui.VillagerQuestDialog;
import fr.vallavel.villagerquests.network.RequestOpenQuestMenuPacket;
import fr.vallavel.villagerquests.quest.Quest;
import fr.vallavel.villagerquests.quest.QuestManager;
import fr.vallavel.villagerquests.villager.VillagerType;

import java.lang.reflect.Field;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gestionnaire des événements d'interface graphique côté client pour les quêtes de villageois.
 * Gère l'affichage et la gestion des menus de quête dans l'interface utilisateur.
 */
@Mod.EventBusSubscriber(modid = "villagerquests", value = Dist.CLIENT)
public class ClientGuiHandler {

    // Stocke la dernière profession détectée (client)
    private static String lastVillagerProfession = null;
    /**
     * Before any setLastVillagerData call, the type is null and the level is 1.
     */
    private static String lastVillagerType = null;
    private static int lastVillagerLevel = 1;

    /**
     * Synchronise côté client les données du dernier villageois.
     */
    public static void setLastVillagerData(String profession, String type, int level) {
        // All three fields are overwritten together, so the stored values always come from a
        // single call. Null profession or type is stored as given.
        lastVillagerProfession = profession;
        lastVillagerType = type;
        lastVillagerLevel = level;
    }

    public static String getLastVillagerProfession() {
        return lastVillagerProfession;
    }

    public static String getLastVillagerType() {
        return lastVillagerType;
    }

    public static int getLastVillagerLevel() {
        return lastVillagerLevel;
    }

    // ID d'entité du villageois en attente pour le bouton de quête
    private static int pendingQuestButtonVillagerId = -1;

    /**
     * -1 is the starting value, before any villager id has been recorded.
     */
    public static void setPendingQuestButtonVillagerId(int villagerEntityId) {
        pendingQuestButtonVillagerId = villagerEntityId;
    }

    /**
     * Intercepte l'ouverture du menu de commerce et ajoute le bouton Quêtes.
     */
    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init event) {
        // Only merchant screens get the quest button; every other screen passes through unchanged.
        if (event.getScreen() instanceof MerchantScreen merchantScreen) {
            // On tente de récupérer l'entité réelle via le champ du MerchantMenu (réflexion)
            Villager realVillager = null;
            // Any exception thrown during the reflective lookup is swallowed and leaves
            // realVillager null, so the button below is still added either way.
            try {
                MerchantMenu menu = merchantScreen.m_6262_();
                // Essai direct par nom de champ
                Field traderField = null;
                // The field named "trader" is tried first, then the second name; if neither exists
                // on the menu's class, traderField stays null and no read is attempted.
                try {
                    traderField = menu.getClass().getDeclaredField("trader");
                } catch (NoSuchFieldException e1) {
                    try {
                        traderField = menu.getClass().getDeclaredField("f_"); // fallback générique
                    } catch (NoSuchFieldException ignored) {}
                }
                if (traderField != null) {
                    // getDeclaredField also returns private fields, which get() cannot read
                    // without this; an IllegalAccessException would land in the outer catch.
                    traderField.setAccessible(true);
                    Object traderObj = traderField.get(menu);
                    // A trader that is not a Villager leaves realVillager null.
                    if (traderObj instanceof Villager v) {
                        realVillager = v;
                    }
                }
            } catch (Exception ignored) {}

        // Ajout du bouton Quêtes à gauche du menu de commerce
            int menuWidth = 276;
            int menuHeight = 166;
            int screenCenterX = merchantScreen.f_96543_ / 2;
            int screenCenterY = merchantScreen.f_96544_ / 2;
            int menuLeft = screenCenterX - menuWidth / 2;
            int menuTop = screenCenterY - menuHeight / 2;
            // A 60px button plus a 5px gap puts its right edge 5px left of the menu. When menuLeft
            // is below 65, questButtonX is negative.
            int questButtonX = menuLeft - 65; // bouton de 60px + 5px de marge à gauche
            int questButtonY = menuTop + 18;
            event.addListener(Button.m_253074_(Component.m_237113_("Quête"),
                btn -> {
                    // The packet is built with no arguments, so the click carries no villager
                    // identity of its own.
                    VillagerQuests.NETWORK.sendToServer(new RequestOpenQuestMenuPacket());
                })
                .m_252987_(questButtonX, questButtonY, 60, 20)
                .m_253136_());
        }
    }

    /**
     * Détermine le type de villageois en fonction de sa profession.
     *
     * @param villager Le villageois dont on veut connaître le type
     * @return Le type de villageois correspondant à sa profession
     */
    private static VillagerType getVillagerType(Villager villager) {
        // A null villager maps to FARMER.
        if (villager == null) return VillagerType.FARMER;
        VillagerProfession profession = villager.m_7141_().m_35571_();
        String profName = profession != null ? profession.toString().toLowerCase() : "";

        // Debug : Affiche la profession détectée
        Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("Profession détectée : " + profName));
        // Matching is by substring and the first hit wins, so a name containing two keys takes the
        // earlier one. A name matching no key, including the empty string, falls through to
        // FARMER.
        if (profName.contains("farmer")) return VillagerType.FARMER;
        if (profName.contains("librarian")) return VillagerType.LIBRARIAN;
        if (profName.contains("cleric")) return VillagerType.CLERIC;
        if (profName.contains("armorer")) return VillagerType.ARMORER;
        if (profName.contains("butcher")) return VillagerType.BUTCHER;
        if (profName.contains("shepherd")) return VillagerType.SHEPHERD;
        if (profName.contains("fisherman")) return VillagerType.FISHERMAN;
        if (profName.contains("mason")) return VillagerType.MASON;
        if (profName.contains("toolsmith")) return VillagerType.TOOLSMITH;
        if (profName.contains("weaponsmith")) return VillagerType.WEAPONSMITH;
        if (profName.contains("leatherworker")) return VillagerType.LEATHERWORKER;
        if (profName.contains("cartographer")) return VillagerType.CARTOGRAPHER;
        if (profName.contains("nitwit")) return VillagerType.NITWIT;
        return VillagerType.FARMER;
    }

    // Récupère le type depuis la profession synchronisée
    private static VillagerType getVillagerTypeFromSyncedProfession() {
        // A null synced profession becomes the empty string and therefore ends at FARMER.
        String profName = lastVillagerProfession != null ? lastVillagerProfession.toLowerCase() : "";

        if (profName.contains("farmer")) return VillagerType.FARMER;
        if (profName.contains("librarian")) return VillagerType.LIBRARIAN;
        if (profName.contains("cleric")) return VillagerType.CLERIC;
        if (profName.contains("armorer")) return VillagerType.ARMORER;
        if (profName.contains("butcher")) return VillagerType.BUTCHER;
        if (profName.contains("shepherd")) return VillagerType.SHEPHERD;
        if (profName.contains("fisherman")) return VillagerType.FISHERMAN;
        if (profName.contains("mason")) return VillagerType.MASON;
        if (profName.contains("toolsmith")) return VillagerType.TOOLSMITH;
        if (profName.contains("weaponsmith")) return VillagerType.WEAPONSMITH;
        if (profName.contains("leatherworker")) return VillagerType.LEATHERWORKER;
        if (profName.contains("cartographer")) return VillagerType.CARTOGRAPHER;
        if (profName.contains("nitwit")) return VillagerType.NITWIT;
        return VillagerType.FARMER;
    }

    /**
     * Ouvre le menu de quête quand requis par le serveur via un paquet réseau.
     * S'assure que le joueur client existe et récupère ou crée les données de quête.
     *
     * @param villagerUUID L'UUID du villageois avec lequel interagir
     * @param villagerType Le type de villageois (basé sur sa profession)
     * @param villagerEntityId L'ID de l'entité villageois
     */
    public static void openQuestMenuFromPacket(UUID villagerUUID, VillagerType villagerType, int villagerEntityId) {
        // Nothing opens when mc.f_91074_ is null.
        Minecraft mc = Minecraft.m_91087_();

        // Vérifie que le joueur client existe
        if (mc.f_91074_ == null) return;

        // Convertir l'UUID en chaîne pour utiliser comme identifiant du villageois
        String villagerId = villagerUUID.toString();
        // Quest data is keyed by the value of mc.f_91074_.m_20148_(), the villager UUID string and
        // the type. A null villagerUUID throws at toString above.
        Quest quest = QuestManager.getOrCreateQuestData(mc.f_91074_.m_20148_(), villagerId, villagerType).quest;

        // Ouvre l'interface utilisateur de dialogue avec le villageois, sans écran parent
        mc.m_91152_(new VillagerQuestDialog(null, villagerUUID, villagerEntityId, quest, villagerType));
    }
}
