// Stand-in for Minecraft's Item, so the mod builds and runs here.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.Util;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.extensions.IItemExtension;

public class Item implements ItemLike, IItemExtension {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    public static final ResourceLocation BASE_ATTACK_DAMAGE_ID = ResourceLocation.withDefaultNamespace("base_attack_damage");
    public static final ResourceLocation BASE_ATTACK_SPEED_ID = ResourceLocation.withDefaultNamespace("base_attack_speed");
    // The prototype components every stack of this item starts from.
    private final Map<DataComponentType<?>, Object> components;
    private final Item craftingRemainingItem;
    private String descriptionId;

    public Item(Properties p) {
        components = new LinkedHashMap<>(p.components);
        components.putIfAbsent(DataComponents.MAX_STACK_SIZE, 64);
        components.putIfAbsent(DataComponents.RARITY, Rarity.COMMON);
        components.putIfAbsent(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        components.putIfAbsent(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        craftingRemainingItem = p.remainder;
    }

    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }
    public Map<DataComponentType<?>, Object> components() { return components; }

    @SuppressWarnings("unchecked")
    <T> T defaultComponent(DataComponentType<? extends T> type) { return (T) components.get(type); }

    @Override
    public Item asItem() { return this; }
    public Holder<Item> builtInRegistryHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(this); }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public String getDescriptionId() {
        if (descriptionId == null) descriptionId = Util.makeDescriptionId("item", BuiltInRegistries.ITEM.getKey(this));
        return descriptionId;
    }

    public String getDescriptionId(ItemStack stack) { return getDescriptionId(); }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId(stack)); }
    public boolean hasCraftingRemainingItem() { return craftingRemainingItem != null; }
    public Item getCraftingRemainingItem() { return craftingRemainingItem; }

    // Food starts being eaten; everything else passes.
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food == null) return InteractionResultHolder.pass(stack);
        if (!player.canEat(food.canAlwaysEat())) return InteractionResultHolder.fail(stack);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    // Eating: food to a player's food data, each effect by its probability, one item used up.
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Unlike vanilla, which hands food to LivingEntity.eat, this stub applies it directly
        // here, so eating plays no sounds and awards no stats.
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food == null) return stack;
        if (entity instanceof Player p) p.getFoodData().eat(food);
        if (!level.isClientSide()) {
            for (FoodProperties.PossibleEffect e : food.effects()) {
                if (level.random.nextFloat() < e.probability()) entity.addEffect(e.effect());
            }
        }
        stack.consume(1, entity);
        return stack;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        FoodProperties food = stack.get(DataComponents.FOOD);
        return food != null ? food.eatDurationTicks() : 0;
    }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remaining) {}
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {}
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) { return false; }
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {}
    /**
     * Always 1 in this stub; vanilla Item reads the stack's TOOL component for the block's mining
     * speed and falls back to 1 only when there is none.
     */
    public float getDestroySpeed(ItemStack stack, BlockState state) { return 1.0F; }
    /**
     * Always false in this stub; vanilla answers from the stack's TOOL component, so an item given
     * only that component is never the correct tool here.
     */
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return false; }
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}
    public boolean isFoil(ItemStack stack) { return stack.isEnchanted(); }
    public boolean isEnchantable(ItemStack stack) { return stack.getMaxStackSize() == 1 && stack.has(DataComponents.MAX_DAMAGE); }
    public int getEnchantmentValue() { return 0; }
    public void initializeClient(java.util.function.Consumer<net.neoforged.neoforge.client.extensions.common.IClientItemExtensions> consumer) {}

    @Override
    public String toString() {
        ResourceLocation key = BuiltInRegistries.ITEM.getKey(this);
        return key == null ? super.toString() : key.toString();
    }

    public static class Properties {
        final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        Item remainder;

        public Properties food(FoodProperties food) { return component(DataComponents.FOOD, food); }
        public Properties stacksTo(int size) { return component(DataComponents.MAX_STACK_SIZE, size); }
        public Properties durability(int max) { return component(DataComponents.MAX_DAMAGE, max).stacksTo(1).component(DataComponents.DAMAGE, 0); }
        public Properties rarity(Rarity rarity) { return component(DataComponents.RARITY, rarity); }
        public Properties fireResistant() { return component(DataComponents.FIRE_RESISTANT, net.minecraft.util.Unit.INSTANCE); }
        public Properties attributes(ItemAttributeModifiers m) { return component(DataComponents.ATTRIBUTE_MODIFIERS, m); }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }

    public interface TooltipContext {
        TooltipContext EMPTY = of((HolderLookup.Provider) null);

        HolderLookup.Provider registries();

        static TooltipContext of(HolderLookup.Provider registries) { return () -> registries; }
        static TooltipContext of(Level level) { return of(level == null ? null : level.registryAccess()); }
    }
}
