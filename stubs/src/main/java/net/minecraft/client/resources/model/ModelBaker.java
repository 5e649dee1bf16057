// Stand-in for Minecraft's ModelBaker, so the mod builds and runs here.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public interface ModelBaker {
    UnbakedModel getModel(ResourceLocation location);
    BakedModel bake(ResourceLocation location, ModelState state);
}
