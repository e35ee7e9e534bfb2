// Stand-in for Forge's class of that name: each message is encoded with its id into a fresh
// buffer, decoded into a new message and handed to its handler on the other side (the client
// and its integrated server share this JVM).
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        byType.put(type, message);
        byIndex.put(index, message);
    }

    @SuppressWarnings("unchecked")
    public <M> FriendlyByteBuf encodeMessage(M message) {
        Message<M> registered = (Message<M>) byType.get(message.getClass());
        if (registered == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(registered.index());
        registered.encoder().accept(message, buf);
        return buf;
    }

    public Object decodeMessage(FriendlyByteBuf buf) {
        return byIndex.get(buf.m_130242_()).decoder().apply(buf);
    }

    /** From the client to the server, whose view of the client's player is the sender. */
    public <M> void sendToServer(M message) {
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        for (Player player : client.m_9236_().players()) {
            if (player instanceof ServerPlayer sender && sender.m_20148_().equals(client.m_20148_())) deliver(message, sender);
        }
    }

    /** From the server to a player's client: only this JVM's client is connected. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        if (client != null && client.m_20148_().equals(target.player().m_20148_())) deliver(message, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        M received = (M) decodeMessage(encodeMessage(message));
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        ((Message<M>) byType.get(received.getClass())).handler().accept(received, () -> context);
    }
}
