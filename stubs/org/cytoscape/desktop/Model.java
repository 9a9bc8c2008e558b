/* Stand-in for the Cytoscape desktop: plain in-memory networks, tables and rows. */
package org.cytoscape.desktop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;
import org.cytoscape.model.events.RowSetRecord;
import org.cytoscape.model.events.RowsSetEvent;
import org.cytoscape.model.events.RowsSetListener;
import org.cytoscape.session.CyNetworkNaming;

public class Model {
	static final AtomicLong nextSUID = new AtomicLong(1);
	/** The registered RowsSetListener services; each CyRow.set is delivered to them. */
	static final List<RowsSetListener> rowsSetListeners = new CopyOnWriteArrayList<RowsSetListener>();

	static class Column implements CyColumn {
		final String name;
		final Class<?> type;

		Column(String name, Class<?> type) {
			this.name = name;
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public Class<?> getType() {
			return type;
		}
	}

	/** Column names compare case-insensitively. */
	static class Table implements CyTable {
		final Map<String, Column> columns = new TreeMap<String, Column>(String.CASE_INSENSITIVE_ORDER);
		final Map<Object, Row> rows = new LinkedHashMap<Object, Row>();

		Table(boolean edges) {
			columns.put(CyIdentifiable.SUID, new Column(CyIdentifiable.SUID, Long.class));
			columns.put(CyNetwork.NAME, new Column(CyNetwork.NAME, String.class));
			columns.put("shared name", new Column("shared name", String.class));
			columns.put(CyNetwork.SELECTED, new Column(CyNetwork.SELECTED, Boolean.class));
			if (edges)
				columns.put(CyEdge.INTERACTION, new Column(CyEdge.INTERACTION, String.class));
		}

		/**
		 * The isImmutable argument is ignored and no column is ever immutable here.
		 */
		public <T> void createColumn(String columnName, Class<? extends T> type, boolean isImmutable) {
			if (columns.containsKey(columnName))
				throw new IllegalArgumentException("column already exists: " + columnName);
			columns.put(columnName, new Column(columnName, type));
		}

		public CyColumn getColumn(String columnName) {
			return columns.get(columnName);
		}

		public Collection<CyColumn> getColumns() {
			return new ArrayList<CyColumn>(columns.values());
		}

		public CyRow getRow(Object primaryKey) {
			Row row = rows.get(primaryKey);
			if (row == null) {
				row = new Row(this);
				row.values.put(CyIdentifiable.SUID, primaryKey);
				row.values.put(CyNetwork.SELECTED, false);
				rows.put(primaryKey, row);
			}
			return row;
		}
	}

	static class Row implements CyRow {
		final Table table;
		final Map<String, Object> values = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);

		Row(Table table) {
			this.table = table;
		}

		public <T> T get(String columnName, Class<? extends T> type) {
			return type.cast(values.get(columnName));
		}

		public <T> void set(String columnName, T value) {
			Column column = table.columns.get(columnName);
			if (column == null)
				throw new IllegalArgumentException("no such column: " + columnName);
			if (value != null && !column.type.isInstance(value))
				throw new IllegalArgumentException("value of column " + columnName + " must be " + column.type.getSimpleName());
			values.put(columnName, value);
			if (columnName.equalsIgnoreCase(CyNetwork.NAME))
				values.put("shared name", value);
			// Each set call builds one event and delivers it at once on the caller's thread,
			// whereas Cytoscape collects row changes and delivers them later in batches.
			RowsSetEvent event = new RowsSetEvent(table, Collections.singletonList(new RowSetRecord(this, column.name, value)));
			for (RowsSetListener listener : rowsSetListeners)
				listener.handleEvent(event);
		}

		public CyTable getTable() {
			return table;
		}
	}

	static class Node implements CyNode {
		final Long suid = nextSUID.getAndIncrement();

		public Long getSUID() {
			return suid;
		}
	}

	static class Edge implements CyEdge {
		final Long suid = nextSUID.getAndIncrement();
		final CyNode source, target;
		final boolean directed;

		Edge(CyNode source, CyNode target, boolean directed) {
			this.source = source;
			this.target = target;
			this.directed = directed;
		}

		public Long getSUID() {
			return suid;
		}

		public CyNode getSource() {
			return source;
		}

		public CyNode getTarget() {
			return target;
		}

		public boolean isDirected() {
			return directed;
		}
	}

	static class Network implements CyNetwork {
		final Long suid = nextSUID.getAndIncrement();
		final Map<Long, CyNode> nodes = new LinkedHashMap<Long, CyNode>();
		final Map<Long, CyEdge> edges = new LinkedHashMap<Long, CyEdge>();
		final Table nodeTable = new Table(false), edgeTable = new Table(true), networkTable = new Table(false);

		public Long getSUID() {
			return suid;
		}

		public CyNode addNode() {
			Node node = new Node();
			nodes.put(node.suid, node);
			nodeTable.getRow(node.suid);
			return node;
		}

		public CyEdge addEdge(CyNode source, CyNode target, boolean directed) {
			if (!containsNode(source) || !containsNode(target))
				throw new IllegalArgumentException("both ends must be nodes of this network");
			Edge edge = new Edge(source, target, directed);
			edges.put(edge.suid, edge);
			edgeTable.getRow(edge.suid);
			return edge;
		}

		public CyNode getNode(long suid) {
			return nodes.get(suid);
		}

		public boolean containsNode(CyNode node) {
			return node != null && nodes.get(node.getSUID()) == node;
		}

		public List<CyNode> getNodeList() {
			return new ArrayList<CyNode>(nodes.values());
		}

		public List<CyEdge> getEdgeList() {
			return new ArrayList<CyEdge>(edges.values());
		}

		public List<CyNode> getNeighborList(CyNode node, CyEdge.Type type) {
			List<CyNode> neighbors = new ArrayList<CyNode>();
			for (CyEdge edge : edges.values()) {
				boolean out = edge.getSource() == node, in = edge.getTarget() == node;
				if (out && (type != CyEdge.Type.INCOMING || !edge.isDirected()))
					neighbors.add(edge.getTarget());
				else if (in && (type != CyEdge.Type.OUTGOING || !edge.isDirected()))
					neighbors.add(edge.getSource());
			}
			return neighbors;
		}

		public CyRow getRow(CyIdentifiable entry) {
			if (entry == this)
				return networkTable.getRow(suid);
			if (entry instanceof CyEdge)
				return edgeTable.getRow(entry.getSUID());
			return nodeTable.getRow(entry.getSUID());
		}

		public CyTable getDefaultNodeTable() {
			return nodeTable;
		}

		public CyTable getDefaultEdgeTable() {
			return edgeTable;
		}

		public CyTable getDefaultNetworkTable() {
			return networkTable;
		}
	}

	static class NetworkFactory implements CyNetworkFactory {
		public CyNetwork createNetwork() {
			return new Network();
		}
	}

	/** Keeps networks in the order added. */
	static class NetworkManager implements CyNetworkManager {
		final Set<CyNetwork> networks = Collections.synchronizedSet(new LinkedHashSet<CyNetwork>());

		public Set<CyNetwork> getNetworkSet() {
			return new LinkedHashSet<CyNetwork>(networks);
		}

		/**
		 * No NetworkAddedEvent is fired, unlike Cytoscape's network manager.
		 */
		public void addNetwork(CyNetwork network) {
			networks.add(network);
		}
	}

	/** Suggests the title itself, or with " (1)", " (2)"... when a network already has it. */
	static class NetworkNaming implements CyNetworkNaming {
		final CyNetworkManager manager;

		NetworkNaming(CyNetworkManager manager) {
			this.manager = manager;
		}

		public String getSuggestedNetworkTitle(String desiredTitle) {
			String title = desiredTitle;
			for (int i = 1; taken(title); i++)
				title = desiredTitle + " (" + i + ")";
			return title;
		}

		private boolean taken(String title) {
			for (CyNetwork net : manager.getNetworkSet()) {
				if (title.equals(net.getRow(net).get(CyNetwork.NAME, String.class)))
					return true;
			}
			return false;
		}
	}
}
