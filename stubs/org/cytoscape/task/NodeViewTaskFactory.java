/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.task;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.work.TaskIterator;

public interface NodeViewTaskFactory {
	TaskIterator createTaskIterator(View<CyNode> nodeView, CyNetworkView networkView);

	boolean isReady(View<CyNode> nodeView, CyNetworkView networkView);
}
