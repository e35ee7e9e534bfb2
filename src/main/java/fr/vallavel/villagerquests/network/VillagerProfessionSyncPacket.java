/*
 * Carries the profession, type and level of the villager the player last targeted, from server to
 * client, as two strings and an int, then stores them in ClientGuiHandler. The packet can be built
 * from VillagerData or from raw values. The decoding constructor must read the three fields in the
 * same order that toBytes writes them. handle queues the store step and marks the packet handled.
 */
package fr.vallavel.villagerquests.network;

import fr.vallavel.villagerquests.events.ClientGuiHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet envoyé du serveur vers le client pour synchroniser les données du dernier villageois ciblé.
 */
public class VillagerProfessionSyncPacket {
    private final String profession;
    private final String type;
    private final int level;

    /**
     * Profession and type are reduced to their toString text, so only that text crosses the
     * network, never the objects.
     */
    public VillagerProfessionSyncPacket(VillagerData data) {
        this.profession = data.m_35571_().toString();
        this.type = data.m_35560_().toString();
        this.level = data.m_35576_();
    }
    
    public VillagerProfessionSyncPacket(String profession, String type, int level) {
        this.profession = profession;
        this.type = type;
        this.level = level;
    }

    public VillagerProfessionSyncPacket(FriendlyByteBuf buf) {
        this.profession = buf.m_130277_();
        this.type = buf.m_130277_();
        this.level = buf.m_130242_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(profession);
        buf.m_130070_(type);
        buf.m_130130_(level);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The client-only handleClient is reached solely through this queued lambda, not directly
        // from the network callback.
        ctx.get().enqueueWork(() -> handleClient(profession, type, level));
        ctx.get().setPacketHandled(true);
    }
    
    /**
     * Méthode côté client pour mettre à jour les données dans le ClientGuiHandler.
     */
    @OnlyIn(Dist.CLIENT)
    private static void handleClient(String profession, String type, int level) {
        // Utiliser le ClientGuiHandler pour stocker les données
        ClientGuiHandler.setLastVillagerData(profession, type, level);
    }
    
    // Getters
    public String getProfession() { return profession; }
    public String getType() { return type; }
    public int getLevel() { return level; }
}
