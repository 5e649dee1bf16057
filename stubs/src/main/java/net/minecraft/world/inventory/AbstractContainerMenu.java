// Stand-in for Minecraft's AbstractContainerMenu, so the mod builds and runs here.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<ContainerData> data = new ArrayList<>();
    private final List<Integer> dataIndex = new ArrayList<>();
    private final List<Integer> lastData = new ArrayList<>();
    private final List<ContainerListener> listeners = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        lastSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected void addDataSlots(ContainerData d) {
        for (int i = 0; i < d.getCount(); i++) {
            data.add(d);
            dataIndex.add(i);
            lastData.add(0);
        }
    }

    public Slot getSlot(int index) { return slots.get(index); }
    public void addSlotListener(ContainerListener listener) { listeners.add(listener); }

    public void broadcastChanges() {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack now = slots.get(i).getItem();
            if (!ItemStack.matches(lastSlots.get(i), now)) {
                lastSlots.set(i, now.copy());
                // Listeners get the live slot stack here, not the copy stored in lastSlots as
                // Minecraft passes.
                for (ContainerListener l : listeners) l.slotChanged(this, i, now);
            }
        }
        for (int i = 0; i < data.size(); i++) {
            int v = data.get(i).get(dataIndex.get(i));
            if (lastData.get(i) != v) {
                lastData.set(i, v);
                for (ContainerListener l : listeners) l.dataChanged(this, i, v);
            }
        }
    }

    public void setData(int id, int value) { data.get(id).set(dataIndex.get(id), value); }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block)
                && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, true);
    }

    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    public void slotsChanged(Container container) { broadcastChanges(); }
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) { return true; }

    public void removed(Player player) {
        if (!carried.isEmpty()) give(player, carried);
        carried = ItemStack.EMPTY;
    }

    protected void clearContainer(Player player, Container container) {
        // Each item goes to the player's inventory or is dropped by them; Minecraft drops all
        // items when the player is dead or gone and otherwise uses placeItemBackInInventory.
        for (int i = 0; i < container.getContainerSize(); i++) give(player, container.removeItemNoUpdate(i));
    }

    private static void give(Player player, ItemStack stack) { if (!stack.isEmpty() && !player.getInventory().add(stack)) player.drop(stack, false); }

    // Left/right click (button 0/1), shift-click, hotbar swap (button = hotbar slot) and
    // double-click collect; dragging, throwing and creative clone are not modelled.
    public void clicked(int slotId, int button, ClickType type, Player player) {
        Inventory inv = player.getInventory();
        if ((type == ClickType.PICKUP || type == ClickType.QUICK_MOVE) && (button == 0 || button == 1)) {
            boolean left = button == 0;
            if (slotId == -999) {
                if (!carried.isEmpty()) player.drop(left ? carried : carried.split(1), true);
                if (left) carried = ItemStack.EMPTY;
            } else if (slotId < 0) {
                return;
            } else if (type == ClickType.QUICK_MOVE) {
                Slot slot = slots.get(slotId);
                if (!slot.mayPickup(player)) return;
                // Repeats while the slot refills with the same item, as a crafting result does.
                ItemStack moved = quickMoveStack(player, slotId);
                while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
            } else {
                Slot slot = slots.get(slotId);
                ItemStack in = slot.getItem();
                ItemStack held = carried;
                // Items never get to take the click themselves here, unlike Minecraft, where a
                // bundle does.
                if (in.isEmpty()) {
                    if (!held.isEmpty()) carried = slot.safeInsert(held, left ? held.getCount() : 1);
                } else if (slot.mayPickup(player)) {
                    if (held.isEmpty()) {
                        slot.tryRemove(left ? in.getCount() : (in.getCount() + 1) / 2, Integer.MAX_VALUE, player).ifPresent(s -> {
                            carried = s;
                            slot.onTake(player, s);
                        });
                    } else if (slot.mayPlace(held)) {
                        if (ItemStack.isSameItemSameComponents(in, held)) {
                            carried = slot.safeInsert(held, left ? held.getCount() : 1);
                        } else if (held.getCount() <= slot.getMaxStackSize(held)) {
                            carried = in;
                            slot.setByPlayer(held);
                        }
                    } else if (ItemStack.isSameItemSameComponents(in, held)) {
                        slot.tryRemove(in.getCount(), held.getMaxStackSize() - held.getCount(), player).ifPresent(s -> {
                            held.grow(s.getCount());
                            slot.onTake(player, s);
                        });
                    }
                }
                slot.setChanged();
            }
        } else if (type == ClickType.SWAP && (button >= 0 && button < 9 || button == 40)) {
            Slot slot = slots.get(slotId);
            ItemStack hot = inv.getItem(button);
            ItemStack in = slot.getItem();
            if (hot.isEmpty() && !in.isEmpty() && slot.mayPickup(player)) {
                inv.setItem(button, in);
                slot.setByPlayer(ItemStack.EMPTY);
                slot.onTake(player, in);
            } else if (!hot.isEmpty() && slot.mayPlace(hot) && (in.isEmpty() || slot.mayPickup(player))) {
                int max = slot.getMaxStackSize(hot);
                if (hot.getCount() > max) {
                    slot.setByPlayer(hot.split(max));
                    if (!in.isEmpty() && !inv.add(in)) player.drop(in, true);
                } else {
                    inv.setItem(button, in);
                    slot.setByPlayer(hot);
                }
                if (!in.isEmpty()) slot.onTake(player, in);
            }
        } else if (type == ClickType.PICKUP_ALL && slotId >= 0 && !carried.isEmpty()) {
            Slot clicked = slots.get(slotId);
            if (clicked.hasItem() && clicked.mayPickup(player)) return;
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < slots.size() && carried.getCount() < carried.getMaxStackSize(); i++) {
                    Slot s = slots.get(i);
                    ItemStack in = s.getItem();
                    if (!in.isEmpty() && ItemStack.isSameItemSameComponents(in, carried) && s.mayPickup(player)
                            && canTakeItemForPickAll(carried, s) && (pass != 0 || in.getCount() != in.getMaxStackSize())) {
                        carried.grow(s.safeTake(in.getCount(), carried.getMaxStackSize() - carried.getCount(), player).getCount());
                    }
                }
            }
        }
    }

    // Merges into matching stacks in [start, end), then fills the first empty slot that accepts it.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack in = slot.getItem();
                int max = slot.getMaxStackSize(in);
                if (!in.isEmpty() && ItemStack.isSameItemSameComponents(stack, in) && in.getCount() < max) {
                    int n = Math.min(stack.getCount(), max - in.getCount());
                    stack.shrink(n);
                    in.grow(n);
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
            Slot slot = slots.get(i);
            if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                slot.setChanged();
                return true;
            }
        }
        return moved;
    }
}
