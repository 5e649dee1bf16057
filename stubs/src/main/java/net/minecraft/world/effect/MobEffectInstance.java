// Stand-in for Minecraft's MobEffectInstance, so the mod builds and runs here.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }
    /**
     * The ambient and visible flags are dropped here; vanilla stores them for its particles.
     */
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier); }
    public MobEffectInstance(MobEffectInstance o) { this(o.effect, o.duration, o.amplifier); }
    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public boolean isInfiniteDuration() { return duration == -1; }
    public String getDescriptionId() { return effect.value().getDescriptionId(); }

    // Re-applied: the stronger, or at equal strength the longer, wins.
    public boolean update(MobEffectInstance o) {
        // Vanilla keeps a weaker but longer instance hidden to resume later; here it is lost.
        if (o.amplifier > amplifier || o.amplifier == amplifier && (o.isInfiniteDuration() || !isInfiniteDuration() && o.duration > duration)) {
            amplifier = o.amplifier;
            duration = o.duration;
            return true;
        }
        return false;
    }

    // One entity tick: applies when due and counts down; false once run out.
    public boolean tick(LivingEntity entity, Runnable onUpdate) {
        // The onUpdate callback goes unused here.
        if (isInfiniteDuration() || duration > 0) {
            MobEffect e = effect.value();
            if (e.shouldApplyEffectTickThisTick(duration, amplifier) && !e.applyEffectTick(entity, amplifier)) return false;
            if (!isInfiniteDuration()) duration--;
        }
        return isInfiniteDuration() || duration > 0;
    }
}
