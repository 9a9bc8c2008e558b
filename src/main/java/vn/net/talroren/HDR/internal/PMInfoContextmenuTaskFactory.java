/*
 * Both createTaskIterator overloads return null, and the network-view isReady returns false. As a
 * result, this factory supplies no task for a node view or a network view.
 */
package vn.net.talroren.HDR.internal;

import org.cytoscape.model.CyNode;
import org.cytoscape.task.AbstractNodeViewTaskFactory;
import org.cytoscape.task.NetworkViewTaskFactory;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.work.TaskIterator;

public class PMInfoContextmenuTaskFactory extends AbstractNodeViewTaskFactory implements NetworkViewTaskFactory {

	@Override
	public TaskIterator createTaskIterator(final View<CyNode> nodeView, CyNetworkView networkView) {
		return null;
	}

	@Override
	public TaskIterator createTaskIterator(final CyNetworkView networkView) {
		return null;
	}

    /**
     * Returning false reports that no task can be built for the given network view.
     */
    public boolean isReady(CyNetworkView networkView) {
    	return false;
    }

}
