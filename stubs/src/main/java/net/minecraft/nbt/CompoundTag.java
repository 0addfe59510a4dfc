// Stand-in for the host's net.minecraft.nbt.CompoundTag, written from the mod's calls.
package net.minecraft.nbt;

public class CompoundTag implements Tag {
}
