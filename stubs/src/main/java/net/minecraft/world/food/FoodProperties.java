// Stand-in for Minecraft's FoodProperties, so the mod builds and runs here.
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

/**
 * Unlike the vanilla 1.21 record, this one has no usingConvertsTo component.
 */
public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds, List<PossibleEffect> effects) {
    public int eatDurationTicks() { return (int) (eatSeconds * 20.0F); }

    public record PossibleEffect(MobEffectInstance effectSupplier, float probability) {
        public MobEffectInstance effect() { return new MobEffectInstance(effectSupplier); }
    }

    /**
     * Vanilla's builder also has fast(), which sets 0.8 seconds; this one always builds with 1.6.
     */
    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;
        private final List<PossibleEffect> effects = new ArrayList<>();

        public Builder nutrition(int n) { nutrition = n; return this; }
        public Builder saturationModifier(float m) { saturationModifier = m; return this; }
        public Builder alwaysEdible() { canAlwaysEat = true; return this; }
        public Builder effect(MobEffectInstance e, float probability) { effects.add(new PossibleEffect(e, probability)); return this; }

        // Saturation is nutrition * modifier * 2, as vanilla computes it.
        public FoodProperties build() { return new FoodProperties(nutrition, nutrition * saturationModifier * 2.0F, canAlwaysEat, 1.6F, List.copyOf(effects)); }
    }
}
