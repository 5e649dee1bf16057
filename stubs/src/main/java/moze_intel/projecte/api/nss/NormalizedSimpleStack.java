// Stand-in for ProjectE's NormalizedSimpleStack, so the mod builds and runs here.
package moze_intel.projecte.api.nss;

public interface NormalizedSimpleStack {
}
