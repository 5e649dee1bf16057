// Stand-in for Minecraft's Sheets, so the mod builds and runs here.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class Sheets {
    public static final ResourceLocation ARMOR_TRIMS_SHEET = ResourceLocation.withDefaultNamespace("textures/atlas/armor_trims.png");
    public static RenderType armorTrimsSheet(boolean decal) { return RenderType.armorCutoutNoCull(ARMOR_TRIMS_SHEET); }
    public static RenderType cutoutBlockSheet() { return RenderType.entityCutout(TextureAtlas.LOCATION_BLOCKS); }
    public static RenderType translucentItemSheet() { return RenderType.itemEntityTranslucentCull(TextureAtlas.LOCATION_BLOCKS); }
}
