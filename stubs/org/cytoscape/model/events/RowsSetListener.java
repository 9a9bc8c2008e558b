/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.model.events;

public interface RowsSetListener {
	void handleEvent(RowsSetEvent e);
}
