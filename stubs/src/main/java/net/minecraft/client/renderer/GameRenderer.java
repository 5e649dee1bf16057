// Stand-in for Minecraft's GameRenderer, so the mod builds and runs here.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.Camera;

public class GameRenderer {
    private static final Map<String, ShaderInstance> SHADERS = new ConcurrentHashMap<>();
    private final Camera mainCamera = new Camera();
    static ShaderInstance builtin(String name) { return SHADERS.computeIfAbsent(name, ShaderInstance::new); }
    public static void addShader(ShaderInstance shader) { SHADERS.put(shader.getName(), shader); }
    public Camera getMainCamera() { return mainCamera; }
    public static ShaderInstance getPositionColorShader() { return builtin("position_color"); }
    public static ShaderInstance getPositionTexShader() { return builtin("position_tex"); }
    public static ShaderInstance getPositionTexColorShader() { return builtin("position_tex_color"); }
}
