// Stand-in for Minecraft's Material, so the mod builds and runs here.
package net.minecraft.client.resources.model;

import java.util.function.Function;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.*;
import net.minecraft.resources.ResourceLocation;

public class Material {
    private final ResourceLocation atlas;
    /**
     * Public and writable here, unlike Minecraft, where the texture is fixed at construction.
     */
    public ResourceLocation texture;

    public Material(ResourceLocation atlas, ResourceLocation texture) {
        this.atlas = atlas;
        this.texture = texture;
    }

    public ResourceLocation atlasLocation() { return atlas; }
    public ResourceLocation texture() { return texture; }
    public VertexConsumer buffer(MultiBufferSource b, Function<ResourceLocation, RenderType> type) { return Minecraft.getInstance().getTextureAtlas(atlas).apply(texture).wrap(b.getBuffer(type.apply(atlas))); }
}
