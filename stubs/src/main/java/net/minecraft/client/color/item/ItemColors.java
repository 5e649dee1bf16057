// Stand-in for Minecraft's ItemColors, so the mod builds and runs here.
package net.minecraft.client.color.item;

import java.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;

public class ItemColors {
    private final Map<Item, ItemColor> colors = new HashMap<>();
    public void register(ItemColor color, ItemLike... items) { for (ItemLike item : items) colors.put(item.asItem(), color); }
    public int getColor(ItemStack stack, int tintIndex) { return colors.getOrDefault(stack.getItem(), (s, i) -> -1).getColor(stack, tintIndex); }
}
