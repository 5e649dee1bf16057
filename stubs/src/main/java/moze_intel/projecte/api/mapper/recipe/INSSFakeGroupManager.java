// Stand-in for ProjectE's INSSFakeGroupManager, so the mod builds and runs here.
package moze_intel.projecte.api.mapper.recipe;

import java.util.Set;

import moze_intel.projecte.api.nss.NormalizedSimpleStack;

public interface INSSFakeGroupManager {
    /** The fake stack for "any one of these"; created is true the first time a set is asked for. */
    FakeGroup getOrCreateFakeGroup(Set<NormalizedSimpleStack> stacks);

    record FakeGroup(NormalizedSimpleStack stack, boolean created) {}
}
