// Stand-in for Minecraft's ProjectileWeaponItem, so the mod builds and runs here.
package net.minecraft.world.item;

public abstract class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Properties properties) { super(properties); }

    @Override
    public int getEnchantmentValue() { return 1; }
}
