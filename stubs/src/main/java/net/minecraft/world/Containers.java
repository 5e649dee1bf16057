// Stand-in for Minecraft's Containers, so the mod builds and runs here.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    /** Drops the stack (emptying it) in the block at x,y,z as item entities of 10 to 30 items, thrown a little. */
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        var r = level.random;
        double px = Math.floor(x) + r.nextDouble() * 0.75 + 0.125, py = Math.floor(y) + r.nextDouble() * 0.75, pz = Math.floor(z) + r.nextDouble() * 0.75 + 0.125;
        while (!stack.isEmpty()) {
            ItemEntity item = new ItemEntity(level, px, py, pz, stack.split(r.nextInt(21) + 10));
            double s = 0.11485000171139836;
            item.setDeltaMovement(s * (r.nextDouble() - r.nextDouble()), 0.2 + s * (r.nextDouble() - r.nextDouble()), s * (r.nextDouble() - r.nextDouble()));
            level.addFreshEntity(item);
        }
    }
}
