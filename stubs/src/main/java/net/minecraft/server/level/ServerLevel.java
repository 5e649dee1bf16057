// Stand-in for Minecraft's ServerLevel, so the mod builds and runs here.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

/** The server side of a dimension; tick() advances game time, entities and block entities. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private int experience;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, server.registryAccess(), false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public RecipeManager getRecipeManager() {
        return server.getRecipeManager();
    }

    /** One tick: LevelTickEvent.Pre, every entity, every block entity through its ticker, LevelTickEvent.Post. */
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        net.neoforged.neoforge.event.EventHooks.fireLevelTickPre(this, hasTimeLeft);
        tickEntities();
        tickBlockEntities();
        net.neoforged.neoforge.event.EventHooks.fireLevelTickPost(this, hasTimeLeft);
    }

    @Override
    public List<ServerPlayer> players() {
        return getAllEntities().stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    /** Experience from broken blocks; there are no orb entities here, so it is summed up. */
    public void awardExperience(int amount) {
        experience += amount;
    }

    public int getAwardedExperience() {
        return experience;
    }

    /** Sends particles to the players' clients; there are none here, so none is sent. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return 0;
    }
}
