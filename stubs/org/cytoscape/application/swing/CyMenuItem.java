/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.application.swing;

import javax.swing.JMenuItem;

public class CyMenuItem {
	private final JMenuItem menuItem;
	private final float menuGravity;

	public CyMenuItem(JMenuItem menuItem, float menuGravity) {
		this.menuItem = menuItem;
		this.menuGravity = menuGravity;
	}

	public JMenuItem getMenuItem() {
		return menuItem;
	}

	public float getMenuGravity() {
		return menuGravity;
	}
}
