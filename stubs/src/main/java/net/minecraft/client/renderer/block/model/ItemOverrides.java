// Stand-in for Minecraft's ItemOverrides, so the mod builds and runs here.
package net.minecraft.client.renderer.block.model;

import java.util.*;
import com.google.gson.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.model.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** A model's "overrides": the last one whose item properties all reach their predicate values gives the model drawn. */
public class ItemOverrides {
    public static final ItemOverrides EMPTY = new ItemOverrides();
    private final List<Map.Entry<Map<ResourceLocation, Float>, BakedModel>> overrides = new ArrayList<>();

    protected ItemOverrides() {
    }

    /**
     * Reads the raw JSON list and bakes each model with a default model state, unlike Minecraft,
     * which takes overrides already parsed.
     */
    public ItemOverrides(ModelBaker baker, JsonArray list) {
        for (JsonElement e : list) {
            Map<ResourceLocation, Float> predicate = new LinkedHashMap<>();
            e.getAsJsonObject().getAsJsonObject("predicate").entrySet().forEach(p -> predicate.put(ResourceLocation.parse(p.getKey()), p.getValue().getAsFloat()));
            overrides.add(0, Map.entry(predicate, baker.bake(ResourceLocation.parse(e.getAsJsonObject().get("model").getAsString()), new ModelState() {})));
        }
    }

    public BakedModel resolve(BakedModel model, ItemStack stack, ClientLevel level, LivingEntity entity, int seed) {
        for (Map.Entry<Map<ResourceLocation, Float>, BakedModel> o : overrides) {
            if (o.getKey().entrySet().stream().allMatch(p -> {
                ItemProperties.ClampedItemPropertyFunction f = ItemProperties.getProperty(stack, p.getKey());
                return f != null && f.call(stack, level, entity, seed) >= p.getValue();
            })) return o.getValue();
        }
        return model;
    }
}
