// Stand-in for Minecraft's ParticleOptions, so the mod builds and runs here.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
