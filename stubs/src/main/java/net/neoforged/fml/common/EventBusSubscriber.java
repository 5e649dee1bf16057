// Stand-in for NeoForge's EventBusSubscriber, so the mod builds and runs here.
package net.neoforged.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The loader registers the class's static @SubscribeEvent methods on the named bus. */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventBusSubscriber {
    Bus bus() default Bus.GAME;

    enum Bus {
        GAME,
        MOD
    }
}
