// Stand-in for EMI's WidgetHolder and widgets, so the mod builds and runs here.
package dev.emi.emi.api.widget;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Widgets keep what they were given; a DrawableWidget's consumer draws in its own coordinates. */
public interface WidgetHolder {
    <T> T add(T widget);

    default TextureWidget addTexture(ResourceLocation tex, int x, int y, int w, int h, int u, int v) { return add(new TextureWidget(tex, x, y, w, h, u, v)); }

    default SlotWidget addSlot(EmiIngredient stack, int x, int y) { return add(new SlotWidget(stack, x, y)); }

    default DrawableWidget addDrawable(int x, int y, int w, int h, DrawableWidgetConsumer c) { return add(new DrawableWidget(x, y, w, h, c)); }

    default TextWidget addText(Component text, int x, int y, int color, boolean shadow) { return add(new TextWidget(text, x, y, color, shadow)); }

    /**
     * These records hold only the values they were given and have no rendering, whereas EMI's
     * widgets draw themselves.
     */
    record TextureWidget(ResourceLocation tex, int x, int y, int w, int h, int u, int v) {}

    record TextWidget(Component text, int x, int y, int color, boolean shadow) {}

    record DrawableWidget(int x, int y, int w, int h, DrawableWidgetConsumer consumer) {}

    interface DrawableWidgetConsumer {
        void render(GuiGraphics g, int mouseX, int mouseY, float delta);
    }

    class SlotWidget {
        public final EmiIngredient stack;
        public final int x, y;
        public boolean drawBack = true;
        public EmiRecipe recipe;

        SlotWidget(EmiIngredient stack, int x, int y) {
            this.stack = stack;
            this.x = x;
            this.y = y;
        }

        public SlotWidget drawBack(boolean b) {
            drawBack = b;
            return this;
        }

        public SlotWidget recipeContext(EmiRecipe r) {
            recipe = r;
            return this;
        }
    }
}
