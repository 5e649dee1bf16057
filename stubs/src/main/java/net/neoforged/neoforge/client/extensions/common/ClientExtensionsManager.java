// Stand-in for NeoForge's ClientExtensionsManager, so the mod builds and runs here.
package net.neoforged.neoforge.client.extensions.common;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public final class ClientExtensionsManager {
    static final Map<Item, IClientItemExtensions> ITEMS = new HashMap<>();

    public static void init() {
        ITEMS.clear();
        for (Item item : BuiltInRegistries.ITEM) item.initializeClient(ext -> ITEMS.put(item, ext));
    }
}
