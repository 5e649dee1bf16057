// Stand-in for Minecraft's DamageSource, so the mod builds and runs here.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity, directEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public Entity getDirectEntity() { return directEntity; }
    public Entity getEntity() { return causingEntity; }
    public float getFoodExhaustion() { return type().exhaustion(); }
    public boolean isCreativePlayer() { return causingEntity instanceof Player p && p.getAbilities().instabuild; }
    public boolean is(TagKey<DamageType> tag) { return type.is(tag); }
    public boolean is(ResourceKey<DamageType> key) { return type.is(key); }
    public DamageType type() { return type.value(); }

    // "death.attack.<msgId>" with the victim; with a killer (or, lacking one, the kill credit) its
    // ".player" form names it too.
    public Component getLocalizedDeathMessage(LivingEntity victim) {
        String key = "death.attack." + type().msgId();
        Entity killer = causingEntity != null ? causingEntity : directEntity;
        // Vanilla uses the key's ".item" form when the killer holds a custom-named main-hand item;
        // this never happens here.
        if (killer != null) return Component.translatable(key, victim.getDisplayName(), killer.getDisplayName());
        LivingEntity credit = victim.getKillCredit();
        return credit != null ? Component.translatable(key + ".player", victim.getDisplayName(), credit.getDisplayName())
                : Component.translatable(key, victim.getDisplayName());
    }

    @Override
    public String toString() { return "DamageSource (" + type().msgId() + ")"; }
}
