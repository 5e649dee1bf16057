// Stand-in for Minecraft's ItemSupplier, so the mod builds and runs here.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

public interface ItemSupplier {
    ItemStack getItem();
}
