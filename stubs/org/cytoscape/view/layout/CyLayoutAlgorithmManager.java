/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.view.layout;

public interface CyLayoutAlgorithmManager {
	CyLayoutAlgorithm getLayout(String name);
}
