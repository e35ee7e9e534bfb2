// Stand-in for the game's class of that name (Minecraft 1.20.1): a labelled button and what a press does.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
    private final Component message;
    private final OnPress onPress;
    public final int x, y, width, height;

    private Button(Component message, OnPress onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    public Component getMessage() { return message; }

    /**
     * Calls the action directly; the stub has no active or visible flag, which the game's widget
     * checks before a click reaches onPress.
     */
    public void onPress() { onPress.onPress(this); }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() { return new Button(message, onPress, x, y, width, height); }
    }
}
