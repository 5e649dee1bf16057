// Stand-in for NeoForge's IGeometryLoader, so the mod builds and runs here.
package net.neoforged.neoforge.client.model.geometry;

import com.google.gson.*;

public interface IGeometryLoader<T extends IUnbakedGeometry<T>> {
    T read(JsonObject jsonObject, JsonDeserializationContext deserializationContext) throws JsonParseException;
}
