/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.model;

import java.util.List;

public interface CyNetwork extends CyIdentifiable {
	String NAME = "name";
	String SELECTED = "selected";

	CyNode addNode();

	CyEdge addEdge(CyNode source, CyNode target, boolean directed);

	CyNode getNode(long suid);

	boolean containsNode(CyNode node);

	List<CyNode> getNodeList();

	List<CyEdge> getEdgeList();

	List<CyNode> getNeighborList(CyNode node, CyEdge.Type type);

	CyRow getRow(CyIdentifiable entry);

	CyTable getDefaultNodeTable();

	CyTable getDefaultEdgeTable();

	CyTable getDefaultNetworkTable();
}
