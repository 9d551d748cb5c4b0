// Stand-in for KubeJS's TinyMap: a small map, here kept as a plain one.
package dev.latvian.mods.kubejs.util;

import java.util.Map;

public record TinyMap<K, V>(Map<K, V> map) {
}
