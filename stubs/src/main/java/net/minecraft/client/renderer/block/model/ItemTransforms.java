// Stand-in for Minecraft's ItemTransforms, so the mod builds and runs here.
package net.minecraft.client.renderer.block.model;

import java.util.*;
import com.google.gson.JsonObject;
import net.minecraft.world.item.ItemDisplayContext;

/** A model's display transforms per context, as read from its "display" block; a missing left hand takes the right hand's. */
public class ItemTransforms {
    public static final ItemTransforms NO_TRANSFORMS = new ItemTransforms(Map.of());
    private final Map<ItemDisplayContext, ItemTransform> transforms;

    public ItemTransforms(Map<ItemDisplayContext, ItemTransform> transforms) { this.transforms = transforms; }

    static ItemTransforms read(JsonObject display) {
        Map<ItemDisplayContext, ItemTransform> map = new EnumMap<>(ItemDisplayContext.class);
        for (ItemDisplayContext c : ItemDisplayContext.values()) {
            String key = c.name().toLowerCase(Locale.ROOT).replace("_person_", "person_").replace("_hand", "hand");
            if (display.has(key)) map.put(c, ItemTransform.read(display.getAsJsonObject(key)));
        }
        if (map.containsKey(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND)) map.putIfAbsent(ItemDisplayContext.THIRD_PERSON_LEFT_HAND, map.get(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND));
        if (map.containsKey(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND)) map.putIfAbsent(ItemDisplayContext.FIRST_PERSON_LEFT_HAND, map.get(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND));
        return new ItemTransforms(map);
    }

    public boolean hasTransform(ItemDisplayContext context) { return transforms.containsKey(context); }
    public ItemTransform getTransform(ItemDisplayContext context) { return transforms.getOrDefault(context, ItemTransform.NO_TRANSFORM); }
}
