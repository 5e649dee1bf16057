// Stand-in for Minecraft's ClipContext, so the mod builds and runs here.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A ray for Level.clip: from, to, which block shapes and which fluids stop it. */
public class ClipContext {
    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) {
        // Every mode but OUTLINE uses the collision shape, and the constructor's entity is
        // ignored; vanilla gives VISUAL the visual shape and uses an entity collision context.
        return block == Block.OUTLINE ? state.getShape(level, pos) : state.getCollisionShape(level, pos);
    }

    public VoxelShape getFluidShape(FluidState state) {
        boolean pick = switch (fluid) {
            case NONE -> false;
            case SOURCE_ONLY -> state.isSource();
            case ANY, WATER -> !state.isEmpty() && (fluid == Fluid.ANY || state.is(net.minecraft.world.level.material.Fluids.WATER));
        };
        return pick ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    public enum Block {
        COLLIDER, OUTLINE, VISUAL, FALLBACK_CLIPPER
    }

    public enum Fluid {
        NONE, SOURCE_ONLY, ANY, WATER
    }
}
