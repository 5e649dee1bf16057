// Stand-in for EMI's StandardRecipeHandler, so the mod builds and runs here.
package dev.emi.emi.api.recipe.handler;

import java.util.List;

import dev.emi.emi.api.recipe.EmiRecipe;
import net.minecraft.world.inventory.*;

public interface StandardRecipeHandler<T extends AbstractContainerMenu> {
    boolean supportsRecipe(EmiRecipe recipe);

    List<Slot> getInputSources(T menu);

    List<Slot> getCraftingSlots(T menu);
}
