// Stand-in for Minecraft's Fluids, so the mod builds and runs here.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;

public class Fluids {
    public static final Fluid EMPTY = new Fluid(() -> Blocks.AIR.defaultBlockState());
    public static final Fluid WATER = new Fluid(() -> Blocks.WATER.defaultBlockState());
    public static final Fluid LAVA = new Fluid(() -> Blocks.LAVA.defaultBlockState());
}
