// Stand-in for the host's net.minecraft.client.resources.sounds.AbstractTickableSoundInstance, written from the mod's calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance extends AbstractSoundInstance implements TickableSoundInstance {
    private boolean stopped;

    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        super(sound, source, random);
    }

    @Override
    public boolean isStopped() {
        return this.stopped;
    }

    // Once stopped the sound manager drops it; it never plays again.
    protected final void m_119609_() { // stop
        this.stopped = true;
        this.f_119578_ = false;
    }
}
