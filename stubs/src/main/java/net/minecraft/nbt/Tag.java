// Stand-in for the host's net.minecraft.nbt.Tag, written from the mod's calls.
package net.minecraft.nbt;

/** One NBT value; the id says its kind, as CompoundTag.contains(key, id) checks. */
public interface Tag {
    int TAG_INT = 3;
    int TAG_LONG = 4;
    int TAG_DOUBLE = 6;
    int TAG_STRING = 8;
    int TAG_COMPOUND = 10;
    int TAG_INT_ARRAY = 11;

    byte getId();

    /** A deep copy; immutable tags may return themselves. */
    Tag copy();
}
