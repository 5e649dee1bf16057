// Stand-in for JEI's RecipeIngredientRole, so the mod builds and runs here.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT, CATALYST
}
