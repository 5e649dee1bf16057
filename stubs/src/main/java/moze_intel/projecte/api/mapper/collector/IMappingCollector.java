// Stand-in for ProjectE's IMappingCollector, so the mod builds and runs here.
package moze_intel.projecte.api.mapper.collector;

import java.util.Map;

public interface IMappingCollector<T, V extends Comparable<V>> {
    void addConversion(int outputAmount, T output, Map<T, Integer> ingredients);

    void setValueBefore(T thing, V value);
}
