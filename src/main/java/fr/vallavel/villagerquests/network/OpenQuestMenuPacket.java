/*
 * Carries a villager's UUID, type and entity id from server to client so that ClientGuiHandler can
 * open the quest menu with them. The decoding constructor reads the fields in the same order that
 * toBytes writes them. handle queues the menu opening as work and then marks the packet handled.
 */
package fr.vallavel.villagerquests.network;

import fr.vallavel.villagerquests.events.ClientGuiHandler;
import fr.vallavel.villagerquests.villager.VillagerType;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet envoyé du serveur vers le client pour ouvrir le menu de quêtes
 */
public class OpenQuestMenuPacket {
    private final UUID villagerUUID;
    private final VillagerType villagerType;
    private final int villagerEntityId;
    
    public OpenQuestMenuPacket(UUID villagerUUID, VillagerType villagerType, int villagerEntityId) {
        this.villagerUUID = villagerUUID;
        this.villagerType = villagerType;
        this.villagerEntityId = villagerEntityId;
    }
    
    public OpenQuestMenuPacket(FriendlyByteBuf buf) {
        this.villagerUUID = buf.m_130259_();
        // The type travels as its enum constant name, so valueOf throws IllegalArgumentException
        // if the received text matches no VillagerType constant.
        this.villagerType = VillagerType.valueOf(buf.m_130277_());
        this.villagerEntityId = buf.readInt();
    }
    
    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(villagerUUID);
        buf.m_130070_(villagerType.name());
        buf.writeInt(villagerEntityId);
    }
    
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Logique côté client
            ClientGuiHandler.openQuestMenuFromPacket(villagerUUID, villagerType, villagerEntityId);
        });
        // The packet is marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
    
    // Getters
    public UUID getVillagerUUID() { return villagerUUID; }
    public VillagerType getVillagerType() { return villagerType; }
    public int getVillagerEntityId() { return villagerEntityId; }
}
