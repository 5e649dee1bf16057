// Stand-in for Minecraft's TransientCraftingContainer, so the mod builds and runs here.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

// A crafting grid that tells its menu about every change, so the result is recomputed.
public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    private final AbstractContainerMenu menu;
    private final int width;
    private final int height;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        super(width * height);
        this.menu = menu;
        this.width = width;
        this.height = height;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = super.removeItem(slot, amount);
        if (!taken.isEmpty()) menu.slotsChanged(this);
        return taken;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        super.setItem(slot, stack);
        menu.slotsChanged(this);
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    public List<ItemStack> getItems() {
        List<ItemStack> list = new ArrayList<>();
        for (int i = 0; i < getContainerSize(); i++) list.add(getItem(i));
        return list;
    }
}
