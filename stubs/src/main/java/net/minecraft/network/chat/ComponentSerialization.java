// Stand-in for Minecraft's ComponentSerialization, so the mod builds and runs here.
package net.minecraft.network.chat;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;

/** Literal text as a string, translated text as {"translate": key} (style and arguments are not kept). */
public final class ComponentSerialization {
    public static final Codec<Component> CODEC = Codec.either(
            Codec.STRING.<Component>xmap(Component::literal, Component::getString),
            Codec.STRING.fieldOf("translate").codec().<Component>xmap(Component::translatable, Component::getText)
    ).xmap(Either::unwrap, c -> c.getArgs() == null ? Either.left(c) : Either.right(c));
}
