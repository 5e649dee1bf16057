// Stand-in for Minecraft's SimpleParticleType, so the mod builds and runs here.
package net.minecraft.core.particles;

/** A particle kind without options: the type is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    @Override
    public SimpleParticleType getType() {
        return this;
    }
}
