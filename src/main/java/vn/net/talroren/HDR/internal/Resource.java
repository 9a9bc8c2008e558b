package vn.net.talroren.HDR.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkManager;

import vn.net.talroren.HDR.Base.Interaction;

/**
 * Reads the drug ("Sample") and disease ("Node") networks, from the bundled files or from a network
 * the user has in Cytoscape, into UserData, and the bundled drug-disease associations. A network
 * file has one edge a line: ID1<TAB>weight<TAB>ID2. Each load replaces the earlier one of its side.
 */
class Resource {

	public void loadSampleNetwork(String FileName) throws IOException {
		setSampleNetwork(readInteractions(FileName));
	}

	public void loadNodeNetwork(String FileName) throws IOException {
		setNodeNetwork(readInteractions(FileName));
	}

	public void readUserDrugNetwork(CyNetworkManager cyNetworkManager) {
		setSampleNetwork(readInteractions(Common.getNetworkByName(cyNetworkManager, UserData.DrugNetFile)));
	}

	public void readUserDiseaseNetwork(CyNetworkManager cyNetworkManager) {
		setNodeNetwork(readInteractions(Common.getNetworkByName(cyNetworkManager, UserData.DiseaseNetFile)));
	}

	/**
	 * The drug-disease pairs of a bundled file, drug first.
	 */
	public ArrayList<Interaction> loadSample2NodeWeightMap(String FileName) throws IOException {
		return readInteractions(FileName);
	}

	private ArrayList<Interaction> readInteractions(String FileName) throws IOException {
		ArrayList<Interaction> Net = new ArrayList<Interaction>();
		BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(FileName), "UTF-8"));
		String line;
		while ((line = br.readLine()) != null) {
			String[] fields = line.split("\t");
			if (fields.length < 3)
				continue;
			Net.add(newInteraction(fields[0].trim(), fields[2].trim(), Double.parseDouble(fields[1].trim())));
		}
		br.close();
		return Net;
	}

	/**
	 * Node IDs from the "name" column, weights from the edge "weight" column.
	 */
	private ArrayList<Interaction> readInteractions(CyNetwork network) {
		ArrayList<Interaction> Net = new ArrayList<Interaction>();
		for (CyEdge edge : network.getEdgeList()) {
			Net.add(newInteraction(network.getRow(edge.getSource()).get(CyNetwork.NAME, String.class),
					network.getRow(edge.getTarget()).get(CyNetwork.NAME, String.class),
					network.getRow(edge).get("weight", Double.class)));
		}
		return Net;
	}

	private Interaction newInteraction(String src, String dst, double weight) {
		Interaction ina = new Interaction();
		ina.NodeSrc = src;
		ina.NodeDst = dst;
		ina.Weight = weight;
		ina.WeightOriginal = weight;
		return ina;
	}

	private void setSampleNetwork(ArrayList<Interaction> Net) {
		UserData.SampleNetworkArray = Net;
		UserData.NetworkSampleSet = new TreeSet<String>();
		UserData.Sample2Sample2WeightMapMap = weightMap(Net, UserData.NetworkSampleSet);
		UserData.NetworkSampleArray = new ArrayList<String>(UserData.NetworkSampleSet);
	}

	private void setNodeNetwork(ArrayList<Interaction> Net) {
		UserData.NodeNetworkArray = Net;
		UserData.NetworkNodeSet = new TreeSet<String>();
		UserData.Node2Node2WeightMapMap = weightMap(Net, UserData.NetworkNodeSet);
		UserData.NetworkNodeArray = new ArrayList<String>(UserData.NetworkNodeSet);
	}

	/**
	 * Both-direction weight map of the network; its nodes are added to NodeSet.
	 */
	private Map<String, Map<String, Double>> weightMap(ArrayList<Interaction> Net, Set<String> NodeSet) {
		Map<String, Map<String, Double>> WeightMapMap = new TreeMap<String, Map<String, Double>>();
		for (Interaction ina : Net) {
			NodeSet.add(ina.NodeSrc);
			NodeSet.add(ina.NodeDst);
			put(WeightMapMap, ina.NodeSrc, ina.NodeDst, ina.Weight);
			put(WeightMapMap, ina.NodeDst, ina.NodeSrc, ina.Weight);
		}
		return WeightMapMap;
	}

	private void put(Map<String, Map<String, Double>> WeightMapMap, String from, String to, double weight) {
		if (!WeightMapMap.containsKey(from))
			WeightMapMap.put(from, new TreeMap<String, Double>());
		WeightMapMap.get(from).put(to, weight);
	}
}
