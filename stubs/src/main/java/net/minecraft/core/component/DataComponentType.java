// Stand-in for Minecraft's DataComponentType, so the mod builds and runs here.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

/** A kind of data a stack can carry; persistent kinds have a codec (saved and sent as NBT). */
public interface DataComponentType<T> {
    Codec<T> codec();

    static <T> Builder<T> builder() {
        return new Builder<>();
    }

    class Builder<T> {
        private Codec<T> codec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public DataComponentType<T> build() {
            Codec<T> c = codec;
            return () -> c;
        }
    }
}
