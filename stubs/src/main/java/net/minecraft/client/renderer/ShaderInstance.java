// Stand-in for Minecraft's ShaderInstance, so the mod builds and runs here.
package net.minecraft.client.renderer;

import java.io.*;
import java.util.*;
import java.util.regex.Pattern;
import com.google.gson.*;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    private final String name;
    private final Map<String, Uniform> uniforms = new HashMap<>();
    private int applyCount;

    public ShaderInstance(ResourceProvider resources, ResourceLocation location, VertexFormat format) throws IOException {
        name = location.toString();
        JsonObject json;
        try (Reader r = resources.openAsReader(location.withPath("shaders/core/" + location.getPath() + ".json"))) {
            json = JsonParser.parseReader(r).getAsJsonObject();
        } catch (RuntimeException e) { throw new IOException("Invalid shader " + name, e); }
        String programs = program(resources, json.get("vertex").getAsString(), ".vsh") + program(resources, json.get("fragment").getAsString(), ".fsh");
        for (JsonElement e : json.getAsJsonArray("uniforms")) {
            JsonObject o = e.getAsJsonObject();
            String n = o.get("name").getAsString();
            int count = o.get("count").getAsInt();
            boolean ints = o.get("type").getAsString().equals("int");
            Uniform u = new Uniform(n, ints ? 0 : 4, count);
            JsonArray values = o.getAsJsonArray("values");
            for (int i = 0; i < count; i++) {
                JsonElement v = values.get(values.size() == 1 ? 0 : i);
                if (ints) u.getIntBuffer().put(i, v.getAsInt());
                else u.getFloatBuffer().put(i, v.getAsFloat());
            }
            if (Pattern.compile("\\buniform\\s+\\w+\\s+" + Pattern.quote(n) + "\\s*[\\[;]").matcher(programs).find()) uniforms.put(n, u);
        }
    }

    ShaderInstance(String name) { this.name = name; }

    private static String program(ResourceProvider resources, String id, String ext) throws IOException {
        ResourceLocation loc = ResourceLocation.parse(id);
        try (Reader r = resources.openAsReader(loc.withPath("shaders/core/" + loc.getPath() + ext))) {
            StringBuilder sb = new StringBuilder();
            for (int c; (c = r.read()) >= 0; ) sb.append((char) c);
            return sb.toString();
        }
    }

    public Uniform getUniform(String name) { return uniforms.get(name); }
    public void apply() { applyCount++; }
    public int applyCount() { return applyCount; }
    public String getName() { return name; }
}
