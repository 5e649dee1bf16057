// Stand-in for JEI's IRecipeRegistration, so the mod builds and runs here.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;

public interface IRecipeRegistration {
    <T> void addRecipes(RecipeType<T> type, java.util.List<T> recipes);
}
