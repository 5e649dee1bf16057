// Stand-in for EMI's EmiPlugin, so the mod builds and runs here.
package dev.emi.emi.api;

public interface EmiPlugin {
    void register(EmiRegistry registry);
}
