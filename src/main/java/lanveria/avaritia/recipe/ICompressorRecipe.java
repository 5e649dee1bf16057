/*
 * Describes compressor recipes: each reports an integer cost and by default belongs to the
 * registered compressor recipe type.
 */
package lanveria.avaritia.recipe;

import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

import lanveria.avaritia.init.ModTypes;

public interface ICompressorRecipe extends Recipe<Container> {

    int getCost();

    @Override
    default RecipeType<?> getType() {
        return ModTypes.compressor_type.get();
    }
}
