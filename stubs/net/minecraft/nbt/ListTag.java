// Stand-in for the game's class of that name (Minecraft 1.20.1): a list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() { return 9; }

    public byte getElementType() { return isEmpty() ? 0 : get(0).getId(); }

    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
