// Stand-in for NeoForge's BlockSnapshot, so the mod builds and runs here.
package net.neoforged.neoforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** The block state at a position when taken, so a placement can be undone. */
public record BlockSnapshot(ResourceKey<Level> getDimension, Level getLevel, BlockPos getPos, BlockState getState) {
    public static BlockSnapshot create(ResourceKey<Level> dim, Level level, BlockPos pos) {
        return new BlockSnapshot(dim, level, pos.immutable(), level.getBlockState(pos));
    }

    public boolean restore() {
        return getLevel.setBlockAndUpdate(getPos, getState);
    }
}
