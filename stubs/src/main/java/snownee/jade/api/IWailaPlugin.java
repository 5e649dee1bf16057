// Stand-in for Jade's IWailaPlugin, so the mod builds and runs here.
package snownee.jade.api;

public interface IWailaPlugin {
    default void register(IWailaCommonRegistration r) {
    }

    default void registerClient(IWailaClientRegistration r) {
    }
}
