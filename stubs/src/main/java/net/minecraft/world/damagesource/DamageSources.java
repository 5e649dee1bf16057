// Stand-in for Minecraft's DamageSources, so the mod builds and runs here.
package net.minecraft.world.damagesource;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

// Each type is looked up in the damage type registry of the RegistryAccess (filled from data).
public class DamageSources {
    private final Registry<DamageType> types;

    public DamageSources(RegistryAccess registryAccess) {
        types = registryAccess.registryOrThrow(Registries.DAMAGE_TYPE);
    }

    private DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
        return new DamageSource(types.getHolderOrThrow(key), direct, causing);
    }

    /**
     * Builds a new source on each call; vanilla builds the entity-free ones once.
     */
    public DamageSource onFire() { return source(DamageTypes.ON_FIRE, null, null); }
    public DamageSource lava() { return source(DamageTypes.LAVA, null, null); }
    public DamageSource drown() { return source(DamageTypes.DROWN, null, null); }
    public DamageSource fall() { return source(DamageTypes.FALL, null, null); }
    public DamageSource fellOutOfWorld() { return source(DamageTypes.FELL_OUT_OF_WORLD, null, null); }
    public DamageSource genericKill() { return source(DamageTypes.GENERIC_KILL, null, null); }
    public DamageSource mobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob, mob); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player, player); }
    public DamageSource arrow(AbstractArrow arrow, Entity owner) { return source(DamageTypes.ARROW, arrow, owner); }
    public DamageSource thrown(Entity projectile, Entity thrower) { return source(DamageTypes.THROWN, projectile, thrower); }

    public DamageSource explosion(Entity source, Entity causing) {
        // Vanilla picks PLAYER_EXPLOSION whenever both entities are non-null, whatever the cause
        // is.
        return source(causing instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, source, causing);
    }
}
