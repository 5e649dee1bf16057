// Stand-in for JEI's ISubtypeRegistration, so the mod builds and runs here.
package mezz.jei.api.registration;

import net.minecraft.world.item.*;

public interface ISubtypeRegistration {
    void registerSubtypeInterpreter(Item item, IIngredientSubtypeInterpreter<ItemStack> interpreter);

    interface IIngredientSubtypeInterpreter<T> {
        enum UidContext { Ingredient, Recipe }

        String apply(T ingredient, UidContext context);
    }
}
