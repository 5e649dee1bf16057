// Stand-in for Minecraft's ResultSlot, so the mod builds and runs here.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;

public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;
    private final Player player;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.player = player;
        this.craftSlots = craftSlots;
    }

    @Override
    public boolean mayPlace(ItemStack stack) { return false; }

    // Uses one item from each grid slot of the matched area and puts the recipe's remainders back.
    @Override
    public void onTake(Player player, ItemStack stack) {
        // Here checkTakeAchievements is Slot's empty method, so unlike vanilla, taking a result
        // does not run onCraftedBy, award the recipe or fire NeoForge's crafting event.
        checkTakeAchievements(stack);
        CraftingInput.Positioned pos = craftSlots.asPositionedCraftInput();
        CraftingInput input = pos.input();
        NonNullList<ItemStack> rest = player.level().getRecipeManager().getRemainingItemsFor(RecipeType.CRAFTING, input, player.level());
        for (int i = 0; i < rest.size(); i++) {
            int index = i % input.width() + pos.left() + (i / input.width() + pos.top()) * craftSlots.getWidth();
            ItemStack in = craftSlots.getItem(index);
            ItemStack back = rest.get(i);
            if (!in.isEmpty()) {
                craftSlots.removeItem(index, 1);
                in = craftSlots.getItem(index);
            }
            if (back.isEmpty()) continue;
            if (in.isEmpty()) {
                craftSlots.setItem(index, back);
            } else if (ItemStack.isSameItemSameComponents(in, back)) {
                back.grow(in.getCount());
                craftSlots.setItem(index, back);
            } else if (!this.player.getInventory().add(back)) {
                this.player.drop(back, false);
            }
        }
    }
}
