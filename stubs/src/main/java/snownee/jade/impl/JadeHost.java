// Stand-in for Jade's plugin loader, registrations, tooltip and elements, so the mod builds and runs here.
package snownee.jade.impl;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import snownee.jade.api.*;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.*;

/**
 * Finds the @WailaPlugin classes among the names given and keeps what they register. Looking at a
 * block runs the data providers of its block entity (server), then the components of its block (client).
 */
public class JadeHost implements IWailaCommonRegistration, IWailaClientRegistration {
    public static final IElementHelper ELEMENTS = new Elements();
    public final List<IWailaPlugin> plugins = new ArrayList<>();
    public final Map<Class<? extends Block>, List<IBlockComponentProvider>> components = new LinkedHashMap<>();
    public final Map<Class<? extends BlockEntity>, List<IServerDataProvider<BlockAccessor>>> dataProviders = new LinkedHashMap<>();

    /**
     * Unlike Jade, which scans mods for the annotation, only the named classes are tried; each
     * annotated one needs a public no-argument constructor.
     */
    public static JadeHost load(List<String> classNames) throws ReflectiveOperationException {
        JadeHost h = new JadeHost();
        for (String n : classNames) {
            Class<?> c = Class.forName(n, true, Thread.currentThread().getContextClassLoader());
            if (c.isAnnotationPresent(WailaPlugin.class)) h.plugins.add((IWailaPlugin) c.getConstructor().newInstance());
        }
        h.plugins.forEach(p -> p.register(h));
        // Client registration runs even without a client, which Jade skips on a dedicated server.
        h.plugins.forEach(p -> p.registerClient(h));
        return h;
    }

    public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> p, Class<? extends BlockEntity> c) { dataProviders.computeIfAbsent(c, k -> new ArrayList<>()).add(p); }

    public void registerBlockComponent(IBlockComponentProvider p, Class<? extends Block> c) { components.computeIfAbsent(c, k -> new ArrayList<>()).add(p); }

    /** Server side: what the data providers write for the block entity at pos. */
    public CompoundTag serverData(Level level, BlockPos pos) {
        CompoundTag data = new CompoundTag();
        BlockEntity be = level.getBlockEntity(pos);
        BlockAccessor a = new BlockAccessor(level, pos, level.getBlockState(pos), be, data);
        // Providers run in registration order, without Jade's priority sorting; a null block
        // entity matches no class.
        dataProviders.forEach((c, ps) -> {
            if (c.isInstance(be)) ps.forEach(p -> p.appendServerData(data, a));
        });
        return data;
    }

    /** Client side: the tooltip shown when looking at pos, built from the server data. */
    public Tooltip lookAt(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Jade gets this data from the server in a packet; here it is computed directly.
        BlockAccessor a = new BlockAccessor(level, pos, state, level.getBlockEntity(pos), serverData(level, pos));
        Tooltip t = new Tooltip();
        IPluginConfig config = new IPluginConfig() {};
        components.forEach((c, ps) -> {
            if (c.isInstance(state.getBlock())) ps.forEach(p -> p.appendTooltip(t, a, config));
        });
        return t;
    }

    public static class Tooltip implements ITooltip {
        public final List<List<IElement>> lines = new ArrayList<>();

        public void add(Component text) { add(new Text(text)); }

        public void add(IElement e) { lines.add(List.of(e)); }

        public void add(List<IElement> line) { lines.add(List.copyOf(line)); }
    }

    public record Text(Component text) implements IElement {}

    public record Item(ItemStack stack, float scale, String text) implements IElement {}

    public record Spacer(int w, int h) implements IElement {}

    public record Box(ITooltip tooltip, BoxStyle style) implements IElement {}

    static class Elements implements IElementHelper {
        public IElement text(Component text) { return new Text(text); }

        public IElement smallItem(ItemStack stack) { return new Item(stack, 0.5f, null); }

        public IElement item(ItemStack stack, float scale, String text) { return new Item(stack, scale, text); }

        public IElement spacer(int w, int h) { return new Spacer(w, h); }

        public ITooltip tooltip() { return new Tooltip(); }

        public IElement box(ITooltip tooltip, BoxStyle style) { return new Box(tooltip, style); }
    }
}
