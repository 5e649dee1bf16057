// Stand-in for EMI's EmiRegistry, so the mod builds and runs here.
package dev.emi.emi.api;

import java.util.function.Consumer;

import dev.emi.emi.api.recipe.*;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.widget.Bounds;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.*;

/**
 * This stub declares only five registration calls, and EMI's EmiRegistry has many more.
 */
public interface EmiRegistry {
    void addCategory(EmiRecipeCategory category);

    void addWorkstation(EmiRecipeCategory category, EmiIngredient workstation);

    void addRecipe(EmiRecipe recipe);

    <T extends Screen> void addExclusionArea(Class<T> clazz, EmiExclusionArea<T> area);

    <T extends AbstractContainerMenu> void addRecipeHandler(MenuType<T> type, StandardRecipeHandler<T> handler);

    interface EmiExclusionArea<T extends Screen> {
        void addExclusionArea(T screen, Consumer<Bounds> consumer);
    }
}
