// Stand-in for the game's class of that name (Minecraft 1.20.1): named values; a getter gives
// "", false or 0 for a missing key or one of another type, as the game does.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public byte getId() { return 10; }

    public void m_128359_(String key, String value) { values.put(key, value); }
    public void m_128379_(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public void m_128356_(String key, long value) { values.put(key, value); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    /**
     * Returns the tag just stored; the game's put returns the tag it replaced, or null if the key
     * was new.
     */
    public Tag m_128365_(String key, Tag value) { values.put(key, value); return value; }
    public void m_128473_(String key) { values.remove(key); }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public boolean m_128471_(String key) { return values.get(key) instanceof Number n && n.byteValue() != 0; }
    public long m_128454_(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }
    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public boolean m_128441_(String key) { return values.containsKey(key); }
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    public ListTag m_128437_(String key, int elementType) {
        if (values.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)) return list;
        return new ListTag();
    }
}
