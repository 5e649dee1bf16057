// Stand-in for Minecraft's Uniform, so the mod builds and runs here.
package com.mojang.blaze3d.shaders;

import java.nio.*;

public class Uniform {
    private final String name;
    private final IntBuffer intValues;
    private final FloatBuffer floatValues;

    public Uniform(String name, int type, int count) {
        this.name = name;
        intValues = type <= 3 ? IntBuffer.allocate(count) : null;
        floatValues = type <= 3 ? null : FloatBuffer.allocate(count);
    }

    public void set(float x) { floatValues.put(0, x); }
    public void set(int x) { intValues.put(0, x); }
    public void set(float[] values) { floatValues.put(0, values, 0, Math.min(values.length, floatValues.capacity())); }
    public String getName() { return name; }
    public IntBuffer getIntBuffer() { return intValues; }
    public FloatBuffer getFloatBuffer() { return floatValues; }
}
