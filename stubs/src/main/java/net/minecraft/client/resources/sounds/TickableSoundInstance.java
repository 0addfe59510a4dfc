// Stand-in for the host's net.minecraft.client.resources.sounds.TickableSoundInstance, written from the mod's calls.
package net.minecraft.client.resources.sounds;

// A sound the sound manager ticks each client tick until it reports itself stopped.
public interface TickableSoundInstance extends SoundInstance {
    boolean isStopped();

    void m_7788_(); // tick
}
