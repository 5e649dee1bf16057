// Stand-in for Minecraft's TrimPattern, so the mod builds and runs here.
package net.minecraft.world.item.armortrim;

import net.minecraft.resources.ResourceLocation;

public record TrimPattern(ResourceLocation assetId, boolean decal) {}
