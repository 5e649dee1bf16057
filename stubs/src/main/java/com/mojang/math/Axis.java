// Stand-in for Minecraft's Axis, so the mod builds and runs here.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
    Axis XP = r -> new Quaternionf().rotationX(r), YN = r -> new Quaternionf().rotationY(-r), YP = r -> new Quaternionf().rotationY(r), ZP = r -> new Quaternionf().rotationZ(r);
    Quaternionf rotation(float radians);
    default Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
