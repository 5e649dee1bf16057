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

	static Set<ItemStack> c = new LinkedHashSet<>();
	static boolean doo = false;
	static List<ItemStack> not = null;
	static boolean del = false;
	Level l;

	Player p;
	ItemStack s;
	BlockPos b;
	int steps;
	int leafStep;
	boolean leaves;
	boolean force;
	Set<BlockPos> set;


	// While capturing, spawned item entities are cancelled and their stacks collected instead
	@SubscribeEvent
	public static void join(EntityJoinLevelEvent e) {
		if (doo && e.getEntity() instanceof ItemEntity) {
			ItemStack s = ((ItemEntity) e.getEntity()).m_32055_();
			if (not != null) {
				for (ItemStack j : not) {
					// Matching is by identity (==), so an equal copy of a listed stack is not
					// kept. Unlisted items are still cancelled below, so they end up neither in
					// the world nor in c.
					if (s == j) c.add(s);
				}
			} else c.add(s);

			e.setCanceled(true);
		}
		// del cancels only the next non-cluster item entity and then clears itself.
		if (del && e.getEntity() instanceof ItemEntity && ((ItemEntity) e.getEntity()).m_32055_().m_41720_() != ModTypes.cluster.get()) {
			e.setCanceled(true);
			del = false;
		}
	}

	public static void enableItemCapture(Level w, boolean kill) {
		// Calls on a client-side level do nothing.
		if (!w.f_46443_) {
			// With kill true, any earlier filter in not stays in force.
			if (!kill) not = null;
			doo = true;
		}
	}

	public static void enableItemCapture(Level w) {
		enableItemCapture(w, false);
	}

	public static void stopItemCapture(Level w) {
		if (!w.f_46443_) doo = false;
	}

	/**
	 * Returns the stacks in insertion order and empties c, so each batch of drops can be read only
	 * once.
	 */
	public static Set<ItemStack> getCapturedDrops() {
		Set<ItemStack> d = new LinkedHashSet<>(c);
		c.clear();
		return d;
	}

	public BlockBreakEvents (Level l, Player p, ItemStack s, BlockPos b, int steps, int leafStep, boolean leaves, boolean force, Set<BlockPos> set) {
		// Each task keeps its own level, so tasks pending in other dimensions keep theirs.
		this.l = l;
		this.p = p;
		this.s = s;
		this.b = b;
		this.steps = steps;
		this.leafStep = leafStep;
		this.leaves = leaves;
		this.force = force;
		this.set= set;
	}

	void tick () {

		if (force || !l.m_46859_(b)) {
			ToolHelper.breakBlockDrop(p, s, l, b, null, ImmutableList.of(BlockTags.f_13106_, BlockTags.f_13035_, BlockTags.f_13106_, BlockTags.f_13106_, BlockTags.f_13106_, BlockTags.f_13106_), null);

			// steps == 0 ends the spread, and so does a leafStep above 5. Each leaf neighbour gets
			// leafStep + 1 and each log neighbour 0, whatever its siblings are.
			if (steps != 0 && leafStep <= 5) {
				if (leafStep != 0) {}

				// This covers the 3x3x3 cube around b; skipping b leaves 26 neighbours.
				for (BlockPos pos : BlockPos.m_121940_(b.m_7918_(-1, -1, -1), b.m_7918_(1, 1, 1))) {
					if (!pos.equals(b)) {
						BlockPos stepPos = pos.m_7949_();
						// set.add works as the visited check, so a position is queued at most once
						// per shared set.
						if (set.add(stepPos)) {
							BlockState stepState = l.m_8055_(stepPos);
							boolean leaf = stepState.m_204336_(BlockTags.f_13035_);
							if (stepState.m_204336_(BlockTags.f_13106_) || leaf) {
								// Neighbours are queued as new tasks, not broken during this call.
								startCrawlerTask(l, p, s, stepPos, steps - 1, leaf ? leafStep + 1 : 0, leaf, false, set);
							}
						}
					}
				}
			}
		}
	}

	public static void startCrawlerTask(Level l, Player p, ItemStack s, BlockPos c, int steps, int leafStep, boolean leaves, boolean force, Set<BlockPos> set) {
		if (!l.f_46443_)AdvancedHandler.crawlerTasks.computeIfAbsent(l.m_6042_(), e -> new ArrayList<>()).add(new BlockBreakEvents(l, p, s, c, steps, leafStep, leaves, force, set));
	}
}
