// Stand-in for Minecraft's ItemTransform, so the mod builds and runs here.
package net.minecraft.client.renderer.block.model;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ItemTransform {
    public static final ItemTransform NO_TRANSFORM = new ItemTransform(new Vector3f(), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F));
    public final Vector3f rotation;
    public final Vector3f translation;
    public final Vector3f scale;

    public ItemTransform(Vector3f rotation, Vector3f translation, Vector3f scale) {
        this.rotation = new Vector3f(rotation);
        this.translation = new Vector3f(translation);
        this.scale = new Vector3f(scale);
    }

    public void apply(boolean leftHand, PoseStack poseStack) {
        if (this == NO_TRANSFORM) return;
        float s = leftHand ? -1 : 1;
        poseStack.translate(s * translation.x(), translation.y(), translation.z());
        poseStack.mulPose(new Quaternionf().rotationXYZ((float) Math.toRadians(rotation.x()), (float) Math.toRadians(s * rotation.y()), (float) Math.toRadians(s * rotation.z())));
        poseStack.scale(scale.x(), scale.y(), scale.z());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemTransform t && rotation.equals(t.rotation) && translation.equals(t.translation) && scale.equals(t.scale);
    }

    @Override
    public int hashCode() { return rotation.hashCode() ^ translation.hashCode() ^ scale.hashCode(); }
}
