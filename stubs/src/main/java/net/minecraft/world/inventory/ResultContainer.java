// Stand-in for Minecraft's ResultContainer, so the mod builds and runs here.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

// One slot holding a crafting result; taking removes the whole stack.
public class ResultContainer extends SimpleContainer {
    public ResultContainer() { super(1); }
    @Override
    public ItemStack removeItem(int slot, int amount) { return removeItemNoUpdate(0); }
}
