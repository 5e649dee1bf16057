package lanveria.avaritia.tile;

import java.util.function.BiPredicate;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/**
 * Item handler of the tiles: a fixed list of stacks, and every change runs the tile's callback.
 * A slot validator, when set, decides which slots accept items (insertItem and the menu slots ask
 * it); output slots, when set, are the only ones extractItem takes from. extractItemSuper takes
 * from any slot, for the compressor menu's input slot. setStackInSlot bypasses both, for the tile's
 * own work. NBT: {"Items": [{"Slot": i, ...stack}], "Size": n}.
 */
public class BaseItemStackHandler implements IItemHandlerModifiable {

	private NonNullList<ItemStack> stacks;
	private final Runnable onChange;
	private BiPredicate<Integer, ItemStack> slotValidator;
	private int[] outputSlots;

	public BaseItemStackHandler(int size, Runnable onChange) {
		this.stacks = NonNullList.withSize(size, ItemStack.EMPTY);
		this.onChange = onChange;
	}

	public void setSlotValidator(BiPredicate<Integer, ItemStack> validator) {
		this.slotValidator = validator;
	}

	public void setOutputSlots(int... slots) {
		this.outputSlots = slots;
	}

	@Override
	public int getSlots() {
		return stacks.size();
	}

	/**
	 * The live stack, not a copy: the tiles grow and shrink it in place.
	 */
	@Override
	public ItemStack getStackInSlot(int slot) {
		return stacks.get(slot);
	}

	@Override
	public void setStackInSlot(int slot, ItemStack stack) {
		stacks.set(slot, stack);
		changed();
	}

	@Override
	public int getSlotLimit(int slot) {
		return 99;
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		return slotValidator == null || slotValidator.test(slot, stack);
	}

	/**
	 * Returns what did not fit: all of it for an invalid slot or a different item, the part above
	 * the stack limit otherwise.
	 */
	@Override
	public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
		if (stack.isEmpty() || !isItemValid(slot, stack))
			return stack;
		ItemStack existing = stacks.get(slot);
		if (!existing.isEmpty() && !ItemStack.isSameItemSameComponents(stack, existing))
			return stack;
		int room = Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - existing.getCount();
		if (room <= 0)
			return stack;
		int moved = Math.min(room, stack.getCount());
		if (!simulate) {
			if (existing.isEmpty())
				stacks.set(slot, stack.copyWithCount(moved));
			else
				existing.grow(moved);
			changed();
		}
		return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
	}

	@Override
	public ItemStack extractItem(int slot, int amount, boolean simulate) {
		if (outputSlots != null && !isOutput(slot))
			return ItemStack.EMPTY;
		return extractItemSuper(slot, amount, simulate);
	}

	public ItemStack extractItemSuper(int slot, int amount, boolean simulate) {
		ItemStack existing = stacks.get(slot);
		int taken = Math.min(Math.min(amount, existing.getMaxStackSize()), existing.getCount());
		if (existing.isEmpty() || taken <= 0)
			return ItemStack.EMPTY;
		if (!simulate) {
			stacks.set(slot, taken == existing.getCount() ? ItemStack.EMPTY : existing.copyWithCount(existing.getCount() - taken));
			changed();
		}
		return existing.copyWithCount(taken);
	}

	boolean isOutput(int slot) {
		for (int s : outputSlots) {
			if (s == slot)
				return true;
		}
		return false;
	}

	void changed() {
		if (onChange != null)
			onChange.run();
	}

	public CompoundTag serializeNBT(HolderLookup.Provider provider) {
		ListTag items = new ListTag();
		for (int i = 0; i < stacks.size(); i++) {
			if (!stacks.get(i).isEmpty()) {
				CompoundTag item = (CompoundTag) stacks.get(i).save(provider);
				item.putInt("Slot", i);
				items.add(item);
			}
		}
		CompoundTag nbt = new CompoundTag();
		nbt.put("Items", items);
		nbt.putInt("Size", stacks.size());
		return nbt;
	}

	public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
		stacks = NonNullList.withSize(nbt.contains("Size", Tag.TAG_INT) ? nbt.getInt("Size") : stacks.size(), ItemStack.EMPTY);
		ListTag items = nbt.getList("Items", Tag.TAG_COMPOUND);
		for (int i = 0; i < items.size(); i++) {
			CompoundTag item = items.getCompound(i);
			int slot = item.getInt("Slot");
			if (slot >= 0 && slot < stacks.size())
				stacks.set(slot, ItemStack.parseOptional(provider, item));
		}
	}
}
