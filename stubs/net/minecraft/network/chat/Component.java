// Stand-in for the game's class of that name (Minecraft 1.20.1): literal text, or a lang key with
// its arguments, resolved through the loaded lang file.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

import java.util.Arrays;
import java.util.IllegalFormatException;

public class Component {
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component m_237113_(String text) { return new Component(text, null); }
    public static Component m_237115_(String key) { return new Component(key, new Object[0]); }
    public static Component m_237110_(String key, Object... args) { return new Component(key, args); }

    public String getString() {
        if (args == null) return text;
        String pattern = Language.getOrDefault(text);
        Object[] values = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        try {
            return String.format(pattern, values);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() { return getString(); }
}
