// Stand-in for Minecraft's SimpleContainer, so the mod builds and runs here.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) {
        items = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.size(); }
    public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    public ItemStack getItem(int i) { return i >= 0 && i < items.size() ? items.get(i) : ItemStack.EMPTY; }
    public ItemStack removeItem(int i, int n) { return getItem(i).split(n); }
    public ItemStack removeItemNoUpdate(int i) { ItemStack s = getItem(i); if (!s.isEmpty()) items.set(i, ItemStack.EMPTY); return s; }
    /**
     * Vanilla also caps the stack to the max size.
     */
    public void setItem(int i, ItemStack s) { items.set(i, s); }
    /**
     * Empty here; vanilla notifies its added listeners.
     */
    public void setChanged() { }
    public boolean stillValid(Player p) { return true; }
    public void clearContent() { items.replaceAll(s -> ItemStack.EMPTY); }
}
