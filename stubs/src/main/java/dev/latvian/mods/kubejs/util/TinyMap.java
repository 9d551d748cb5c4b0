// Stand-in for KubeJS's TinyMap: a small ordered map kept as its entries.
package dev.latvian.mods.kubejs.util;

import java.util.List;
import java.util.Map;

public record TinyMap<K, V>(List<Map.Entry<K, V>> entries) {
}
