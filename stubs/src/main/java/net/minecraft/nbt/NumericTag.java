// Stand-in for the host's net.minecraft.nbt.NumericTag, written from the mod's calls.
package net.minecraft.nbt;

/** A number tag; CompoundTag's number getters read any of them. */
public interface NumericTag extends Tag {
    Number getAsNumber();
}
