// Stand-in for Minecraft's Explosion, so the mod builds and runs here.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A plain explosion: a block in the radius is removed when the power left at it (radius, jittered,
 * less 0.75 per block of distance) beats its resistance; entities within twice the radius take
 * vanilla's damage formula at full exposure and are pushed away.
 */
public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final boolean breaksBlocks;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean breaksBlocks) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.breaksBlocks = breaksBlocks;
    }

    public void explode() {
        int r = (int) Math.ceil(radius);
        BlockPos c = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        for (int dx = -r; dx <= r && breaksBlocks; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos pos = c.offset(dx, dy, dz);
                    double dist = Math.sqrt(Vec3.atCenterOf(pos).distanceToSqr(x, y, z));
                    var state = level.getBlockState(pos);
                    float power = radius * (0.7F + level.random.nextFloat() * 0.6F) - (float) dist * 0.75F
                            - (state.getBlock().getExplosionResistance() + 0.3F) * 0.3F;
                    if (dist <= radius && !state.isAir() && power > 0) level.setBlock(pos, state.getFluidState().createLegacyBlock(), 3);
                }
            }
        }
        double reach = radius * 2.0;
        for (Entity e : level.getEntities(source, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach))) {
            double impact = 1.0 - Math.sqrt(e.distanceToSqr(x, y, z)) / reach;
            Vec3 dir = new Vec3(e.getX() - x, e.getEyeY() - y, e.getZ() - z).normalize();
            if (impact <= 0) continue;
            e.hurt(level.damageSources().explosion(source, source), (int) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            e.setDeltaMovement(e.getDeltaMovement().add(dir.scale(impact)));
        }
    }
}
