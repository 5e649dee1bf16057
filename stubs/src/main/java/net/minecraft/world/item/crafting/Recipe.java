// Stand-in for Minecraft's Recipe, so the mod builds and runs here.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    // The serializer's id under "type", then the serializer's own fields.
    Codec<Recipe<?>> CODEC = BuiltInRegistries.RECIPE_SERIALIZER.byNameCodec().dispatch(Recipe::getSerializer, RecipeSerializer::codec);

    boolean matches(T input, Level level);

    ItemStack assemble(T input, HolderLookup.Provider registries);

    boolean canCraftInDimensions(int width, int height);

    ItemStack getResultItem(HolderLookup.Provider registries);

    // Each input item with a crafting remainder (a bucket for a milk bucket) leaves it behind.
    default NonNullList<ItemStack> getRemainingItems(T input) {
        NonNullList<ItemStack> list = NonNullList.withSize(input.size(), ItemStack.EMPTY);
        for (int i = 0; i < list.size(); i++) {
            Item item = input.getItem(i).getItem();
            if (item.hasCraftingRemainingItem()) list.set(i, new ItemStack(item.getCraftingRemainingItem()));
        }
        return list;
    }

    default NonNullList<Ingredient> getIngredients() {
        return NonNullList.create();
    }

    RecipeSerializer<?> getSerializer();

    RecipeType<?> getType();
}
