// Stand-in for the game's class of that name (Minecraft 1.20.1): the loaded lang entries.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Map<String, String> entries = new HashMap<>();

    /** Reads a lang file (a JSON object of key to text) from the class path, if it is there. */
    public static void load(String resource) {
        InputStream in = Language.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) return;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            entries.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public static String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
