// Stand-in for Minecraft's ItemBlockRenderTypes, so the mod builds and runs here.
package net.minecraft.client.renderer;

import net.minecraft.world.item.*;

public class ItemBlockRenderTypes {
    public static RenderType getRenderType(ItemStack stack, boolean fabulous) {
        return stack.getItem() instanceof BlockItem ? Sheets.cutoutBlockSheet() : Sheets.translucentItemSheet();
    }
}
