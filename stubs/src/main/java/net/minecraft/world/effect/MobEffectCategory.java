// Stand-in for Minecraft's MobEffectCategory, so the mod builds and runs here.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
