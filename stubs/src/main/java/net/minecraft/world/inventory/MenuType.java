// Stand-in for Minecraft's MenuType, so the mod builds and runs here.
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> implements IMenuTypeExtension<T> {
    public static final MenuType<CraftingMenu> CRAFTING = Registry.register(BuiltInRegistries.MENU, ResourceLocation.withDefaultNamespace("crafting"), new MenuType<>(CraftingMenu::new));

    private final MenuSupplier<T> constructor;

    /**
     * Unlike vanilla, no FeatureFlagSet is taken, so menu types here carry no required features.
     */
    public MenuType(MenuSupplier<T> constructor) { this.constructor = constructor; }
    public T create(int containerId, Inventory inventory) { return constructor.create(containerId, inventory); }

    // NeoForge: a factory given through IMenuTypeExtension.create reads the data the server wrote.
    @Override
    public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData) { return constructor instanceof IContainerFactory<T> f ? f.create(containerId, inventory, extraData) : create(containerId, inventory); }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
