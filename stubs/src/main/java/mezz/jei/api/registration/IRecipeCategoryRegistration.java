// Stand-in for JEI's IRecipeCategoryRegistration, so the mod builds and runs here.
package mezz.jei.api.registration;

import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.category.IRecipeCategory;

public interface IRecipeCategoryRegistration {
    void addRecipeCategories(IRecipeCategory<?>... categories);

    IJeiHelpers getJeiHelpers();

    interface IJeiHelpers {
        IGuiHelper getGuiHelper();
    }
}
