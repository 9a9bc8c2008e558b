/*
 * Tests the input panel's loading paths: each bundled choice with its node and interaction counts,
 * networks the user created in Cytoscape and picked through the refreshed combo boxes, and a user
 * network with an edge that has no weight. The helpers build those networks directly through the
 * host's network factory, with a "Type" network column and a "weight" edge column.
 */
package vn.net.talroren.HDR.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.work.TaskMonitor;
import org.junit.Test;

public class LoadDataTest {

	@Test
	public void loadDataReadsEachBundledChoiceAndReplacesTheEarlierLoad() throws Exception {
		// An empty list means this load reported no messages.
		assertEquals(Arrays.asList(), Ui.load(0, 0, 0));
		assertEquals("#Drug: 10, #Interaction: 11", PnlInputData.lblDrugNetInfo.getText());
		assertEquals("#Disease: 10, #Interaction: 10", PnlInputData.lblTargetNetInfo.getText());
		assertEquals("#Known Drug-Disease Associations: 15", PnlInputData.lblDrugTargetInfo.getText());
		List<String> rows = Ui.rows(PnlInputData.tblDrugDisease, 1);
		assertEquals(10, rows.size());
		assertTrue(rows.contains("D01441 | Imatinib mesylate | MIM606764, MIM608232"));
		assertTrue(rows.contains("D00491 | Paclitaxel | MIM114480, MIM167000, MIM211980"));

		// The counts change with the new choice, which shows that each load replaces the earlier
		// network of its side instead of merging with it.
		Ui.load(1, 0, 2);
		assertEquals("#Drug: 10, #Interaction: 9", PnlInputData.lblDrugNetInfo.getText());
		assertEquals("#Disease: 8, #Interaction: 6", PnlInputData.lblTargetNetInfo.getText());
		assertEquals(new TreeSet<String>(Arrays.asList("MIM114480", "MIM114500", "MIM114550", "MIM144700", "MIM167000", "MIM211980", "MIM606764", "MIM608232")),
				UserData.NetworkNodeSet);
		// Every edge is entered in the weight map in both directions, so each node, whether it is
		// a source or a target, becomes a key, and the key set equals the node set.
		assertEquals(UserData.NetworkNodeSet, UserData.Node2Node2WeightMapMap.keySet());

		Ui.load(0, 0, 1);
		assertEquals("#Drug: 10, #Interaction: 11", PnlInputData.lblDrugNetInfo.getText());
		assertEquals("#Disease: 10, #Interaction: 7", PnlInputData.lblTargetNetInfo.getText());
	}

	@Test
	public void refreshListsTheUsersTypedNetworksAndLoadDataReadsThem() throws Exception {
		CyNetworkManager manager = Ui.service(CyNetworkManager.class);
		manager.addNetwork(network("MyDrugNet", "Drug Network", "D01441", 0.9, "D03658", "D03658", 0.4, "D06402"));
		manager.addNetwork(network("MyDiseaseNet", "Disease Network", "MIM608232", 0.7, "MIM606764"));
		manager.addNetwork(Ui.service(CyNetworkFactory.class).createNetwork());

		Ui.click(Ui.field(Ui.westTab(0), "btnRefresh"));
		Ui.edt(() -> {
			PnlInputData.cboDrugNet.setSelectedItem("MyDrugNet");
			PnlInputData.cboDiseaseNet.setSelectedItem("MyDiseaseNet");
		});
		assertEquals(2, PnlInputData.cboDrugNet.getSelectedIndex());
		assertEquals(3, PnlInputData.cboDiseaseNet.getSelectedIndex());
		assertEquals(Arrays.asList(), Ui.click(Ui.field(Ui.westTab(0), "btnBuildHeterNet")));

		// Three distinct drug names over two edges and two diseases over one edge: these counts
		// come from the user's networks, not from the bundled files.
		assertEquals("#Drug: 3, #Interaction: 2", PnlInputData.lblDrugNetInfo.getText());
		assertEquals("#Disease: 2, #Interaction: 1", PnlInputData.lblTargetNetInfo.getText());
		assertEquals(Arrays.asList("D01441 | Imatinib mesylate | MIM606764, MIM608232", "D03658 | Dasatinib | MIM608232", "D06402 | Sunitinib malate | MIM606764"),
				Ui.rows(PnlInputData.tblDrugDisease, 1));
		// The edge was built from D01441 to D03658, and the reverse lookup still works because the
		// weight map stores both directions.
		assertEquals(0.9, UserData.Sample2Sample2WeightMapMap.get("D03658").get("D01441"), 0);
	}

	@Test
	public void loadingAUserNetworkWithAnUnweightedEdgeFailsTheTask() throws Exception {
		CyNetworkManager manager = Ui.service(CyNetworkManager.class);
		CyNetwork net = network("UnweightedDrugNet", "Drug Network", "D01441", 0.9, "D03658");
		// This edge gets no "weight" value. The test expects the task to fail with
		// NullPointerException, which is the exception a null Double gives when unboxed into a
		// double.
		net.addEdge(node(net, "D03658"), node(net, "D06402"), false);
		manager.addNetwork(net);
		UserData.DrugNetFile = "UnweightedDrugNet";
		// A proxy implements TaskMonitor with every method returning null, so the task's status
		// calls have no effect.
		TaskMonitor monitor = (TaskMonitor) Proxy.newProxyInstance(TaskMonitor.class.getClassLoader(), new Class<?>[] { TaskMonitor.class }, (p, m, a) -> null);

		assertThrows(NullPointerException.class, () -> new InputDataCheckUpdateTask(manager).run(monitor));
	}

	/** A network as the user has it in the desktop: typed, named nodes, weighted edges (src, weight, dst...). */
	private static CyNetwork network(String name, String type, Object... edges) throws Exception {
		CyNetwork net = Ui.service(CyNetworkFactory.class).createNetwork();
		net.getRow(net).set(CyNetwork.NAME, name);
		net.getDefaultNetworkTable().createColumn("Type", String.class, false);
		net.getRow(net).set("Type", type);
		net.getDefaultEdgeTable().createColumn("weight", Double.class, false);
		// Edges come as triples of source, weight and target. node() reuses a node that has the
		// same name, so D03658 appears once even though it ends one edge and starts the next.
		for (int i = 0; i < edges.length; i += 3) {
			CyNode src = node(net, (String) edges[i]), dst = node(net, (String) edges[i + 2]);
			net.getRow(net.addEdge(src, dst, false)).set("weight", edges[i + 1]);
		}
		return net;
	}

	/**
	 * Linear scan by name that returns the existing node, or otherwise adds a new node with that
	 * name, so callers can refer to nodes by name alone.
	 */
	private static CyNode node(CyNetwork net, String name) {
		for (CyNode n : net.getNodeList()) {
			if (name.equals(net.getRow(n).get(CyNetwork.NAME, String.class)))
				return n;
		}
		CyNode n = net.addNode();
		net.getRow(n).set(CyNetwork.NAME, name);
		return n;
	}
}
