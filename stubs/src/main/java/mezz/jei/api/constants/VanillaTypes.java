// Stand-in for JEI's VanillaTypes, so the mod builds and runs here.
package mezz.jei.api.constants;

import net.minecraft.world.item.ItemStack;

public final class VanillaTypes {
    public interface IIngredientType<T> {}

    public static final IIngredientType<ItemStack> ITEM_STACK = new IIngredientType<>() {};
}
