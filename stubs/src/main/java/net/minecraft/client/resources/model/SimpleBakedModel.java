// Stand-in for Minecraft's SimpleBakedModel, so the mod builds and runs here.
package net.minecraft.client.resources.model;

import java.util.*;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public record SimpleBakedModel(List<BakedQuad> unculled, Map<Direction, List<BakedQuad>> culled, boolean useAmbientOcclusion, boolean usesBlockLight, boolean isGui3d,
        TextureAtlasSprite getParticleIcon, ItemTransforms getTransforms, ItemOverrides getOverrides) implements BakedModel {
    public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random) { return side == null ? unculled : culled.getOrDefault(side, List.of()); }
    public boolean isCustomRenderer() { return false; }
}
