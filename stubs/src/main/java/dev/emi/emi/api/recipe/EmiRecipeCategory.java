// Stand-in for EMI's EmiRecipeCategory, so the mod builds and runs here.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class EmiRecipeCategory {
    public final ResourceLocation id;
    public final EmiStack icon;

    public EmiRecipeCategory(ResourceLocation id, EmiStack icon) {
        this.id = id;
        this.icon = icon;
    }

    public ResourceLocation getId() { return id; }

    /**
     * Unlike EMI, this stub does not turn '/' in the path into '.' in the key.
     */
    public Component getName() { return Component.translatable("emi.category." + id.getNamespace() + "." + id.getPath()); }
}
