/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.model.events;

import java.util.ArrayList;
import java.util.Collection;

import org.cytoscape.model.CyTable;

public final class RowsSetEvent {
	private final CyTable source;
	private final Collection<RowSetRecord> records;

	public RowsSetEvent(CyTable source, Collection<RowSetRecord> records) {
		this.source = source;
		this.records = records;
	}

	public CyTable getSource() {
		return source;
	}

	public boolean containsColumn(String columnName) {
		return !getColumnRecords(columnName).isEmpty();
	}

	public Collection<RowSetRecord> getColumnRecords(String columnName) {
		Collection<RowSetRecord> result = new ArrayList<RowSetRecord>();
		for (RowSetRecord record : records) {
			if (record.getColumn().equalsIgnoreCase(columnName))
				result.add(record);
		}
		return result;
	}
}
