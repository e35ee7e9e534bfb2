// Stand-in for the game's class of that name (Minecraft 1.20.1): the trading menu of a villager.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.npc.Villager;

public class MerchantMenu {
    private final Villager trader;

    public MerchantMenu(Villager trader) { this.trader = trader; }
}
