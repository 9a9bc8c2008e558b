/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.model;

import java.util.Set;

public interface CyNetworkManager {
	Set<CyNetwork> getNetworkSet();

	void addNetwork(CyNetwork network);
}
