// Stand-in for the game's class of that name (Minecraft 1.20.1): the 36 main slots.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

import java.util.Arrays;
import java.util.List;

public class Inventory {
    private static final int MAX_STACK = 64;

    public final List<ItemStack> f_35974_ = Arrays.asList(new ItemStack[36]);

    public Inventory() {
        f_35974_.replaceAll(slot -> ItemStack.EMPTY);
    }

    /** Moves the stack in: first onto stacks of the same item, then into empty slots. */
    public boolean add(ItemStack stack) {
        for (ItemStack slot : f_35974_) {
            if (stack.isEmpty()) break;
            if (!slot.isEmpty() && ItemStack.m_150942_(slot, stack)) {
                int moved = Math.min(MAX_STACK - slot.m_41613_(), stack.m_41613_());
                slot.grow(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.isEmpty(); i++) {
            if (f_35974_.get(i).isEmpty()) {
                int moved = Math.min(MAX_STACK, stack.m_41613_());
                f_35974_.set(i, new ItemStack(stack.m_41720_(), moved));
                stack.m_41774_(moved);
            }
        }
        return stack.isEmpty();
    }
}
