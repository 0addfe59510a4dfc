// Stand-in for the host's net.minecraft.util.Mth, written from the mod's calls.
package net.minecraft.util;

import java.util.UUID;

public class Mth {
    public static final float f_144833_ = (float) (Math.PI / 180.0); // DEG_TO_RAD

    /**
     * Exact Math.sin and Math.cos here; the real Mth reads a 65536-entry table, so results differ
     * slightly.
     */
    public static float m_14031_(float radians) { // sin
        return (float) Math.sin(radians);
    }

    public static float m_14089_(float radians) { // cos
        return (float) Math.cos(radians);
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static int m_14107_(double value) { // floor
        return floor(value);
    }

    public static int m_14165_(double value) { // ceil
        return (int) Math.ceil(value);
    }

    public static double m_14008_(double value, double min, double max) { // clamp
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14036_(float value, float min, float max) { // clamp
        return value < min ? min : Math.min(value, max);
    }

    public static int m_14045_(int value, int min, int max) { // clamp
        return Math.min(Math.max(value, min), max);
    }

    /** Always in [0, divisor) for a positive divisor, also for negative values. */
    public static double m_14109_(double value, double divisor) { // positiveModulo
        return (value % divisor + divisor) % divisor;
    }

    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    public static double m_14136_(double y, double x) { // atan2
        return atan2(y, x);
    }

    public static double m_14139_(double delta, double start, double end) { // lerp
        return start + delta * (end - start);
    }

    public static float m_14179_(float delta, float start, float end) { // lerp
        return start + delta * (end - start);
    }

    /** Moves current toward target by at most maxStep, without passing it. */
    public static float m_14121_(float current, float target, float maxStep) { // approach
        maxStep = Math.abs(maxStep);
        return current < target ? Math.min(current + maxStep, target) : Math.max(current - maxStep, target);
    }

    /** Like approach, but turns the short way round the circle. */
    public static float m_14148_(float current, float target, float maxStep) { // approachDegrees
        float difference = wrapDegrees(target - current);
        return m_14121_(current, current + difference, maxStep);
    }

    /** The angle between two headings, 0..180. */
    public static float m_14145_(float a, float b) { // degreesDifferenceAbs
        return Math.abs(wrapDegrees(b - a));
    }

    /** The same angle in [-180, 180). */
    public static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }

    public static float m_14177_(float degrees) { // wrapDegrees
        return wrapDegrees(degrees);
    }

    /** A random version-4 UUID drawn from the given random. */
    public static UUID createInsecureUUID(RandomSource random) {
        long most = random.nextLong() & ~0xF000L | 0x4000L;
        long least = random.nextLong() & 0x3FFFFFFFFFFFFFFFL | 0x8000000000000000L;
        return new UUID(most, least);
    }
}
