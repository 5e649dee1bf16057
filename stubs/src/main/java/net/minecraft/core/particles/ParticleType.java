// Stand-in for Minecraft's ParticleType, so the mod builds and runs here.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
}
