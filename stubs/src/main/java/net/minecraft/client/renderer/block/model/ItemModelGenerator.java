// Stand-in for Minecraft's ItemModelGenerator, so the mod builds and runs here.
package net.minecraft.client.renderer.block.model;

import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.core.Direction;
import org.joml.Vector3f;

/** A flat item layer: a one-pixel-thick panel over the whole sprite, front and back (the side edges are not generated). */
public class ItemModelGenerator {
    public List<BlockElement> processFrames(int tintIndex, String texture, SpriteContents sprite) {
        return List.of(new BlockElement(new Vector3f(0, 0, 7.5F), new Vector3f(16, 16, 8.5F), Map.of(
                Direction.SOUTH, new BlockElementFace(null, tintIndex, texture, new BlockFaceUV(new float[]{0, 0, 16, 16}, 0)),
                Direction.NORTH, new BlockElementFace(null, tintIndex, texture, new BlockFaceUV(new float[]{16, 0, 0, 16}, 0)))));
    }
}
