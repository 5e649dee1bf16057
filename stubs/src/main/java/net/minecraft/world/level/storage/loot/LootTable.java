// Stand-in for Minecraft's LootTable, so the mod builds and runs here.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * A loot table as entries: an item with a count range, a chance, optionally vanilla's ore fortune
 * bonus, and a silk-touch condition (true: only with it, false: only without, null: always). An
 * explosion radius in the roll keeps each decaying entry with chance 1/radius (vanilla's survives_explosion).
 */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());
    private final List<Entry> entries;

    public LootTable(List<Entry> entries) {
        this.entries = entries;
    }

    public static LootTable dropSelf(ItemLike self) {
        return new LootTable(List.of(new Entry(self, 1, 1, 1.0F, false, null, true)));
    }

    /** With silk touch the block drops itself, otherwise the given entries roll. */
    public static LootTable silkTouchOr(ItemLike self, Entry... otherwise) {
        List<Entry> list = new ArrayList<>(List.of(new Entry(self, 1, 1, 1.0F, false, true, true)));
        for (Entry e : otherwise) list.add(new Entry(e.item, e.min, e.max, e.chance, e.fortune, false, true));
        return new LootTable(list);
    }

    /** An entry for the item with this id (looked up when the table rolls). */
    public static Entry item(String id, int min, int max, float chance, boolean fortune) {
        ResourceLocation loc = ResourceLocation.withDefaultNamespace(id);
        // Touching Items first registers the vanilla items (vanilla's Bootstrap does that at start).
        return new Entry(() -> Items.AIR == null ? null : BuiltInRegistries.ITEM.get(loc), min, max, chance, fortune, null, true);
    }

    /**
     * A loot table file as vanilla's codec reads the plain block form: each pool gives its "rolls"
     * (a number) of its one "minecraft:item" entry; a survives_explosion condition on the pool or
     * the entry makes it decay. Other forms are refused, so the file is logged and left out.
     */
    public static LootTable fromJson(JsonElement json) {
        List<Entry> list = new ArrayList<>();
        JsonObject table = json.getAsJsonObject();
        decays(table);
        for (JsonElement p : table.has("pools") ? table.getAsJsonArray("pools") : new JsonArray()) {
            JsonObject pool = p.getAsJsonObject();
            if (pool.getAsJsonArray("entries").size() != 1) throw new JsonParseException("Only pools of one entry are read here");
            JsonObject entry = pool.getAsJsonArray("entries").get(0).getAsJsonObject();
            if (!ResourceLocation.parse(entry.get("type").getAsString()).equals(ResourceLocation.withDefaultNamespace("item")))
                throw new JsonParseException("Only item entries are read here");
            String name = entry.get("name").getAsString();
            Item item = BuiltInRegistries.ITEM.getHolder(ResourceLocation.parse(name)).orElseThrow(() -> new JsonParseException("Unknown item " + name)).value();
            int rolls = pool.get("rolls").getAsInt();
            list.add(new Entry(item, rolls, rolls, 1.0F, false, null, decays(pool) | decays(entry)));
        }
        return new LootTable(list);
    }

    private static boolean decays(JsonObject o) {
        if (o.has("functions")) throw new JsonParseException("Loot functions are not read here");
        if (!o.has("conditions")) return false;
        for (JsonElement c : o.getAsJsonArray("conditions")) {
            if (!ResourceLocation.parse(c.getAsJsonObject().get("condition").getAsString()).equals(ResourceLocation.withDefaultNamespace("survives_explosion")))
                throw new JsonParseException("Only the survives_explosion condition is read here");
        }
        return true;
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        return getRandomItems(new LootContext(params));
    }

    private ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        RandomSource random = context.getRandom();
        int fortune = level(context, Enchantments.FORTUNE);
        boolean silk = level(context, Enchantments.SILK_TOUCH) > 0;
        Float radius = context.getParamOrNull(LootContextParams.EXPLOSION_RADIUS);
        for (Entry e : entries) {
            if (e.silkTouch != null && e.silkTouch != silk || random.nextFloat() >= e.chance) continue;
            if (e.decays && radius != null && random.nextFloat() > 1.0F / radius) continue;
            Item item = e.item.asItem();
            if (item == null || item == Items.AIR) continue;
            int count = e.min + random.nextInt(e.max - e.min + 1);
            if (e.fortune && fortune > 0) count *= Math.max(random.nextInt(fortune + 2) - 1, 0) + 1;
            for (ItemStack proto = new ItemStack(item); count > 0; count -= proto.getMaxStackSize()) {
                out.add(proto.copyWithCount(Math.min(count, proto.getMaxStackSize())));
            }
        }
        return out;
    }

    private static int level(LootContext context, ResourceKey<Enchantment> key) {
        ItemStack tool = context.getParamOrNull(LootContextParams.TOOL);
        ItemEnchantments enchantments = tool == null ? null : tool.get(DataComponents.ENCHANTMENTS);
        if (enchantments == null) return 0;
        for (Holder<Enchantment> h : enchantments.keySet()) {
            if (h.is(key)) return enchantments.getLevel(h);
        }
        return 0;
    }

    public record Entry(ItemLike item, int min, int max, float chance, boolean fortune, Boolean silkTouch, boolean decays) {
    }
}
