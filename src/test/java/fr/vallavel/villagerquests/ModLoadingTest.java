/*
 * Loads the mod a second time on the client side while standard error is captured, then checks
 * what that load left behind: the COMMON config spec with its four default values, the network id
 * each of the five message types encodes with, and the startup log lines. Play.host() runs first
 * so that the game's own load has happened and a player named Alex is logged in; the log is
 * expected to name that player.
 */
package fr.vallavel.villagerquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.vallavel.villagerquests.network.CompleteQuestPacket;
import fr.vallavel.villagerquests.network.OpenQuestMenuPacket;
import fr.vallavel.villagerquests.network.RequestOpenQuestMenuPacket;
import fr.vallavel.villagerquests.network.ShowQuestButtonPacket;
import fr.vallavel.villagerquests.network.VillagerProfessionSyncPacket;
import fr.vallavel.villagerquests.villager.VillagerType;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.Test;

class ModLoadingTest {

    @Test
    void loaderConstructsTheModRegistersConfigAndMessagesAndRunsSetup() throws Exception {
        Play.host();
        // The original stream is restored in finally so the capture can't leak into other tests
        // even if load throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        FMLJavaModLoadingContext context;
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            context = ModLoader.load(Dist.CLIENT);
        } finally {
            System.setErr(err);
        }

        ForgeConfigSpec spec = context.getConfig(ModConfig.Type.COMMON);
        assertSame(Config.SPEC, spec);
        // Keys are dotted paths; everything up to the first '.' is dropped, so
        // "section.maxActiveQuests" becomes "maxActiveQuests", and toMap throws if two keys end up
        // equal after that cut.
        Map<String, Object> values = spec.getValues().entrySet().stream()
                .collect(Collectors.toMap(e -> e.getKey().substring(e.getKey().indexOf('.') + 1), e -> e.getValue().get()));
        assertEquals(Map.of("enableQuests", true, "maxActiveQuests", 5, "enableQuestRewards", true, "enableQuestNotifications", true), values);

        List<Object> messages = List.of(new VillagerProfessionSyncPacket("farmer", "plains", 1),
                new OpenQuestMenuPacket(UUID.randomUUID(), VillagerType.FARMER, 1), new RequestOpenQuestMenuPacket(),
                new ShowQuestButtonPacket(1), new CompleteQuestPacket(UUID.randomUUID(), 1));
        // The expected id is each message's index in the list: sync 0, open menu 1, request 2,
        // show button 3, complete 4, compared with m_130242_ read from the encoded buffer.
        for (int id = 0; id < messages.size(); id++) {
            assertEquals(id, VillagerQuests.NETWORK.encodeMessage(messages.get(id)).m_130242_());
        }

        String text = log.toString(StandardCharsets.UTF_8);
        assertTrue(text.contains("VillagerQuests mod initialisé !"), text);
        assertTrue(text.contains("Initialisation du système de quêtes..."), text);
        assertTrue(text.contains("Client VillagerQuests initialisé !"), text);
        assertTrue(text.contains("MINECRAFT NAME >> Alex"), text);
    }
}
