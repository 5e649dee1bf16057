// Stand-in for ProjectE's NSSItem, so the mod builds and runs here.
package moze_intel.projecte.api.nss;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** An item with its data component changes; the count is not part of it. */
public record NSSItem(ResourceLocation id, Map<?, ?> components) implements NormalizedSimpleStack {
    public static NSSItem createItem(ItemLike item) { return new NSSItem(BuiltInRegistries.ITEM.getKey(item.asItem()), Map.of()); }

    public static NSSItem createItem(ItemStack s) { return new NSSItem(BuiltInRegistries.ITEM.getKey(s.getItem()), Map.copyOf(s.getComponentsPatch())); }
}
