// Stand-in for Minecraft's FluidState, so the mod builds and runs here.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public Fluid getType() {
        return fluid;
    }

    public boolean isEmpty() {
        return fluid == Fluids.EMPTY;
    }

    /**
     * Non-empty means source here; Minecraft also has flowing non-source states.
     */
    public boolean isSource() {
        return !isEmpty();
    }

    public boolean is(Fluid type) {
        return fluid == type;
    }

    public BlockState createLegacyBlock() {
        return fluid.legacyBlock.get();
    }
}
