// Stand-in for Minecraft's EntityDataSerializers, so the mod builds and runs here.
package net.minecraft.network.syncher;

import net.minecraft.network.codec.ByteBufCodecs;

import java.util.ArrayList;
import java.util.List;

public final class EntityDataSerializers {
    private static final List<EntityDataSerializer<?>> SERIALIZERS = new ArrayList<>();

    public static final EntityDataSerializer<Integer> INT = register(() -> ByteBufCodecs.VAR_INT);
    public static final EntityDataSerializer<Float> FLOAT = register(() -> ByteBufCodecs.FLOAT);
    public static final EntityDataSerializer<Boolean> BOOLEAN = register(() -> ByteBufCodecs.BOOL);
    public static final EntityDataSerializer<String> STRING = register(() -> ByteBufCodecs.STRING_UTF8);

    public static <T> EntityDataSerializer<T> register(EntityDataSerializer<T> serializer) {
        SERIALIZERS.add(serializer);
        return serializer;
    }

    public static EntityDataSerializer<?> getSerializer(int id) {
        // An unregistered id throws IndexOutOfBoundsException in this stub, unlike Minecraft,
        // which returns null.
        return SERIALIZERS.get(id);
    }
}
