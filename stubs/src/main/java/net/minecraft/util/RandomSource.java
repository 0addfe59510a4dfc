// Stand-in for the host's net.minecraft.util.RandomSource, written from the mod's calls.
package net.minecraft.util;

import java.util.Random;

/** A seeded random; create(seed) repeats its sequence for the same seed. */
public interface RandomSource {
    static RandomSource create() {
        return create(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public double nextDouble() {
                return random.nextDouble();
            }

            @Override
            public float nextFloat() {
                return random.nextFloat();
            }

            @Override
            public long nextLong() {
                return random.nextLong();
            }

            @Override
            public int m_188503_(int bound) { // nextInt
                return random.nextInt(bound);
            }
        };
    }

    double nextDouble();

    float nextFloat();

    long nextLong();

    int m_188503_(int bound); // nextInt

    default double m_188500_() { // nextDouble
        return nextDouble();
    }

    default float m_188501_() { // nextFloat
        return nextFloat();
    }
}
