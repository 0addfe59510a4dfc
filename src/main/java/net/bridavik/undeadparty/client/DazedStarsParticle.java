package net.bridavik.undeadparty.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.bridavik.undeadparty.particle.DazedStarsOptions;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Dazed stars: a ring of stars circling above an entity's head. A single particle draws the whole
 * ring, follows the entity each tick and bobs the stars up and down as they orbit. The star count
 * grows with the entity's width.
 */
public class DazedStarsParticle extends Particle {

    /** Lifetime in ticks. */
    public static final int LIFETIME_TICKS = 28;
    /**
     * Alpha fades to 0 over the last 6 ticks of the lifetime.
     */
    private static final int FADE_TICKS = 6;
    /** The stars grow into the ring over the first ticks. */
    private static final float POP_TICKS = 3.0F;
    /** Ticks for one full orbit. */
    private static final float ORBIT_TICKS = 20.0F;
    // Ring radius scales with the entity's width.
    private static final double RING_RADIUS_PER_WIDTH = 0.55;
    /**
     * The ring radius is width times 0.55 plus 0.03. For example, a width of 0.6 gives 0.36.
     */
    private static final double RING_RADIUS_EXTRA = 0.03;
    /**
     * The ring is centred this far above the top of the entity.
     */
    private static final double RING_LIFT = 0.16;
    /**
     * This is the vertical amplitude of each star's bob.
     */
    private static final double BOB = 0.035;

    /** Stars sit about this far apart around the ring. */
    private static final double STAR_SPACING = 0.55;
    /**
     * The star count is the ring circumference divided by STAR_SPACING, rounded and clamped to
     * 3..5. For example, a radius of 0.36 gives 2.26 / 0.55 ≈ 4 stars.
     */
    private static final int MIN_STARS = 3;
    private static final int MAX_STARS = 5;
    private static final float STAR_SIZE = 0.09F;
    private static final float SPIN = 0.16F;
    /** Each star pulses in size. */
    private static final float PULSE = 0.08F;
    private static final float PULSE_RATE = 0.8F;

    /** A star twinkles for two ticks out of every seven. */
    private static final int TWINKLE_PERIOD = 7;
    private static final int TWINKLE_TICKS = 2;
    /** Two star shapes; the two frames after them are their twinkle frames. */
    private static final int SHAPES = 2;
    /**
     * The sprite set must hold 4 frames: two shapes, then their two twinkle frames.
     */
    private static final int SPRITES = 4;

    /**
     * These are the corners of a unit quad in camera space. They are scaled by the star size
     * before use.
     */
    private static final Vector3f[] CORNERS = {
            new Vector3f(-1, -1, 0), new Vector3f(-1, 1, 0),
            new Vector3f(1, 1, 0), new Vector3f(1, -1, 0)
    };

    /**
     * The entity is kept by id and looked up again each tick, so the particle ends once the entity
     * is gone.
     */
    private final int entityId;
    private final SpriteSet sprites;
    private final int count;
    private final float phase;
    /** Per star: which shape it holds, its random spin, and when it twinkles (offsets desync them). */
    private final int[] shape;
    private final float[] spinStart;
    private final int[] twinkleAt;
    @Nullable
    private Entity entity;

    protected DazedStarsParticle(ClientLevel level, Entity entity, double x, double y, double z,
                                 int entityId, SpriteSet sprites) {
        super(level, x, y, z);
        this.entityId = entityId;
        this.entity = entity;
        this.sprites = sprites;
        this.f_107225_ = LIFETIME_TICKS;
        // Particle physics is turned off. Position is set only by followBox.
        this.f_107219_ = false;
        this.f_107226_ = 0.0F;
        double ringRadius = ringRadius(entity);
        this.count = Mth.m_14045_(
                (int) Math.round(2.0 * Math.PI * ringRadius / STAR_SPACING),
                MIN_STARS, MAX_STARS);
        // A random starting angle means rings on different entities do not orbit in step.
        this.phase = this.f_107223_.m_188501_() * 6.2831855F;
        this.shape = new int[count];
        this.spinStart = new float[count];
        this.twinkleAt = new int[count];
        for (int i = 0; i < count; i++) {
            this.shape[i] = i % SHAPES;
            this.spinStart[i] = this.f_107223_.m_188501_() * 6.2831855F;
            // Offset the twinkles so the ring never blinks in unison.
            this.twinkleAt[i] = (i * TWINKLE_PERIOD / count + this.f_107223_.m_188503_(TWINKLE_TICKS)) % TWINKLE_PERIOD;
        }
        followBox(entity);
    }

    private static double ringRadius(Entity entity) {
        return entity.m_20205_() * RING_RADIUS_PER_WIDTH + RING_RADIUS_EXTRA;
    }

    @Nullable
    private Entity findEntity() {
        Entity found = this.f_107208_.m_6815_(this.entityId);
        // An entity that is dead or in another level counts as missing.
        return found != null && found.m_6084_() && found.m_9236_() == this.f_107208_ ? found : null;
    }

    @Override
    public void m_5989_() {
        this.entity = findEntity();
        // The age only advances while the entity is present. Losing the entity ends the particle
        // at once.
        if (entity == null || ++this.f_107224_ >= this.f_107225_) {
            this.m_107274_();
            return;
        }
        followBox(entity);
    }

    private void followBox(Entity entity) {
        // The box is padded by 1.5 star sizes so the rotated quads are not culled.
        double radius = ringRadius(entity) + 1.5F * STAR_SIZE;
        double centerY = entity.m_20206_() + RING_LIFT;
        double halfHeight = BOB + 1.5F * STAR_SIZE;
        AABB box = new AABB(entity.m_20185_() - radius, entity.m_20186_() + centerY - halfHeight,
                entity.m_20189_() - radius, entity.m_20185_() + radius,
                entity.m_20186_() + centerY + halfHeight, entity.m_20189_() + radius);
        // The box spans the entity's previous and current positions so the ring stays covered
        // while the entity moves.
        AABB oldBox = box.m_82386_(
                entity.f_19790_ - entity.m_20185_(),
                entity.f_19791_ - entity.m_20186_(),
                entity.f_19792_ - entity.m_20189_());
        // The previous and current positions are set together so interpolation between ticks
        // follows the entity.
        this.f_107209_ = entity.f_19790_;
        this.f_107210_ = entity.f_19791_ + centerY;
        this.f_107211_ = entity.f_19792_;
        this.f_107212_ = entity.m_20185_();
        this.f_107213_ = entity.m_20186_() + centerY;
        this.f_107214_ = entity.m_20189_();
        // The bounding box is the union of the current and previous boxes.
        this.m_107259_(box.m_82367_(oldBox));
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
        Entity trackedAtRender = this.entity;
        // The ring is hidden around the camera's own entity in first person, so it does not block
        // the view.
        if (trackedAtRender == null || (trackedAtRender == camera.m_90592_() && !camera.m_90594_())) {
            return;
        }
        float t = this.f_107224_ + partialTicks;
        // For example, with 3 ticks left, alpha is 3 / 6 = 0.5.
        float alpha = Mth.m_14036_((this.f_107225_ - t) / FADE_TICKS, 0.0F, 1.0F);
        if (alpha <= 0.0F) {
            return;
        }
        float pop = Mth.m_14036_(t / POP_TICKS, 0.0F, 1.0F);
        // This is an ease-out. The stars start at 40% size and reach full size after 3 ticks.
        float popEase = 1.0F - (1.0F - pop) * (1.0F - pop);
        float emerge = 0.4F + 0.6F * popEase;

        Vec3 camPos = camera.m_90583_();
        // The render uses interpolated entity positions rather than the particle's own, so the
        // ring stays smooth at any frame rate.
        double entityX = Mth.m_14139_(partialTicks, trackedAtRender.f_19790_, trackedAtRender.m_20185_()) - camPos.f_82479_;
        double entityY = Mth.m_14139_(partialTicks, trackedAtRender.f_19791_, trackedAtRender.m_20186_())
                + trackedAtRender.m_20206_() + RING_LIFT - camPos.f_82480_;
        double entityZ = Mth.m_14139_(partialTicks, trackedAtRender.f_19792_, trackedAtRender.m_20189_()) - camPos.f_82481_;
        double radius = ringRadius(trackedAtRender);
        Vector3f v = new Vector3f();
        Quaternionf quaternion = new Quaternionf();

        for (int i = 0; i < count; i++) {
            float angle = phase + 6.2831855F * (t / ORBIT_TICKS + (float) i / count);
            float x = (float) (entityX + Mth.m_14089_(angle) * radius);
            // Two bobs per turn, so the stars drift around and up and down at once.
            float y = (float) (entityY + BOB * Mth.m_14031_(angle * 2.0F));
            float z = (float) (entityZ + Mth.m_14031_(angle) * radius);
            // Even-indexed and odd-indexed stars spin in opposite directions.
            float roll = spinStart[i] + t * SPIN * (i % 2 == 0 ? 1.0F : -1.0F);
            // Per-star size pulse, offset by index.
            float pulse = 1.0F + PULSE * Mth.m_14031_(t * PULSE_RATE + i * 2.4F);
            float size = STAR_SIZE * emerge * pulse;
            // Twinkling stars use the frame after their shape pair.
            int frame = Math.floorMod(this.f_107224_ - twinkleAt[i], TWINKLE_PERIOD) < TWINKLE_TICKS
                    ? shape[i] + SHAPES : shape[i];
            // Frame indices run from 0 to 3 against a maximum of 3, so each index selects its own
            // sprite.
            TextureAtlasSprite sprite = sprites.m_5819_(frame, SPRITES - 1);
            float u0 = sprite.m_118409_();
            float u1 = sprite.m_118410_();
            float v0 = sprite.m_118411_();
            float v1 = sprite.m_118412_();
            // The quad is turned to face the camera, then rolled by the star's spin.
            quaternion.set(camera.m_253121_()).rotateZ(roll);
            vertex(buffer, v.set(CORNERS[0]).rotate(quaternion).mul(size).add(x, y, z), u1, v1, alpha);
            vertex(buffer, v.set(CORNERS[1]).rotate(quaternion).mul(size).add(x, y, z), u1, v0, alpha);
            vertex(buffer, v.set(CORNERS[2]).rotate(quaternion).mul(size).add(x, y, z), u0, v0, alpha);
            vertex(buffer, v.set(CORNERS[3]).rotate(quaternion).mul(size).add(x, y, z), u0, v1, alpha);
        }
    }

    private void vertex(VertexConsumer buffer, Vector3f position, float u, float v, float alpha) {
        buffer.m_5483_(position.x(), position.y(), position.z())
                .m_7421_(u, v)
                .m_85950_(1.0F, 1.0F, 1.0F, alpha)
                .m_85969_(0xF000F0)
                .m_5752_();
    }

    @Override
    public ParticleRenderType m_7556_() {
        // Translucent particle sheet.
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<DazedStarsOptions> {

        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Nullable
        @Override
        public Particle m_6966_(DazedStarsOptions options, ClientLevel level, double x, double y, double z,
                                double xd, double yd, double zd) {
            Entity entity = level.m_6815_(options.getEntityId());
            // No particle is spawned if the entity is unknown on the client or dead.
            return entity == null || !entity.m_6084_() ? null
                    : new DazedStarsParticle(level, entity, x, y, z, options.getEntityId(), sprites);
        }
    }
}
