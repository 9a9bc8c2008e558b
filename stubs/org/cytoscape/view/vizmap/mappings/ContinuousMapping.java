/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.view.vizmap.mappings;

import org.cytoscape.view.vizmap.VisualMappingFunction;

public interface ContinuousMapping<K, V> extends VisualMappingFunction<K, V> {
	void addPoint(K value, BoundaryRangeValues<V> brv);

	int getPointCount();
}
