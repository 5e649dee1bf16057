// Stand-in for Minecraft's ContainerListener, so the mod builds and runs here.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

// What broadcastChanges reports to: a slot or a data slot that changed since the last call.
public interface ContainerListener {
    void slotChanged(AbstractContainerMenu menu, int slot, ItemStack stack);

    void dataChanged(AbstractContainerMenu menu, int id, int value);
}
