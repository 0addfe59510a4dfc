// Stand-in for the host's net.minecraft.client.particle.Particle, written from the mod's calls.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

// A client-only effect: ticks, ages, falls under its gravity, slows by its friction, stops on
// blocks when it has physics, and is removed once its age reaches its lifetime.
public abstract class Particle {
    /** Downward pull per tick at gravity 1. */
    private static final double GRAVITY_STEP = 0.04D;
    /** Horizontal speed kept per tick while resting on the ground. */
    private static final float GROUND_FRICTION = 0.7F;

    protected final ClientLevel f_107208_; // level
    protected double f_107209_; // xo
    protected double f_107210_; // yo
    protected double f_107211_; // zo
    protected double f_107212_; // x
    protected double f_107213_; // y
    protected double f_107214_; // z
    protected double f_107215_; // xd
    protected double f_107216_; // yd
    protected double f_107217_; // zd
    protected boolean f_107218_; // onGround
    protected boolean f_107219_ = true; // hasPhysics
    protected boolean f_107220_; // removed
    protected final RandomSource f_107223_ = RandomSource.create(); // random
    protected int f_107224_; // age
    // Subclasses set their own lifetime; this is only the fallback.
    protected int f_107225_ = 20; // lifetime
    protected float f_107226_; // gravity
    protected float f_107230_ = 1.0F; // alpha
    protected float f_172258_ = 0.98F; // friction
    protected float rCol = 1.0F;
    protected float gCol = 1.0F;
    protected float bCol = 1.0F;
    protected float bbWidth = 0.2F;
    protected float bbHeight = 0.2F;
    private AABB bb;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.f_107209_ = x;
        this.f_107210_ = y;
        this.f_107211_ = z;
        setPos(x, y, z);
    }

    /** Moves the particle and centres its box on the new spot (box bottom at y). */
    public void setPos(double x, double y, double z) {
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
        float half = this.bbWidth / 2.0F;
        this.bb = new AABB(x - half, y, z - half, x + half, y + this.bbHeight, z + half);
    }

    public void m_5989_() { // tick
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        if (this.f_107224_++ >= this.f_107225_) {
            m_107274_();
            return;
        }
        this.f_107216_ -= GRAVITY_STEP * this.f_107226_;
        move(this.f_107215_, this.f_107216_, this.f_107217_);
        this.f_107215_ *= this.f_172258_;
        this.f_107216_ *= this.f_172258_;
        this.f_107217_ *= this.f_172258_;
        if (this.f_107218_) {
            this.f_107215_ *= GROUND_FRICTION;
            this.f_107217_ *= GROUND_FRICTION;
        }
    }

    /**
     * Moves by the delta. With physics on, each axis is cut short by the block boxes in the way
     * (y first, then x, then z); an axis that is cut stops its velocity, and a fall that is cut
     * leaves the particle on the ground.
     */
    public void move(double dx, double dy, double dz) {
        double wantX = dx, wantY = dy, wantZ = dz;
        // Minecraft skips collision once the squared step reaches 10000, and stops moving a
        // particle whose vertical move was blocked; this stub does neither.
        if (this.f_107219_ && (dx != 0 || dy != 0 || dz != 0)) {
            List<AABB> blocks = new ArrayList<>();
            AABB sweep = new AABB(
                    Math.min(this.bb.f_82288_, this.bb.f_82288_ + dx), Math.min(this.bb.f_82289_, this.bb.f_82289_ + dy),
                    Math.min(this.bb.f_82290_, this.bb.f_82290_ + dz), Math.max(this.bb.f_82291_, this.bb.f_82291_ + dx),
                    Math.max(this.bb.f_82292_, this.bb.f_82292_ + dy), Math.max(this.bb.f_82293_, this.bb.f_82293_ + dz));
            for (VoxelShape shape : this.f_107208_.m_186434_(null, sweep)) {
                blocks.addAll(shape.m_83299_());
            }
            AABB box = this.bb;
            dy = clip(blocks, box, dy, 1);
            box = box.m_82386_(0, dy, 0);
            // This always goes x then z; Minecraft clips z first when it is the larger step.
            dx = clip(blocks, box, dx, 0);
            box = box.m_82386_(dx, 0, 0);
            dz = clip(blocks, box, dz, 2);
        }
        if (dx != 0 || dy != 0 || dz != 0) {
            // A box set by setBoundingBox is replaced here; Minecraft moves that box and reads the
            // position back from it.
            setPos(this.f_107212_ + dx, this.f_107213_ + dy, this.f_107214_ + dz);
        }
        this.f_107218_ = wantY != dy && wantY < 0.0D;
        if (wantX != dx) {
            this.f_107215_ = 0.0D;
        }
        if (wantZ != dz) {
            this.f_107217_ = 0.0D;
        }
    }

    // How far the box may go along one axis (0 x, 1 y, 2 z) before touching one of the blocks.
    private static double clip(List<AABB> blocks, AABB box, double d, int axis) {
        for (AABB b : blocks) {
            if (axis != 0 && (b.f_82291_ <= box.f_82288_ || b.f_82288_ >= box.f_82291_)) continue;
            if (axis != 1 && (b.f_82292_ <= box.f_82289_ || b.f_82289_ >= box.f_82292_)) continue;
            if (axis != 2 && (b.f_82293_ <= box.f_82290_ || b.f_82290_ >= box.f_82293_)) continue;
            double bMin = axis == 0 ? b.f_82288_ : axis == 1 ? b.f_82289_ : b.f_82290_;
            double bMax = axis == 0 ? b.f_82291_ : axis == 1 ? b.f_82292_ : b.f_82293_;
            double min = axis == 0 ? box.f_82288_ : axis == 1 ? box.f_82289_ : box.f_82290_;
            double max = axis == 0 ? box.f_82291_ : axis == 1 ? box.f_82292_ : box.f_82293_;
            if (d > 0 && bMin >= max) {
                d = Math.min(d, bMin - max);
            } else if (d < 0 && bMax <= min) {
                d = Math.max(d, bMax - min);
            }
        }
        return d;
    }

    public abstract void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks); // render

    public abstract ParticleRenderType m_7556_(); // getRenderType

    public void m_107274_() { // remove
        this.f_107220_ = true;
    }

    public boolean isAlive() {
        return !this.f_107220_;
    }

    protected void m_107250_(float width, float height) { // setSize
        this.bbWidth = width;
        this.bbHeight = height;
        setPos(this.f_107212_, this.f_107213_, this.f_107214_);
    }

    public void m_107253_(float r, float g, float b) { // setColor
        this.rCol = r;
        this.gCol = g;
        this.bCol = b;
    }

    public void m_107259_(AABB box) { // setBoundingBox
        this.bb = box;
    }

    public AABB getBoundingBox() {
        return this.bb;
    }

    // No light engine on the client stand-in: open sky (15), no block light (0), packed as
    // sky << 20 | block << 4.
    protected int m_6355_(float partialTick) { // getLightColor
        // Minecraft reads the light at the particle's block, and gives 0 where the chunk isn't
        // loaded.
        return 15 << 20;
    }

    public double getX() { return this.f_107212_; }
    public double getY() { return this.f_107213_; }
    public double getZ() { return this.f_107214_; }
    public int getAge() { return this.f_107224_; }
    public int getLifetime() { return this.f_107225_; }
    public float getAlpha() { return this.f_107230_; }
}
