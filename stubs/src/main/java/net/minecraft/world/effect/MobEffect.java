// Stand-in for Minecraft's MobEffect, so the mod builds and runs here.
package net.minecraft.world.effect;

import java.util.function.ObjIntConsumer;

import net.minecraft.Util;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    // What one application does (regeneration heals); null when the effect only marks the entity.
    private final ObjIntConsumer<LivingEntity> onTick;
    private final int interval;

    public MobEffect(MobEffectCategory category, int color, int interval, ObjIntConsumer<LivingEntity> onTick) {
        this.category = category;
        this.color = color;
        this.interval = interval;
        this.onTick = onTick;
    }

    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }

    // Applies every interval ticks, halved per amplifier level, as vanilla's regeneration does.
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        int every = interval >> amplifier;
        return onTick != null && (every <= 0 || duration % every == 0);
    }

    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (onTick != null) onTick.accept(entity, amplifier);
        return true;
    }

    public String getDescriptionId() { return Util.makeDescriptionId("effect", BuiltInRegistries.MOB_EFFECT.getKey(this)); }
}
