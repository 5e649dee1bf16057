// Stand-in for NeoForge's ScreenEvent, so the mod builds and runs here.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.*;

public abstract class ScreenEvent extends Event {
    public abstract static class Render extends ScreenEvent {
        public static class Pre extends Render implements ICancellableEvent {
        }

        public static class Post extends Render {
        }
    }
}
