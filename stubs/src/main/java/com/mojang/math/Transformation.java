// Stand-in for Minecraft's Transformation, so the mod builds and runs here.
package com.mojang.math;

import org.joml.*;

public final class Transformation {
    private final Matrix4f matrix;
    private final Vector3f translation, scale;
    private final Quaternionf left, right;

    public Transformation(Matrix4f m) {
        matrix = new Matrix4f(m);
        translation = m.getTranslation(new Vector3f());
        scale = m.getScale(new Vector3f());
        // Minecraft splits the matrix by singular value decomposition into left rotation, scale
        // and right rotation. This stub takes the matrix's normalized rotation as the left one and
        // always leaves the right one as identity.
        left = m.getNormalizedRotation(new Quaternionf());
        right = new Quaternionf();
    }

    public Transformation(Vector3f translation, Quaternionf left, Vector3f scale, Quaternionf right) {
        this.translation = translation != null ? new Vector3f(translation) : new Vector3f();
        this.left = left != null ? new Quaternionf(left) : new Quaternionf();
        this.scale = scale != null ? new Vector3f(scale) : new Vector3f(1);
        this.right = right != null ? new Quaternionf(right) : new Quaternionf();
        matrix = new Matrix4f().translation(this.translation).rotate(this.left).scale(this.scale).rotate(this.right);
    }

    public static Transformation identity() { return new Transformation(new Matrix4f()); }
    public Transformation compose(Transformation other) { return new Transformation(new Matrix4f(matrix).mul(other.matrix)); }
    public Vector3f getTranslation() { return new Vector3f(translation); }
    public Quaternionf getLeftRotation() { return new Quaternionf(left); }
    public Vector3f getScale() { return new Vector3f(scale); }
    public Quaternionf getRightRotation() { return new Quaternionf(right); }
}
