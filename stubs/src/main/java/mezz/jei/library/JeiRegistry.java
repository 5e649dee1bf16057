// Stand-in for JEI's plugin loader, registrations and gui helper, so the mod builds and runs here.
package mezz.jei.library;

import java.util.*;
import java.util.function.LongSupplier;

import mezz.jei.api.*;
import mezz.jei.api.constants.VanillaTypes.IIngredientType;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.*;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.Ingredient;

/** Finds the @JeiPlugin classes among the names given, runs their stages in JEI's order and keeps what they register. */
public class JeiRegistry implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration, IRecipeTransferRegistration,
        IGuiHandlerRegistration, ISubtypeRegistration, IRecipeCategoryRegistration.IJeiHelpers, IGuiHelper {
    public static LongSupplier ticks = () -> System.currentTimeMillis() / 50;
    public final List<IModPlugin> plugins = new ArrayList<>();
    public final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    public final List<Transfer> transfers = new ArrayList<>();
    public final List<ClickArea> clickAreas = new ArrayList<>();
    public final Map<Item, IIngredientSubtypeInterpreter<ItemStack>> subtypes = new LinkedHashMap<>();

    public record Transfer(Class<?> menuClass, MenuType<?> menuType, RecipeType<?> type, int slotStart, int slotCount, int invStart, int invCount) {}

    public record ClickArea(Class<?> screenClass, int x, int y, int w, int h, List<RecipeType<?>> types) {}

    public static JeiRegistry load(List<String> classNames) throws ReflectiveOperationException {
        JeiRegistry r = new JeiRegistry();
        for (String n : classNames) {
            Class<?> c = Class.forName(n, true, Thread.currentThread().getContextClassLoader());
            if (c.isAnnotationPresent(JeiPlugin.class)) r.plugins.add((IModPlugin) c.getConstructor().newInstance());
        }
        // Only these six plugin stages run here, while JEI also calls others, such as
        // registerIngredients and registerAdvanced, and ends with onRuntimeAvailable.
        for (IModPlugin p : r.plugins) p.registerItemSubtypes(r);
        for (IModPlugin p : r.plugins) p.registerCategories(r);
        for (IModPlugin p : r.plugins) p.registerRecipes(r);
        for (IModPlugin p : r.plugins) p.registerRecipeTransferHandlers(r);
        for (IModPlugin p : r.plugins) p.registerRecipeCatalysts(r);
        for (IModPlugin p : r.plugins) p.registerGuiHandlers(r);
        return r;
    }

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> category(RecipeType<T> type) {
        return (IRecipeCategory<T>) Objects.requireNonNull(categories.get(type), "No recipe category");
    }

    public IJeiHelpers getJeiHelpers() { return this; }

    public IGuiHelper getGuiHelper() { return this; }

    public void addRecipeCategories(IRecipeCategory<?>... added) {
        for (IRecipeCategory<?> c : added) categories.put(c.getRecipeType(), c);
    }

    public <T> void addRecipes(RecipeType<T> type, List<T> list) { recipes.computeIfAbsent(category(type).getRecipeType(), t -> new ArrayList<>()).addAll(list); }

    public void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... types) {
        for (RecipeType<?> t : types) catalysts.computeIfAbsent(category(t).getRecipeType(), k -> new ArrayList<>()).add(catalyst);
    }

    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(Class<? extends C> menuClass, MenuType<C> menuType, RecipeType<R> type,
            int slotStart, int slotCount, int invStart, int invCount) {
        transfers.add(new Transfer(menuClass, menuType, category(type).getRecipeType(), slotStart, slotCount, invStart, invCount));
    }

    public <T extends AbstractContainerScreen<?>> void addRecipeClickArea(Class<? extends T> screenClass, int x, int y, int w, int h, RecipeType<?>... types) {
        clickAreas.add(new ClickArea(screenClass, x, y, w, h, List.of(types)));
    }

    public void registerSubtypeInterpreter(Item item, IIngredientSubtypeInterpreter<ItemStack> interpreter) { subtypes.put(item, interpreter); }

    public IDrawable createDrawable(ResourceLocation tex, int u, int v, int w, int h) { return new Tex(tex, u, v, w, h); }

    public IDrawableBuilder drawableBuilder(ResourceLocation tex, int u, int v, int w, int h) {
        return (cycle, start, inverted) -> new Animated(new Tex(tex, u, v, w, h), cycle, start, inverted);
    }

    /**
     * Every ingredient is cast to ItemStack here, so only items work, whereas JEI draws an
     * ingredient of any registered type.
     */
    public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) { return new Icon((ItemStack) ingredient); }

    public record Icon(ItemStack stack) implements IDrawable {
        public int getWidth() { return 16; }

        public int getHeight() { return 16; }

        public void draw(GuiGraphics g, int x, int y) { g.renderItem(stack, x, y); }
    }

    public record Tex(ResourceLocation tex, int u, int v, int w, int h) implements IDrawable {
        public int getWidth() { return w; }

        public int getHeight() { return h; }

        public void draw(GuiGraphics g, int x, int y) { part(g, x, y, 0, 0, w, h); }

        void part(GuiGraphics g, int x, int y, int dx, int dy, int pw, int ph) {
            if (pw > 0 && ph > 0) g.blit(tex, x + dx, y + dy, u + dx, v + dy, pw, ph, 256, 256);
        }
    }

    /** After t ticks of the cycle, t/cycle of the texture shows, growing from the start side. */
    public record Animated(Tex t, int cycle, IDrawableAnimated.StartDirection start, boolean inverted) implements IDrawableAnimated {
        public int getWidth() { return t.w; }

        public int getHeight() { return t.h; }

        public void draw(GuiGraphics g, int x, int y) {
            int w = t.w, h = t.h, size = start.ordinal() < 2 ? h : w;
            int s = (int) (size * (ticks.getAsLong() % cycle) / cycle);
            if (inverted) s = size - s;
            switch (start) {
                case TOP -> t.part(g, x, y, 0, 0, w, s);
                case BOTTOM -> t.part(g, x, y, 0, h - s, w, s);
                case LEFT -> t.part(g, x, y, 0, 0, s, h);
                case RIGHT -> t.part(g, x, y, w - s, 0, s, h);
            }
        }
    }

    public <T> Layout<T> layout(RecipeType<T> type, T recipe) { return new Layout<>(category(type), recipe); }

    public static class Layout<T> implements IRecipeLayoutBuilder, IRecipeSlotsView {
        public final IRecipeCategory<T> category;
        public final T recipe;
        public final List<Slot> slots = new ArrayList<>();
        public boolean shapeless;
        public int buttonX = -1, buttonY = -1;

        Layout(IRecipeCategory<T> category, T recipe) {
            this.category = category;
            this.recipe = recipe;
            // The focus group is always empty here, whereas JEI passes the focuses of the lookup
            // the player made.
            category.setRecipe(this, recipe, new IFocusGroup() {});
        }

        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            Slot s = new Slot(role, x, y, new ArrayList<>());
            slots.add(s);
            return s;
        }

        public void setShapeless() { shapeless = true; }

        public void moveRecipeTransferButton(int x, int y) {
            buttonX = x;
            buttonY = y;
        }

        /**
         * Only the first stack of each slot is drawn, whereas JEI cycles through a slot's stacks
         * over time; the category's draw always gets a mouse position of 0, 0.
         */
        public void draw(GuiGraphics g) {
            if (category.getBackground() != null) category.getBackground().draw(g, 0, 0);
            for (Slot s : slots) if (!s.stacks.isEmpty()) g.renderItem(s.stacks.get(0), s.x, s.y);
            category.draw(recipe, this, g, 0, 0);
        }
    }

    public record Slot(RecipeIngredientRole role, int x, int y, List<ItemStack> stacks) implements IRecipeSlotBuilder {
        public IRecipeSlotBuilder addItemStack(ItemStack stack) {
            stacks.add(stack);
            return this;
        }

        public IRecipeSlotBuilder addIngredients(Ingredient ing) {
            stacks.addAll(Arrays.asList(ing.getItems()));
            return this;
        }
    }
}
