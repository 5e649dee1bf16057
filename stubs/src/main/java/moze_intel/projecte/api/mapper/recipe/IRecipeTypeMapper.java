// Stand-in for ProjectE's IRecipeTypeMapper, so the mod builds and runs here.
package moze_intel.projecte.api.mapper.recipe;

import moze_intel.projecte.api.mapper.collector.IMappingCollector;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.*;

public interface IRecipeTypeMapper {
    String getName();

    String getTranslationKey();

    String getDescription();

    boolean canHandle(RecipeType<?> type);

    boolean handleRecipe(IMappingCollector<NormalizedSimpleStack, Long> mapper, RecipeHolder<?> recipe, RegistryAccess access, INSSFakeGroupManager groups);
}
