// Stand-in for the host's net.minecraft.client.resources.sounds.AbstractSoundInstance, written from the mod's calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final SoundEvent sound;
    protected final SoundSource source;
    protected final RandomSource random;
    protected float f_119573_ = 1.0F; // volume
    protected float f_119574_ = 1.0F; // pitch
    protected double f_119575_; // x
    protected double f_119576_; // y
    protected double f_119577_; // z
    protected boolean f_119578_; // looping
    protected int f_119579_; // delay

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.sound = sound;
        this.source = source;
        this.random = random;
    }

    @Override
    public SoundEvent getSound() {
        return this.sound;
    }

    @Override
    public SoundSource getSource() {
        return this.source;
    }

    @Override
    public double getX() {
        return this.f_119575_;
    }

    @Override
    public double getY() {
        return this.f_119576_;
    }

    @Override
    public double getZ() {
        return this.f_119577_;
    }

    @Override
    public float getVolume() {
        return this.f_119573_;
    }

    @Override
    public float getPitch() {
        return this.f_119574_;
    }

    @Override
    public boolean isLooping() {
        return this.f_119578_;
    }

    @Override
    public int getDelay() {
        return this.f_119579_;
    }

    /**
     * Names the class, event and source, where Minecraft's shows only the event's location.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + this.sound + ", " + this.source + "]";
    }
}
