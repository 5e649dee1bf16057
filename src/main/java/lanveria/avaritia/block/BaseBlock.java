package lanveria.avaritia.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Storage blocks and the extreme crafting table. A block that a block-entity type names as valid
 * gets that entity, and using it opens the entity's menu with the block's position written for the
 * menu factory. Blocks no type names (the storage blocks) have no entity and no menu.
 */
public class BaseBlock extends Block implements EntityBlock {

	public BaseBlock(SoundType sound) {
		super(BlockBehaviour.Properties.of().strength(50.0F, 2000.0F).sound(sound));
	}

	/**
	 * The registered block-entity type bound to this block, or null. Looked up each time, so it
	 * holds once the registries are filled.
	 */
	protected BlockEntityType<?> boundType() {
		for (BlockEntityType<?> type : BuiltInRegistries.BLOCK_ENTITY_TYPE) {
			if (type.isValid(defaultBlockState()))
				return type;
		}
		return null;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		BlockEntityType<?> type = boundType();
		return type == null ? null : type.create(pos, state);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
		if (level.getBlockEntity(pos) instanceof MenuProvider provider) {
			// Only the server opens the menu; the client builds its own from the position sent.
			if (!level.isClientSide)
				player.openMenu(provider, pos);
			return InteractionResult.sidedSuccess(level.isClientSide);
		}
		return super.useWithoutItem(state, level, pos, player, hitResult);
	}
}
