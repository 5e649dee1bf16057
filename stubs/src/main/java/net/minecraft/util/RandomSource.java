// Stand-in for Minecraft's RandomSource, so the mod builds and runs here.
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers (java.util.Random underneath). */
public interface RandomSource {
    static RandomSource create() {
        return create(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            @Override
            public int nextInt(int bound) {
                return r.nextInt(bound);
            }

            @Override
            public float nextFloat() {
                return r.nextFloat();
            }

            @Override
            public double nextDouble() {
                return r.nextDouble();
            }

            @Override
            public double nextGaussian() {
                return r.nextGaussian();
            }

            @Override
            public boolean nextBoolean() {
                return r.nextBoolean();
            }
        };
    }

    int nextInt(int bound);

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    boolean nextBoolean();
}
