// Stand-in for Minecraft's BlockBehaviour, so the mod builds and runs here.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The overridable behaviour of a block; BlockState calls these with itself as the state. */
public abstract class BlockBehaviour {
    protected final Properties properties;
    private LootTable lootTable;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected abstract Block asBlock();

    /** A full cube; air and blocks holding a fluid (water, lava) have no outline. */
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos) {
        return properties.isAir || !getFluidState(state).isEmpty() ? VoxelShape.EMPTY : VoxelShape.BLOCK;
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos) {
        return properties.hasCollision ? getShape(state, level, pos) : VoxelShape.EMPTY;
    }

    protected FluidState getFluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        return null;
    }

    /**
     * Rolls the block's loot table with the given parameters plus the state: as vanilla, the table
     * data/<ns>/loot_table/blocks/<path>.json of the server's data packs (none for noLootTable);
     * without one a vanilla block rolls the stand-in's own table below and any other block drops nothing.
     */
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        LootParams p = params.withParameter(LootContextParams.BLOCK_STATE, state).create();
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(asBlock());
        LootTable data = properties.noLootTable ? null : p.getLevel().getServer().getLootTable(id.withPath("blocks/" + id.getPath()));
        return (data != null ? data : id.getNamespace().equals("minecraft") ? getLootTable() : LootTable.EMPTY).getRandomItems(p);
    }

    /**
     * Vanilla keeps block loot tables as data; the stand-in keeps its vanilla blocks' tables on the
     * block: the one given by Properties.lootTable, none for noLootTable, else the block drops its own item.
     */
    public LootTable getLootTable() {
        if (lootTable == null) {
            lootTable = properties.noLootTable ? LootTable.EMPTY
                    : properties.lootTable != null ? properties.lootTable.apply(asBlock()) : LootTable.dropSelf(asBlock());
        }
        return lootTable;
    }

    public float getExplosionResistance() {
        return properties.explosionResistance;
    }

    public static class Properties {
        MapColor mapColor = MapColor.NONE;
        boolean hasCollision = true;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        float explosionResistance;
        float destroyTime;
        boolean requiresCorrectToolForDrops;
        boolean isAir;
        boolean noLootTable;
        Function<Block, LootTable> lootTable;

        public static Properties of() {
            return new Properties();
        }

        public Properties mapColor(MapColor color) {
            mapColor = color;
            return this;
        }

        public Properties noCollission() {
            hasCollision = false;
            return this;
        }

        public Properties sound(SoundType sound) {
            soundType = sound;
            return this;
        }

        public Properties lightLevel(ToIntFunction<BlockState> light) {
            lightEmission = light;
            return this;
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties strength(float strength) {
            return strength(strength, strength);
        }

        public Properties instabreak() {
            return strength(0.0F);
        }

        public Properties noLootTable() {
            noLootTable = true;
            return this;
        }

        /** Stand-in only: the loot table this block rolls (vanilla reads it from data). */
        public Properties lootTable(Function<Block, LootTable> table) {
            lootTable = table;
            return this;
        }

        public Properties air() {
            isAir = true;
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            requiresCorrectToolForDrops = true;
            return this;
        }

    }
}
