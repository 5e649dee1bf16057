// Stand-in for Minecraft's ItemEnchantments, so the mod builds and runs here.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;

// Levels by enchantment; holders of the same registry entry match by key, whichever lookup made them.
public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of(), true);
    private static final Codec<Map<Holder<Enchantment>, Integer>> LEVELS = Codec.unboundedMap(Enchantment.CODEC, Codec.intRange(1, 255));
    // {"levels": {"minecraft:fortune": 10}, "show_in_tooltip": true} or just the levels map, as vanilla reads it.
    public static final Codec<ItemEnchantments> CODEC = Codec.withAlternative(RecordCodecBuilder.create(i -> i.group(
            LEVELS.fieldOf("levels").forGetter(e -> e.levels),
            Codec.BOOL.optionalFieldOf("show_in_tooltip", true).forGetter(e -> e.showInTooltip)
    ).apply(i, ItemEnchantments::new)), LEVELS.xmap(m -> new ItemEnchantments(m, true), e -> e.levels));

    private final Map<Holder<Enchantment>, Integer> levels;
    private final boolean showInTooltip;

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels, boolean showInTooltip) {
        // Insertion order is kept here, so keySet and encoding list enchantments in the order they
        // were added; vanilla keeps levels in a hash map with no such order.
        this.levels = new LinkedHashMap<>(levels);
        this.showInTooltip = showInTooltip;
    }

    private static Holder<Enchantment> find(Map<Holder<Enchantment>, Integer> m, Holder<Enchantment> e) {
        for (Holder<Enchantment> h : m.keySet()) if (h.equals(e) || h.unwrapKey().isPresent() && h.unwrapKey().equals(e.unwrapKey())) return h;
        return e;
    }

    public int getLevel(Holder<Enchantment> e) { return levels.getOrDefault(find(levels, e), 0); }
    public Set<Holder<Enchantment>> keySet() { return java.util.Collections.unmodifiableSet(levels.keySet()); }
    public boolean isEmpty() { return levels.isEmpty(); }

    @Override
    public boolean equals(Object o) { return o instanceof ItemEnchantments e && showInTooltip == e.showInTooltip && levels.equals(e.levels); }

    @Override
    public int hashCode() { return levels.hashCode() * 31 + (showInTooltip ? 1 : 0); }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> levels;
        private final boolean showInTooltip;

        public Mutable(ItemEnchantments from) {
            levels = new LinkedHashMap<>(from.levels);
            showInTooltip = from.showInTooltip;
        }

        // Level 0 or less removes; levels are capped at 255.
        public void set(Holder<Enchantment> e, int level) {
            Holder<Enchantment> key = find(levels, e);
            if (level <= 0) levels.remove(key);
            else levels.put(key, Math.min(level, 255));
        }

        public int getLevel(Holder<Enchantment> e) { return levels.getOrDefault(find(levels, e), 0); }
        public ItemEnchantments toImmutable() { return new ItemEnchantments(levels, showInTooltip); }
    }
}
