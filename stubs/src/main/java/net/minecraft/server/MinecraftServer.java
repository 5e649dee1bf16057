// Stand-in for Minecraft's MinecraftServer, so the mod builds and runs here.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

/** A server holding the three dimensions, the registries and the loaded recipes and loot tables. */
public class MinecraftServer {
    private final RegistryAccess registryAccess;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private RecipeManager recipeManager;
    private Map<ResourceLocation, LootTable> lootTables = Map.of();

    public MinecraftServer(RegistryAccess registryAccess, RecipeManager recipeManager) {
        this.registryAccess = registryAccess;
        this.recipeManager = recipeManager;
        for (ResourceKey<Level> key : java.util.List.of(Level.OVERWORLD, Level.NETHER, Level.END)) levels.put(key, new ServerLevel(this, key));
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    /** Stand-in: the start hands over what it read from the data packs (vanilla swaps its resources on reload). */
    public MinecraftServer(RegistryAccess registryAccess, ReloadableServerResources resources) {
        this(registryAccess, resources.getRecipeManager());
        lootTables = resources.getLootTables();
    }

    /** The loot table data/<ns>/loot_table/<path>.json of the data packs, or null when they hold none. */
    public LootTable getLootTable(ResourceLocation id) {
        return lootTables.get(id);
    }

    /** As /reload: reads the data packs again (tags, loot tables, recipes, mod listeners), then syncs the data to every player. */
    public void reloadResources() {
        ReloadableServerResources resources = ReloadableServerResources.loadResources(ReloadableServerResources.dataPacks(FMLPaths.GAMEDIR.get()), registryAccess);
        recipeManager = resources.getRecipeManager();
        lootTables = resources.getLootTables();
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(null));
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

}
