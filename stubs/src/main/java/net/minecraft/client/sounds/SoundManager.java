// Stand-in for the host's net.minecraft.client.sounds.SoundManager, written from the mod's calls.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

// Plays sound instances: no audio, but the playing list is real. Tickable sounds are ticked each
// client tick until they stop; a plain sound has no known length here, so it plays for one tick.
public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();
    private final List<SoundInstance> started = new ArrayList<>();
    // Per namespace whose sounds.json was loaded, the sound event names it defines.
    private final Map<String, Set<String>> defined = new HashMap<>();
    private final List<SoundInstance> missing = new ArrayList<>();

    /** The events a namespace's sounds.json defines; that namespace's others can't play. */
    public void define(String namespace, Set<String> events) {
        this.defined.put(namespace, Set.copyOf(events));
    }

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
        // An event its sounds.json does not define has nothing to play.
        ResourceLocation id = sound.getSound().getLocation();
        Set<String> events = this.defined.get(id.getNamespace());
        // This stub plays any event of a namespace with no defined set; Minecraft plays nothing
        // for an event that no loaded sounds.json defines.
        if (events != null && !events.contains(id.getPath())) {
            this.missing.add(sound);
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

    /** The sounds refused since the last call for want of a sounds.json entry. */
    public List<SoundInstance> takeMissing() {
        List<SoundInstance> taken = new ArrayList<>(this.missing);
        this.missing.clear();
        return taken;
    }

    /** The sounds started since the last call. */
    public List<SoundInstance> takeStarted() {
        List<SoundInstance> taken = new ArrayList<>(this.started);
        this.started.clear();
        return taken;
    }
}
