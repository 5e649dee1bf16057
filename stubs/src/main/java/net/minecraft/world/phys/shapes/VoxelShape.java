// Stand-in for Minecraft's VoxelShape, so the mod builds and runs here.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A block shape kept as one box in block-local coordinates (or none). */
public class VoxelShape {
    public static final VoxelShape BLOCK = new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));
    public static final VoxelShape EMPTY = new VoxelShape(null);
    private final AABB box;

    public VoxelShape(AABB box) {
        this.box = box;
    }

    public boolean isEmpty() {
        return box == null;
    }

    public List<AABB> toAabbs() {
        return box == null ? List.of() : List.of(box);
    }

    public VoxelShape move(double x, double y, double z) {
        return box == null ? this : new VoxelShape(box.move(x, y, z));
    }

    /** Whether the shape covers the whole face on that side of the block. */
    public boolean coversFace(Direction f) {
        if (box == null) return false;
        boolean full = switch (f.getAxis()) {
            case X -> box.minY <= 0 && box.maxY >= 1 && box.minZ <= 0 && box.maxZ >= 1;
            case Y -> box.minX <= 0 && box.maxX >= 1 && box.minZ <= 0 && box.maxZ >= 1;
            case Z -> box.minX <= 0 && box.maxX >= 1 && box.minY <= 0 && box.maxY >= 1;
        };
        double edge = switch (f) {
            case UP -> box.maxY - 1;
            case DOWN -> box.minY;
            case EAST -> box.maxX - 1;
            case WEST -> box.minX;
            case SOUTH -> box.maxZ - 1;
            case NORTH -> box.minZ;
        };
        return full && edge == 0;
    }

    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        if (box == null) return null;
        Vec3 probe = from.add(to.subtract(from).scale(0.001));
        // Inside hits always face UP here; vanilla gives the face opposite the travel direction,
        // and returns null first for near-zero segments.
        if (box.move(pos.getX(), pos.getY(), pos.getZ()).contains(probe)) return new BlockHitResult(probe, Direction.UP, pos, true);
        return box.clip(from, to, pos);
    }
}
