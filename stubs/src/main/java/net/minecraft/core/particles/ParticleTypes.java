// Stand-in for Minecraft's ParticleTypes, so the mod builds and runs here.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class ParticleTypes {
    public static final SimpleParticleType PORTAL = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "portal", new SimpleParticleType());
}
