/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.application.swing;

public enum CytoPanelState {
	HIDE, FLOAT, DOCK
}
