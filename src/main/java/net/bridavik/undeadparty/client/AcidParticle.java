package net.bridavik.undeadparty.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.bridavik.undeadparty.registry.ModParticles;

/**
 * Billboarded acid particle with four lifecycles: {@code DRIP} droplets that land and pop into
 * {@code SPLASH} chunks, {@code BUBBLE}s that cycle their sprite frames in place, and {@code STEAM}
 * wisps that fade out and grow as they rise.
 */
public class AcidParticle extends TextureSheetParticle {
    /**
     * Picks the physics, lifetime, size and per-tick behaviour; each Provider is bound to one
     * kind.
     */
    public enum Kind {
        DRIP,
        SPLASH,
        BUBBLE,
        STEAM
    }

    private final Kind kind;
    private final SpriteSet sprites;
    /** Size {@code m_5902_} scales from: the quad size set at spawn. */
    private final float baseSize;

    protected AcidParticle(ClientLevel level, double x, double y, double z,
                           double xd, double yd, double zd, Kind kind, SpriteSet sprites) {
        super(level, x, y, z);
        this.kind = kind;
        this.sprites = sprites;
        // Use the spawner's velocity as-is.
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        // Subtle per-particle tint variation.
        float tint = 0.88f + this.f_107223_.m_188501_() * 0.12f;
        this.m_107253_(tint, tint, tint);

        switch (kind) {
            case DRIP -> {
                // Falling droplet; stays at full alpha until it pops.
                this.f_107226_ = 0.9f;
                this.f_172258_ = 0.98f;
                this.f_107225_ = 30 + this.f_107223_.m_188503_(10);
                this.f_107663_ = 0.045f + this.f_107223_.m_188501_() * 0.03f;
                this.m_107250_(0.05f, 0.05f);
            }
            case SPLASH -> {
                // Barely a lifetime: a brief burst right where the drop landed.
                this.f_107226_ = 0.7f;
                this.f_172258_ = 0.92f;
                this.f_107225_ = 8 + this.f_107223_.m_188503_(8);
                this.f_107663_ = 0.08f + this.f_107223_.m_188501_() * 0.08f;
                this.m_107250_(0.05f, 0.05f);
            }
            case BUBBLE -> {
                // Sits in place on the pool's surface.
                this.f_107226_ = 0.0f;
                this.f_172258_ = 0.8f;
                this.f_107225_ = 12 + this.f_107223_.m_188503_(10);
                this.f_107663_ = 0.07f + this.f_107223_.m_188501_() * 0.07f;
                this.f_107219_ = false;
            }
            case STEAM -> {
                // Slow plume rising off the pool.
                this.f_107226_ = -0.02f;
                this.f_172258_ = 0.96f;
                this.f_107225_ = 30 + this.f_107223_.m_188503_(25);
                this.f_107663_ = 0.12f + this.f_107223_.m_188501_() * 0.10f;
                this.f_107219_ = false;
            }
        }
        // Captured after the switch, so size growth scales from the per-kind randomized size
        // rather than the superclass default.
        this.baseSize = this.f_107663_;
        // The tick code fades from these same starting values (0.45 for steam, 0.92 otherwise), so
        // change both places together.
        this.f_107230_ = (kind == Kind.STEAM) ? 0.45f : 0.92f;

        // Bubbles get the same sprite call the tick repeats each tick, which is what cycles their
        // frames; the other kinds keep the sprite chosen here.
        if (kind == Kind.BUBBLE) {
            this.m_108339_(sprites);
        } else {
            this.m_108335_(sprites);
        }
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        if (!this.f_107220_) {
            // Goes from 0 toward 1 over the lifetime; e.g. f_107224_ 4 with f_107225_ 8 gives 0.5.
            float progress = (float) this.f_107224_ / (float) this.f_107225_;
            switch (this.kind) {
                case DRIP -> {
                    // The second test is the same as BileParticle.isStuck: a drip that stops
                    // moving after its first tick pops as if it had landed.
                    if (this.f_107218_ || this.f_107224_ > 1 && this.f_107212_ == this.f_107209_
                            && this.f_107214_ == this.f_107211_ && this.f_107213_ == this.f_107210_) {
                        // Pop into a splash on impact.
                        this.f_107208_.m_7106_(ModParticles.ACID_SPLASH.get(), this.f_107212_, this.f_107213_ + 0.02D,
                                this.f_107214_, (this.f_107223_.m_188500_() - 0.5D) * 0.05D, 0.04D,
                                (this.f_107223_.m_188500_() - 0.5D) * 0.05D);
                        // Removed right after spawning, so each drip produces exactly one splash.
                        this.m_107274_();
                    }
                }
                // Quadratic fade holds alpha high early and drops it fast late; e.g. progress 0.5
                // gives 0.92 * 0.75 = 0.69, reaching 0 at the end.
                case SPLASH -> this.f_107230_ = 0.92f * (1.0f - progress * progress);
                case BUBBLE -> this.m_108339_(this.sprites);
                // Fades out linearly over its life.
                case STEAM -> this.f_107230_ = 0.45f * (1.0f - progress);
            }
        }
    }

    @Override
    public float m_5902_(float partialTicks) {
        // Interpolated with the partial tick so growth is smooth between ticks.
        float progress = Mth.m_14036_((this.f_107224_ + partialTicks) / this.f_107225_, 0f, 1f);
        // Splash reaches 2.4x and steam 3x its spawn size by end of life; e.g. steam with baseSize
        // 0.1 at progress 0.5 is 0.2.
        return switch (this.kind) {
            case SPLASH -> this.baseSize * (1.0f + 1.4f * progress);
            case STEAM -> this.baseSize * (1.0f + 2.0f * progress);
            default -> this.baseSize;
        };
    }

    @Override
    protected int m_6355_(float partialTick) {
        // Full-bright, except steam, which takes the ordinary world light.
        return (this.kind == Kind.STEAM) ? super.m_6355_(partialTick) : 15728880;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * Passes its one sprite set and kind to every particle it creates.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        private final Kind kind;

        public Provider(SpriteSet sprites, Kind kind) {
            this.sprites = sprites;
            this.kind = kind;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y,
                                double z, double xd, double yd, double zd) {
            return new AcidParticle(level, x, y, z, xd, yd, zd, this.kind, this.sprites);
        }
    }
}
