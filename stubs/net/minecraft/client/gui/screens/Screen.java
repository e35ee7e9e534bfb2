// Stand-in for the game's class of that name (Minecraft 1.20.1): a screen with its size, font,
// title and buttons; the base draws nothing.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public abstract class Screen {
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    protected final Component f_96539_;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) { this.f_96539_ = title; }

    public void init(Minecraft minecraft, int width, int height) {
        this.f_96547_ = minecraft.font;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() {}
    /**
     * The base render draws nothing here, while the game's base render draws each renderable
     * widget the screen has added.
     */
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {}
    public void m_280273_(GuiGraphics guiGraphics) {}
    public boolean m_7043_() { return true; }

    protected <T extends Button> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void m_169413_() { widgets.clear(); }

    public List<Button> children() { return widgets; }
}
