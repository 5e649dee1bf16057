/*
 * Block-breaking helpers for the infinity tools. breakBlock ray-traces what the player is looking
 * at and checks that the held item's custom data has the given boolean flag set. It then passes a
 * box sized by range to aoe, which runs removeBlockWithDrops on every position inside it. While
 * the sweep runs, drops are captured through AvaritiaEventHandler; afterwards they are optionally
 * stripped of configured trash items, clustered, and dropped at the player. Unbreakable blocks are
 * handled separately by executeBreakBedrock, and isImmortalItem classifies item stacks on its own.
 */
package lanveria.avaritia.init;

import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BubbleColumnBlock;
import net.minecraft.world.level.block.FrogspawnBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.level.BlockEvent;

import lanveria.avaritia.AvaritiaEventHandler;
import lanveria.avaritia.Config;
import lanveria.avaritia.item.ResourceItem;
import lanveria.avaritia.item.Tier;

public class ToolHelper {
    /**
     * Tags that count as axe targets when breakBlock or aoe is given this set.
     */
    public static Set<TagKey<Block>> axe = Sets.newHashSet(BlockTags.MINEABLE_WITH_AXE, BlockTags.PLANKS,
            BlockTags.LOGS, BlockTags.LEAVES, BlockTags.FLOWERS, BlockTags.REPLACEABLE_BY_TREES, BlockTags.BAMBOO_BLOCKS);
    /**
     * Tags that count as shovel targets; the static block below also merges them into pick.
     */
    public static Set<TagKey<Block>> shovel = Sets.newHashSet(BlockTags.MINEABLE_WITH_SHOVEL, BlockTags.WART_BLOCKS,
            BlockTags.DIRT, BlockTags.SAND, BlockTags.SNOW);
    /**
     * Pickaxe target tags; after class initialisation this set also holds every shovel tag.
     */
    public static Set<TagKey<Block>> pick = Sets.newHashSet(BlockTags.MINEABLE_WITH_PICKAXE, Tags.Blocks.GLASS_BLOCKS,
            Tags.Blocks.GLASS_PANES, BlockTags.WITHER_IMMUNE, BlockTags.ICE, BlockTags.ANVIL, Tags.Blocks.ORES,
            Tags.Blocks.STORAGE_BLOCKS, Tags.Blocks.COBBLESTONES, BlockTags.BASE_STONE_OVERWORLD, BlockTags.BASE_STONE_NETHER,
            Tags.Blocks.OBSIDIANS, BlockTags.NYLIUM, BlockTags.TERRACOTTA);

    static {
        // Runs after the three field initialisers, so pick and shovel are both already built here.
        pick.addAll(shovel);
    }

    /**
     * Does nothing unless the main-hand item has custom data whose boolean under tagName is true,
     * and the looked-at block is non-air and matches tags or blocks.
     */
    public static void breakBlock(Player player, ItemStack stack, BlockPos pos, Set<TagKey<Block>> tags,
                                  Set<String> blocks, int range, String tagName, boolean removeTrash) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        // The 10-block trace only decides whether a face was hit and which face it was; the block
        // actually broken is the one at pos.
        BlockHitResult hitResult = retrace(player, 10, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE);
        CustomData customData = player.getMainHandItem().get(DataComponents.CUSTOM_DATA);

        if (customData == null)
            return;

        CompoundTag tag = customData.copyTag();
        if (hitResult.getType() == HitResult.Type.MISS ||
                hitResult == null ||
                tag == null ||
                !tag.getBoolean(tagName) ||
                !stateMatches(tags, blocks, state) ||
                state.isAir()) return;

        // Hitting a side face gives a box that starts one block below pos and extends upward. For
        // range 8, y runs -1 to 13 and x and z run -8 to 7, since aoe's upper bounds are
        // exclusive. Hitting a top or bottom face gives -8 to 7 on every axis.
        boolean flat = (hitResult.getDirection().getAxis() != Direction.Axis.Y);
        aoe(player, stack, level, pos, new BlockPos(-range, flat ? -1 : -range, -range),
                new BlockPos(range, flat ? (range * 2) - 2 : range, range), null,
                tags, blocks, removeTrash);
    }

    /**
     * Offsets in min are inclusive and those in max are exclusive, both relative to pos. A
     * non-null block restricts the sweep to that one block type.
     */
    public static void aoe(Player player, ItemStack stack, Level level, BlockPos pos,
                           BlockPos min, BlockPos max, Block block, Set<TagKey<Block>> tags,
                           Set<String> blocks, boolean removeTrash) {
        // Capture must start before any block breaks so that every drop from the loop is collected
        // rather than spawned where the block stood.
        AvaritiaEventHandler.enableItemCapture(level);
        final BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos();
        for (int x = min.getX(); x < max.getX(); x++) {
            for (int y = min.getY(); y < max.getY(); y++) {
                for (int z = min.getZ(); z < max.getZ(); z++) {
                    mutableBlockPos.set(pos.getX() + x, pos.getY() + y, pos.getZ() + z);
                    removeBlockWithDrops(player, stack, level, mutableBlockPos, block, tags, blocks);
                }
            }
        }

        if (!level.isClientSide()) {
            AvaritiaEventHandler.stopItemCapture(level);
            List<ItemStack> drops = AvaritiaEventHandler.getCapturedDrops();
            if (removeTrash && !drops.isEmpty()) {
                Set<Item> trashItems = new HashSet<>();
                // The config string is split on brackets, commas and spaces, so a list-style value
                // yields one id per token. Ids that resolve to air are skipped.
                for (String name : Config.aoe_trash.get().split("[\\[\\], ]+")) {
                    Item trashItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse(name));
                    if (trashItem != null && trashItem != Items.AIR) {
                        trashItems.add(trashItem);
                    }
                }
                drops.removeIf(stackInList -> !stackInList.isEmpty() && trashItems.contains(stackInList.getItem()));
            }

            // Captured stacks are merged by ResourceItem.cluster before they are spawned, all at
            // the player's position.
            List<ItemStack> clustered = ResourceItem.cluster(drops);
            for (ItemStack clusterStack : clustered) {
                Containers.dropItemStack(level, player.getX(), player.getY(), player.getZ(), clusterStack);
            }
        }
    }

    /**
     * Breaks a single block as the player would, with drops computed from stack, and skips any
     * position that fails a filter. It only acts on the server, and only in loaded chunks.
     */
    public static void removeBlockWithDrops(Player player, ItemStack stack, Level level, BlockPos pos,
                                            Block targetBlock, Set<TagKey<Block>> tags, Set<String> blocks) {
        if (!level.isLoaded(pos)) return;
        if (level.isClientSide()) return;

        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();

        // Liquids, ladders, bubble columns and frogspawn are never touched, even if a tag would
        // match them.
        if ((targetBlock != null && targetBlock != block) || state.isAir() ||
                block instanceof LiquidBlock || state.is(Blocks.LADDER) ||
                block instanceof BubbleColumnBlock ||
                block instanceof FrogspawnBlock) {
            return;
        }

        // The infinity axe turns grass blocks to dirt in place; state still holds the grass state
        // for the checks that follow.
        if (stack.getItem() == ModTypes.infinity_axe.get() && (block == Blocks.GRASS_BLOCK)) {
            level.setBlockAndUpdate(pos, Blocks.DIRT.defaultBlockState());
        }

        // A destroy speed of -1 or lower marks an unbreakable block. These are only handled by the
        // infinity pickaxe, and the method returns here whether or not the block was removed.
        if (stack.getItem() == ModTypes.infinity_pickaxe.get() && state.getDestroySpeed(level, pos) <= -1) {
            executeBreakBedrock(state, level, pos, () -> {

                // With BREAK_BEDROCK above 1 and a non-creative player, the block's own item is
                // popped out before the block is set to air.
                if (Config.BREAK_BEDROCK.get() > 1 && !player.isCreative()) {
                    Item dropItem = state.getBlock().asItem();
                    if (dropItem != Items.AIR) {
                        Block.popResource(level, pos, dropItem.getDefaultInstance());
                    }
                }
                level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            });

            return;
        }

        if (!block.canHarvestBlock(state, level, pos, player) || !stateMatches(tags, blocks, state)) {
            return;
        }

        // Posting BreakEvent lets other handlers cancel the break before anything is changed.
        BlockEvent.BreakEvent breakEvent = new BlockEvent.BreakEvent(level, pos, state, player);
        NeoForge.EVENT_BUS.post(breakEvent);
        if (breakEvent.isCanceled()) return;

        // Creative players remove the block with no drops and no destroy callbacks.
        if (player.isCreative()) {
            level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        } else {
            // playerWillDestroy runs while the block is still present, before onDestroyedByPlayer
            // removes it.
            block.playerWillDestroy(level, pos, state, player);

            // destroy and playerDestroy run only when the block reports its removal. Drops come
            // from playerDestroy with the given stack and the block entity taken before removal.
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (block.onDestroyedByPlayer(state, level, pos, player, true, level.getFluidState(pos))) {
                block.destroy(level, pos, state);
                block.playerDestroy(level, player, pos, state, blockEntity, stack);
            }
        }
    }

    /**
     * Clips from eye height along the view vector out to reach blocks. The modes decide whether
     * block outlines and fluids stop the ray.
     */
    static BlockHitResult retrace(Player player, double reach, ClipContext.Block blockMode, ClipContext.Fluid fluidMode) {
        Vec3 viewVector = player.getViewVector(1.0f);
        Vec3 eyePos = player.position().add(0, player.getEyeHeight(), 0);
        return player.level().clip(new ClipContext(
                eyePos, eyePos.add(viewVector.x * reach, viewVector.y * reach, viewVector.z * reach),
                blockMode, fluidMode, player
        ));
    }

    /**
     * Runs action only when BREAK_BEDROCK is non-zero and the block is unbreakable. The block must
     * also have a stone or metal map colour or be pickaxe-mineable. Command, structure and jigsaw
     * blocks are always excluded.
     */
    public static void executeBreakBedrock(BlockState state, Level level, BlockPos pos, Runnable action) {
        if (Config.BREAK_BEDROCK.get() == 0) return;
        if (state.getDestroySpeed(level, pos) > -1) return;
        if (!(state.getMapColor(level, pos) == MapColor.STONE ||
                state.getMapColor(level, pos) == MapColor.METAL ||
                state.is(BlockTags.MINEABLE_WITH_PICKAXE))) return;
        if (state.is(Blocks.COMMAND_BLOCK) || state.is(Blocks.CHAIN_COMMAND_BLOCK) ||
                state.is(Blocks.REPEATING_COMMAND_BLOCK) || state.is(Blocks.STRUCTURE_BLOCK) ||
                state.is(Blocks.JIGSAW)) return;
        action.run();
    }

    /**
     * A matching tag is enough on its own. Otherwise the block id must be in the minecraft
     * namespace and its path must be in blocks. For example, minecraft:glowstone matches if blocks
     * contains "glowstone", but a modded block with the same path does not.
     */
    static boolean stateMatches(Set<TagKey<Block>> tags, Set<String> blocks, BlockState state) {
        for (TagKey<Block> tag : tags) {
            if (state.is(tag))
                return true;
        }

        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        if (id == null || blocks == null)
            return false;

        return id.getNamespace().equals("minecraft") && blocks.contains(id.getPath());
    }

    /**
     * Any ToolCosmic item counts. Other items count only if they are in the avaritia namespace and
     * their default instance has the fire-resistant component.
     */
    public static boolean isImmortalItem(ItemStack stack) {
        if (stack == null || stack.isEmpty())
            return false;

        Item item = stack.getItem();
        if (item instanceof Tier.ToolCosmic)
            return true;

        ResourceLocation itemLocation = BuiltInRegistries.ITEM.getKey(item);
        if (itemLocation == null || !itemLocation.getNamespace().equals("avaritia"))
            return false;

        return item.getDefaultInstance().has(DataComponents.FIRE_RESISTANT);
    }
}
