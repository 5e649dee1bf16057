// Stand-in for JEI's IFocusGroup, so the mod builds and runs here.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
