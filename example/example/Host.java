// The host's part, played for the mod: loads it through the stand-in loader as Forge would, logs a
// player in (an operator, on a client with its integrated server), then turns each line read from
// standard input into what the game would do and prints what the player sees.
package example;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Host wires one Minecraft client, one Level and one ServerPlayer together and keeps them for its
 * whole life; run is the single entry point, and every verb it knows either dispatches a command,
 * posts an event on MinecraftForge.EVENT_BUS, changes the open screen or edits the inventory,
 * before the player's chat is drained into the returned text.
 */
public class Host {
    /**
     * Printed once at startup and again whenever run rejects a line, so a verb added to the switch
     * in run belongs here too.
     */
    static final String USAGE = "Usage : villager <métier> | interact <id> | click <bouton> | screen | give <objet> [n]"
            + " | pickup <objet> [n] | kill <entité> | break <bloc> | place <bloc> | tick [n] | logout | login | inventory | /<commande>";

    /**
     * Static and shared by every Host, because load fills its dispatcher through
     * RegisterCommandsEvent only on the first call; tests also call it directly with their own
     * CommandSourceStack to choose the permission level or entity.
     */
    public static final Commands COMMANDS = new Commands();
    /**
     * Guards load so that the many Host instances built in one JVM (each test makes its own) load
     * mods and post the server events only once.
     */
    private static boolean loaded;

    public final Minecraft minecraft;
    public final Level level = new Level();
    public final ServerPlayer player;

    /**
     * The order matters: load runs before the ServerPlayer exists, so whatever ModLoader.load put
     * on the bus is in place when the login event is posted, and the LocalPlayer is set on
     * minecraft before that event as well.
     */
    public Host(String name) throws Exception {
        minecraft = new Minecraft(new User(name));
        load();
        player = new ServerPlayer(level, name);
        level.addFreshEntity(player);
        minecraft.f_91074_ = new LocalPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** The game loads its mods and starts its server once. */
    private static synchronized void load() throws Exception {
        // synchronized plus this flag means a second or concurrent caller returns at once; since
        // loaded is only set after the last post, a throw in any step leaves it false and the next
        // Host retries every step.
        if (loaded) return;
        ModLoader.load(Dist.CLIENT);
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS.getDispatcher()));
        loaded = true;
    }

    /** Does what one line says and returns what the player sees, colour codes left out. */
    public String run(String line) {
        StringBuilder out = new StringBuilder();
        // After trim, splitting on one or more spaces makes "give  wheat   3" three words; a blank
        // line gives the single word "" and falls to default, which prints USAGE.
        String[] words = line.trim().split(" +");
        try {
            switch (line.startsWith("/") ? "/" : words[0]) {
                // Level 4 makes the source an operator, so the admin branch of /quest is
                // reachable; feedback goes to player::m_213846_, and the whole line, slash
                // included, is handed to the dispatcher.
                case "/" -> COMMANDS.performPrefixedCommand(new CommandSourceStack(player::m_213846_, player, level, 4), line);
                case "villager" -> {
                    // Every spawned villager is of type plains at level 1; the profession is the
                    // raw second word, so an unknown profession still spawns.
                    Villager villager = new Villager(level, new VillagerData(new VillagerType("plains"), new VillagerProfession(words[1]), 1));
                    level.addFreshEntity(villager);
                    // The id must stay the last thing on this line: Play.spawn parses the text
                    // after the final space.
                    out.append("Villageois ").append(words[1]).append(" : id ").append(villager.m_19879_()).append('\n');
                }
                case "interact" -> {
                    // A non-numeric id throws NumberFormatException, a subclass of
                    // IllegalArgumentException, and a missing id throws
                    // ArrayIndexOutOfBoundsException; the catch below turns both into USAGE.
                    Entity target = level.m_6815_(Integer.parseInt(words[1]));
                    if (target == null) throw new IllegalArgumentException();
                    // The event is posted first and only afterwards is the trading screen opened;
                    // an entity that isn't a Villager still gets the event but no screen.
                    MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, target));
                    if (target instanceof Villager villager) {
                        minecraft.m_91152_(new MerchantScreen(new MerchantMenu(villager), villager.m_7755_()));
                    }
                    printScreen(out);
                }
                case "click" -> {
                    // The label comes from the raw line rather than words, so multi-word labels
                    // such as "Rendre la quête" keep their inner spaces.
                    String label = line.trim().substring("click".length()).trim();
                    // The first child whose message text equals the label exactly is pressed; no
                    // open screen or no match throws and prints USAGE.
                    Button button = minecraft.screen == null ? null : minecraft.screen.children().stream()
                            .filter(b -> b.getMessage().getString().equals(label)).findFirst().orElse(null);
                    if (button == null) throw new IllegalArgumentException();
                    button.onPress();
                    // Printing after onPress shows whichever screen the press left open, which may
                    // be a different one.
                    printScreen(out);
                }
                case "screen" -> printScreen(out);
                // Puts the stack straight into the inventory with no event, unlike pickup below,
                // so item-gathering handlers never see it.
                case "give" -> player.m_36356_(new ItemStack(item(words[1]), count(words)));
                case "pickup" -> {
                    ItemStack stack = new ItemStack(item(words[1]), count(words));
                    // The copy keeps the requested count for the event, whatever m_36356_ does to
                    // stack.
                    ItemStack pickedUp = stack.copy();
                    player.m_36356_(stack);
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemPickupEvent(player, pickedUp));
                }
                // No entity is added to the level: a fresh LivingEntity is built whose type key is
                // "entity.minecraft." plus the word, e.g. "kill zombie" gives
                // "entity.minecraft.zombie", and the damage source is the player.
                case "kill" -> MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(
                        new LivingEntity(new EntityType("entity.minecraft." + words[1]), level), new DamageSource(player)));
                // block does no registry check, so any name is accepted for break and place.
                case "break" -> MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(block(words[1]), player));
                case "place" -> MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(block(words[1]), player));
                case "tick" -> {
                    // "tick 200" loops 200 times; each pass posts START, bumps f_19797_ by one,
                    // then posts END, so handlers on END see the new count.
                    for (int i = 0; i < count(words); i++) {
                        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                        player.f_19797_++;
                        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
                    }
                }
                case "logout" -> {
                    // The screen is closed before the logout event is posted.
                    minecraft.m_91152_(null);
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                }
                case "login" -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
                case "inventory" -> {
                    // Empty stacks are skipped; each other stack prints as count, " x ", then its
                    // name.
                    for (ItemStack stack : player.m_150109_().f_35974_) {
                        if (!stack.isEmpty()) out.append("  ").append(stack.m_41613_()).append(" x ").append(stack.m_41786_().getString()).append('\n');
                    }
                    out.append("  Expérience : ").append(player.totalExperience).append('\n');
                }
                default -> throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.append(USAGE).append('\n');
        }
        // Chat is drained even after USAGE and then cleared, so each run reports only the messages
        // produced during that line.
        for (Component message : player.chat) out.append("[chat] ").append(message.getString()).append('\n');
        player.chat.clear();
        // Drops each section sign together with the character after it, e.g. "§eQuête" becomes
        // "Quête".
        return out.toString().replaceAll("§.", "");
    }

    private static Item item(String name) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(name));
        // An unknown registry name throws, which run turns into USAGE.
        if (item == null) throw new IllegalArgumentException();
        return item;
    }

    private static int count(String[] words) {
        // "give wheat 3" gives 3, "tick 5" gives 5, and both "tick" and "give wheat" give 1; a
        // non-numeric count throws NumberFormatException, caught in run.
        return words.length > 2 ? Integer.parseInt(words[2]) : words.length > 1 && words[0].equals("tick") ? Integer.parseInt(words[1]) : 1;
    }

    private static BlockState block(String name) {
        return new BlockState(new Block(new ResourceLocation(name)));
    }

    /**
     * Renders the current screen into a fresh GuiGraphics and prints the class name, each line the
     * render produced, then every child's label in brackets; tests match on the "Boutons :" line.
     */
    private void printScreen(StringBuilder out) {
        Screen screen = minecraft.screen;
        if (screen == null) {
            out.append("(aucun écran ouvert)\n");
            return;
        }
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0f);
        out.append("== ").append(screen.getClass().getSimpleName()).append(" ==\n");
        for (String text : graphics.lines) out.append("  ").append(text).append('\n');
        out.append("  Boutons :");
        for (Button button : screen.children()) out.append(" [").append(button.getMessage().getString()).append(']');
        out.append('\n');
    }

    public static void main(String[] args) throws Exception {
        // Both streams are rebuilt as autoflushing UTF-8 so the accented French text prints the
        // same whatever the platform's default charset is.
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, StandardCharsets.UTF_8));
        Host host = new Host("Dev");
        System.out.println("Dev est connecté. " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reads until end of input; blank lines are skipped without an echo, and every other line
        // is echoed after "> " before its result.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            System.out.print(host.run(line));
        }
    }
}
