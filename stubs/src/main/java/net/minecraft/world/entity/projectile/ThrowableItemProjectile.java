// Stand-in for Minecraft's ThrowableItemProjectile, so the mod builds and runs here.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile implements ItemSupplier {
    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
    }

    protected abstract Item getDefaultItem();

    /**
     * Always a fresh default-item stack; Minecraft's returns the stack set on it.
     */
    @Override
    public ItemStack getItem() { return new ItemStack(getDefaultItem()); }
}
