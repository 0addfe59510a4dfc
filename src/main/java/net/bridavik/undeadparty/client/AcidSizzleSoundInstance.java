package net.bridavik.undeadparty.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.bridavik.undeadparty.entity.AcidPoolEntity;
import net.bridavik.undeadparty.registry.ModSounds;

/**
 * Looping sizzle for an acid pool. Its volume follows how much of the pool is still visible, and
 * it stops once the pool is removed or no longer in the client's level.
 */
public class AcidSizzleSoundInstance extends AbstractTickableSoundInstance {
    /** Base volume of the loop. */
    private static final float VOLUME = 0.8f;

    private final AcidPoolEntity pool;

    public AcidSizzleSoundInstance(AcidPoolEntity pool) {
        super(ModSounds.ACID_SIZZLE.get(), SoundSource.HOSTILE, SoundInstance.m_235150_());
        this.pool = pool;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119574_ = 0.9f + pool.m_9236_().f_46441_.m_188501_() * 0.2f;
        this.f_119575_ = pool.m_20185_();
        // The position is set only here, 0.1 above the entity, and the tick never moves it.
        this.f_119576_ = pool.m_20186_() + 0.1D;
        this.f_119577_ = pool.m_20189_();
        // Called once before playback so the first tick already has the right volume.
        updateVolume();
    }

    @Override
    public boolean m_7784_() {
        // Allowed to start while silent; the volume is updated every tick.
        return true;
    }

    @Override
    public void m_7788_() {
        if (this.pool.m_213877_() || this.pool.m_9236_() != Minecraft.m_91087_().f_91073_) {
            // Pool removed or no longer in the client's level.
            this.m_119609_();
            return;
        }
        updateVolume();
    }

    /**
     * Scales the volume by how much of the pool's radius is still visible, with a floor of a
     * quarter, and silence when the pool has no radius.
     */
    private void updateVolume() {
        // Full radius, used as the denominator; e.g. visible 1 of radius 4 gives 0.25 + 0.75 *
        // 0.25 = 0.4375, times 0.8 = 0.35. The min caps the factor at 1 if the visible radius is
        // larger.
        float radius = this.pool.getRadius();
        f_119573_ = VOLUME * (radius > 0f
                ? Math.min(1f, 0.25f + 0.75f * this.pool.visibleRadius(0f) / radius)
                : 0f);
    }
}
