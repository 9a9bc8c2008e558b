/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.work;

public interface Task {
	void run(TaskMonitor taskMonitor) throws Exception;

	void cancel();
}
