/*
 * Cytoscape task that builds a network from the drug-side data in UserData: one node per ID in
 * NetworkSampleSet and one undirected edge per interaction, with a "weight" value on each edge. It
 * then registers the network and stores its title in BasicData.curPheNetID. The drug network must
 * already be loaded into UserData, since both collections are read from there.
 */
package vn.net.talroren.HDR.internal;

import java.util.Map;
import java.util.TreeMap;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.session.CyNetworkNaming;
import org.cytoscape.work.Task;
import org.cytoscape.work.TaskMonitor;

import vn.net.talroren.HDR.Base.Interaction;

/**
 * Builds a Cytoscape network from the loaded drug network, named after the drug combo's item,
 * registers it and makes it the current phenotype network.
 */
class LoadPhenotypeNetworkTask implements Task {
	private CyNetworkFactory cyNetworkFactory;
	private CyNetworkNaming namingUtil;
	private CyNetworkManager cyNetworkManager;

	public LoadPhenotypeNetworkTask(CyNetworkFactory cyNetworkFactory, CyNetworkNaming namingUtil, CyNetworkManager cyNetworkManager) {
		this.cyNetworkFactory = cyNetworkFactory;
		this.namingUtil = namingUtil;
		this.cyNetworkManager = cyNetworkManager;
	}

	@Override
	public void run(TaskMonitor taskMonitor) {
		taskMonitor.setTitle("Loading phenotype network");
		CyNetwork net = cyNetworkFactory.createNetwork();
		// The naming service can return a title different from the combo text, to avoid
		// duplicating an existing network title, so the name stored later is the returned title.
		String name = namingUtil.getSuggestedNetworkTitle(PnlInputData.cboDrugNet.getSelectedItem().toString());
		net.getRow(net).set(CyNetwork.NAME, name);
		net.getDefaultEdgeTable().createColumn("weight", Double.class, false);
		Map<String, CyNode> NodeMap = new TreeMap<String, CyNode>();
		for (String id : UserData.NetworkSampleSet) {
			CyNode node = net.addNode();
			net.getRow(node).set(CyNetwork.NAME, id);
			NodeMap.put(id, node);
		}
		for (Interaction ina : UserData.SampleNetworkArray) {
			// When Resource loaded the network, it built NetworkSampleSet from these same
			// interactions, so both endpoints are found in NodeMap.
			CyEdge edge = net.addEdge(NodeMap.get(ina.NodeSrc), NodeMap.get(ina.NodeDst), false);
			net.getRow(edge).set("weight", ina.Weight);
		}
		cyNetworkManager.addNetwork(net);
		BasicData.curPheNetID = name;
	}

	@Override
	public void cancel() {
	}
}
