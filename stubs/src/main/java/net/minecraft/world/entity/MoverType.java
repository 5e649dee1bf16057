// Stand-in for Minecraft's MoverType, so the mod builds and runs here.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
