// Stand-in for Jade's BlockAccessor, so the mod builds and runs here.
package snownee.jade.api;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public record BlockAccessor(Level getLevel, BlockPos getPosition, BlockState getBlockState, BlockEntity getBlockEntity, CompoundTag getServerData) {}
