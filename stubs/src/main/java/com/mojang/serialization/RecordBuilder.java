// Stand-in for DataFixerUpper's RecordBuilder, so the mod builds and runs here.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects the fields of one map-shaped value, with the first error met. */
public final class RecordBuilder<T> {
    private final DynamicOps<T> ops;
    private final Map<T, T> fields = new LinkedHashMap<>();
    private DataResult<?> error;

    public RecordBuilder(DynamicOps<T> ops) {
        this.ops = ops;
    }

    public DynamicOps<T> ops() {
        return ops;
    }

    public RecordBuilder<T> add(T key, T value) {
        fields.put(key, value);
        return this;
    }

    public RecordBuilder<T> add(String key, T value) {
        return add(ops.createString(key), value);
    }

    public RecordBuilder<T> add(String key, DataResult<T> value) {
        value.result().ifPresent(v -> add(key, v));
        return withErrorsFrom(value);
    }

    public RecordBuilder<T> withErrorsFrom(DataResult<?> result) {
        if (error == null && result.isError()) error = result;
        return this;
    }

    /**
     * After an error, build returns only the first error's message and no partial result, while
     * DataFixerUpper's builders keep a partial result.
     */
    public DataResult<T> build(T prefix) {
        if (error != null) {
            String msg = error.error().get().message();
            return DataResult.error(() -> msg);
        }
        return ops.mergeToMap(prefix == null ? ops.empty() : prefix, fields);
    }
}
