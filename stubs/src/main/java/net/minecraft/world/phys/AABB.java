// Stand-in for the host's net.minecraft.world.phys.AABB, written from the mod's calls.
package net.minecraft.world.phys;

import java.util.Optional;

/** An immutable axis-aligned box; the constructor sorts the corners. */
public class AABB {
    public final double f_82288_; // minX
    public final double f_82289_; // minY
    public final double f_82290_; // minZ
    public final double f_82291_; // maxX
    public final double f_82292_; // maxY
    public final double f_82293_; // maxZ

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    public double m_82362_() { // getXsize
        return f_82291_ - f_82288_;
    }

    public Vec3 m_82399_() { // getCenter
        return new Vec3((f_82288_ + f_82291_) / 2.0, (f_82289_ + f_82292_) / 2.0, (f_82290_ + f_82293_) / 2.0);
    }

    public AABB m_82377_(double dx, double dy, double dz) { // inflate
        return new AABB(f_82288_ - dx, f_82289_ - dy, f_82290_ - dz, f_82291_ + dx, f_82292_ + dy, f_82293_ + dz);
    }

    public AABB inflate(double amount) {
        return m_82377_(amount, amount, amount);
    }

    public AABB m_82400_(double amount) { // inflate
        return inflate(amount);
    }

    public AABB m_82406_(double amount) { // deflate
        return inflate(-amount);
    }

    /** Stretches the box along the vector: a positive component moves the max side, a negative one the min side. */
    public AABB m_82369_(Vec3 v) { // expandTowards
        return new AABB(
                v.x < 0 ? f_82288_ + v.x : f_82288_, v.y < 0 ? f_82289_ + v.y : f_82289_, v.z < 0 ? f_82290_ + v.z : f_82290_,
                v.x > 0 ? f_82291_ + v.x : f_82291_, v.y > 0 ? f_82292_ + v.y : f_82292_, v.z > 0 ? f_82293_ + v.z : f_82293_);
    }

    /** The smallest box holding both. */
    public AABB m_82367_(AABB o) { // minmax
        return new AABB(Math.min(f_82288_, o.f_82288_), Math.min(f_82289_, o.f_82289_), Math.min(f_82290_, o.f_82290_),
                Math.max(f_82291_, o.f_82291_), Math.max(f_82292_, o.f_82292_), Math.max(f_82293_, o.f_82293_));
    }

    public AABB m_82386_(double dx, double dy, double dz) { // move
        return new AABB(f_82288_ + dx, f_82289_ + dy, f_82290_ + dz, f_82291_ + dx, f_82292_ + dy, f_82293_ + dz);
    }

    public AABB m_82383_(Vec3 v) { // move
        return m_82386_(v.x, v.y, v.z);
    }

    /** Overlap of the insides; boxes that only touch don't intersect. */
    public boolean intersects(AABB o) {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_
                && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_
                && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }

    public boolean m_82381_(AABB o) { // intersects
        return intersects(o);
    }

    /** Min sides inside, max sides outside, so touching boxes never both hold a point. */
    public boolean contains(Vec3 p) {
        return p.x >= f_82288_ && p.x < f_82291_ && p.y >= f_82289_ && p.y < f_82292_ && p.z >= f_82290_ && p.z < f_82293_;
    }

    public boolean m_82390_(Vec3 p) { // contains
        return contains(p);
    }

    /**
     * Where the segment from..to enters the box; empty if it misses the box or starts inside it.
     */
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) { // clip
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] min = {f_82288_, f_82289_, f_82290_};
        double[] max = {f_82291_, f_82292_, f_82293_};
        double enter = Double.NEGATIVE_INFINITY;
        double exit = Double.POSITIVE_INFINITY;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-7) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) return Optional.empty();
                continue;
            }
            double t1 = (min[axis] - start[axis]) / delta[axis];
            double t2 = (max[axis] - start[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        if (enter > exit || enter < 0.0 || enter > 1.0) return Optional.empty();
        return Optional.of(from.m_165921_(to, enter));
    }

    @Override
    public boolean equals(Object o) {
        // Compares with ==, unlike the host's Double.compare, so here -0.0 equals 0.0 and a NaN
        // side never equals itself.
        return o instanceof AABB b && b.f_82288_ == f_82288_ && b.f_82289_ == f_82289_ && b.f_82290_ == f_82290_
                && b.f_82291_ == f_82291_ && b.f_82292_ == f_82292_ && b.f_82293_ == f_82293_;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_);
    }

    @Override
    public String toString() {
        return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]";
    }
}
