// Stand-in for the host's net.minecraft.nbt.CompoundTag, written from the mod's calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Named tags; a getter of a missing or other-kind key gives 0, "", an empty array or a new compound. */
public class CompoundTag implements Tag {
    /**
     * Keys iterate in insertion order, unlike the real class's hash map, so getAllKeys and
     * toString order can differ there.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag value) {
        return tags.put(key, value);
    }

    public void putDouble(String key, double value) {
        tags.put(key, new DoubleTag(value));
    }

    public void putString(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    public void m_128356_(String key, long value) { // putLong
        tags.put(key, new LongTag(value));
    }

    public void m_128405_(String key, int value) { // putInt
        tags.put(key, new IntTag(value));
    }

    public void m_128385_(String key, int[] value) { // putIntArray
        tags.put(key, new IntArrayTag(value));
    }

    public boolean m_128441_(String key) { // contains
        return tags.containsKey(key);
    }

    /** True if the key holds a tag of that id. */
    public boolean contains(String key, int type) {
        // Needs an exact id match; the real CompoundTag also accepts id 99 for any numeric tag,
        // which this stub never does.
        Tag tag = tags.get(key);
        return tag != null && tag.getId() == type;
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public void remove(String key) {
        tags.remove(key);
    }

    private Number number(String key) {
        return tags.get(key) instanceof NumericTag n ? n.getAsNumber() : 0;
    }

    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    public int m_128451_(String key) { // getInt
        return number(key).intValue();
    }

    public long m_128454_(String key) { // getLong
        return number(key).longValue();
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag s ? s.value() : "";
    }

    public int[] m_128465_(String key) { // getIntArray
        return tags.get(key) instanceof IntArrayTag a ? a.getAsIntArray() : new int[0];
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        tags.forEach((key, tag) -> out.append(out.length() > 1 ? "," : "").append(key).append(':').append(tag));
        return out.append('}').toString();
    }
}
