// Stand-in for Minecraft's MenuScreens, so the mod builds and runs here.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public class MenuScreens {
    // The game's own screens, then those mods add through RegisterMenuScreensEvent.
    public static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>(Map.of(MenuType.CRAFTING, (ScreenConstructor<CraftingMenu, CraftingScreen>) CraftingScreen::new));

    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> Optional<ScreenConstructor<T, ?>> getScreenFactory(MenuType<T> type, Minecraft mc, int windowId, Component title) {
        return Optional.ofNullable((ScreenConstructor<T, ?>) SCREENS.get(type));
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
