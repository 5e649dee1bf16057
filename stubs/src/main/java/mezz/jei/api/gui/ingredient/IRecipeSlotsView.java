// Stand-in for JEI's IRecipeSlotsView, so the mod builds and runs here.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
