// Stand-in for Jade's IPluginConfig, so the mod builds and runs here.
package snownee.jade.api.config;

public interface IPluginConfig {
}
