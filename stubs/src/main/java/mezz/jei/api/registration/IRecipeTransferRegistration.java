// Stand-in for JEI's IRecipeTransferRegistration, so the mod builds and runs here.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface IRecipeTransferRegistration {
    <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(Class<? extends C> menuClass, MenuType<C> menuType, RecipeType<R> type,
            int recipeSlotStart, int recipeSlotCount, int inventorySlotStart, int inventorySlotCount);
}
