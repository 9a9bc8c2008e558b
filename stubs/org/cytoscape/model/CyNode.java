/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.model;

public interface CyNode extends CyIdentifiable {
}
