// Stand-in for Minecraft's ItemTransform, so the mod builds and runs here.
package net.minecraft.client.renderer.block.model;

import com.google.gson.*;
import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ItemTransform {
    public static final ItemTransform NO_TRANSFORM = new ItemTransform(new Vector3f(), new Vector3f(), new Vector3f(1));
    public final Vector3f rotation, translation, scale;

    public ItemTransform(Vector3f rotation, Vector3f translation, Vector3f scale) {
        this.rotation = rotation;
        this.translation = translation;
        this.scale = scale;
    }

    /** Reads one context of a model's display block: rotation in degrees, translation in 1/16 (clamped to 5), scale (clamped to 4). */
    static ItemTransform read(JsonObject json) {
        Vector3f t = vec(json, "translation", 0).mul(0.0625F);
        return new ItemTransform(vec(json, "rotation", 0), new Vector3f(clamp(t.x, 5), clamp(t.y, 5), clamp(t.z, 5)), vec(json, "scale", 1).min(new Vector3f(4)).max(new Vector3f(-4)));
    }

    private static float clamp(float v, float m) { return Math.max(-m, Math.min(m, v)); }

    private static Vector3f vec(JsonObject json, String key, float def) {
        if (!json.has(key)) return new Vector3f(def);
        JsonArray a = json.getAsJsonArray(key);
        if (a.size() != 3) throw new JsonParseException("Expected 3 " + key + " values, found: " + a.size());
        return new Vector3f(a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat());
    }

    public void apply(boolean leftHand, PoseStack poseStack) {
        if (this == NO_TRANSFORM) return;
        float s = leftHand ? -1 : 1, r = (float) Math.PI / 180;
        poseStack.translate(s * translation.x, translation.y, translation.z);
        poseStack.mulPose(new Quaternionf().rotationXYZ(rotation.x * r, s * rotation.y * r, s * rotation.z * r));
        poseStack.scale(scale.x, scale.y, scale.z);
    }

    @Override
    public boolean equals(Object o) { return o instanceof ItemTransform t && rotation.equals(t.rotation) && translation.equals(t.translation) && scale.equals(t.scale); }

    @Override
    public int hashCode() { return 31 * (31 * rotation.hashCode() + translation.hashCode()) + scale.hashCode(); }
}
