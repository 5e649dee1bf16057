package lanveria.avaritia.api;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

/**
 * A core shader that runs its onApply callbacks, in the order they were added, each time it is
 * applied, so uniforms can be updated just before drawing.
 */
public class CCShaderInstance extends ShaderInstance
{
    private final List<Runnable> applyCallbacks = new ArrayList<>();

    public CCShaderInstance(ResourceProvider resourceProvider, ResourceLocation location, VertexFormat format) throws IOException {
        super(resourceProvider, location, format);
    }

    public void onApply(Runnable callback) {
        applyCallbacks.add(callback);
    }

    @Override
    public void apply() {
        for (Runnable callback : applyCallbacks) callback.run();
        super.apply();
    }
}
