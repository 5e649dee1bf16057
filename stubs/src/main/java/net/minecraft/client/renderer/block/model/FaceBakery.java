// Stand-in for Minecraft's FaceBakery, so the mod builds and runs here.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.core.Direction;

/** One element face as a white quad: its four corners and the sprite UVs of the face's uv box. */
public class FaceBakery {
    // Corners per face (DOWN, UP, NORTH, SOUTH, WEST, EAST) as from(0)/to(1) picks of x, y, z.
    private static final String[] CORNERS = {"001000100101", "010011111110", "110100000010", "011001101111", "010000001011", "111101100110"};

    public BakedQuad bakeQuad(org.joml.Vector3f from, org.joml.Vector3f to, BlockElementFace face, TextureAtlasSprite sprite, Direction facing, ModelState state, Object rotation, boolean shade) {
        String c = CORNERS[facing.ordinal()];
        float[] uv = face.uv().uvs;
        int[] data = new int[32];
        for (int i = 0; i < 4; i++) {
            int o = i * 8;
            for (int k = 0; k < 3; k++) data[o + k] = Float.floatToRawIntBits((c.charAt(i * 3 + k) == '0' ? from : to).get(k) / 16);
            data[o + 3] = -1;
            // Vertices run top-left, bottom-left, bottom-right, top-right of the uv box.
            data[o + 4] = Float.floatToRawIntBits(sprite.getU((i < 2 ? uv[0] : uv[2]) / 16));
            data[o + 5] = Float.floatToRawIntBits(sprite.getV((i == 0 || i == 3 ? uv[1] : uv[3]) / 16));
            data[o + 7] = (facing.getStepX() * 127 & 0xFF) | (facing.getStepY() * 127 & 0xFF) << 8 | (facing.getStepZ() * 127 & 0xFF) << 16;
        }
        return new BakedQuad(data, face.tintIndex(), facing, sprite, shade);
    }
}
