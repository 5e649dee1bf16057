// Stand-in for Minecraft's PoseStack, so the mod builds and runs here.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.*;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>(List.of(new Pose(new Matrix4f(), new Matrix3f())));
    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }
    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }

    public void scale(float x, float y, float z) {
        last().pose.scale(x, y, z);
        // Minecraft also multiplies these reciprocals by the inverse cube root of their product;
        // this stub skips that, so the normal matrix keeps their raw size.
        if (x != y || y != z) last().normal.scale(1 / x, 1 / y, 1 / z);
        else if (x < 0) last().normal.scale(-1);
    }

    public void mulPose(Quaternionf q) {
        last().pose.rotate(q);
        last().normal.rotate(q);
    }

    public void pushPose() { poses.addLast(last().copy()); }
    public void popPose() { poses.removeLast(); }
    public Pose last() { return poses.getLast(); }

    public record Pose(Matrix4f pose, Matrix3f normal) {
        public Vector3f transformNormal(float x, float y, float z, Vector3f out) { return normal.transform(x, y, z, out).normalize(); }
        public Pose copy() { return new Pose(new Matrix4f(pose), new Matrix3f(normal)); }
    }
}
