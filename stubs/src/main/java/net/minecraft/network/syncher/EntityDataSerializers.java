// Stand-in for the host's net.minecraft.network.syncher.EntityDataSerializers, written from the mod's calls.
package net.minecraft.network.syncher;

import net.minecraft.nbt.CompoundTag;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> f_135027_ = value -> value; // BYTE
    public static final EntityDataSerializer<Integer> f_135028_ = value -> value; // INT
    public static final EntityDataSerializer<Float> f_135029_ = value -> value; // FLOAT
    public static final EntityDataSerializer<Boolean> f_135035_ = value -> value; // BOOLEAN
    public static final EntityDataSerializer<CompoundTag> f_135042_ = CompoundTag::copy; // COMPOUND_TAG
}
