package fr.vallavel.villagerquests.network;

import fr.vallavel.villagerquests.events.ClientGuiHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet envoyé du serveur vers le client pour indiquer que le bouton de quête doit être affiché
 */
public class ShowQuestButtonPacket {
    private final int villagerEntityId;
    
    public ShowQuestButtonPacket(int villagerEntityId) {
        this.villagerEntityId = villagerEntityId;
    }
    
    public ShowQuestButtonPacket(FriendlyByteBuf buf) {
        // The ID is a fixed four-byte int, matching toBytes.
        this.villagerEntityId = buf.readInt();
    }
    
    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(villagerEntityId);
    }
    
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // This only records the villager ID in ClientGuiHandler. Displaying the button is left to
        // that handler, and the work runs on the main thread.
        ctx.get().enqueueWork(() -> {
            // Logique côté client pour montrer le bouton
            ClientGuiHandler.setPendingQuestButtonVillagerId(villagerEntityId);
        });
        ctx.get().setPacketHandled(true);
    }
    
    // Getters
    public int getVillagerEntityId() { return villagerEntityId; }
}
