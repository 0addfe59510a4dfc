// Stand-in for the host's net.minecraft.world.phys.Vec3, written from the mod's calls.
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;

/** An immutable double vector; x/y/z and their SRG names f_82479_/f_82480_/f_82481_ hold the same values. */
public class Vec3 implements Position {
    public static final Vec3 ZERO = new Vec3(0.0, 0.0, 0.0);
    public static final Vec3 f_82478_ = ZERO; // ZERO

    public final double x;
    public final double y;
    public final double z;
    public final double f_82479_; // x
    public final double f_82480_; // y
    public final double f_82481_; // z

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    public static Vec3 m_82528_(Vec3i v) { // atLowerCornerOf
        return new Vec3(v.getX(), v.getY(), v.getZ());
    }

    @Override
    public double x() {
        return x;
    }

    @Override
    public double y() {
        return y;
    }

    @Override
    public double z() {
        return z;
    }

    public Vec3 m_82549_(Vec3 v) { // add
        return m_82520_(v.x, v.y, v.z);
    }

    public Vec3 m_82520_(double dx, double dy, double dz) { // add
        return new Vec3(x + dx, y + dy, z + dz);
    }

    public Vec3 m_82546_(Vec3 v) { // subtract
        return m_82492_(v.x, v.y, v.z);
    }

    public Vec3 m_82492_(double dx, double dy, double dz) { // subtract
        return m_82520_(-dx, -dy, -dz);
    }

    public Vec3 m_82490_(double factor) { // scale
        return new Vec3(x * factor, y * factor, z * factor);
    }

    public Vec3 m_82548_() { // reverse
        return m_82490_(-1.0);
    }

    public double m_82526_(Vec3 v) { // dot
        return x * v.x + y * v.y + z * v.z;
    }

    public Vec3 m_82537_(Vec3 v) { // cross
        return new Vec3(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
    }

    public double m_82556_() { // lengthSqr
        return x * x + y * y + z * z;
    }

    public double m_82553_() { // length
        return Math.sqrt(m_82556_());
    }

    /** The unit vector; a (near) zero vector stays zero. */
    public Vec3 m_82541_() { // normalize
        double length = m_82553_();
        return length < 1.0E-4 ? ZERO : new Vec3(x / length, y / length, z / length);
    }

    public double m_165925_() { // horizontalDistanceSqr
        return x * x + z * z;
    }

    public double m_165924_() { // horizontalDistance
        return Math.sqrt(m_165925_());
    }

    public double m_82557_(Vec3 v) { // distanceToSqr
        double dx = v.x - x, dy = v.y - y, dz = v.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** The point delta of the way from this to the other vector. */
    public Vec3 m_165921_(Vec3 to, double delta) { // lerp
        return new Vec3(x + (to.x - x) * delta, y + (to.y - y) * delta, z + (to.z - z) * delta);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3 v && Double.compare(v.x, x) == 0 && Double.compare(v.y, y) == 0
                && Double.compare(v.z, z) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
