// Stand-in for the game's class of that name (Minecraft 1.20.1): one line of text as drawn.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
