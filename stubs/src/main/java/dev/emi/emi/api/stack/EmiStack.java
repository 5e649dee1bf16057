// Stand-in for EMI's EmiStack, so the mod builds and runs here.
package dev.emi.emi.api.stack;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record EmiStack(ItemStack stack) implements EmiIngredient {
    public static final EmiStack EMPTY = new EmiStack(ItemStack.EMPTY);

    public static EmiStack of(ItemStack s) { return s.isEmpty() ? EMPTY : new EmiStack(s.copy()); }

    public static EmiStack of(ItemLike item) { return of(new ItemStack(item)); }

    public List<EmiStack> getEmiStacks() { return List.of(this); }
}
