/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.model;

import java.util.ArrayList;
import java.util.List;

public class CyTableUtil {
	public static List<CyNode> getNodesInState(CyNetwork network, String columnName, boolean state) {
		return inState(network, network.getNodeList(), columnName, state);
	}

	public static List<CyEdge> getEdgesInState(CyNetwork network, String columnName, boolean state) {
		return inState(network, network.getEdgeList(), columnName, state);
	}

	private static <T extends CyIdentifiable> List<T> inState(CyNetwork network, List<T> entries, String columnName, boolean state) {
		List<T> result = new ArrayList<T>();
		for (T entry : entries) {
			if (Boolean.valueOf(state).equals(network.getRow(entry).get(columnName, Boolean.class)))
				result.add(entry);
		}
		return result;
	}
}
