// Stand-in for NeoForge's BlockEvent, so the mod builds and runs here.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.util.BlockSnapshot;

public abstract class BlockEvent extends Event {
    private final Level level;
    private final BlockPos pos;
    private final BlockState state;

    protected BlockEvent(Level level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }

    /** Posted before a player breaks a block; cancelled, the block stays. */
    public static class BreakEvent extends BlockEvent implements ICancellableEvent {
        private final Player player;

        public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) {
            super(level, pos, state);
            this.player = player;
        }

        public Player getPlayer() {
            return player;
        }
    }

    /** Posted when an entity places a block; cancelled, the placement is refused. */
    public static class EntityPlaceEvent extends BlockEvent implements ICancellableEvent {
        private final Entity entity;
        private final BlockSnapshot snapshot;

        public EntityPlaceEvent(BlockSnapshot snapshot, Entity entity) {
            super(snapshot.getLevel(), snapshot.getPos(), snapshot.getState());
            this.entity = entity;
            this.snapshot = snapshot;
        }

        public Entity getEntity() {
            return entity;
        }

    }

    /** Posted when a tool is about to change a block; cancelled, the block stays. */
    public static class BlockToolModificationEvent extends BlockEvent implements ICancellableEvent {
        public BlockToolModificationEvent(BlockState state, UseOnContext context) {
            super(context.getLevel(), context.getClickedPos(), state);
        }
    }
}
