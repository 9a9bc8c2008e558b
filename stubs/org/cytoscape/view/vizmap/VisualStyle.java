/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.view.vizmap;

import java.util.Collection;
import java.util.Set;

import org.cytoscape.view.model.VisualProperty;

public interface VisualStyle {
	String getTitle();

	<V, S extends V> void setDefaultValue(VisualProperty<V> vp, S value);

	void addVisualMappingFunction(VisualMappingFunction<?, ?> mapping);

	Collection<VisualMappingFunction<?, ?>> getAllVisualMappingFunctions();

	Set<VisualPropertyDependency<?>> getAllVisualPropertyDependencies();
}
