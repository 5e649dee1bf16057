package lanveria.avaritia.handler;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import lanveria.avaritia.init.ModTypes;
import lanveria.avaritia.init.ToolHelper;

/**
 * All capture state is static, so only one capture can run at a time across every level.
 */
@Mod.EventBusSubscriber
public class BlockBreakEvents {

	static Set<ItemStack> captured = new LinkedHashSet<>();
	static boolean capturing = false;
	static List<ItemStack> keepOnly = null;
	static boolean cancelNextDrop = false;
	Level level;

	Player player;
	ItemStack stack;
	BlockPos pos;
	int steps;
	int leafStep;
	boolean leaves;
	boolean force;
	Set<BlockPos> visited;


	// While capturing, spawned item entities are cancelled and their stacks collected instead
	@SubscribeEvent
	public static void join(EntityJoinLevelEvent e) {
		if (capturing && e.getEntity() instanceof ItemEntity) {
			ItemStack stack = ((ItemEntity) e.getEntity()).m_32055_();
			if (keepOnly != null) {
				for (ItemStack listed : keepOnly) {
					// Matching is by identity (==), so an equal copy of a listed stack is not
					// kept. Unlisted items are still cancelled below, so they end up neither in
					// the world nor in captured.
					if (stack == listed) captured.add(stack);
				}
			} else captured.add(stack);

			e.setCanceled(true);
		}
		// cancelNextDrop cancels only the next non-cluster item entity and then clears itself.
		if (cancelNextDrop && e.getEntity() instanceof ItemEntity && ((ItemEntity) e.getEntity()).m_32055_().m_41720_() != ModTypes.cluster.get()) {
			e.setCanceled(true);
			cancelNextDrop = false;
		}
	}

	public static void enableItemCapture(Level level, boolean keepFilter) {
		// Calls on a client-side level do nothing.
		if (!level.f_46443_) {
			// With keepFilter true, any earlier filter in keepOnly stays in force.
			if (!keepFilter) keepOnly = null;
			capturing = true;
		}
	}

	public static void enableItemCapture(Level level) {
		enableItemCapture(level, false);
	}

	public static void stopItemCapture(Level level) {
		if (!level.f_46443_) capturing = false;
	}

	/**
	 * Returns the stacks in insertion order and empties captured, so each batch of drops can be read
	 * only once.
	 */
	public static Set<ItemStack> getCapturedDrops() {
		Set<ItemStack> drops = new LinkedHashSet<>(captured);
		captured.clear();
		return drops;
	}

	public BlockBreakEvents (Level level, Player player, ItemStack stack, BlockPos pos, int steps, int leafStep, boolean leaves, boolean force, Set<BlockPos> visited) {
		// Each task keeps its own level, so tasks pending in other dimensions keep theirs.
		this.level = level;
		this.player = player;
		this.stack = stack;
		this.pos = pos;
		this.steps = steps;
		this.leafStep = leafStep;
		this.leaves = leaves;
		this.force = force;
		this.visited= visited;
	}

	void tick () {

		if (force || !level.m_46859_(pos)) {
			ToolHelper.breakBlockDrop(player, stack, level, pos, null, ImmutableList.of(BlockTags.f_13106_, BlockTags.f_13035_, BlockTags.f_13106_, BlockTags.f_13106_, BlockTags.f_13106_, BlockTags.f_13106_), null);

			// steps == 0 ends the spread, and so does a leafStep above 5. Each leaf neighbour gets
			// leafStep + 1 and each log neighbour 0, whatever its siblings are.
			if (steps != 0 && leafStep <= 5) {
				if (leafStep != 0) {}

				// This covers the 3x3x3 cube around pos; skipping pos leaves 26 neighbours.
				for (BlockPos cubePos : BlockPos.m_121940_(pos.m_7918_(-1, -1, -1), pos.m_7918_(1, 1, 1))) {
					if (!cubePos.equals(pos)) {
						BlockPos stepPos = cubePos.m_7949_();
						// visited.add works as the visited check, so a position is queued at most once
						// per shared set.
						if (visited.add(stepPos)) {
							BlockState stepState = level.m_8055_(stepPos);
							boolean leaf = stepState.m_204336_(BlockTags.f_13035_);
							if (stepState.m_204336_(BlockTags.f_13106_) || leaf) {
								// Neighbours are queued as new tasks, not broken during this call.
								startCrawlerTask(level, player, stack, stepPos, steps - 1, leaf ? leafStep + 1 : 0, leaf, false, visited);
							}
						}
					}
				}
			}
		}
	}

	public static void startCrawlerTask(Level level, Player player, ItemStack stack, BlockPos pos, int steps, int leafStep, boolean leaves, boolean force, Set<BlockPos> visited) {
		if (!level.f_46443_)AdvancedHandler.crawlerTasks.computeIfAbsent(level.m_6042_(), k -> new ArrayList<>()).add(new BlockBreakEvents(level, player, stack, pos, steps, leafStep, leaves, force, visited));
	}
}
