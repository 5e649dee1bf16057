// Stand-in for Minecraft's ItemCooldowns, so the mod builds and runs here.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

// In the owner's ticks: tick() advances time and drops cooldowns that have run out.
public class ItemCooldowns {
    private final Map<Item, Integer> ends = new HashMap<>();
    private int now;

    public boolean isOnCooldown(Item item) { return ends.getOrDefault(item, 0) > now; }
    public void addCooldown(Item item, int ticks) { ends.put(item, now + ticks); }

    public void tick() {
        now++;
        ends.values().removeIf(end -> end <= now);
    }
}
