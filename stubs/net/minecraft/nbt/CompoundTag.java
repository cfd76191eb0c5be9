// Stand-in for Minecraft 1.20.1 (host), not the real class: an NBT compound. Missing keys read as
// 0, false or empty.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128405_(String key, int value) { values.put(key, value); }
    /**
     * Only an Integer reads back here; Minecraft reads any stored number.
     */
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }
    public void m_128356_(String key, long value) { values.put(key, value); }
    public long m_128454_(String key) { return values.get(key) instanceof Long l ? l : 0L; }
    public void m_128388_(String key, long[] value) { values.put(key, value.clone()); }
    /**
     * Clones on put and get, unlike Minecraft, which shares the array with the tag.
     */
    public long[] m_128467_(String key) { return values.get(key) instanceof long[] a ? a.clone() : new long[0]; }
    public void putString(String key, String value) { values.put(key, value); }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public void m_128365_(String key, Tag tag) { values.put(key, tag); }
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public boolean m_128441_(String key) { return values.containsKey(key); }
    public boolean isEmpty() { return values.isEmpty(); }
    /** Host side: puts a copy of from's value under fromKey here under key. */
    public void copyValue(String key, CompoundTag from, String fromKey) { values.put(key, from.copy().values.get(fromKey)); }

    /** The list under key; 10 asks for a list of compounds. */
    public ListTag m_128437_(String key, int elementType) {
        // Only type 10 is checked; Minecraft gives an empty list for any mismatched element type.
        if (values.get(key) instanceof ListTag list && (elementType != 10 || list.stream().allMatch(t -> t instanceof CompoundTag))) {
            return list;
        }
        return new ListTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.copy() : v instanceof long[] a ? a.clone() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && values.keySet().equals(other.values.keySet())
                && values.entrySet().stream().allMatch(e -> Objects.deepEquals(e.getValue(), other.values.get(e.getKey())));
    }

    @Override
    public int hashCode() {
        return values.keySet().hashCode();
    }
}
