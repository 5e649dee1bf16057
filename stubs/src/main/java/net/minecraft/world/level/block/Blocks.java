// Stand-in for Minecraft's Blocks, so the mod builds and runs here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.shapes.VoxelShape;

import static net.minecraft.world.level.storage.loot.LootTable.item;

/**
 * The vanilla blocks the mod and its jobs touch, registered under minecraft: ids, with vanilla
 * hardness, resistance, map colour, tool need, shape and drops; tags come from data.
 */
public class Blocks {
    public static final Block AIR = reg("air", new Block(Properties.of().air().noCollission().noLootTable()));
    public static final Block STONE = reg("stone", new Block(stone(1.5F, 6).lootTable(b -> LootTable.silkTouchOr(b, item("cobblestone", 1, 1, 1, false)))));
    public static final Block COBBLESTONE = reg("cobblestone", new Block(stone(2, 6)));
    public static final Block BEDROCK = reg("bedrock", new Block(Properties.of().mapColor(MapColor.STONE).strength(-1, 3600000).noLootTable()));
    public static final Block OBSIDIAN = reg("obsidian", new Block(stone(50, 1200).mapColor(MapColor.COLOR_BLACK)));
    public static final Block GRASS_BLOCK = reg("grass_block", new Block(dirt(0.6F).mapColor(MapColor.GRASS).lootTable(b -> LootTable.silkTouchOr(b, item("dirt", 1, 1, 1, false)))));
    public static final Block DIRT = reg("dirt", new Block(dirt(0.5F)));
    public static final Block FARMLAND = reg("farmland", shaped(dirt(0.6F).lootTable(b -> LootTable.dropSelf(DIRT)), 15));
    public static final Block DIRT_PATH = reg("dirt_path", shaped(dirt(0.65F).lootTable(b -> LootTable.dropSelf(DIRT)), 15));
    public static final Block SAND = reg("sand", new Block(Properties.of().mapColor(MapColor.SAND).strength(0.5F).sound(SoundType.SAND)));
    public static final Block OAK_LOG = reg("oak_log", new Block(wood(2)));
    public static final Block OAK_PLANKS = reg("oak_planks", new Block(wood(2)));
    public static final Block CRAFTING_TABLE = reg("crafting_table", new Block(wood(2.5F)));
    public static final Block OAK_LEAVES = reg("oak_leaves", leaves());
    public static final Block POPPY = reg("poppy", new Block(plant()));
    public static final Block HAY_BLOCK = reg("hay_block", new Block(Properties.of().strength(0.5F).sound(SoundType.GRASS)));
    /**
     * One fixed shape at the south edge of the cell for every state; vanilla ladders pick one of
     * four shapes from their facing.
     */
    public static final Block LADDER = reg("ladder", new Block(Properties.of().strength(0.4F).sound(SoundType.WOOD)) {
        @Override
        protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos) {
            return Block.box(0, 0, 13, 16, 16, 16);
        }
    });
    public static final Block WATER = reg("water", new LiquidBlock(Fluids.WATER, fluid().mapColor(MapColor.WATER)));
    public static final Block LAVA = reg("lava", new LiquidBlock(Fluids.LAVA, fluid().mapColor(MapColor.FIRE).lightLevel(s -> 15)));
    public static final Block BUBBLE_COLUMN = reg("bubble_column", new BubbleColumnBlock(fluid().mapColor(MapColor.WATER)));
    public static final Block FROGSPAWN = reg("frogspawn", new FrogspawnBlock(Properties.of().mapColor(MapColor.WATER).instabreak().noCollission().noLootTable()));
    public static final Block GLASS = reg("glass", new Block(Properties.of().strength(0.3F).sound(SoundType.GLASS).lootTable(LootTable::silkTouchOr)));
    /**
     * A full cube here; vanilla panes are thin and join their neighbours.
     */
    public static final Block GLASS_PANE = reg("glass_pane", new Block(Properties.of().strength(0.3F).sound(SoundType.GLASS).lootTable(LootTable::silkTouchOr)));
    public static final Block GLOWSTONE = reg("glowstone", new Block(Properties.of().mapColor(MapColor.SAND).strength(0.3F).sound(SoundType.GLASS).lightLevel(s -> 15)));
    public static final Block COAL_ORE = reg("coal_ore", ore(0, 2, "coal", 1, 1));
    public static final Block IRON_ORE = reg("iron_ore", ore(0, 0, "raw_iron", 1, 1));
    public static final Block REDSTONE_ORE = reg("redstone_ore", ore(1, 5, "redstone", 4, 5));
    public static final Block DIAMOND_ORE = reg("diamond_ore", ore(3, 7, "diamond", 1, 1));
    public static final Block IRON_BLOCK = reg("iron_block", new Block(stone(5, 6).mapColor(MapColor.METAL).sound(SoundType.METAL)));
    public static final Block DIAMOND_BLOCK = reg("diamond_block", new Block(stone(5, 6).mapColor(MapColor.METAL).sound(SoundType.METAL)));
    public static final Block GOLD_BLOCK = reg("gold_block", new Block(stone(3, 6)));
    public static final Block LAPIS_BLOCK = reg("lapis_block", new Block(stone(3, 3)));
    public static final Block REDSTONE_BLOCK = reg("redstone_block", new Block(stone(5, 6)));
    public static final Block QUARTZ_BLOCK = reg("quartz_block", new Block(stone(0.8F, 0.8F)));
    public static final Block EMERALD_BLOCK = reg("emerald_block", new Block(stone(5, 6)));
    public static final Block COPPER_BLOCK = reg("copper_block", new Block(stone(3, 6)));
    public static final Block AMETHYST_BLOCK = reg("amethyst_block", new Block(stone(1.5F, 1.5F)));
    public static final Block COAL_BLOCK = reg("coal_block", new Block(stone(5, 6)));
    public static final Block NETHERITE_BLOCK = reg("netherite_block", new Block(stone(50, 1200)));
    /**
     * A full 16-pixel cube here for every facing, unlike vanilla's stepped anvil shape that turns
     * with the facing.
     */
    public static final Block ANVIL = reg("anvil", shaped(stone(5, 1200).mapColor(MapColor.METAL).sound(SoundType.METAL), 16));
    /**
     * A full-width slab 8 pixels high here; vanilla's skull is an 8-pixel cube centred in the
     * cell.
     */
    public static final Block WITHER_SKELETON_SKULL = reg("wither_skeleton_skull", shaped(Properties.of().strength(1), 8));
    public static final Block COMMAND_BLOCK = reg("command_block", new Block(unbreakable()));
    public static final Block CHAIN_COMMAND_BLOCK = reg("chain_command_block", new Block(unbreakable()));
    public static final Block REPEATING_COMMAND_BLOCK = reg("repeating_command_block", new Block(unbreakable()));
    public static final Block STRUCTURE_BLOCK = reg("structure_block", new Block(unbreakable()));
    public static final Block JIGSAW = reg("jigsaw", new Block(unbreakable()));

    private static Block reg(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }

    private static Properties stone(float hardness, float resistance) {
        return Properties.of().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(hardness, resistance);
    }

    private static Properties dirt(float hardness) {
        return Properties.of().mapColor(MapColor.DIRT).strength(hardness).sound(SoundType.GRAVEL);
    }

    private static Properties wood(float hardness) {
        return Properties.of().mapColor(MapColor.WOOD).strength(hardness).sound(SoundType.WOOD);
    }

    private static Properties plant() {
        return Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS);
    }

    private static Properties fluid() {
        return Properties.of().noCollission().strength(100).noLootTable();
    }

    private static Properties unbreakable() {
        return Properties.of().requiresCorrectToolForDrops().strength(-1, 3600000).noLootTable();
    }

    private static Block leaves() {
        return new LeavesBlock(Properties.of().mapColor(MapColor.PLANT).strength(0.2F).sound(SoundType.GRASS).lootTable(LootTable::silkTouchOr));
    }

    private static Block ore(int minXp, int maxXp, String drop, int min, int max) {
        return new DropExperienceBlock(minXp, maxXp, stone(3, 3).lootTable(b -> LootTable.silkTouchOr(b, item(drop, min, max, 1, true))));
    }

    /** A block that is a full-width slab of the given height in pixels (a cube when 16). */
    private static Block shaped(Properties properties, int height) {
        return new Block(properties) {
            @Override
            protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos) {
                return Block.box(0, 0, 0, 16, height, 16);
            }
        };
    }
}
