// Stand-in for Minecraft's AbstractClientPlayer, so the mod builds and runs here.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;

public abstract class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(ClientLevel level, GameProfile profile) { super(level, BlockPos.ZERO, 0, profile); }
    /**
     * Always the wide Steve skin here, while Minecraft returns the player's own skin.
     */
    public PlayerSkin getSkin() { return new PlayerSkin(ResourceLocation.parse("textures/entity/player/wide/steve.png"), PlayerSkin.Model.WIDE); }

    /**
     * Has no spyglass case, unlike Minecraft.
     */
    public float getFieldOfViewModifier() {
        float f = getAbilities().flying ? 1.1F : 1, walk = getAbilities().getWalkingSpeed();
        if (walk != 0) f *= ((float) getAttributeValue(Attributes.MOVEMENT_SPEED) / walk + 1) / 2;
        if (isUsingItem() && getUseItem().getItem() instanceof BowItem) {
            float drawn = Math.min(getTicksUsingItem() / 20F, 1);
            f *= 1 - drawn * drawn * 0.15F;
        }
        return f;
    }
}
