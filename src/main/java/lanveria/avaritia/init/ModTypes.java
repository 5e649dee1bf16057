/*
 * Declares the mod's registry entries under the avaritia namespace: items, blocks, block entity
 * types, menus, entity types, recipe serializers, recipe types and one creative tab. Each kind has
 * its own DeferredRegister. Static field initializers register the tab, the recipe types and the
 * entity types when the class loads. init attaches all eight registers to the mod event bus, then
 * registers blocks, items, menus, block entities and serializers, storing the returned holders in
 * static fields. Those holders only resolve once the game fires its registry events, so init must
 * run before then and other code reads entries through get() afterwards.
 */
package lanveria.avaritia.init;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import lanveria.avaritia.block.BaseBlock;
import lanveria.avaritia.block.CustomCraftingTableBlock;
import lanveria.avaritia.block.MachineBlock;
import lanveria.avaritia.entity.EndestPearlEntity;
import lanveria.avaritia.entity.GapingVoidEntity;
import lanveria.avaritia.entity.HeavenArrowEntity;
import lanveria.avaritia.entity.HeavenSubArrowEntity;
import lanveria.avaritia.item.InfinityArmorItem;
import lanveria.avaritia.item.InfinityAxeItem;
import lanveria.avaritia.item.InfinityBowItem;
import lanveria.avaritia.item.InfinityHoeItem;
import lanveria.avaritia.item.InfinityPickaxeItem;
import lanveria.avaritia.item.InfinityShovelItem;
import lanveria.avaritia.item.InfinitySwordItem;
import lanveria.avaritia.item.ResourceItem;
import lanveria.avaritia.item.Tier;
import lanveria.avaritia.menu.BaseMenu;
import lanveria.avaritia.menu.CollectorMenu;
import lanveria.avaritia.menu.CompressorMenu;
import lanveria.avaritia.menu.ExtremeTableMenu;
import lanveria.avaritia.recipe.CompressorRecipe;
import lanveria.avaritia.recipe.ITableRecipe;
import lanveria.avaritia.recipe.ShapedExtremeCraftingRecipe;
import lanveria.avaritia.recipe.ShapelessExtremeCraftingRecipe;
import lanveria.avaritia.tile.CollectorTile;
import lanveria.avaritia.tile.CompressorTile;
import lanveria.avaritia.tile.ExtremeTableTile;

public class ModTypes {
	/**
	 * These prefixes are joined with a path suffix, so INFINITY_PREFIX + "ingot" gives
	 * "infinity_ingot". The value MOD_ID is the namespace of every register below.
	 */
	public static String INFINITY_PREFIX = "infinity_";
	public static String NEUTRONIUM_PREFIX = "neutronium_";
	public static String MOD_ID = "avaritia";


	/**
	 * EnumProxy hands these arguments to the enum extension that creates the Rarity constant, and
	 * getValue() returns that constant; the item suppliers for record_fragment, matter_cluster and
	 * extreme_crafting_table read it only when they run during registration.
	 */
	public static EnumProxy<Rarity> COSMIC = new EnumProxy<>(Rarity.class, -1, "avaritia:cosmic", ChatFormatting.RED);
	/**
	 * Each register binds one game registry and prefixes every name given to it with MOD_ID, so
	 * "diamond_lattice" below becomes avaritia:diamond_lattice; nothing reaches the game until
	 * init passes the register to the bus.
	 */
	public static DeferredRegister<Item>                                  ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, MOD_ID);
	public static DeferredRegister<RecipeType<?>>                         RECIPE_TYPES =  DeferredRegister.create(BuiltInRegistries.RECIPE_TYPE, MOD_ID);
	public static DeferredRegister<BlockEntityType<?>>                     BLOCK_ENTITY_TYPES = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, MOD_ID);
	public static DeferredRegister<MenuType<?>>                             MENUS = DeferredRegister.create(BuiltInRegistries.MENU, MOD_ID);
	public static DeferredRegister<EntityType<?>>                             ENTITY_TYPES = DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, MOD_ID);
	public static DeferredRegister<Block>                                 BLOCKS = DeferredRegister.create(BuiltInRegistries.BLOCK, MOD_ID);
	public static DeferredRegister<RecipeSerializer<?>>                      RECIPE_SERIALIZERS = DeferredRegister.create(BuiltInRegistries.RECIPE_SERIALIZER, MOD_ID);
	public static DeferredRegister<CreativeModeTab>                         CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MOD_ID);
	/**
	 * The icon and displayItems lambdas run only when the tab's contents are built, long after
	 * init has assigned the holder fields they read, so they can use get() safely even though they
	 * are declared before those fields.
	 */
	public static DeferredHolder<CreativeModeTab, CreativeModeTab>              GROUP = CREATIVE_MODE_TABS.register("avaritia_group", () -> CreativeModeTab.builder().title(Component.nullToEmpty("Avaritia")).icon(() -> new ItemStack(ModTypes.infinity_catalyst.get())).displayItems((params, output) -> {
				for(DeferredHolder<Item,Item> holder : new DeferredHolder[]{ModTypes.lattice,ModTypes.crystal_ingot,ModTypes.neutron_pile,ModTypes.neutron_nugget,ModTypes.neutronium_ingot,ModTypes.infinity_catalyst,ModTypes.infinity_ingot, ModTypes.record_fragment}) {
					output.accept(holder.get());
				}
				// Adds one stack per entry from SingularityRegistry, placed after the basic
				// resources and before the tools.
				for (Singularity sing : SingularityRegistry.get().getSings()) { output.accept(SingularityRegistry.getItemForSingularity(sing));
				}
				// stops at the first entry that cannot be resolved
				try {
					for(DeferredHolder<Item,Item> holder : new DeferredHolder[]{ModTypes.infinity_sword,ModTypes.infinity_bow,ModTypes.infinity_pickaxe,ModTypes.infinity_shovel,ModTypes.infinity_axe,ModTypes.infinity_hoe,ModTypes.infinity_helmet,ModTypes.infinity_chest,ModTypes.infinity_pants,ModTypes.infinity_boots,ModTypes.fire_sword,ModTypes.endest_pearl,ModTypes.stew,ModTypes.meatballs,ModTypes.compress_table_,ModTypes.double_compress_table_,ModTypes.extreme_table_,ModTypes.neutronium_,ModTypes.infinity_,ModTypes.crystal_matrix_,ModTypes.collector_,ModTypes.compressor_,ModTypes.potato_,ModTypes.soar_,ModTypes.soar_float_,ModTypes.asgard_,ModTypes.asgard_float_,ModTypes.arm}) {
						var stack = new ItemStack(holder.get());
						// Identity comparison works because the array holds the very holder
						// objects stored in the static fields.
						if(holder == ModTypes.infinity_pickaxe){

							// Enchantments are data-driven, so Fortune is looked up through the
							// tab parameters' registry access. A missing entry throws here as
							// well, which drops the pickaxe and every entry after it in the array.
							var mutableEnchants = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
							mutableEnchants.set(params.holders().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.FORTUNE), 10);
							stack.set(DataComponents.ENCHANTMENTS, mutableEnchants.toImmutable());
						}
						output.accept(stack);
					}

				}catch (Throwable ignored){}
			}
			).build());

	/**
	 * The holder fields below are assigned only inside init and are null before it runs; the name
	 * on each register call, not the field name, sets the registry id.
	 */
	public static DeferredHolder<Item, Item> lattice;
	public static DeferredHolder<Item, Item> crystal_ingot;
	public static DeferredHolder<Item, Item> neutron_pile;
	public static DeferredHolder<Item, Item> neutron_nugget;
	public static DeferredHolder<Item, Item> neutronium_ingot;
	public static DeferredHolder<Item, Item> neutronium_gear;
	public static DeferredHolder<Item, Item> infinity_catalyst;
	public static DeferredHolder<Item, Item> infinity_ingot;
	public static DeferredHolder<Item, Item> record_fragment;
	public static DeferredHolder<Item, Item> singularity;

	public static DeferredHolder<Item, Item> infinity_sword;
	public static DeferredHolder<Item, Item> infinity_bow;
	public static DeferredHolder<Item, Item> infinity_pickaxe;
	public static DeferredHolder<Item, Item> infinity_shovel;
	public static DeferredHolder<Item, Item> infinity_axe;
	public static DeferredHolder<Item, Item> infinity_hoe;
	public static DeferredHolder<Item, Item> infinity_helmet;
	public static DeferredHolder<Item, Item> infinity_chest;
	public static DeferredHolder<Item, Item> infinity_pants;
	public static DeferredHolder<Item, Item> infinity_boots;

	public static DeferredHolder<Item, Item> fire_sword;

	public static DeferredHolder<Item, Item> endest_pearl;
	public static DeferredHolder<Item, Item> fuel;

	public static DeferredHolder<Item, Item> stew;
	public static DeferredHolder<Item, Item> meatballs;

	public static DeferredHolder<Item, Item> cluster;
	public static DeferredHolder<Item, Item> compress_table_;
	public static DeferredHolder<Item, Item> double_compress_table_;
	public static DeferredHolder<Item, Item> extreme_table_;
	public static DeferredHolder<Item, Item> neutronium_;
	public static DeferredHolder<Item, Item> infinity_;
	public static DeferredHolder<Item, Item> crystal_matrix_;
	public static DeferredHolder<Item, Item> collector_;
	public static DeferredHolder<Item, Item> compressor_;

	public static DeferredHolder<Item, Item> arm;

	public static DeferredHolder<Item, Item> potato_;
	public static DeferredHolder<Item, Item> soar_;
	public static DeferredHolder<Item, Item> soar_float_;
	public static DeferredHolder<Item, Item> asgard_;
	public static DeferredHolder<Item, Item> asgard_float_;

	//Blocks
	public static DeferredHolder<Block, Block> compress_table;
	public static DeferredHolder<Block, Block> double_compress_table;
	public static DeferredHolder<Block, Block> extreme_table;
	public static DeferredHolder<Block, Block> neutronium;
	public static DeferredHolder<Block, Block> infinity;
	public static DeferredHolder<Block, Block> crystal_matrix;
	public static DeferredHolder<Block, Block> collector;
	public static DeferredHolder<Block, Block> compressor;
	public static DeferredHolder<Block, Block> potato;
	public static DeferredHolder<Block, Block> asgard;
	public static DeferredHolder<Block, Block> asgard_float;
	public static DeferredHolder<Block, Block> soar;
	public static DeferredHolder<Block, Block> soar_float;


	/**
	 * Block entity types, each tied to the single block passed to its builder in init.
	 */
	public static DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> extreme_table_tile;
	public static DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> collector_tile;
	public static DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> compressor_tile;


	/**
	 * Menu types whose client-side factories rebuild the menu from a block position read off the
	 * opening packet.
	 */
	public static DeferredHolder<MenuType<?>, MenuType<BaseMenu>> extreme_table_menu;
	public static DeferredHolder<MenuType<?>, MenuType<BaseMenu>> collector_menu;
	public static DeferredHolder<MenuType<?>, MenuType<BaseMenu>> compressor_menu;



	/**
	 * Serializers whose registered names are the "type" values that recipe JSON uses, such as
	 * avaritia:extreme_shaped.
	 */
	public static DeferredHolder<RecipeSerializer<?>, RecipeSerializer<?>> shaped;
	public static DeferredHolder<RecipeSerializer<?>, RecipeSerializer<?>> shapeless;
	public static DeferredHolder<RecipeSerializer<?>, RecipeSerializer<?>> compress;

	/**
	 * RecipeType.simple uses its location only for toString, which here matches the registered
	 * name avaritia:compressor; recipes are looked up by the holder's value, not by that string.
	 */
	public static final DeferredHolder<RecipeType<?>, RecipeType<CompressorRecipe>> compressor_type = RECIPE_TYPES.register("compressor", () -> RecipeType.simple(ResourceLocation.parse("avaritia:compressor")));
	public static final DeferredHolder<RecipeType<?>, RecipeType<ITableRecipe>> table = RECIPE_TYPES.register("table", () -> RecipeType.simple(ResourceLocation.parse("avaritia:table")));
	/**
	 * Size is 0.5 by 0.5 blocks; the tracking range is in chunks, and an update interval of 1 with
	 * velocity updates sends position and motion to clients every tick, so fast arrows stay in
	 * sync. The build string names the type for the data fixer.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<HeavenArrowEntity>> arrow = ENTITY_TYPES.register("heaven_arrow", () -> EntityType.Builder.of((type, level) -> new HeavenArrowEntity(type, level), MobCategory.MISC).sized(0.5f, 0.5f).setUpdateInterval(1).setTrackingRange(32).setShouldReceiveVelocityUpdates(true).build(ResourceLocation.parse(MOD_ID+":heaven_arrow").toString()));
	public static final DeferredHolder<EntityType<?>, EntityType<HeavenSubArrowEntity>> sub_arrow = ENTITY_TYPES.register("heaven_sub_arrow", () -> EntityType.Builder.of((type, level) -> new HeavenSubArrowEntity(type, level), MobCategory.MISC).sized(0.5f, 0.5f).setUpdateInterval(1).setTrackingRange(32).setShouldReceiveVelocityUpdates(true).build(ResourceLocation.parse(MOD_ID+":heaven_sub_arrow").toString()));
	public static DeferredHolder<EntityType<?>, EntityType<EndestPearlEntity>> pearl = ENTITY_TYPES.register("endest_pearl", () -> EntityType.Builder.of(EndestPearlEntity::new, MobCategory.MISC).sized(0.25f,0.25f).build(ResourceLocation.parse(MOD_ID+":endest_pearl").toString()));
	/**
	 * A zero width and height give the entity a hitbox with no extent.
	 */
	public static DeferredHolder<EntityType<?>, EntityType<GapingVoidEntity>> gaping = ENTITY_TYPES.register("gaping_void", () -> EntityType.Builder.of(GapingVoidEntity::new, MobCategory.MISC).sized(0,0).build(ResourceLocation.parse(MOD_ID+":gaping_void").toString()));



	/**
	 * Must be called once, during mod construction: registering the same name twice on one
	 * DeferredRegister throws, and entries added after the registry event fires are rejected.
	 * Attaching the registers before filling them is allowed, because a DeferredRegister only
	 * hands over its entries when the event fires.
	 */
	public static void init(IEventBus bus) {
		ITEMS.register(bus);
		BLOCKS.register(bus);
		BLOCK_ENTITY_TYPES.register(bus);
		MENUS.register(bus);
		ENTITY_TYPES.register(bus);
		RECIPE_SERIALIZERS.register(bus);
		RECIPE_TYPES.register(bus);
		CREATIVE_MODE_TABS.register(bus);


		//Blocks
		compress_table = BLOCKS.register("compressed_crafting_table", () -> new CustomCraftingTableBlock());
		// Blocks are registered before items, so the BlockItem suppliers later in this method can
		// call get() on these block holders.
		double_compress_table = BLOCKS.register("double_compressed_crafting_table", () -> new CustomCraftingTableBlock());
		extreme_table = BLOCKS.register("extreme_crafting_table", () -> new BaseBlock(SoundType.GLASS));
		neutronium = BLOCKS.register(NEUTRONIUM_PREFIX + "block", () -> new BaseBlock(SoundType.METAL));
		infinity = BLOCKS.register(INFINITY_PREFIX + "block", () -> new BaseBlock(SoundType.METAL));
		crystal_matrix = BLOCKS.register("crystal_matrix_block", () -> new BaseBlock(SoundType.GLASS));
		collector = BLOCKS.register("neutron_collector", () -> new MachineBlock());
		compressor = BLOCKS.register(NEUTRONIUM_PREFIX +"compressor", () -> new MachineBlock());

		//Items

		lattice = ITEMS.register("diamond_lattice", () -> new ResourceItem(false, new Tier.Prop().standard(Rarity.UNCOMMON)));
		crystal_ingot = ITEMS.register("crystal_matrix_ingot", () -> new ResourceItem(new Tier.Prop().standard(Rarity.RARE)));
		neutron_pile = ITEMS.register("neutron_pile", () -> new ResourceItem(new Tier.Prop().standard(Rarity.UNCOMMON)));
		neutron_nugget = ITEMS.register("neutron_nugget", () -> new ResourceItem(new Tier.Prop().standard(Rarity.UNCOMMON)));
		neutronium_ingot = ITEMS.register(NEUTRONIUM_PREFIX + "ingot", () -> new ResourceItem(new Tier.Prop().standard(Rarity.RARE)));
		neutronium_gear = ITEMS.register(NEUTRONIUM_PREFIX + "gear", () -> new ResourceItem(false, new Item.Properties().rarity(Rarity.RARE)));
		infinity_catalyst = ITEMS.register(INFINITY_PREFIX + "catalyst", () -> new ResourceItem(new Tier.Prop().cosm(Rarity.EPIC)));
		infinity_ingot = ITEMS.register(INFINITY_PREFIX + "ingot", () -> new ResourceItem(new Tier.Prop().cosm()));
		record_fragment = ITEMS.register("record_fragment", () -> new ResourceItem(new Tier.Prop().standard(COSMIC.getValue())));
		singularity = ITEMS.register("singularity", () -> new ResourceItem(false, new Tier.Prop().standard(Rarity.UNCOMMON)));

		infinity_sword = ITEMS.register(INFINITY_PREFIX + "sword", () -> new InfinitySwordItem());
		infinity_bow = ITEMS.register(INFINITY_PREFIX + "bow", () -> new InfinityBowItem());
		infinity_pickaxe = ITEMS.register(INFINITY_PREFIX + "pickaxe", () -> new InfinityPickaxeItem());
		infinity_shovel = ITEMS.register(INFINITY_PREFIX + "shovel", () -> new InfinityShovelItem());
		infinity_axe = ITEMS.register(INFINITY_PREFIX + "axe", () -> new InfinityAxeItem());
		infinity_hoe = ITEMS.register(INFINITY_PREFIX + "hoe", () -> new InfinityHoeItem());
		infinity_helmet = ITEMS.register(INFINITY_PREFIX + "helmet", () -> new InfinityArmorItem(ArmorItem.Type.HELMET));
		infinity_chest = ITEMS.register(INFINITY_PREFIX + "chestplate", () -> new InfinityArmorItem(ArmorItem.Type.CHESTPLATE));
		infinity_pants = ITEMS.register(INFINITY_PREFIX + "leggings", () -> new InfinityArmorItem(ArmorItem.Type.LEGGINGS));
		infinity_boots = ITEMS.register(INFINITY_PREFIX + "boots", () -> new InfinityArmorItem(ArmorItem.Type.BOOTS));

		// createAttributes adds the tier's bonus of 3 to the given 3, so the sword deals 6 over
		// the player's base of 1, shown as 7; a speed modifier of -2.4 on a base of 4 gives 1.6
		// attacks per second.
		fire_sword = ITEMS.register("skullfire_sword", () -> new SwordItem(Tiers.DIAMOND, new Tier.Prop().standard(Rarity.EPIC).attributes(SwordItem.createAttributes(Tiers.DIAMOND, 3, -2.4F))));

		endest_pearl = ITEMS.register("endest_pearl", () -> new ResourceItem(false, new Tier.Prop().standard(Rarity.RARE)));
		fuel = ITEMS.register("star_fuel", () -> new ResourceItem(new Item.Properties().rarity(Rarity.RARE)));

		stew = ITEMS.register("ultimate_stew", () -> new Item(new Tier.Prop().food(MobEffects.REGENERATION)));
		meatballs = ITEMS.register("cosmic_meatballs", () -> new Item(new Tier.Prop().food(MobEffects.DAMAGE_BOOST)));

		cluster = ITEMS.register("matter_cluster", () -> new ResourceItem(false, new Item.Properties().rarity(COSMIC.getValue()).stacksTo(1)));

		//BlockItems
		compress_table_ = ITEMS.register("compressed_crafting_table", () -> new BlockItem(compress_table.get(), new Tier.Prop().standard(Rarity.UNCOMMON)));
		double_compress_table_ = ITEMS.register("double_compressed_crafting_table", () -> new BlockItem(double_compress_table.get(), new Tier.Prop().standard(Rarity.UNCOMMON)));
		extreme_table_ = ITEMS.register("extreme_crafting_table", () -> new BlockItem(extreme_table.get(), new Tier.Prop().standard(COSMIC.getValue())));
		neutronium_ = ITEMS.register(NEUTRONIUM_PREFIX + "block", () -> new BlockItem(neutronium.get(), new Tier.Prop().standard(Rarity.RARE)));
		infinity_ = ITEMS.register(INFINITY_PREFIX + "block", () -> new BlockItem(infinity.get(), new Tier.Prop().cosm()));
		crystal_matrix_ = ITEMS.register("crystal_matrix_block", () -> new BlockItem(crystal_matrix.get(), new Tier.Prop().standard(Rarity.RARE)));
		collector_ = ITEMS.register("neutron_collector", () -> new BlockItem(collector.get(), new Tier.Prop().standard(Rarity.EPIC)));
		compressor_ = ITEMS.register(NEUTRONIUM_PREFIX + "compressor", () -> new BlockItem(compressor.get(), new Tier.Prop().standard(Rarity.EPIC)));


		//Menu
		extreme_table_menu = MENUS.register("extreme_table", () -> IMenuTypeExtension.create((id, inv, data) -> new ExtremeTableMenu(id, inv, (ExtremeTableTile) inv.player.level().getBlockEntity(data.readBlockPos()))));
		// SimpleContainerData sizes match each menu's synced integer slots, 1 for the collector
		// and 3 for the compressor; the client fills them from server updates.
		collector_menu = MENUS.register("collector", () -> IMenuTypeExtension.create((id, inv, data) -> new CollectorMenu(id, inv, new SimpleContainerData(1), (CollectorTile) inv.player.level().getBlockEntity(data.readBlockPos()))));
		compressor_menu = MENUS.register("compressor", () -> IMenuTypeExtension.create((id, inv, data) -> new CompressorMenu(id, inv, new SimpleContainerData(3),(CompressorTile) inv.player.level().getBlockEntity(data.readBlockPos()))));

		//BlockEntities
		extreme_table_tile = BLOCK_ENTITY_TYPES.register("extreme_table_tile", () -> BlockEntityType.Builder.of(ExtremeTableTile::new,  extreme_table.get()).build(null));
		collector_tile = BLOCK_ENTITY_TYPES.register("collector_tile", () -> BlockEntityType.Builder.of(CollectorTile::new,  collector.get()).build(null));
		compressor_tile = BLOCK_ENTITY_TYPES.register("compressor_tile", () -> BlockEntityType.Builder.of(CompressorTile::new,  compressor.get()).build(null));


		//Recipes

		shaped = RECIPE_SERIALIZERS.register("extreme_shaped", ShapedExtremeCraftingRecipe.Serializer::new);
		shapeless = RECIPE_SERIALIZERS.register("extreme_shapeless", ShapelessExtremeCraftingRecipe.Serializer::new);
		compress = RECIPE_SERIALIZERS.register("compressor", CompressorRecipe.Serializer::new);

	}

}
