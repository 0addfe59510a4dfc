// Stand-in for the host's net.minecraft.client.sounds.SoundManager, written from the mod's calls.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

// Plays sound instances: no audio, but the playing list is real. Tickable sounds are ticked each
// client tick until they stop; a plain sound has no known length here, so it plays for one tick.
public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();
    private final List<SoundInstance> started = new ArrayList<>();

    public void m_120367_(SoundInstance sound) { // play
        if (!sound.m_7767_()) {
            return;
        }
        // A silent sound only starts if it says it may (its volume can rise later).
        if (sound.getVolume() <= 0.0F && !sound.m_7784_()) {
            return;
        }
        if (sound instanceof TickableSoundInstance tickable && tickable.isStopped()) {
            return;
        }
        this.playing.add(sound);
        this.started.add(sound);
    }

    /** Per client tick: ticks the tickable sounds and drops the ones that stopped. */
    public void tick() {
        List<SoundInstance> snapshot = new ArrayList<>(this.playing);
        this.playing.clear();
        for (SoundInstance sound : snapshot) {
            if (sound instanceof TickableSoundInstance tickable) {
                if (!tickable.isStopped()) {
                    tickable.m_7788_();
                }
                if (!tickable.isStopped()) {
                    this.playing.add(sound);
                }
            }
        }
    }

    public void stop(SoundInstance sound) {
        this.playing.remove(sound);
    }

    public void stopAll() {
        this.playing.clear();
    }

    public boolean isActive(SoundInstance sound) {
        return this.playing.contains(sound);
    }

    public List<SoundInstance> getPlaying() {
        return this.playing;
    }

    /** The sounds started since the last call. */
    public List<SoundInstance> takeStarted() {
        List<SoundInstance> taken = new ArrayList<>(this.started);
        this.started.clear();
        return taken;
    }
}
