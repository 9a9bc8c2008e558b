/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.view.vizmap;

import org.cytoscape.view.model.VisualProperty;

public interface VisualMappingFunction<K, V> {
	String getMappingColumnName();

	Class<K> getMappingColumnType();

	VisualProperty<V> getVisualProperty();
}
