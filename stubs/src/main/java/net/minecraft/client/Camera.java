// Stand-in for Minecraft's Camera, so the mod builds and runs here.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    public Vec3 getPosition() { return Vec3.ZERO; }
    public float getXRot() { return 0; }
    public float getYRot() { return 0; }
}
