// Stand-in for Minecraft's BlockElement, so the mod builds and runs here.
package net.minecraft.client.renderer.block.model;

import java.util.Map;
import net.minecraft.core.Direction;
import org.joml.Vector3f;

public class BlockElement {
    public final Vector3f from, to;
    public final Map<Direction, BlockElementFace> faces;
    public final Object rotation = null;
    public final boolean shade = true;

    public BlockElement(Vector3f from, Vector3f to, Map<Direction, BlockElementFace> faces) {
        this.from = from;
        this.to = to;
        this.faces = faces;
    }
}
