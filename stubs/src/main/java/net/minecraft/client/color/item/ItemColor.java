// Stand-in for Minecraft's ItemColor, so the mod builds and runs here.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

public interface ItemColor {
    int getColor(ItemStack stack, int tintIndex);
}
