// Stand-in for Minecraft's CubeListBuilder, so the mod builds and runs here.
package net.minecraft.client.model.geom.builders;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    final List<BiFunction<Integer, Integer, ModelPart.Cube>> cubes = new ArrayList<>();
    private int u, v;
    private boolean mirror;
    public static CubeListBuilder create() { return new CubeListBuilder(); }

    public CubeListBuilder texOffs(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder mirror() {
        mirror = true;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d, CubeDeformation grow) {
        int u = this.u, v = this.v;
        boolean m = mirror;
        cubes.add((tw, th) -> new ModelPart.Cube(u, v, x, y, z, w, h, d, grow.grow(), m, tw, th));
        return this;
    }
}
