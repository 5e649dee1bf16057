// Stand-in for Minecraft's FaceBakery, so the mod builds and runs here.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.core.Direction;
import org.joml.Vector3f;

public class FaceBakery {
    // Corners per face (DOWN, UP, NORTH, SOUTH, WEST, EAST) as from(0)/to(1) picks of x, y, z.
    private static final String[] CORNERS = {"001000100101", "010011111110", "110100000010", "011001101111", "010000001011", "111101100110"};

    /**
     * The model state and element rotation are ignored, so the corners stay unrotated, unlike
     * Minecraft, which transforms the vertices by them.
     */
    public BakedQuad bakeQuad(Vector3f from, Vector3f to, BlockElementFace face, TextureAtlasSprite sprite, Direction facing, ModelState state, Object rotation, boolean shade) {
        String c = CORNERS[facing.ordinal()];
        float[] uv = face.uv();
        int[] data = new int[32];
        for (int i = 0; i < 4; i++) {
            for (int k = 0; k < 3; k++) data[i * 8 + k] = Float.floatToRawIntBits((c.charAt(i * 3 + k) == '0' ? from : to).get(k) / 16);
            data[i * 8 + 3] = -1;
            data[i * 8 + 4] = Float.floatToRawIntBits(sprite.getU(uv[i < 2 ? 0 : 2] / 16));
            data[i * 8 + 5] = Float.floatToRawIntBits(sprite.getV(uv[i == 0 || i == 3 ? 1 : 3] / 16));
            data[i * 8 + 7] = facing.getStepX() * 127 & 255 | (facing.getStepY() * 127 & 255) << 8 | (facing.getStepZ() * 127 & 255) << 16;
        }
        return new BakedQuad(data, face.tintIndex(), facing, sprite, shade);
    }
}
