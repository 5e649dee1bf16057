// Stand-in for Minecraft's ItemBlockRenderTypes, so the mod builds and runs here.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.world.item.*;

public class ItemBlockRenderTypes {
    public static RenderType getRenderType(ItemStack stack, boolean fabulous) {
        return stack.getItem() instanceof BlockItem ? RenderType.entityCutout(TextureAtlas.LOCATION_BLOCKS) : RenderType.itemEntityTranslucentCull(TextureAtlas.LOCATION_BLOCKS);
    }
}
