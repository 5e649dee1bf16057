// Stand-in for ProjectE's BaseRecipeTypeMapper, so the mod builds and runs here.
package moze_intel.projecte.emc.mappers.recipe;

import java.util.*;
import java.util.stream.Collectors;

import moze_intel.projecte.api.mapper.collector.IMappingCollector;
import moze_intel.projecte.api.mapper.recipe.*;
import moze_intel.projecte.api.nss.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;

/**
 * One conversion per recipe: its result from its ingredients. Empty ingredients (blank cells) are
 * skipped; one with several items becomes a fake group that each of them makes.
 */
public abstract class BaseRecipeTypeMapper implements IRecipeTypeMapper {
    public boolean handleRecipe(IMappingCollector<NormalizedSimpleStack, Long> mapper, RecipeHolder<?> holder, RegistryAccess access, INSSFakeGroupManager groups) {
        Recipe<?> recipe = holder.value();
        ItemStack result = recipe.getResultItem(access);
        if (result.isEmpty()) return false;
        Map<NormalizedSimpleStack, Integer> in = new LinkedHashMap<>();
        for (Ingredient ing : recipe.getIngredients()) {
            ItemStack[] items = ing.getItems();
            if (ing.isEmpty()) continue;
            if (items.length == 0) return false;
            Set<NormalizedSimpleStack> any = Arrays.stream(items).map(NSSItem::createItem).collect(Collectors.toCollection(LinkedHashSet::new));
            NormalizedSimpleStack nss = any.iterator().next();
            if (any.size() > 1) {
                INSSFakeGroupManager.FakeGroup g = groups.getOrCreateFakeGroup(any);
                if (g.created()) any.forEach(s -> mapper.addConversion(1, g.stack(), Map.of(s, 1)));
                nss = g.stack();
            }
            in.merge(nss, any.size() > 1 ? 1 : items[0].getCount(), Integer::sum);
        }
        mapper.addConversion(result.getCount(), NSSItem.createItem(result), in);
        return true;
    }
}
