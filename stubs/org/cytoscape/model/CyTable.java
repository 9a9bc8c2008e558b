/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.model;

import java.util.Collection;

public interface CyTable {
	<T> void createColumn(String columnName, Class<? extends T> type, boolean isImmutable);

	CyColumn getColumn(String columnName);

	Collection<CyColumn> getColumns();

	CyRow getRow(Object primaryKey);
}
