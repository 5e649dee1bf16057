// Stand-in for JEI's IRecipeLayoutBuilder, so the mod builds and runs here.
package mezz.jei.api.gui.builder;

import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public interface IRecipeLayoutBuilder {
    IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);

    void setShapeless();

    void moveRecipeTransferButton(int x, int y);

    interface IRecipeSlotBuilder {
        IRecipeSlotBuilder addItemStack(ItemStack stack);

        IRecipeSlotBuilder addIngredients(Ingredient ingredient);
    }
}
