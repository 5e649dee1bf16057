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
import net.neoforged.neoforge.client.ClientHooks;

public abstract class AbstractClientPlayer extends Player {
    private PlayerSkin skin = new PlayerSkin(ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"), PlayerSkin.Model.WIDE);
    public AbstractClientPlayer(ClientLevel level, GameProfile profile) { super(level, BlockPos.ZERO, 0.0F, profile); }
    public PlayerSkin getSkin() { return skin; }
    public void setSkin(PlayerSkin skin) { this.skin = skin; }

    public float getFieldOfViewModifier() {
        float f = getAbilities().flying ? 1.1F : 1.0F;
        float walking = getAbilities().getWalkingSpeed();
        if (walking != 0.0F) f *= ((float) getAttributeValue(Attributes.MOVEMENT_SPEED) / walking + 1.0F) / 2.0F;
        if (isUsingItem() && getUseItem().getItem() instanceof BowItem) {
            float drawn = Math.min(getTicksUsingItem() / 20.0F, 1.0F);
            f *= 1.0F - drawn * drawn * 0.15F;
        }
        return ClientHooks.getFieldOfViewModifier(this, f);
    }
}
