// Stand-in for Minecraft's CombatTracker, so the mod builds and runs here.
package net.minecraft.world.damagesource;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class CombatTracker {
    private final List<DamageSource> entries = new ArrayList<>();
    private final LivingEntity mob;

    public CombatTracker(LivingEntity mob) { this.mob = mob; }

    public void recordDamage(DamageSource source, float damage) { entries.add(source); }

    /**
     * Takes the last source's message; vanilla also builds fall and assist messages.
     */
    public Component getDeathMessage() {
        return entries.isEmpty() ? Component.translatable("death.attack.generic", mob.getDisplayName())
                : entries.get(entries.size() - 1).getLocalizedDeathMessage(mob);
    }
}
