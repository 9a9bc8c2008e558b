/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.model;

public interface CyEdge extends CyIdentifiable {
	String INTERACTION = "interaction";

	enum Type {
		ANY, DIRECTED, UNDIRECTED, INCOMING, OUTGOING
	}

	CyNode getSource();

	CyNode getTarget();

	boolean isDirected();
}
