// Stand-in for Minecraft's BlockElementFace, so the mod builds and runs here.
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

/** uv: the face's u0, v0, u1, v1 in 0..16 sprite units. */
public record BlockElementFace(Direction cullForDirection, int tintIndex, String texture, float[] uv) {
}
