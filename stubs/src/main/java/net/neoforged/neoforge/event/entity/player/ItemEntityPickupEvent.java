// Stand-in for NeoForge's ItemEntityPickupEvent, so the mod builds and runs here.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public abstract class ItemEntityPickupEvent extends Event {
    private final Player player;
    private final ItemEntity item;

    protected ItemEntityPickupEvent(Player player, ItemEntity item) {
        this.player = player;
        this.item = item;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemEntity getItemEntity() {
        return item;
    }

    public static class Pre extends ItemEntityPickupEvent {
        public Pre(Player player, ItemEntity item) {
            super(player, item);
        }
    }

    public static class Post extends ItemEntityPickupEvent {
        /**
         * Drops originalStack, which NeoForge keeps for getOriginalStack.
         */
        public Post(Player player, ItemEntity item, ItemStack originalStack) {
            super(player, item);
        }
    }
}
