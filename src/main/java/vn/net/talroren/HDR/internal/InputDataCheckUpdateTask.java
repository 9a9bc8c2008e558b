/*
 * Loads the drug and disease similarity networks and the known drug–disease associations into the
 * shared static UserData fields, then derives the lookup structures the rest of the app reads.
 * Networks are read first, because the association step filters pairs against
 * UserData.NetworkSampleSet (drugs) and UserData.NetworkNodeSet (diseases). Each association is
 * stored in a drug→disease and a disease→drug weight map. Both networks must contain the pair
 * before it is added as a directed interaction in each direction. Per-drug and per-disease Node
 * records then get their associated partners, the PnlInputData labels are updated and the drug
 * table is filled.
 */
package vn.net.talroren.HDR.internal;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.work.Task;
import org.cytoscape.work.TaskMonitor;

import vn.net.talroren.HDR.Base.Interaction;
import vn.net.talroren.HDR.Base.Node;

/**
 * Runs under Cytoscape's task framework, which calls run with a monitor for the title and status
 * messages.
 */
class InputDataCheckUpdateTask implements Task {
	private CyNetworkManager cyNetworkManager;
	/**
	 * Volatile so a cancel() call from another thread is seen; it is also set when run fails.
	 */
	private volatile boolean interrupted = false;
	
	public InputDataCheckUpdateTask(CyNetworkManager cyNetworkManager) {
		this.cyNetworkManager = cyNetworkManager;
	}

	@Override
	public void cancel() {
		interrupted = true;
	}

	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {
		taskMonitor.setTitle("Drug and Disease Network Checking and Updating");

		try {
			taskMonitor.setStatusMessage("Drug Network is being read...!");
			System.out.println("Drug Network is being read...!");

			/**
			 * Read Drug Network file
			 */
			if (UserData.DrugNetFile.equals("/DrugSimNet_CHEM.sif") || UserData.DrugNetFile.equals("/DrugSimNet_PREDICT.txt")) {
				// Only these two bundled resource names load a packaged network; any other
				// DrugNetFile value is read from the networks open in Cytoscape through the
				// network manager.
				new Resource().loadSampleNetwork(UserData.DrugNetFile);
			}
			else {
				new Resource().readUserDrugNetwork(cyNetworkManager);
			}

			taskMonitor.setStatusMessage("Disease Network is being read...!");
			System.out.println("Disease Network is being read...!");

			/**
			 * Read Disease Network file
			 */
			if (UserData.DiseaseNetFile.equals("/DiseaseSimNet_OMIM.sif") || UserData.DiseaseNetFile.equals("/DiseaseSimNet_GeneNet.sif") || UserData.DiseaseNetFile.equals("/DiseaseSimNet_HPO.sif")) {
				// The same split for the disease side, with three bundled names.
				new Resource().loadNodeNetwork(UserData.DiseaseNetFile);
			}
			else {
				new Resource().readUserDiseaseNetwork(cyNetworkManager);
			}

			taskMonitor.setStatusMessage("Drug 2 Disease Network is being read...!");
			System.out.println("Drug 2 Disease Network is being read...!");

			System.out.println("UserData.DrugNetFile: " + UserData.DrugNetFile);
			System.out.println("UserData.Drug2DiseaseBinInteractionFile: " + UserData.Drug2DiseaseBinInteractionFile);
			System.out.println("UserData.DiseaseNetFile: " + UserData.DiseaseNetFile);
			System.out.println("UserData.NetworkNodeArray.size(): " + UserData.NetworkNodeArray.size());
			System.out.println("UserData.NodeNetworkArray.size(): " + UserData.NodeNetworkArray.size());
			System.out.println("UserData.NetworkNodeSet.size(): " + UserData.NetworkNodeSet.size());
			
			System.out.println("UserData.NetworkSampleArray.size(): " + UserData.NetworkSampleArray.size());
			System.out.println("UserData.SampleNetworkArray.size(): " + UserData.SampleNetworkArray.size());
			System.out.println("UserData.NetworkSampleSet.size(): " + UserData.NetworkSampleSet.size());
			
			// The Sample collections hold drugs and the Node collections hold diseases, as these
			// labels show; the counts are taken after both loads, so they describe the networks
			// just read.
			PnlInputData.lblDrugNetInfo.setText("#Drug: " + UserData.NetworkSampleSet.size() + ", #Interaction: " + UserData.SampleNetworkArray.size());
			PnlInputData.lblTargetNetInfo.setText("#Disease: " + UserData.NetworkNodeSet.size() + ", #Interaction: " + UserData.NodeNetworkArray.size());

			/**
			 * Sample2Node Map --------------------------------------------------------
			 */
			ArrayList<Interaction> Sample2NodeNet = new Resource().loadSample2NodeWeightMap(UserData.Drug2DiseaseBinInteractionFile);
			// This count is taken before any filtering, so it includes associations whose drug or
			// disease is absent from the loaded networks.
			PnlInputData.lblDrugTargetInfo.setText("#Known Drug-Disease Associations: " + Sample2NodeNet.size());

			System.out.println("Sample2NodeMap.size(): " + Sample2NodeNet.size());

			taskMonitor.setStatusMessage("Standardlizing Networks...!");
			System.out.println("Standardlizing Networks...!");

			/**
			 * Pre-process network ---------------------------------------
			 */
			UserData.Sample2NodeNetwork = new ArrayList<Interaction>();
			// All four structures are replaced rather than cleared, so each run starts empty and
			// earlier results are discarded.
			UserData.Node2SampleNetwork = new ArrayList<Interaction>();
			UserData.Sample2Node2WeightMapMap = new TreeMap<String, Map<String, Double>>();
			UserData.Node2Sample2WeightMapMap = new TreeMap<String, Map<String, Double>>();

			String SampleID = "", NodeID = "";
			double Weight = 0.0;
			int Type = 0;

			for (int i = 0; i < Sample2NodeNet.size(); i++) {
				SampleID = Sample2NodeNet.get(i).NodeSrc;
				NodeID = Sample2NodeNet.get(i).NodeDst;
				Weight = Sample2NodeNet.get(i).Weight;
				Type = Sample2NodeNet.get(i).Type;

				// A repeated drug–disease pair keeps only the last weight, e.g. rows (D1,X,0.5)
				// then (D1,X,0.8) leave D1→{X=0.8}; TreeMap keeps both levels sorted by ID.
				if (UserData.Sample2Node2WeightMapMap.containsKey(SampleID))
					UserData.Sample2Node2WeightMapMap.get(SampleID).put(NodeID, Weight);
				else {
					Map<String, Double> NodeWeightMap = new TreeMap<String, Double>();
					NodeWeightMap.put(NodeID, Weight);
					UserData.Sample2Node2WeightMapMap.put(SampleID, NodeWeightMap);
				}

				// The mirror map is keyed by disease, so either side can be looked up directly.
				if (UserData.Node2Sample2WeightMapMap.containsKey(NodeID))
					UserData.Node2Sample2WeightMapMap.get(NodeID).put(SampleID, Weight);
				else {
					Map<String, Double> SampleWeightMap = new TreeMap<String, Double>();
					SampleWeightMap.put(SampleID, Weight);
					UserData.Node2Sample2WeightMapMap.put(NodeID, SampleWeightMap);
				}

				// The maps above keep every association, but the interaction lists keep only pairs
				// whose ends are both in the loaded networks. For example, (D1,X,0.5) with X
				// missing from the disease network adds map entries but no interactions. Each kept
				// pair gives two directed copies with Type 1 and WeightOriginal equal to Weight.
				if (UserData.NetworkNodeSet.contains(NodeID) && UserData.NetworkSampleSet.contains(SampleID)) {
					Interaction ina1 = new Interaction();
					ina1.NodeSrc = SampleID;
					ina1.NodeDst = NodeID;
					ina1.Weight = Weight;
					ina1.WeightOriginal = Weight;
					ina1.Type = 1;

					Interaction ina2 = new Interaction();
					ina2.NodeSrc = NodeID;
					ina2.NodeDst = SampleID;
					ina2.Weight = Weight;
					ina2.WeightOriginal = Weight;
					ina2.Type = 1;

					UserData.Sample2NodeNetwork.add(ina1);
					UserData.Node2SampleNetwork.add(ina2);
				}
			}

			System.out.println("UserData.Sample2NodeNetwork.size(): " + UserData.Sample2NodeNetwork.size());
			System.out.println("UserData.Node2SampleNetwork.size(): " + UserData.Node2SampleNetwork.size());
			System.out.println("UserData.Sample2Node2WeightMapMap.size(): " + UserData.Sample2Node2WeightMapMap.size());
			System.out.println("UserData.Node2Sample2WeightMapMap.size(): " + UserData.Node2Sample2WeightMapMap.size());
			System.out.println("Heterogeneous network is successfully created!");

			/**
			 * Available Sample2Node Map ---------------------------------------------
			 */
			UserData.Sample2NodeAvailableMap = new TreeMap<String, Node>();

			// Every drug in the network gets a record, including drugs with no associations; their
			// associated-node fields keep the Node defaults.
			for (String s : UserData.NetworkSampleSet) {
				Node d = new Node();
				d.NodeID = s;

				// Name, Misc and AltName are copied only when the ID is in the global upper-node
				// info map.
				if (BasicData.AllUpperNodeInfoMap.containsKey(s)) {
					d.Name = BasicData.AllUpperNodeInfoMap.get(s).Name;
					d.Misc = BasicData.AllUpperNodeInfoMap.get(s).Misc;
					d.AltName = BasicData.AllUpperNodeInfoMap.get(s).AltName;
				}

				if (UserData.Sample2Node2WeightMapMap.containsKey(s)) {
					Set<String> NodeSet = new TreeSet<String>();
					NodeSet.addAll(UserData.Sample2Node2WeightMapMap.get(s).keySet());
					// Restricts the partners to diseases in the loaded network, so the lists never
					// name a disease the network lacks.
					NodeSet.retainAll(UserData.NetworkNodeSet);

					d.AssocNodeSet.addAll(NodeSet);
					d.AssocNodeList.addAll(d.AssocNodeSet);
					// TreeSet.toString gives "[X, Y]"; cutting the first and last characters
					// leaves "X, Y", and an empty set gives "".
					d.AssocNodeStr = d.AssocNodeSet.toString().substring(1, d.AssocNodeSet.toString().length() - 1);
				}

				UserData.Sample2NodeAvailableMap.put(s, d);
			}

			/**
			 * Available Node2Sample Map ---------------------------------------------
			 */
			UserData.Node2SampleAvailableMap = new TreeMap<String, Node>();

			// The same construction for each disease, filling partners from the disease→drug map
			// and filtering them to the loaded drugs.
			for (String s : UserData.NetworkNodeSet) {
				Node n = new Node();
				n.NodeID = s;

				// Disease details come from the lower-node info map, the counterpart of the
				// upper-node map used for drugs.
				if (BasicData.AllLowerNodeInfoMap.containsKey(s)) {
					n.Name = BasicData.AllLowerNodeInfoMap.get(s).Name;
					n.Misc = BasicData.AllLowerNodeInfoMap.get(s).Misc;
					n.AltName = BasicData.AllLowerNodeInfoMap.get(s).AltName;
				}

				if (UserData.Node2Sample2WeightMapMap.containsKey(s)) {
					Set<String> SampleSet = new TreeSet<String>();
					SampleSet.addAll(UserData.Node2Sample2WeightMapMap.get(s).keySet());
					SampleSet.retainAll(UserData.NetworkSampleSet);

					n.AssocNodeSet.addAll(SampleSet);
					n.AssocNodeList.addAll(n.AssocNodeSet);
					n.AssocNodeStr = n.AssocNodeSet.toString().substring(1, n.AssocNodeSet.toString().length() - 1);
				}

				UserData.Node2SampleAvailableMap.put(s, n);
			}

			System.out.println("UserData.Sample2NodeAvailableMap.size(): " + UserData.Sample2NodeAvailableMap.size());
			System.out.println("UserData.Node2SampleAvailableMap.size(): " + UserData.Node2SampleAvailableMap.size());

			// The drug-centric option is selected before the table is filled with drug rows, so
			// the option matches what is shown.
			PnlInputData.optDrugCentric.setSelected(true);

			/**
			 * Fill Drug data ---------------------------------------------------
			 */
			ArrayList<Node> SampleList = new ArrayList<Node>();
			// Rows come out in drug ID order because the source map is a TreeMap.
			SampleList.addAll(UserData.Sample2NodeAvailableMap.values());

			PnlInputData.fillDrugDiseaseTable("Drug", SampleList, PnlInputData.tblDrugDisease, true);

			return;
		} catch (Exception e) {
			// A failure in any step ends up here, so UserData may hold a mix of this run's and
			// earlier values; the task fails with it, so the user is told.
			System.out.println("Error while loading network: " + e.toString());
			e.printStackTrace();
			interrupted = true;
			throw e;
		}
	}
}
