/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.application;

import org.cytoscape.view.model.CyNetworkView;

public interface CyApplicationManager {
	CyNetworkView getCurrentNetworkView();
}
