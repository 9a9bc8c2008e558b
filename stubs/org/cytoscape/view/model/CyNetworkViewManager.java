/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.view.model;

import java.util.Collection;

import org.cytoscape.model.CyNetwork;

public interface CyNetworkViewManager {
	void addNetworkView(CyNetworkView view);

	Collection<CyNetworkView> getNetworkViews(CyNetwork network);
}
