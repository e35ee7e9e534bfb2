// Stand-in for Forge's class of that name: a player right-clicks something.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class PlayerInteractEvent extends PlayerEvent {
    public PlayerInteractEvent(Player player) { super(player); }

    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        /**
         * Forge's event also holds the hand and position; these are left out.
         */
        public EntityInteract(Player player, Entity target) {
            super(player);
            this.target = target;
        }

        public Entity getTarget() { return target; }
    }
}
