package lanveria.avaritia.client.item;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A baked item model that draws the item itself: the item renderer mixin hands it the stack
 * with the display transform already applied and the origin at the model's corner. It has no
 * quads of its own and no display transforms unless it supplies them.
 */
public interface IItemRenderer extends BakedModel {

    void renderItem(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource bufferSource, int light, int overlay);

    @Override
    default List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random) {
        return List.of();
    }

    @Override
    default boolean isCustomRenderer() {
        return true;
    }

    @Override
    default ItemTransforms getTransforms() {
        return ItemTransforms.NO_TRANSFORMS;
    }
}
