// Stand-in for Minecraft's Sheets, so the mod builds and runs here.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class Sheets {
    public static final ResourceLocation ARMOR_TRIMS_SHEET = ResourceLocation.withDefaultNamespace("textures/atlas/armor_trims.png");
    public static RenderType armorTrimsSheet(boolean decal) { return RenderType.armorCutoutNoCull(ARMOR_TRIMS_SHEET); }
}
