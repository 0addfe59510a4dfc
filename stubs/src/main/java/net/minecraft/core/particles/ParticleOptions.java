// Stand-in for the host's net.minecraft.core.particles.ParticleOptions, written from the mod's calls.
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.FriendlyByteBuf;

/** What one particle carries: its type and any data, writable to the network and to text. */
public interface ParticleOptions {
    ParticleType<?> m_6012_(); // getType

    void m_7711_(FriendlyByteBuf buffer); // writeToNetwork

    String m_5942_(); // writeToString

    /** Reads options back from a command's text or from the network. */
    public interface Deserializer<T extends ParticleOptions> {
        T m_5739_(ParticleType<T> type, StringReader reader) throws CommandSyntaxException; // fromCommand

        T m_6507_(ParticleType<T> type, FriendlyByteBuf buffer); // fromNetwork
    }
}
