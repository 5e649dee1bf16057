// Stand-in for Minecraft's Inventory, so the mod builds and runs here.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

// Slots 0-8 hotbar, 9-35 main, 36-39 armour (feet to head), 40 offhand.
public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY; }

    private int room(int slot, ItemStack stack) {
        ItemStack there = getItem(slot);
        int max = Math.min(getMaxStackSize(), stack.getMaxStackSize());
        if (there.isEmpty()) return slot < 36 ? max : 0;
        return ItemStack.isSameItemSameComponents(there, stack) ? max - there.getCount() : 0;
    }

    // Tops up stacks of the same item (selected, offhand, then the rest), then fills free slots;
    // what fits is taken off the given stack. Creative players take all.
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before = stack.getCount();
        int[] order = new int[38];
        order[0] = selected;
        order[1] = 40;
        for (int i = 0; i < 36; i++) order[i + 2] = i;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int slot : order) {
                if (getItem(slot).isEmpty() == (pass == 0)) continue;
                int n = Math.min(room(slot, stack), stack.getCount());
                if (n <= 0) continue;
                if (getItem(slot).isEmpty()) setItem(slot, stack.copyWithCount(n));
                else getItem(slot).grow(n);
                stack.shrink(n);
                if (stack.isEmpty()) break;
            }
        }
        if (stack.getCount() == before && player.getAbilities().instabuild) stack.setCount(0);
        return stack.getCount() < before || player.getAbilities().instabuild;
    }

    public boolean contains(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments)
            for (ItemStack there : list)
                if (!there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack)) return true;
        return false;
    }

    public void dropAll() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isEmpty()) player.drop(list.get(i), true, false);
                list.set(i, ItemStack.EMPTY);
            }
        }
    }

    public void tick() {
        // Only the 36 main slots tick here; Minecraft's Inventory also ticks the armour and
        // offhand stacks.
        for (int i = 0; i < items.size(); i++) if (!items.get(i).isEmpty()) items.get(i).inventoryTick(player.level(), player, i, selected == i);
    }

    private NonNullList<ItemStack> list(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }
    private int index(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    @Override public int getContainerSize() { return 41; }
    @Override public boolean isEmpty() { return compartments.stream().allMatch(l -> l.stream().allMatch(ItemStack::isEmpty)); }
    @Override public ItemStack getItem(int slot) { return slot < 0 || slot >= 41 ? ItemStack.EMPTY : list(slot).get(index(slot)); }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = getItem(slot);
        if (stack.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        ItemStack taken = stack.split(amount);
        if (stack.isEmpty()) setItem(slot, ItemStack.EMPTY);
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override public void setItem(int slot, ItemStack stack) { if (slot >= 0 && slot < 41) list(slot).set(index(slot), stack); }
    /**
     * Does nothing in this stub; Minecraft's Inventory counts each change here.
     */
    @Override public void setChanged() {}
    @Override public boolean stillValid(Player p) { return !player.isRemoved() && p.distanceToSqr(player) <= 64.0; }
    @Override public void clearContent() { compartments.forEach(l -> l.replaceAll(s -> ItemStack.EMPTY)); }
}
