// Stand-in for Minecraft's Block, so the mod builds and runs here.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class Block extends BlockBehaviour implements ItemLike {
    // Numeric ids of all states, in creation order (vanilla's BLOCK_STATE_REGISTRY).
    private static final Map<BlockState, Integer> IDS = new IdentityHashMap<>();
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        stateDefinition = builder.create(BlockState::new);
        defaultBlockState = stateDefinition.any();
        synchronized (IDS) {
            for (BlockState s : stateDefinition.getPossibleStates()) IDS.put(s, IDS.size());
        }
    }

    public static int getId(BlockState state) {
        return IDS.getOrDefault(state, 0);
    }

    /** A shape from pixel coordinates (0..16). */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(new AABB(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16));
    }

    @Override
    protected Block asBlock() {
        return this;
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    public StateDefinition<Block, BlockState> getStateDefinition() {
        return stateDefinition;
    }

    protected final void registerDefaultState(BlockState state) {
        defaultBlockState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultBlockState;
    }

    @Override
    public Item asItem() {
        return Item.byBlock(this);
    }

    public String getDescriptionId() {
        return net.minecraft.Util.makeDescriptionId("block", BuiltInRegistries.BLOCK.getKey(this));
    }

    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Returns the state untouched; vanilla also spawns break particles, angers piglins near
        // guarded blocks and emits a block-destroy game event.
        return state;
    }

    /** NeoForge: removes the block for a player, leaving its fluid; true if it was removed. */
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
        return level.setBlock(pos, fluid.createLegacyBlock(), level.isClientSide ? 11 : 3);
    }

    public void destroy(Level level, BlockPos pos, BlockState state) {
    }

    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
        // Vanilla also records the block-mined statistic and adds 0.005 food exhaustion before
        // dropping; this stub only drops.
        dropResources(state, level, pos, blockEntity, player, tool);
    }

    /** NeoForge: whether the player gets drops from this block. */
    public boolean canHarvestBlock(BlockState state, BlockGetter level, BlockPos pos, Player player) {
        // Decided straight from the tool rule; NeoForge's default posts PlayerEvent.HarvestCheck
        // so listeners can change the answer.
        return !state.requiresCorrectToolForDrops() || player.hasCorrectToolForDrops(state);
    }

    /** NeoForge: experience dropped when broken; ores override. */
    public int getExpDrop(BlockState state, BlockGetter level, BlockPos pos, BlockEntity blockEntity, Entity breaker, ItemStack tool) {
        return 0;
    }

    /** NeoForge: the state a tool turns this block into, or null; hoe tilling as vanilla's tillables. */
    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility itemAbility, boolean simulate) {
        if (itemAbility != ItemAbilities.HOE_TILL) return null;
        boolean airAbove = context.getClickedFace() != Direction.DOWN && context.getLevel().getBlockState(context.getClickedPos().above()).isAir();
        if (airAbove && (state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.DIRT_PATH) || state.is(Blocks.DIRT))) return Blocks.FARMLAND.defaultBlockState();
        return null;
    }

    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        return state.getDrops(new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                .withParameter(LootContextParams.TOOL, tool)
                .withOptionalParameter(LootContextParams.THIS_ENTITY, entity)
                .withOptionalParameter(LootContextParams.BLOCK_ENTITY, blockEntity));
    }

    /**
     * NeoForge's drop path: the loot as item entities, BlockDropsEvent posted (listeners edit drops
     * and experience), then the drops join the level and the experience is awarded.
     */
    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        if (!(level instanceof ServerLevel sl)) return;
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : getDrops(state, sl, pos, blockEntity, entity, tool)) {
            ItemEntity item = createItemEntity(level, pos, stack);
            if (item != null) drops.add(item);
        }
        int xp = state.getBlock().getExpDrop(state, level, pos, blockEntity, entity, tool);
        var event = CommonHooks.handleBlockDrops(sl, pos, state, blockEntity, drops, entity, tool, xp);
        if (!event.isCanceled()) sl.awardExperience(event.getDroppedExperience());
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        ItemEntity item = createItemEntity(level, pos, stack);
        if (item != null) level.addFreshEntity(item);
    }

    private static ItemEntity createItemEntity(Level level, BlockPos pos, ItemStack stack) {
        // Drops are made whatever the doTileDrops game rule says; vanilla's popResource skips them
        // when that rule is off.
        if (level.isClientSide() || stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level, pos.getX() + 0.25 + level.random.nextDouble() * 0.5,
                pos.getY() + 0.125 + level.random.nextDouble() * 0.5, pos.getZ() + 0.25 + level.random.nextDouble() * 0.5, stack);
        item.setDefaultPickUpDelay();
        return item;
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
