// Stand-in for Minecraft's MobCategory, so the mod builds and runs here.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, MISC
}
