// Stand-in for Minecraft's EntityRendererProvider, so the mod builds and runs here.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    record Context(EntityRenderDispatcher getEntityRenderDispatcher, ItemRenderer getItemRenderer) {
    }
}
