/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.view.vizmap;

import java.util.Set;

import org.cytoscape.view.model.CyNetworkView;

public interface VisualMappingManager {
	Set<VisualStyle> getAllVisualStyles();

	void addVisualStyle(VisualStyle style);

	void removeVisualStyle(VisualStyle style);

	void setVisualStyle(VisualStyle style, CyNetworkView view);

	VisualStyle getVisualStyle(CyNetworkView view);
}
