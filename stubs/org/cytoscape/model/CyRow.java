/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.model;

public interface CyRow {
	<T> T get(String columnName, Class<? extends T> type);

	<T> void set(String columnName, T value);

	CyTable getTable();
}
