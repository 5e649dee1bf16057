// Stand-in for JEI's IGuiHelper, so the mod builds and runs here.
package mezz.jei.api.helpers;

import mezz.jei.api.constants.VanillaTypes.IIngredientType;
import mezz.jei.api.gui.drawable.*;
import net.minecraft.resources.ResourceLocation;

public interface IGuiHelper {
    IDrawable createDrawable(ResourceLocation tex, int u, int v, int w, int h);

    IDrawableBuilder drawableBuilder(ResourceLocation tex, int u, int v, int w, int h);

    <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient);

    /**
     * Only buildAnimated is offered here; JEI's builder also has build and padding setters.
     */
    interface IDrawableBuilder {
        IDrawableAnimated buildAnimated(int ticksPerCycle, IDrawableAnimated.StartDirection start, boolean inverted);
    }
}
