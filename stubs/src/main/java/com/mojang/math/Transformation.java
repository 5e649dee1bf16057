// Stand-in for Minecraft's Transformation, so the mod builds and runs here.
package com.mojang.math;

import org.joml.*;

public final class Transformation {
    private final Matrix4f matrix;
    private Vector3f translation;
    private Quaternionf left;
    private Vector3f scale;
    private Quaternionf right = new Quaternionf();

    public Transformation(Matrix4f matrix) {
        this.matrix = new Matrix4f(matrix);
        translation = matrix.getTranslation(new Vector3f());
        Matrix3f m = matrix.get3x3(new Matrix3f());
        scale = new Vector3f(m.getColumn(0, new Vector3f()).length(), m.getColumn(1, new Vector3f()).length(), m.getColumn(2, new Vector3f()).length());
        if (m.determinant() < 0) scale.x = -scale.x;
        left = new Quaternionf().setFromNormalized(m.scale(1 / scale.x, 1 / scale.y, 1 / scale.z));
    }

    public Transformation(Vector3f translation, Quaternionf leftRotation, Vector3f scale, Quaternionf rightRotation) {
        this.translation = translation != null ? new Vector3f(translation) : new Vector3f();
        this.left = leftRotation != null ? new Quaternionf(leftRotation) : new Quaternionf();
        this.scale = scale != null ? new Vector3f(scale) : new Vector3f(1, 1, 1);
        if (rightRotation != null) this.right = new Quaternionf(rightRotation);
        this.matrix = new Matrix4f().translation(this.translation).rotate(left).scale(this.scale).rotate(right);
    }

    public static Transformation identity() { return new Transformation(new Matrix4f()); }
    public Transformation compose(Transformation other) { return new Transformation(new Matrix4f(matrix).mul(other.matrix)); }
    public Vector3f getTranslation() { return new Vector3f(translation); }
    public Quaternionf getLeftRotation() { return new Quaternionf(left); }
    public Vector3f getScale() { return new Vector3f(scale); }
    public Quaternionf getRightRotation() { return new Quaternionf(right); }
}
