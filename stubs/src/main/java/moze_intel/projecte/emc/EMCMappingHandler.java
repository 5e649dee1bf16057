// Stand-in for ProjectE's EMC mapping host, so the mod builds and runs here.
package moze_intel.projecte.emc;

import java.util.*;

import moze_intel.projecte.api.mapper.*;
import moze_intel.projecte.api.mapper.collector.IMappingCollector;
import moze_intel.projecte.api.mapper.recipe.*;
import moze_intel.projecte.api.nss.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.crafting.*;

/**
 * Finds the @EMCMapper and @RecipeTypeMapper classes among the names given and keeps the fixed
 * values and conversions they add.
 */
public class EMCMappingHandler implements IMappingCollector<NormalizedSimpleStack, Long>, INSSFakeGroupManager {
    public record Conversion(int amount, NormalizedSimpleStack output, Map<NormalizedSimpleStack, Integer> in) {}

    public final List<IEMCMapper<NormalizedSimpleStack, Long>> emcMappers = new ArrayList<>();
    public final List<IRecipeTypeMapper> recipeMappers = new ArrayList<>();
    public final Map<NormalizedSimpleStack, Long> fixed = new LinkedHashMap<>();
    public final List<Conversion> conversions = new ArrayList<>();
    final Map<Set<NormalizedSimpleStack>, NormalizedSimpleStack> groups = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static EMCMappingHandler load(List<String> classNames) throws ReflectiveOperationException {
        EMCMappingHandler h = new EMCMappingHandler();
        for (String n : classNames) {
            Class<?> c = Class.forName(n, true, Thread.currentThread().getContextClassLoader());
            if (c.isAnnotationPresent(EMCMapper.class)) h.emcMappers.add((IEMCMapper<NormalizedSimpleStack, Long>) c.getConstructor().newInstance());
            if (c.isAnnotationPresent(RecipeTypeMapper.class)) h.recipeMappers.add((IRecipeTypeMapper) c.getConstructor().newInstance());
        }
        return h;
    }

    /** Runs the EMC mappers, then offers each recipe to the recipe mappers of its type until one handles it. */
    public void map(RecipeManager recipes, ReloadableServerResources resources, RegistryAccess access, ResourceManager manager) {
        // The mappers' output is only recorded in fixed and conversions; ProjectE goes on to solve
        // these into each item's EMC value, which this stub never does.
        emcMappers.stream().filter(IEMCMapper::isAvailable).forEach(m -> m.addMappings(this, resources, access, manager));
        for (RecipeHolder<?> r : recipes.getRecipes()) {
            recipeMappers.stream().filter(m -> m.canHandle(r.value().getType())).anyMatch(m -> m.handleRecipe(this, r, access, this));
        }
    }

    public void addConversion(int amount, NormalizedSimpleStack output, Map<NormalizedSimpleStack, Integer> in) { conversions.add(new Conversion(amount, output, Map.copyOf(in))); }

    public void setValueBefore(NormalizedSimpleStack thing, Long value) { fixed.put(thing, value); }

    public FakeGroup getOrCreateFakeGroup(Set<NormalizedSimpleStack> stacks) {
        NormalizedSimpleStack g = groups.get(stacks);
        if (g != null) return new FakeGroup(g, false);
        groups.put(Set.copyOf(stacks), g = new NSSFake("group" + groups.size()));
        return new FakeGroup(g, true);
    }

    public record NSSFake(String name) implements NormalizedSimpleStack {}
}
