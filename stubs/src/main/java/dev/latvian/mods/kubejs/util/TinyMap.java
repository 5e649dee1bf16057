// Stand-in for KubeJS's TinyMap, so the mod builds and runs here.
package dev.latvian.mods.kubejs.util;

import java.util.Map;

public record TinyMap<K, V>(Map<K, V> map) {}
