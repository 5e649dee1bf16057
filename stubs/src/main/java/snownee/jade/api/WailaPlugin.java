// Stand-in for Jade's WailaPlugin, so the mod builds and runs here.
package snownee.jade.api;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface WailaPlugin {
}
