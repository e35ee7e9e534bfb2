// Stand-in for Forge's mod loader: scans the mod's files (the class path root holding
// META-INF/mods.toml), constructs the @Mod class, registers the @Mod.EventBusSubscriber classes
// for the running side on their bus, loads the mod's lang file and posts the setup events.
package net.minecraftforge.fml;

import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/**
 * Every mod's en_us lang file is loaded straight from the class path, and the subscriber's modid
 * is ignored: every class marked for the running side is registered, unlike Forge, which matches
 * subscribers to their mod.
 */
public class ModLoader {
    public static FMLJavaModLoadingContext load(Dist dist) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        Path root = Path.of(loader.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }

        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                Language.load("assets/" + mod.value() + "/lang/en_us.json");
                type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        context.getModEventBus().post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) context.getModEventBus().post(new FMLClientSetupEvent());
        return context;
    }
}
