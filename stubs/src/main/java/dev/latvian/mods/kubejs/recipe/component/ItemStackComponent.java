// Stand-in for KubeJS's ItemStackComponent, so the mod builds and runs here.
package dev.latvian.mods.kubejs.recipe.component;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class ItemStackComponent implements RecipeComponent<ItemStack> {
    public static final ItemStackComponent ITEM_STACK = new ItemStackComponent();

    public JsonElement toJson(ItemStack s) { return ItemStack.CODEC.encodeStart(JsonOps.INSTANCE, s).getOrThrow(); }

    /**
     * Unlike KubeJS, this stub does not parse item strings, so they fail the cast.
     */
    public ItemStack wrap(Object from) { return from instanceof ItemLike i ? new ItemStack(i) : (ItemStack) from; }
}
