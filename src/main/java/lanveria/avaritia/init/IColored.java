/*
 * Supplies per-layer item tints: an item gives a color per index, -1 by default, and ItemColors
 * passes the client's tint query to it.
 */
package lanveria.avaritia.init;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.item.ItemStack;

public interface IColored {

    default int getColor(int index) {
        return -1;
    }

    default int getColor(ItemStack stack, int index) {
        return getColor(index);
    }

    class ItemColors implements ItemColor {

        @Override
        public int getColor(ItemStack stack, int index) {
            // Only valid for stacks whose item implements IColored; otherwise this cast throws.
            return ((IColored) stack.getItem()).getColor(stack, index);
        }
    }

}
