// Stand-in for Minecraft's SynchedEntityData, so the mod builds and runs here.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * An entity's synced values, one slot per accessor. Ids are given per entity class, counting on
 * from the ids its superclasses took; changed values are reported to the entity.
 */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();

    private final SyncedDataHolder entity;
    private final Object[] values;

    private SynchedEntityData(SyncedDataHolder entity, Object[] values) {
        this.entity = entity;
        this.values = values;
    }

    private static Integer lastId(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            if (ID_COUNTS.containsKey(c)) return ID_COUNTS.get(c);
        }
        return null;
    }

    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> type, EntityDataSerializer<T> serializer) {
        Integer last = lastId(type);
        int id = last == null ? 0 : last + 1;
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        ID_COUNTS.put(type, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        return (T) values[accessor.id()];
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        if (!Objects.equals(value, values[accessor.id()])) {
            // A changed value is only stored and reported to the entity in this stub. Minecraft
            // also marks it dirty so that it is sent to clients, which never happens here.
            values[accessor.id()] = value;
            entity.onSyncedDataUpdated(accessor);
        }
    }

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
    }

    public static class Builder {
        private final SyncedDataHolder context;
        private final Object[] values;

        public Builder(SyncedDataHolder context) {
            this.context = context;
            Integer last;
            synchronized (SynchedEntityData.class) {
                last = lastId(context.getClass());
            }
            this.values = new Object[last == null ? 0 : last + 1];
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (values[accessor.id()] != null) throw new IllegalArgumentException("Duplicate id value for " + accessor.id() + "!");
            values[accessor.id()] = value;
            return this;
        }

        public SynchedEntityData build() {
            for (int i = 0; i < values.length; i++) {
                if (values[i] == null) throw new IllegalStateException("Entity " + context.getClass() + " has not defined synched data value " + i);
            }
            return new SynchedEntityData(context, values);
        }
    }
}
