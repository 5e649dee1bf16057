// Stand-in for Minecraft's ItemTransforms, so the mod builds and runs here.
package net.minecraft.client.renderer.block.model;

import net.minecraft.world.item.ItemDisplayContext;

/** Display transforms are not read from model files here, so every model has none. */
public class ItemTransforms {
    public static final ItemTransforms NO_TRANSFORMS = new ItemTransforms();
    public ItemTransform getTransform(ItemDisplayContext context) { return ItemTransform.NO_TRANSFORM; }
}
