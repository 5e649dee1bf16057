// Stand-in for EMI's EmiIngredient, so the mod builds and runs here.
package dev.emi.emi.api.stack;

import java.util.*;

import net.minecraft.world.item.crafting.Ingredient;

public interface EmiIngredient {
    List<EmiStack> getEmiStacks();

    static EmiIngredient of(Ingredient ing) {
        List<EmiStack> s = Arrays.stream(ing.getItems()).map(EmiStack::of).toList();
        return s.isEmpty() ? EmiStack.EMPTY : s.size() == 1 ? s.get(0) : () -> s;
    }
}
