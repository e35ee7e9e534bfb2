// Stand-in for the game's class of that name (Minecraft 1.20.1): a villager's trading screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MerchantMenu;

public class MerchantScreen extends Screen {
    private final MerchantMenu menu;

    public MerchantScreen(MerchantMenu menu, Component title) {
        super(title);
        this.menu = menu;
    }

    public MerchantMenu m_6262_() { return menu; }
}
