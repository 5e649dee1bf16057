// Stand-in for Minecraft's Fluid, so the mod builds and runs here.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.level.block.state.BlockState;

/** A fluid kind (all sources here); its legacy block is the block that holds it in the world. */
public class Fluid {
    final Supplier<BlockState> legacyBlock;
    private final FluidState defaultState = new FluidState(this);

    public Fluid(Supplier<BlockState> legacyBlock) {
        this.legacyBlock = legacyBlock;
    }

    public boolean isSame(Fluid other) {
        return other == this;
    }

    public FluidState defaultFluidState() {
        return defaultState;
    }
}
