// Stand-in for Minecraft's StackedContents, so the mod builds and runs here.
package net.minecraft.world.entity.player;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.common.util.RecipeMatcher;

// Counts the items on hand (one entry per item unit) and tells whether every non-empty
// ingredient of a recipe can get a unit of its own. The picked units are not written to output.
public class StackedContents {
    private final List<ItemStack> units = new ArrayList<>();

    public void accountStack(ItemStack stack, int maxCount) {
        for (int i = Math.min(maxCount, stack.getCount()); i > 0 && !stack.isEmpty(); i--) units.add(stack);
    }

    public boolean canCraft(Recipe<?> recipe, IntList output) {
        List<Ingredient> needed = recipe.getIngredients().stream().filter(i -> !i.isEmpty()).toList();
        return RecipeMatcher.assign(needed, units) != null;
    }
}
