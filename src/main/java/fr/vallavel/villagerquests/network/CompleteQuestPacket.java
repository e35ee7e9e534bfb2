package fr.vallavel.villagerquests.network;

import fr.vallavel.villagerquests.events.QuestEventHandler;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet envoyé du client au serveur pour compléter une quête auprès d'un villageois
 */
public class CompleteQuestPacket {
    private final UUID villagerUUID;
    private final int villagerEntityId;
    
    /**
     * Crée un nouveau packet de complétion de quête
     * 
     * @param villagerUUID L'UUID du villageois
     * @param villagerEntityId L'ID d'entité du villageois
     */
    public CompleteQuestPacket(UUID villagerUUID, int villagerEntityId) {
        this.villagerUUID = villagerUUID;
        this.villagerEntityId = villagerEntityId;
    }
    
    /**
     * Décode un packet depuis un buffer
     */
    public CompleteQuestPacket(FriendlyByteBuf buf) {
        // Fields are read in the order encode writes them, UUID first and then the int ID. If one
        // side changes without the other, every field is misread.
        this.villagerUUID = buf.m_130259_();
        this.villagerEntityId = buf.readInt();
    }
    
    /**
     * Encode le packet dans un buffer
     */
    public void encode(FriendlyByteBuf buf) {
        buf.m_130077_(this.villagerUUID);
        buf.writeInt(this.villagerEntityId);
    }
    
    /**
     * Alias pour encode()
     */
    public void toBytes(FriendlyByteBuf buf) {
        encode(buf);
    }
    
    /**
     * Traite le packet côté serveur
     */
    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // The work runs later on the main server thread. A packet with no sender player is dropped
        // silently.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player != null) {
                // Déléguer au gestionnaire d'événements de quêtes
                QuestEventHandler.handleCompleteQuestPacket(this.villagerUUID, this.villagerEntityId, player);
            }
        });
        // Unlike the other packets here, this one reports that it was handled through its return
        // value rather than through setPacketHandled.
        return true;
    }
}
