// Stand-in for Minecraft's MobEffects, so the mod builds and runs here.
package net.minecraft.world.effect;

import java.util.function.ObjIntConsumer;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import static net.minecraft.world.effect.MobEffectCategory.*;

public class MobEffects {
    public static final Holder<MobEffect> DIG_SPEED = register("haste", BENEFICIAL, 14270531);
    public static final Holder<MobEffect> DIG_SLOWDOWN = register("mining_fatigue", HARMFUL, 4866583);
    /**
     * No attribute modifier; vanilla strength adds attack damage.
     */
    public static final Holder<MobEffect> DAMAGE_BOOST = register("strength", BENEFICIAL, 16762624);
    public static final Holder<MobEffect> JUMP = register("jump_boost", BENEFICIAL, 16646020);
    // Heals one point every 50 ticks at level I, as in vanilla.
    public static final Holder<MobEffect> REGENERATION = register("regeneration", BENEFICIAL, 13458603, 50,
            (e, amp) -> { if (e.getHealth() < e.getMaxHealth()) e.heal(1.0F); });
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", BENEFICIAL, 16750848);
    public static final Holder<MobEffect> WATER_BREATHING = register("water_breathing", BENEFICIAL, 10017472);
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision", BENEFICIAL, 12779366);
    /**
     * No tick action; vanilla poison hurts 1 every 25 ticks at level I, never below 1 health.
     */
    public static final Holder<MobEffect> POISON = register("poison", HARMFUL, 8889187);
    /**
     * Likewise for wither: vanilla hurts 1 every 40 ticks.
     */
    public static final Holder<MobEffect> WITHER = register("wither", HARMFUL, 7561558);
    public static final Holder<MobEffect> LEVITATION = register("levitation", HARMFUL, 13565951);

    private static Holder<MobEffect> register(String name, MobEffectCategory category, int color) {
        return register(name, category, color, 0, null);
    }

    private static Holder<MobEffect> register(String name, MobEffectCategory category, int color, int interval, ObjIntConsumer<LivingEntity> onTick) {
        return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(Registry.register(BuiltInRegistries.MOB_EFFECT,
                ResourceLocation.withDefaultNamespace(name), new MobEffect(category, color, interval, onTick)));
    }
}
