// Stand-in for the host's net.minecraft.network.FriendlyByteBuf, written from the mod's calls.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The stand-in's network buffer: a queue of written values, read back in the same order. Reading
 * a value of another kind than was written fails, as a desynced real buffer would.
 */
public class FriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();

    public FriendlyByteBuf m_130130_(int value) { // writeVarInt
        values.add(value);
        return this;
    }

    public int m_130242_() { // readVarInt
        return read(Integer.class);
    }

    /** Writes any value (the host's own particle options use this for block states and items). */
    public FriendlyByteBuf write(Object value) {
        values.add(value);
        return this;
    }

    public <T> T read(Class<T> type) {
        Object value = values.poll();
        if (value == null) throw new IndexOutOfBoundsException("Nothing left to read");
        if (!type.isInstance(value))
            throw new IllegalStateException("Expected " + type.getSimpleName() + " but read " + value);
        return type.cast(value);
    }

    public boolean isReadable() {
        return !values.isEmpty();
    }
}
