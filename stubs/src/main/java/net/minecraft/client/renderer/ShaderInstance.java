// Stand-in for Minecraft's ShaderInstance, so the mod builds and runs here.
package net.minecraft.client.renderer;

import java.io.*;
import java.util.*;
import com.google.gson.*;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

/** Reads the shader JSON and its programs; a uniform the JSON lists is kept (zeroed) where a program declares it and reads it, as a GLSL compiler drops unread uniforms. */
public class ShaderInstance {
    private final Map<String, Uniform> uniforms = new HashMap<>();

    /**
     * Compiles and links nothing; it only gathers uniform names.
     */
    public ShaderInstance(ResourceProvider res, ResourceLocation location, VertexFormat format) throws IOException {
        try {
            JsonObject json = JsonParser.parseReader(res.openAsReader(location.withPath("shaders/core/" + location.getPath() + ".json"))).getAsJsonObject();
            String programs = (program(res, json, "vertex", ".vsh") + "\n" + program(res, json, "fragment", ".fsh")).replaceAll("//[^\n]*", "");
            String reads = programs.replaceAll("\\buniform\\s[^;]*;", "");
            for (JsonElement e : json.getAsJsonArray("uniforms")) {
                JsonObject o = e.getAsJsonObject();
                String n = o.get("name").getAsString();
                int count = o.get("count").getAsInt();
                boolean ints = o.get("type").getAsString().equals("int");
                if (programs.matches("(?s).*\\buniform\\s+\\w+\\s+" + n + "\\s*[\\[;].*") && reads.matches("(?s).*\\b" + n + "\\b.*")) uniforms.put(n, new Uniform(n, ints ? 0 : 4, count));
            }
        } catch (RuntimeException e) { throw new IOException("Invalid shader " + location, e); }
    }

    ShaderInstance() {
    }

    private static String program(ResourceProvider res, JsonObject json, String key, String ext) throws IOException {
        ResourceLocation l = ResourceLocation.parse(json.get(key).getAsString());
        try (BufferedReader r = res.openAsReader(l.withPath("shaders/core/" + l.getPath() + ext))) {
            return String.join("\n", r.lines().toList());
        }
    }

    public Uniform getUniform(String name) { return uniforms.get(name); }

    /**
     * Does nothing here, while Minecraft binds the program, its samplers and its uniforms.
     */
    public void apply() {
    }
}
