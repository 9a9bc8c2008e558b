/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.application.swing;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;

public interface CyNodeViewContextMenuFactory {
	CyMenuItem createMenuItem(CyNetworkView netView, View<CyNode> nodeView);
}
