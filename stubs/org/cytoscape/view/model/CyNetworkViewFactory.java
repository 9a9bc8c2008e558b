/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.view.model;

import org.cytoscape.model.CyNetwork;

public interface CyNetworkViewFactory {
	CyNetworkView createNetworkView(CyNetwork network);
}
