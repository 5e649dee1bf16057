// Stand-in for Minecraft's ItemStack, so the mod builds and runs here.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.ChatFormatting;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.EventHooks;

public final class ItemStack {
    // Components next to "id" and "count": "ns:path" -> value (a removed default is not kept).
    private static final Codec<Map<DataComponentType<?>, Optional<?>>> PATCH_CODEC = new Codec<>() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<T> encode(Map<DataComponentType<?>, Optional<?>> in, DynamicOps<T> ops, T prefix) {
            List<Pair<T, T>> out = new ArrayList<>();
            for (var e : in.entrySet()) {
                ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
                Codec codec = e.getKey().codec();
                // A removed default (Optional.empty) is dropped here, whereas vanilla writes it as
                // a "!"-prefixed key, so a removal does not survive a save and load in this stub.
                if (id == null || codec == null || e.getValue().isEmpty()) continue;
                DataResult<T> v = codec.encodeStart(ops, e.getValue().get());
                if (v.isError()) return DataResult.error(() -> "Cannot encode " + id + ": " + v.error().get().message());
                out.add(Pair.of(ops.createString(id.toString()), v.getOrThrow()));
            }
            return DataResult.success(ops.createMap(out.stream()));
        }

        @Override
        public <T> DataResult<Pair<Map<DataComponentType<?>, Optional<?>>, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<Stream<Pair<T, T>>> values = ops.getMapValues(input);
            if (values.isError()) return DataResult.error(() -> "Not a component map: " + input);
            Map<DataComponentType<?>, Optional<?>> out = new LinkedHashMap<>();
            for (Pair<T, T> p : values.getOrThrow().toList()) {
                String key = ops.getStringValue(p.getFirst()).result().orElse("");
                ResourceLocation id = ResourceLocation.tryParse(key);
                DataComponentType<?> type = id == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
                // A "!"-prefixed removal key, which vanilla writes, fails here as an unknown
                // component.
                if (type == null || type.codec() == null) return DataResult.error(() -> "Unknown component " + key);
                DataResult<?> v = type.codec().parse(ops, p.getSecond());
                if (v.isError()) return DataResult.error(() -> "Bad " + key + ": " + v.error().get().message());
                out.put(type, Optional.of(v.getOrThrow()));
            }
            return DataResult.success(Pair.of(out, input));
        }
    };

    public static final Codec<ItemStack> CODEC = Codec.lazyInitialized(() -> RecordCodecBuilder.<ItemStack>create(i -> i.group(
            BuiltInRegistries.ITEM.byNameCodec().validate(it -> it == Items.AIR ? DataResult.error(() -> "Item must not be minecraft:air") : DataResult.success(it)).fieldOf("id").forGetter(ItemStack::getItem),
            Codec.intRange(1, 99).optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            PATCH_CODEC.optionalFieldOf("components", Map.of()).forGetter(s -> s.patch)
    ).apply(i, ItemStack::new)));

    public static final ItemStack EMPTY = new ItemStack((Item) null, 0, Map.of());

    // Network form: count, item id, then the component patch as NBT through the buffer's registries.
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(
            (buf, s) -> {
                if (s.isEmpty()) throw new IllegalStateException("Empty ItemStack not allowed");
                buf.writeVarInt(s.getCount());
                buf.writeVarInt(BuiltInRegistries.ITEM.getId(s.getItem()));
                // Vanilla sends the patch in a binary form of added and removed components, not as
                // NBT, so this stub's packets differ from the game's and removals are lost.
                buf.writeNbt(PATCH_CODEC.encodeStart(RegistryOps.create(NbtOps.INSTANCE, buf.registryAccess()), s.patch).getOrThrow(IllegalStateException::new));
            },
            buf -> {
                int count = buf.readVarInt();
                Item item = BuiltInRegistries.ITEM.byId(buf.readVarInt());
                Tag tag = buf.readNbt();
                return new ItemStack(item, count, PATCH_CODEC.parse(RegistryOps.create(NbtOps.INSTANCE, buf.registryAccess()), tag).getOrThrow(IllegalStateException::new));
            });

    private final Item item;
    private int count;
    // Changes against the item's prototype: a value, or Optional.empty() for a removed default.
    private final Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this(item.asItem(), count, Map.of()); }
    public ItemStack(Holder<Item> item) { this(item.value(), 1); }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Optional<?>> patch) {
        this.item = item;
        this.count = count;
        this.patch.putAll(patch);
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public Holder<Item> getItemHolder() { return getItem().builtInRegistryHolder(); }
    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) { return getItemHolder().is(tag); }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }

    // Creative players (infinite materials) use nothing up.
    public void consume(int n, LivingEntity entity) {
        if (!(entity instanceof Player p) || !p.getAbilities().instabuild) shrink(n);
    }

    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack out = copyWithCount(taken);
        shrink(taken);
        return out;
    }

    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, patch); }

    public ItemStack copyWithCount(int n) {
        ItemStack c = copy();
        if (!c.isEmpty()) c.setCount(n);
        return c;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if (isEmpty()) return null;
        Optional<?> changed = patch.get(type);
        return changed != null ? (T) changed.orElse(null) : item.defaultComponent(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T v = get(type);
        return v != null ? v : fallback;
    }

    public boolean has(DataComponentType<?> type) { return get(type) != null; }

    public <T> T set(DataComponentType<? super T> type, T value) {
        @SuppressWarnings("unchecked") T old = (T) get(type);
        if (value == null) remove(type);
        else if (Objects.equals(item.defaultComponent(type), value)) patch.remove(type);
        else patch.put(type, Optional.of(value));
        return old;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        if (item.defaultComponent(type) != null) patch.put(type, Optional.empty());
        else patch.remove(type);
        return old;
    }

    public <T> T update(DataComponentType<T> type, T fallback, UnaryOperator<T> f) {
        return set(type, f.apply(getOrDefault(type, fallback)));
    }

    public Map<DataComponentType<?>, Optional<?>> getComponentsPatch() { return Collections.unmodifiableMap(patch); }
    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    public boolean isStackable() { return getMaxStackSize() > 1 && !isDamaged(); }
    public boolean isDamageableItem() { return getItem().isDamageable(this); }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
    public int getDamageValue() { return Math.max(0, Math.min(getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage())); }
    public void setDamageValue(int d) { set(DataComponents.DAMAGE, Math.max(0, Math.min(d, getMaxDamage()))); }
    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }

    // Wear; at full damage one item breaks. Creative players take no wear.
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // Unlike vanilla, this also runs on the client, skips the Unbreaking reduction and gives
        // the entity no broken-item callback, so there is no break sound or particles.
        if (!isDamageableItem() || amount <= 0 || entity instanceof Player p && p.getAbilities().instabuild) return;
        int d = getDamageValue() + amount;
        setDamageValue(d);
        if (d >= getMaxDamage()) {
            shrink(1);
            setDamageValue(0);
        }
    }

    public boolean hasFoil() { return getItem().isFoil(this); }
    public boolean isEnchantable() { return getItem().isEnchantable(this) && !isEnchanted(); }
    public boolean isEnchanted() { return !getEnchantments().isEmpty(); }
    public ItemEnchantments getEnchantments() { return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY); }

    // Enchanted common/uncommon show as rare, enchanted rare as epic.
    public Rarity getRarity() {
        Rarity r = getOrDefault(DataComponents.RARITY, Rarity.COMMON);
        if (!isEnchanted() || r.ordinal() > 2) return r;
        return r == Rarity.RARE ? Rarity.EPIC : Rarity.RARE;
    }

    public String getDescriptionId() { return getItem().getDescriptionId(this); }

    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName(this);
    }

    public Component getDisplayName() {
        // Vanilla also italicizes a custom name, colors the brackets as well and attaches a
        // show-item hover event; this stub colors only the inner name.
        return Component.empty().append("[").append(getHoverName().copy().withStyle(getRarity().getStyleModifier())).append("]");
    }

    // Name, the item's lines, enchantments, attribute lines, then ItemTooltipEvent as NeoForge does.
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        // Leaner than vanilla: there are no lore, dye, unbreakable or durability lines, no
        // advanced id line and no hide-tooltip checks, and attribute lines are not grouped under
        // per-slot headers.
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName().copy().withStyle(getRarity().getStyleModifier()));
        getItem().appendHoverText(this, context, lines, flag);
        ItemEnchantments ench = getEnchantments();
        for (Holder<Enchantment> e : ench.keySet()) lines.add(Enchantment.getFullname(e, ench.getLevel(e)));
        for (ItemAttributeModifiers.Entry e : getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).modifiers()) {
            AttributeModifier m = e.modifier();
            boolean base = m.id().equals(Item.BASE_ATTACK_DAMAGE_ID) || m.id().equals(Item.BASE_ATTACK_SPEED_ID);
            double v = m.amount() + (base && player != null ? player.getAttributeBaseValue(e.attribute()) : 0);
            int op = m.operation().ordinal();
            String shown = ItemAttributeModifiers.FORMAT.format(op == 0 ? Math.abs(v) : Math.abs(v) * 100);
            Component name = Component.translatable(e.attribute().value().getDescriptionId());
            if (base) lines.add(Component.literal(" ").append(Component.translatable("attribute.modifier.equals." + op, shown, name)).withStyle(ChatFormatting.DARK_GREEN));
            else if (v != 0) lines.add(Component.translatable("attribute.modifier." + (v > 0 ? "plus." : "take.") + op, shown, name).withStyle(v > 0 ? ChatFormatting.BLUE : ChatFormatting.RED));
        }
        EventHooks.onItemTooltip(this, player, lines, flag, context);
        return lines;
    }

    public InteractionResultHolder<ItemStack> use(Level l, Player p, InteractionHand h) { return getItem().use(l, p, h); }
    /**
     * Vanilla also refuses use on a block that adventure mode does not allow and awards the
     * item-used stat; this stub only forwards the call.
     */
    public InteractionResult useOn(UseOnContext c) { return getItem().useOn(c); }
    public ItemStack finishUsingItem(Level l, LivingEntity e) { return getItem().finishUsingItem(this, l, e); }
    public int getUseDuration(LivingEntity e) { return getItem().getUseDuration(this, e); }
    public void releaseUsing(Level l, LivingEntity e, int left) { getItem().releaseUsing(this, l, e, left); }
    public void onUseTick(Level l, LivingEntity e, int left) { getItem().onUseTick(l, e, this, left); }
    public void inventoryTick(Level l, Entity e, int slot, boolean sel) { if (!isEmpty()) getItem().inventoryTick(this, l, e, slot, sel); }
    /**
     * The item's result is ignored here, whereas vanilla awards the item-used stat when mineBlock
     * or hurtEnemy returns true.
     */
    public void mineBlock(Level l, BlockState s, BlockPos pos, Player p) { getItem().mineBlock(this, l, s, pos, p); }
    public boolean hurtEnemy(LivingEntity t, Player a) { return getItem().hurtEnemy(this, t, a); }
    public void postHurtEnemy(LivingEntity t, Player a) { getItem().postHurtEnemy(this, t, a); }
    public float getDestroySpeed(BlockState s) { return getItem().getDestroySpeed(this, s); }
    public boolean isCorrectToolForDrops(BlockState s) { return getItem().isCorrectToolForDrops(this, s); }

    public static boolean matches(ItemStack a, ItemStack b) { return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }
    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || a.patch.equals(b.patch));
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        return CODEC.parse(RegistryOps.create(NbtOps.INSTANCE, registries), tag).result();
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        return CODEC.encodeStart(RegistryOps.create(NbtOps.INSTANCE, registries), this).getOrThrow(IllegalStateException::new);
    }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}
