// Stand-in for EMI's EmiEntrypoint, so the mod builds and runs here.
package dev.emi.emi.api;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface EmiEntrypoint {
}
