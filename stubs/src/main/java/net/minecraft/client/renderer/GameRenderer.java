// Stand-in for Minecraft's GameRenderer, so the mod builds and runs here.
package net.minecraft.client.renderer;

import java.util.*;
import net.minecraft.client.Camera;

public class GameRenderer {
    private static final Map<String, ShaderInstance> SHADERS = new HashMap<>();
    private final Camera camera = new Camera();
    /**
     * Gives an empty shader for each name rather than one loaded from resources.
     */
    static synchronized ShaderInstance builtin(String name) { return SHADERS.computeIfAbsent(name, n -> new ShaderInstance()); }
    public Camera getMainCamera() { return camera; }
    public static ShaderInstance getPositionTexShader() { return builtin("position_tex"); }
    public static ShaderInstance getPositionTexColorShader() { return builtin("position_tex_color"); }
}
