// Stand-in for Minecraft's ItemLike, so the mod builds and runs here.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
