// Stand-in for Minecraft's ArmorTrim, so the mod builds and runs here.
package net.minecraft.world.item.armortrim;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorMaterial;

public record ArmorTrim(Holder<TrimMaterial> material, Holder<TrimPattern> pattern) {
    // trims/models/armor/<pattern>[_leggings]_<material asset name>, as vanilla names the sprites.
    private ResourceLocation texture(boolean inner) {
        ResourceLocation id = pattern.value().assetId();
        return id.withPath("trims/models/armor/" + id.getPath() + (inner ? "_leggings_" : "_") + material.value().assetName());
    }

    public ResourceLocation innerTexture(Holder<ArmorMaterial> armor) { return texture(true); }
    public ResourceLocation outerTexture(Holder<ArmorMaterial> armor) { return texture(false); }
}
