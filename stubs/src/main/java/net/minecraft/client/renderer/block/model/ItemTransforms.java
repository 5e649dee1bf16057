// Stand-in for Minecraft's ItemTransforms, so the mod builds and runs here.
package net.minecraft.client.renderer.block.model;

import java.util.*;
import net.minecraft.world.item.ItemDisplayContext;

public class ItemTransforms {
    public static final ItemTransforms NO_TRANSFORMS = new ItemTransforms(Map.of());
    final Map<ItemDisplayContext, ItemTransform> transforms;
    public ItemTransforms(Map<ItemDisplayContext, ItemTransform> transforms) { this.transforms = Map.copyOf(transforms); }
    public ItemTransform getTransform(ItemDisplayContext context) { return transforms.getOrDefault(context, ItemTransform.NO_TRANSFORM); }

    ItemTransforms over(ItemTransforms parent) {
        Map<ItemDisplayContext, ItemTransform> m = new HashMap<>(parent.transforms);
        m.putAll(transforms);
        return new ItemTransforms(m);
    }
}
