/*
 * Bile particles in three kinds, each built by a provider with a fixed kind and sprite set. The
 * constructor sets gravity, friction, lifetime and size for the kind, and each tick runs the base
 * motion first and then the kind's own check. Globs burst into one or two splash particles when
 * they touch a block, stall, lose sideways speed to a collision or overlap a living entity. Drips
 * spawn one still splash when they land, and splashes fade and grow until their lifetime runs out.
 */
package net.bridavik.undeadparty.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.bridavik.undeadparty.entity.BoomerEntity;
import net.bridavik.undeadparty.registry.ModParticles;

/**
 * Billboarded bile particle in three kinds: flying globs that splatter on impact, short-lived
 * splashes, and drips that splash when they land.
 */
public class BileParticle extends TextureSheetParticle {
    /** Half-size of the box used to test globs against living entities. */
    private static final double ENTITY_HIT_RADIUS = 0.15D;

    /**
     * The kind is fixed per provider and sets both the constructor's physics and the per-tick
     * behaviour.
     */
    public enum Kind {
        GLOB,
        SPLASH,
        DRIP
    }

    private final Kind kind;
    /** Size {@code m_5902_} scales from: the quad size set at spawn. */
    private float baseSize;

    protected BileParticle(ClientLevel level, double x, double y, double z,
                           double xd, double yd, double zd, Kind kind) {
        super(level, x, y, z);
        this.kind = kind;
        // Use the spawner's velocity as-is.
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        // Subtle per-particle tint variation.
        float tint = 0.85f + this.f_107223_.m_188501_() * 0.15f;
        float warmth = 0.95f + this.f_107223_.m_188501_() * 0.05f;
        // Green is red times warmth, so it never exceeds red, while blue varies on its own from
        // 0.8 to 1.0; for example tint 0.9 and warmth 0.96 give green 0.864.
        this.m_107253_(tint, tint * warmth, 0.8f + this.f_107223_.m_188501_() * 0.2f);

        switch (kind) {
            case GLOB -> {
                // Ballistic spit with lighter gravity than a droplet.
                this.f_107226_ = 0.6f;
                this.f_172258_ = 0.97f;
                // Lifetime is 22 plus 0 to 9 ticks, so a glob that hits nothing is removed after
                // 22 to 31 ticks.
                this.f_107225_ = 22 + this.f_107223_.m_188503_(10);
                this.f_107663_ = 0.09f + this.f_107223_.m_188501_() * 0.07f;
                this.m_107250_(0.1f, 0.1f);
            }
            case SPLASH -> {
                // Brief burst that grows and fades; no block collision.
                this.f_107226_ = 0.15f;
                this.f_172258_ = 0.6f;
                this.f_107225_ = 6 + this.f_107223_.m_188503_(5);
                this.f_107663_ = 0.12f + this.f_107223_.m_188501_() * 0.1f;
                this.f_107219_ = false;
            }
            case DRIP -> {
                // Small falling drop that splashes when it lands.
                this.f_107226_ = 0.8f;
                this.f_172258_ = 0.98f;
                this.f_107225_ = 18 + this.f_107223_.m_188503_(10);
                this.f_107663_ = 0.05f + this.f_107223_.m_188501_() * 0.03f;
                this.m_107250_(0.05f, 0.05f);
            }
        }
        // Taken after the switch, so splash growth always scales from the spawn size and never
        // compounds on an already grown size.
        this.baseSize = this.f_107663_;
        this.f_107230_ = (kind == Kind.SPLASH) ? 0.9f : 0.95f;
    }

    @Override
    public void m_5989_() {
        // Velocities are read before the base tick, because a nonzero axis that comes back as zero
        // afterwards is treated as a sideways hit even when the particle is not on the ground.
        double beforeX = this.f_107215_;
        double beforeZ = this.f_107217_;
        super.m_5989_();
        // The base tick may already have removed the particle at the end of its life; stopping
        // here spawns no splash from an expired particle.
        if (this.f_107220_) {
            return;
        }
        switch (this.kind) {
            case GLOB -> {
                // Since && binds tighter than ||, the age limit gates only the entity test; block
                // contact can splatter a glob on any tick.
                if (this.f_107218_ || isStuck() || beforeX != 0.0D && this.f_107215_ == 0.0D
                        || beforeZ != 0.0D && this.f_107217_ == 0.0D
                        || this.f_107224_ >= 2 && hitsLivingEntity(ENTITY_HIT_RADIUS)) {
                    // Splatter on hitting a block or, after the first ticks, a living entity.
                    this.splatter();
                }
            }
            case SPLASH -> {
                float progress = (float) this.f_107224_ / (float) this.f_107225_;
                // Alpha falls with the square of progress: at half life it is 0.9 times 0.75,
                // which is 0.675, and it reaches zero at the end.
                this.f_107230_ = 0.9f * (1.0f - progress * progress);
            }
            case DRIP -> {
                // A drip leaves exactly one splash with no velocity, unlike a glob's scattered
                // burst.
                if (this.f_107218_ || isStuck()) {
                    this.f_107208_.m_7106_(ModParticles.BILE_SPLASH.get(), this.f_107212_, this.f_107213_ + 0.02D,
                            this.f_107214_, 0D, 0D, 0D);
                    this.m_107274_();
                }
            }
        }
    }

    /** Motion that stopped without touching the ground still counts as having landed. */
    private boolean isStuck() {
        // The age limit keeps a new particle, whose previous position can still match its current
        // one, from counting as landed.
        return this.f_107224_ > 1 && this.f_107212_ == this.f_107209_ && this.f_107214_ == this.f_107211_
                && this.f_107213_ == this.f_107210_;
    }

    private boolean hitsLivingEntity(double radius) {
        // With radius 0.15 this is a 0.3-block cube centred on the particle; only entities that
        // pass the alive check count.
        AABB box = new AABB(
                this.f_107212_ - radius, this.f_107213_ - radius, this.f_107214_ - radius,
                this.f_107212_ + radius, this.f_107213_ + radius, this.f_107214_ + radius);
        // Boomers are ignored.
        return !this.f_107208_.m_6443_(LivingEntity.class, box,
                entity -> entity.m_6084_() && !(entity instanceof BoomerEntity))
                .isEmpty();
    }

    private void splatter() {
        // Spawns one or two splashes, then removes the glob so it cannot splatter again.
        splash(1 + this.f_107223_.m_188503_(2));
        this.m_107274_();
    }

    private void splash(int count) {
        for (int i = 0; i < count; i++) {
            // Each splash starts 0.02 above the hit point with up to 0.04 sideways speed each way
            // and 0.03 to 0.07 upward.
            this.f_107208_.m_7106_(ModParticles.BILE_SPLASH.get(), this.f_107212_, this.f_107213_ + 0.02D,
                    this.f_107214_,
                    (this.f_107223_.m_188500_() - 0.5D) * 0.08D, 0.03D + this.f_107223_.m_188500_() * 0.04D,
                    (this.f_107223_.m_188500_() - 0.5D) * 0.08D);
        }
    }

    @Override
    public float m_5902_(float partialTicks) {
        // Globs and drips keep their spawn size for their whole life.
        if (this.kind != Kind.SPLASH) {
            return this.f_107663_;
        }
        // Interpolated with the partial tick so growth is smooth between ticks.
        float progress = Mth.m_14036_(((float) this.f_107224_ + partialTicks) / (float) this.f_107225_, 0f, 1f);
        // Growth reaches 2.2 times the base size at the end of life; a 0.15 splash grows to 0.33.
        return this.baseSize * (1.0f + 1.2f * progress);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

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
            BileParticle particle = new BileParticle(level, x, y, z, xd, yd, zd, this.kind);
            // The sprite is chosen once here and never changed afterwards, so each particle shows
            // a single frame.
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
