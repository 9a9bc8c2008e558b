/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.view.vizmap.mappings;

import org.cytoscape.view.vizmap.VisualMappingFunction;

public interface DiscreteMapping<K, V> extends VisualMappingFunction<K, V> {
	<T extends V> void putMapValue(K key, T value);

	V getMapValue(K key);
}
