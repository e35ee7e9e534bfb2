// Stand-in for the game's class of that name (Minecraft 1.20.1): the renderer is not rebuilt, so
// it records the text drawn, line by line, and fills nothing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();

    public void m_280653_(Font font, Component text, int x, int y, int color) { lines.add(text.getString()); }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        lines.add(text.getString());
        return x + font.width(text.getString());
    }

    public int m_280648_(Font font, FormattedCharSequence text, int x, int y, int color) {
        lines.add(text.text());
        return x + font.width(text.text());
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}
}
