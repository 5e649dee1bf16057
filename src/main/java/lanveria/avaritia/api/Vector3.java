package lanveria.avaritia.api;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

/**
 * A mutable 3D vector of doubles. floor and add change this vector and return it, so callers copy
 * first when the original must stay.
 */
public class Vector3 implements Copyable<Vector3> {
    public double x;
    public double y;
    public double z;

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vector3 fromEntity(Entity entity) {
        return new Vector3(entity.getX(), entity.getY(), entity.getZ());
    }

    @Override
    public Vector3 copy() {
        return new Vector3(x, y, z);
    }

    public Vector3 floor() {
        x = Math.floor(x);
        y = Math.floor(y);
        z = Math.floor(z);
        return this;
    }

    public Vector3 add(Vector3 other) {
        x += other.x;
        y += other.y;
        z += other.z;
        return this;
    }

    /**
     * The block holding this point, e.g. (-0.5, 64.2, 3.9) gives (-1, 64, 3).
     */
    public BlockPos pos() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double mag() {
        return Math.sqrt(x * x + y * y + z * z);
    }
}
