// Stand-in for Minecraft's LootContext, so the mod builds and runs here.
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/** One loot roll in progress: its parameters and random source. */
public class LootContext {
    private final LootParams params;

    LootContext(LootParams params) {
        this.params = params;
    }

    public <T> T getParamOrNull(LootContextParam<T> param) {
        return params.getParamOrNull(param);
    }

    public RandomSource getRandom() {
        return params.getLevel().getRandom();
    }
}
