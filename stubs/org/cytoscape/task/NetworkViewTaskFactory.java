/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.task;

import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.work.TaskIterator;

public interface NetworkViewTaskFactory {
	TaskIterator createTaskIterator(CyNetworkView networkView);

	boolean isReady(CyNetworkView networkView);
}
