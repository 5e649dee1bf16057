// Stand-in for Minecraft's BubbleColumnBlock, so the mod builds and runs here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/** A water column with bubbles: it holds a water source. */
public class BubbleColumnBlock extends Block {
    public BubbleColumnBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        return Fluids.WATER.defaultFluidState();
    }
}
