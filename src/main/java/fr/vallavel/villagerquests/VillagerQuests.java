/*
 * Mod entry point that wires the mod into Forge when it loads. The constructor adds commonSetup to
 * the mod event bus and puts this instance on the Forge event bus for onServerStarting. It
 * registers Config.SPEC as the common config and registers five packet types on the shared NETWORK
 * channel. Common setup then starts the quest manager, and a client-only nested subscriber logs
 * once the client has been set up.
 */
package fr.vallavel.villagerquests;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.slf4j.Logger;

@Mod(VillagerQuests.MODID)
public class VillagerQuests
{
    public static final String MODID = "villagerquests";
    /**
     * One static logger shared by the instance handlers and the nested client subscriber.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    // Protocole pour les paquets réseau
    public static final String PROTOCOL_VERSION = "1";
    /**
     * Both accepted-version predicates compare the peer's version to "1" exactly, so changing
     * PROTOCOL_VERSION makes this side refuse to connect to a side still reporting the old value.
     */
    public static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath(MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public VillagerQuests(FMLJavaModLoadingContext context)
    {
        IEventBus modEventBus = context.getModEventBus();

        // On s'enregistre pour l'événement de setup commun
        modEventBus.addListener(this::commonSetup);

        // On s'enregistre pour l'événement de démarrage du serveur et autres événements
        MinecraftForge.EVENT_BUS.register(this);

        // Registered as COMMON, so the values declared in Config are loaded on both client and
        // server.
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Initialisation du canal réseau
        int packetId = 0;
        // Arguments are the packet class, its encoder (toBytes), its decoder (the buffer
        // constructor) and a handler that hands the received message and its context to the
        // packet's own handle method.
        NETWORK.registerMessage(packetId++,
                fr.vallavel.villagerquests.network.VillagerProfessionSyncPacket.class,
                fr.vallavel.villagerquests.network.VillagerProfessionSyncPacket::toBytes,
                fr.vallavel.villagerquests.network.VillagerProfessionSyncPacket::new,
                (msg, ctx) -> msg.handle(ctx));
        NETWORK.registerMessage(packetId++,
                fr.vallavel.villagerquests.network.OpenQuestMenuPacket.class,
                fr.vallavel.villagerquests.network.OpenQuestMenuPacket::toBytes,
                fr.vallavel.villagerquests.network.OpenQuestMenuPacket::new,
                (msg, ctx) -> msg.handle(ctx));
        NETWORK.registerMessage(packetId++,
                fr.vallavel.villagerquests.network.RequestOpenQuestMenuPacket.class,
                fr.vallavel.villagerquests.network.RequestOpenQuestMenuPacket::toBytes,
                fr.vallavel.villagerquests.network.RequestOpenQuestMenuPacket::new,
                (msg, ctx) -> msg.handle(ctx));
        NETWORK.registerMessage(packetId++,
                fr.vallavel.villagerquests.network.ShowQuestButtonPacket.class,
                fr.vallavel.villagerquests.network.ShowQuestButtonPacket::toBytes,
                fr.vallavel.villagerquests.network.ShowQuestButtonPacket::new,
                (msg, ctx) -> msg.handle(ctx));
        NETWORK.registerMessage(packetId++,
                fr.vallavel.villagerquests.network.CompleteQuestPacket.class,
                fr.vallavel.villagerquests.network.CompleteQuestPacket::toBytes,
                fr.vallavel.villagerquests.network.CompleteQuestPacket::new,
                (msg, ctx) -> msg.handle(ctx));
    }

    /**
     * Invoked by the mod event bus because of the listener added in the constructor, so
     * QuestManager.init runs during common setup, before any server starts.
     */
    private void commonSetup(final FMLCommonSetupEvent event)
    {
        LOGGER.info("VillagerQuests mod initialisé !");

        // Initialisation du gestionnaire de quêtes
        fr.vallavel.villagerquests.quest.QuestManager.init();
    }

    /**
     * Called only because the constructor registered this instance on MinecraftForge.EVENT_BUS;
     * without that call this handler would never fire.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event)
    {
        LOGGER.info("Serveur VillagerQuests démarré !");
    }

    // Événements spécifiques au client
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents
    {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event)
        {
            // Configuration côté client
            LOGGER.info("Client VillagerQuests initialisé !");
            LOGGER.info("MINECRAFT NAME >> {}", Minecraft.m_91087_().m_91094_().m_92546_());
        }
    }
}
