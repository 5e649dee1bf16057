// Stand-in for Minecraft's ItemModelGenerator, so the mod builds and runs here.
package net.minecraft.client.renderer.block.model;

import java.util.*;
import net.minecraft.client.renderer.texture.TextureAtlasSprite.SpriteContents;
import net.minecraft.core.Direction;
import org.joml.Vector3f;

public class ItemModelGenerator {
    /**
     * Only front and back faces are built here; Minecraft adds edge faces from the sprite's
     * pixels.
     */
    public List<BlockElement> processFrames(int tint, String texture, SpriteContents sprite) {
        return List.of(new BlockElement(new Vector3f(0, 0, 7.5F), new Vector3f(16, 16, 8.5F), Map.of(
                Direction.SOUTH, new BlockElementFace(null, tint, texture, new float[]{0, 0, 16, 16}), Direction.NORTH, new BlockElementFace(null, tint, texture, new float[]{16, 0, 0, 16}))));
    }
}
