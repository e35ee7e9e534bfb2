package fr.vallavel.villagerquests.network;

import fr.vallavel.villagerquests.VillagerQuests;
import fr.vallavel.villagerquests.events.QuestEventHandler;
import fr.vallavel.villagerquests.villager.VillagerType;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * This packet carries no payload. The server picks the villager from the sender's last recorded
 * interaction, so it must be sent after that interaction is stored.
 */
public class RequestOpenQuestMenuPacket {
    // Ce packet est envoyé du client au serveur pour demander l'ouverture du menu
    
    public RequestOpenQuestMenuPacket() {
        // Constructeur vide pour le packet
    }

    public RequestOpenQuestMenuPacket(FriendlyByteBuf buf) {
        // Constructeur pour décoder le packet
    }

    public void toBytes(FriendlyByteBuf buf) {
        // Pas de données supplémentaires à encoder
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            NetworkEvent.Context context = ctx.get();
            ServerPlayer sender = context.getSender();
            if (sender == null) return;
            // On suppose que le dernier villageois cliqué est celui à utiliser
            UUID playerUUID = sender.m_20148_();
            Integer villagerEntityId = QuestEventHandler.getLastVillagerInteracted(playerUUID);
            // A null result means no interaction is recorded for this player, and the request is
            // ignored.
            if (villagerEntityId == null) return;
            Entity entity = sender.m_9236_().m_6815_(villagerEntityId);
            // instanceof rejects both null and non-villager entities, so a stale or reused ID
            // opens nothing.
            if (entity instanceof Villager villager) {
                VillagerType villagerType = QuestEventHandler.getVillagerType(villager);
                // The reply goes only to the player who sent the request.
                VillagerQuests.NETWORK.send(
                    PacketDistributor.PLAYER.with(() -> sender),
                    new OpenQuestMenuPacket(villager.m_20148_(), villagerType, villager.m_19879_())
                );
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
