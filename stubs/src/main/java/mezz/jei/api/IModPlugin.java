// Stand-in for JEI's IModPlugin, so the mod builds and runs here.
package mezz.jei.api;

import mezz.jei.api.registration.*;
import net.minecraft.resources.ResourceLocation;

/**
 * This stub carries only some of JEI's IModPlugin hooks, and runtime callbacks such as
 * onRuntimeAvailable are absent.
 */
public interface IModPlugin {
    ResourceLocation getPluginUid();

    default void registerItemSubtypes(ISubtypeRegistration r) {
    }

    default void registerCategories(IRecipeCategoryRegistration r) {
    }

    default void registerRecipes(IRecipeRegistration r) {
    }

    default void registerRecipeTransferHandlers(IRecipeTransferRegistration r) {
    }

    default void registerRecipeCatalysts(IRecipeCatalystRegistration r) {
    }

    default void registerGuiHandlers(IGuiHandlerRegistration r) {
    }
}
