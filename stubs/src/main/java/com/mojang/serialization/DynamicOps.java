// Stand-in for DataFixerUpper's DynamicOps, so the mod builds and runs here.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/** Reads and writes one tree format (JSON, NBT) for the codecs. */
public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number n);

    T createBoolean(boolean value);

    T createString(String value);

    T createList(Stream<T> input);

    T createMap(Stream<Pair<T, T>> map);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    /** Rebuilds {@code input} of this format in {@code out}'s format. */
    <U> U convertTo(DynamicOps<U> out, T input);

    default T emptyMap() {
        return createMap(Stream.empty());
    }

    default T emptyList() {
        return createList(Stream.empty());
    }

    default DataResult<MapLike<T>> getMap(T input) {
        return getMapValues(input).map(entries -> {
            Map<T, T> map = new LinkedHashMap<>();
            // A repeated key keeps its last value here; DataFixerUpper's getMap reports repeated
            // keys as an error.
            entries.forEach(p -> map.put(p.getFirst(), p.getSecond()));
            return MapLike.forMap(map, this);
        });
    }

    /** {@code map} (empty() counts as an empty map) with {@code values} added. */
    default DataResult<T> mergeToMap(T map, Map<T, T> values) {
        Map<T, T> out = new LinkedHashMap<>();
        if (map != null && !map.equals(empty())) {
            DataResult<Stream<Pair<T, T>>> old = getMapValues(map);
            if (old.isError()) return DataResult.error(() -> "mergeToMap called with not a map: " + map);
            old.getOrThrow().forEach(p -> out.put(p.getFirst(), p.getSecond()));
        }
        out.putAll(values);
        return DataResult.success(createMap(out.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue()))));
    }

    default <U> U convertList(DynamicOps<U> out, T input) {
        return out.createList(getStream(input).result().orElse(Stream.empty()).map(e -> convertTo(out, e)).toList().stream());
    }

    default <U> U convertMap(DynamicOps<U> out, T input) {
        return out.createMap(getMapValues(input).result().orElse(Stream.empty())
                .map(p -> Pair.of(convertTo(out, p.getFirst()), convertTo(out, p.getSecond()))).toList().stream());
    }

    default RecordBuilder<T> mapBuilder() {
        return new RecordBuilder<>(this);
    }
}
