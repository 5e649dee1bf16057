// Stand-in for JEI's JeiPlugin, so the mod builds and runs here.
package mezz.jei.api;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface JeiPlugin {
}
