/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.view.vizmap;

public interface VisualStyleFactory {
	VisualStyle createVisualStyle(String title);
}
