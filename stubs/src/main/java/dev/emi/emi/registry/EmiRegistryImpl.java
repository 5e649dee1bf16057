// Stand-in for EMI's plugin loader and registry, so the mod builds and runs here.
package dev.emi.emi.registry;

import java.util.*;

import dev.emi.emi.api.*;
import dev.emi.emi.api.recipe.*;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.widget.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.*;

/** Finds the @EmiEntrypoint classes among the names given, calls register and keeps what they register. */
public class EmiRegistryImpl implements EmiRegistry {
    public final List<EmiPlugin> plugins = new ArrayList<>();
    public final List<EmiRecipeCategory> categories = new ArrayList<>();
    public final Map<EmiRecipeCategory, List<EmiIngredient>> workstations = new LinkedHashMap<>();
    public final List<EmiRecipe> recipes = new ArrayList<>();
    public final Map<Class<?>, List<EmiExclusionArea<?>>> exclusionAreas = new LinkedHashMap<>();
    public final Map<MenuType<?>, StandardRecipeHandler<?>> handlers = new LinkedHashMap<>();

    /**
     * This stub checks only the class names passed in, while EMI finds annotated plugins itself.
     */
    public static EmiRegistryImpl load(List<String> classNames) throws ReflectiveOperationException {
        EmiRegistryImpl r = new EmiRegistryImpl();
        for (String n : classNames) {
            Class<?> c = Class.forName(n, true, Thread.currentThread().getContextClassLoader());
            if (c.isAnnotationPresent(EmiEntrypoint.class)) r.plugins.add((EmiPlugin) c.getConstructor().newInstance());
        }
        for (EmiPlugin p : r.plugins) p.register(r);
        return r;
    }

    EmiRecipeCategory known(EmiRecipeCategory c) {
        if (!categories.contains(c)) throw new IllegalStateException("Unregistered category " + c.getId());
        return c;
    }

    public void addCategory(EmiRecipeCategory c) { categories.add(c); }

    public void addWorkstation(EmiRecipeCategory c, EmiIngredient w) { workstations.computeIfAbsent(known(c), k -> new ArrayList<>()).add(w); }

    public void addRecipe(EmiRecipe recipe) {
        known(recipe.getCategory());
        recipes.add(recipe);
    }

    public <T extends Screen> void addExclusionArea(Class<T> c, EmiExclusionArea<T> area) { exclusionAreas.computeIfAbsent(c, k -> new ArrayList<>()).add(area); }

    /**
     * A second handler for the same menu type replaces the first in this stub, whereas EMI keeps
     * several handlers per menu type.
     */
    public <T extends AbstractContainerMenu> void addRecipeHandler(MenuType<T> type, StandardRecipeHandler<T> h) { handlers.put(type, h); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<Bounds> exclusionAreas(Screen screen) {
        List<Bounds> out = new ArrayList<>();
        exclusionAreas.forEach((c, areas) -> {
            if (c.isInstance(screen)) areas.forEach(a -> ((EmiExclusionArea) a).addExclusionArea(screen, b -> out.add((Bounds) b)));
        });
        return out;
    }

    public static List<Object> widgets(EmiRecipe recipe) {
        List<Object> w = new ArrayList<>();
        recipe.addWidgets(new WidgetHolder() {
            public <T> T add(T widget) {
                w.add(widget);
                return widget;
            }
        });
        return w;
    }
}
