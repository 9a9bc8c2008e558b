/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.application.swing;

import java.awt.Component;

public interface CytoPanel {
	CytoPanelState getState();

	void setState(CytoPanelState state);

	int getCytoPanelComponentCount();

	Component getComponentAt(int index);

	void setSelectedIndex(int index);

	Component getThisComponent();
}
