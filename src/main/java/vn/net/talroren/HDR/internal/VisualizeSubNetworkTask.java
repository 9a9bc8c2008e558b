/*
 * Builds a Cytoscape sub-network from the rows selected in the ranked-results table, styles it and
 * shows it with a layout. The task's run method does all the work, and the TaskManager calls it
 * once. It reads the ranked IDs from the table, then looks up node data in the static maps of
 * BasicData and the edge lists of UserData. PnlInputData.optDrugCentric picks one of two mirrored
 * branches at every step. The options in VisualizationOptionDialog add neighbors, shared genes,
 * pathways and protein complexes. The network is registered only after it is fully built, and
 * cancel is only seen in the styling steps that follow.
 */
package vn.net.talroren.HDR.internal;

import java.awt.Color;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.session.CyNetworkNaming;
import org.cytoscape.view.layout.CyLayoutAlgorithm;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.view.presentation.property.LineTypeVisualProperty;
import org.cytoscape.view.presentation.property.NodeShapeVisualProperty;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualPropertyDependency;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.cytoscape.view.vizmap.mappings.BoundaryRangeValues;
import org.cytoscape.view.vizmap.mappings.ContinuousMapping;
import org.cytoscape.view.vizmap.mappings.DiscreteMapping;
import org.cytoscape.view.vizmap.mappings.PassthroughMapping;
import org.cytoscape.work.Task;
import org.cytoscape.work.TaskManager;
import org.cytoscape.work.TaskMonitor;

import vn.net.talroren.HDR.Base.Complex;
import vn.net.talroren.HDR.Base.Node;
import vn.net.talroren.HDR.Base.Pathway;

/**
 * Package-private task that owns no graph state between runs: each call to run creates a fresh
 * network, while the ID sets and the ID-to-node map live only in local variables of run.
 */
class VisualizeSubNetworkTask implements Task {
	/**
	 * Indicates whether we've been interrupted or not.
	 */
	private volatile boolean interrupted;
	/**
	 * Cytoscape services handed in by the constructor; run uses them to create, name, register,
	 * view and lay out the network.
	 */
	private CyNetworkFactory cyNetworkFactory;
	private CyNetworkNaming cyNetworkNaming;
	private CyNetworkManager cyNetworkManager;
	private CyLayoutAlgorithmManager layoutManager;
	/**
	 * Runs the layout as a separate task once the view exists.
	 */
	private TaskManager taskManager;
	private CyNetworkViewFactory cyNetworkViewFactory;
	private CyNetworkViewManager cyNetworkViewManager;
	private VisualMappingManager vmm;
	private VisualStyleFactory visualStyleFactory;
	/**
	 * The three factories are cast in run to passthrough (P), discrete (D) and continuous (C)
	 * mapping functions, so each must produce that kind of mapping.
	 */
	private VisualMappingFunctionFactory vmfFactoryP;
	private VisualMappingFunctionFactory vmfFactoryD;
	private VisualMappingFunctionFactory vmfFactoryC;
	/**
	 * Read only through getNodeByName; run resolves IDs through its own local NodeID2SUIDMap
	 * instead.
	 */
	private HashMap<String, CyNode> nodeIdMap;
	
	/**
	 * Only stores the services and clears the cancel flag; nothing touches Cytoscape until run is
	 * called.
	 */
	public VisualizeSubNetworkTask(CyNetworkFactory cyNetworkFactory, CyNetworkNaming cyNetworkNaming,
			CyNetworkManager cyNetworkManager, CyLayoutAlgorithmManager layoutManager, TaskManager taskManager,
			CyNetworkViewFactory cyNetworkViewFactory, CyNetworkViewManager cyNetworkViewManager,
			VisualMappingManager vmm, VisualStyleFactory visualStyleFactory,
			VisualMappingFunctionFactory vmfFactoryP, VisualMappingFunctionFactory vmfFactoryD, VisualMappingFunctionFactory vmfFactoryC) {
		this.interrupted = false;
		this.cyNetworkFactory = cyNetworkFactory;
		this.cyNetworkNaming = cyNetworkNaming;
		this.cyNetworkManager = cyNetworkManager;
		this.layoutManager = layoutManager;
		this.taskManager = taskManager;
		this.cyNetworkViewFactory = cyNetworkViewFactory;
		this.cyNetworkViewManager = cyNetworkViewManager;
		this.vmm = vmm;
		this.visualStyleFactory = visualStyleFactory;
		this.vmfFactoryP = vmfFactoryP;
		this.vmfFactoryD = vmfFactoryD;
		this.vmfFactoryC = vmfFactoryC;
		
		nodeIdMap = new HashMap<String, CyNode>();
	}
	
	/**
	 * Builds nodes in layers: ranked nodes, nodes of interest, optional neighbors, then optional
	 * shared genes, pathways and complexes, adding each layer's edges right after it. Layer order
	 * matters because edge steps look up endpoints in NodeID2SUIDMap, which holds only nodes
	 * already added. Progress stays at 0.1 until the whole try block finishes, then jumps to 1.
	 */
	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {
		taskMonitor.setTitle("Visualizing Sub-Network");
		// Progress is set to this value twice, at the start and again before the layout; it has no
		// other use.
		double wait = 0.1;
		
		taskMonitor.setProgress(wait);
		
		// Any exception in this block skips the rest of it, including addNetwork and all styling.
		// The network built so far is then never registered, and the task fails with it.
		try {
			// Create network
			PnlRanknOutputData.checkSharedPathway = true;
			// Both flags are reset to true on every run, and only the shared-pathway step sets
			// them back to false, so after the task they describe this run alone.
			PnlRanknOutputData.checkSharedProteinComplexes = true;
			System.out.println("Showing network of selected Drugs and Diseases from whole network...");
			taskMonitor.setStatusMessage("Showing network of selected Drugs and Diseases from whole network...");
			// The new network stays unregistered until addNetwork near the end, so a failure while
			// building leaves nothing in the session.
			CyNetwork subNet = cyNetworkFactory.createNetwork();
			String networkName = "Sub-Network";
			// Drug-centric mode treats the ranked nodes as diseases and the nodes of interest as
			// training drugs; disease-centric mode swaps those roles.
			if (PnlInputData.optDrugCentric.isSelected()) {
				networkName = "Drug-Centric-SubNetwork";
			}
			else {
				networkName = "Disease-Centric-SubNetwork";
			}
			// The naming service turns the base name into a suggested title, so running the task
			// again does not produce two networks with the same name.
			subNet.getRow(subNet).set(CyNetwork.NAME, cyNetworkNaming.getSuggestedNetworkTitle(networkName)); 
			
			// Create node table
			subNet.getDefaultNodeTable().createColumn("ID", String.class, false);
			// These columns are created on a fresh network, so createColumn does not hit existing
			// names; the continuous fill mapping reads Rank, the border mapping reads Known and
			// the shape mapping reads Role.
			subNet.getDefaultNodeTable().createColumn("Type", String.class, false);
			subNet.getDefaultNodeTable().createColumn("Rank", Integer.class, false);
			subNet.getDefaultNodeTable().createColumn("Score", Double.class, false);
			subNet.getDefaultNodeTable().createColumn("Known", Boolean.class, false);
			subNet.getDefaultNodeTable().createColumn("Candidate", Boolean.class, false);
			subNet.getDefaultNodeTable().createColumn("Role", String.class, false);
			
			// Create interaction table
			subNet.getDefaultEdgeTable().createColumn("NodeSrc", String.class, false);
			subNet.getDefaultEdgeTable().createColumn("NodeDst", String.class, false);
			subNet.getDefaultEdgeTable().createColumn("weight", Double.class, false);
			// Holds the count of overlapping genes on pathway and complex edges, and the copied
			// edge weight on pathway-pathway and complex-complex edges.
			subNet.getDefaultEdgeTable().createColumn("# shared genes/proteins", Double.class, false);
			subNet.getDefaultEdgeTable().createColumn("Type", String.class, false);
			subNet.getDefaultEdgeTable().createColumn("Group", String.class, false);
			
			// high ends up as the largest Rank among the selected ranked nodes and sets the color
			// breakpoints later; it stays 0 when nothing is selected.
			int high = 0, rank = 0;
			// Indices of the selected rows; column 1 of those rows holds the node ID. An empty
			// selection gives no ranked nodes, and later steps still add the nodes of interest.
			int[] riG = PnlRanknOutputData.tblRankedTargetRWRH.getSelectedRows(); 
			
			// TreeSets drop duplicate IDs and keep them sorted, so an ID reached through several
			// nodes is counted and drawn once.
			Set<String> AssociatedGenes = new TreeSet<String>();
			Set<String> TargetProtein = new TreeSet<String>();
			Set<String> DiseasesHaveAsso = new TreeSet<String>();
			Set<String> DrugsHaveTarget = new TreeSet<String>();
			Set<String> SelectedRankedNodeSet = new TreeSet<String>();
			// ranked nodes
			for(int r = 0; r< riG.length; r++) {
				String str = PnlRanknOutputData.tblRankedTargetRWRH.getValueAt(riG[r],1).toString();
				if (str!= null) {				
					SelectedRankedNodeSet.add(str);
				}
			} 
			
			taskMonitor.setStatusMessage("Creating nodes of Sub-Network...!");
			// Maps each node ID to the SUID of the node created for it. Edge steps resolve their
			// endpoints here. If an ID is added again in a later layer, a second node is created
			// and the map then points at the newer one.
			Map<String, Long> NodeID2SUIDMap = new TreeMap<String, Long>();
			Set<String> AllVisualizedNodeSet = new TreeSet<String>(); 
			AllVisualizedNodeSet.addAll(SelectedRankedNodeSet);
			// add ranked nodes to network
			for(String n: SelectedRankedNodeSet)
			{
				// add ranked node
				CyNode aNode = subNet.addNode();
				CyRow cyRow = subNet.getDefaultNodeTable().getRow( aNode.getSUID() );
				cyRow.set( "Name", BasicData.NodeID2NodeInfoMap.get(n).Name);
				cyRow.set( "ID", n );
				NodeID2SUIDMap.put(n, aNode.getSUID());
				// Example: selected ranks 3, 12 and 7 leave high at 12 after the loop.
				rank = BasicData.NodeID2NodeInfoMap.get(n).Rank;
				cyRow.set( "Type", BasicData.NodeID2NodeInfoMap.get(n).Type);
				cyRow.set( "Rank", rank );
				cyRow.set( "Score", BasicData.NodeID2NodeInfoMap.get(n).Score);
				cyRow.set( "Known", BasicData.NodeID2NodeInfoMap.get(n).IsSeed );
				cyRow.set( "Candidate", BasicData.NodeID2NodeInfoMap.get(n).IsTest );
				if (high < rank) {
					high = rank;
				}
				
				String role = "";
				if (PnlInputData.optDrugCentric.isSelected()) {
					// In drug-centric mode the ranked nodes are looked up as diseases, and their
					// association list holds gene IDs.
					ArrayList<String> arr = BasicData.AllLowerNodeInfoMap.get(n).AssocNodeList;
					// arr is the list object held in the shared map, so this removes the first
					// empty entry from BasicData itself, for later readers too.
					arr.remove("");// remove null item
					
					// Only nodes with a non-empty list go into DiseasesHaveAsso, and the gene,
					// pathway and complex steps draw edges only from these nodes.
					if (!arr.isEmpty()) {
						DiseasesHaveAsso.add(n); // has Known Genes
						AssociatedGenes.addAll(arr);
					}
					
					System.out.println(n + "--- Associated " + arr + " size: "+arr.size());
					// IsSeed splits the ranked nodes into training and candidate roles, and the
					// shape mapping keys on these exact role strings.
					if (BasicData.NodeID2NodeInfoMap.get(n).IsSeed) {
						role = "Disease-Training";
					}
					else {
						role = "Disease-Candidate";
					}
				}
				else {
					// Disease-centric mode: the ranked nodes are drugs, and their lists hold
					// target protein IDs.
					ArrayList<String> arr = BasicData.AllUpperNodeInfoMap.get(n).AssocNodeList;
					arr.remove("");//remove nul item
					if (!arr.isEmpty()) {
						DrugsHaveTarget.add(n); // has known targets
						TargetProtein.addAll(arr);
					}
					System.out.println(n + "--- Associated " + arr + " size: "+arr.size());
					if (BasicData.NodeID2NodeInfoMap.get(n).IsSeed) {
						role = "Drug-Training";
					}
					else {
						role = "Drug-Candidate";
					}
				}
				cyRow.set("Role", role);
				
			} // end of loop
			
			Set<String> AllAssocNodeSet = new TreeSet<String>();
			Set<String> AllSOINodeSet = new TreeSet<String>();
			// Every training drug (or, in the else branch, every training disease) becomes a node
			// of interest, whether or not the user selected it in the table.
			if (PnlInputData.optDrugCentric.isSelected()) {
				// drugs of interest
				for (int j = 0; j < BasicData.AllTrainingDrugs.size(); j++) {
					Node tn = BasicData.AllTrainingDrugs.get(j);
					AllSOINodeSet.add(tn.NodeID);
					ArrayList<String> arr = BasicData.AllUpperNodeInfoMap.get(tn.NodeID).AssocNodeList;
					arr.remove("");//remove nul item
					// A node of interest with targets adds them to TargetProtein, so that
					// shared-gene intersections also cover the nodes of interest and not only the
					// ranked nodes.
					if (arr.size() != 0) {
						DrugsHaveTarget.add(tn.NodeID); // has known targets
						TargetProtein.addAll(arr);
					}
					
					System.out.println(tn.Name + "  target proteins : " + arr +" size: "+arr.size());
					// add drug of interest
					CyNode aNode = subNet.addNode();
					CyRow cyRow = subNet.getDefaultNodeTable().getRow( aNode.getSUID() );
					cyRow.set( "Name", tn.Name );
					cyRow.set( "ID", tn.NodeID );
					NodeID2SUIDMap.put(tn.NodeID, aNode.getSUID());
					cyRow.set( "Type", "Drug");
					cyRow.set( "Known", false );
					cyRow.set( "Candidate", false);
					// 10000 equals the last breakpoint of the continuous Rank mapping, so nodes of
					// interest get that breakpoint's color, set apart from the ranked nodes.
					cyRow.set( "Rank", 10000 );
					cyRow.set( "Role", "Drug_OI");
				}
			} else {
				
				for (int j = 0; j < BasicData.AllTrainingDiseases.size(); j++) {
					Node tn = BasicData.AllTrainingDiseases.get(j);
					AllSOINodeSet.add(tn.NodeID);
					ArrayList<String> arr = BasicData.AllLowerNodeInfoMap.get(tn.NodeID).AssocNodeList;
					arr.remove("");//remove nul item
					
					if (arr.size() != 0) {
						DiseasesHaveAsso.add(tn.NodeID); // has Known Genes
						AssociatedGenes.addAll(arr);
					}
					
					System.out.println(tn.Name + "  associated genes: " + arr+" size: "+arr.size());
					// add disease of interest
					CyNode aNode = subNet.addNode();
					CyRow cyRow = subNet.getDefaultNodeTable().getRow( aNode.getSUID() );
					cyRow.set( "Name", tn.Name );
					cyRow.set( "ID", tn.NodeID );
					NodeID2SUIDMap.put(tn.NodeID, aNode.getSUID());
					cyRow.set( "Type", "Disease");
					cyRow.set( "Known", false );
					cyRow.set( "Candidate", false);
					cyRow.set( "Rank", 10000 );
					cyRow.set( "Role", "Disease_OI");
					
				}
			}
			
			AllVisualizedNodeSet.addAll(AllAssocNodeSet);
			Set<String> AllRankedNodeSet = new TreeSet<String>();
			AllRankedNodeSet.addAll(AllVisualizedNodeSet);
			AllVisualizedNodeSet.addAll(AllSOINodeSet);
			// interactions among ranked nodes
			taskMonitor.setStatusMessage("Creating edges of Sub-Network...!");
			// Edges between two ranked nodes: drug-centric mode reads the disease network and the
			// else branch reads the drug network. Both ends must be ranked, which guarantees that
			// NodeID2SUIDMap has their nodes.
			if (PnlInputData.optDrugCentric.isSelected()) {
				for(int i = 0; i < UserData.NodeNetworkArray.size(); i++){ 
					String srcid = UserData.NodeNetworkArray.get(i).NodeSrc;
					String dstid = UserData.NodeNetworkArray.get(i).NodeDst;	
					double weight = UserData.NodeNetworkArray.get(i).Weight;
					if(AllRankedNodeSet.contains(srcid) && AllRankedNodeSet.contains(dstid)){
						// draw range of node and interactions
						CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(srcid));
						CyNode dstCyNode = subNet.getNode(NodeID2SUIDMap.get(dstid));
						// Edges are created as directed, from the list's source to its
						// destination.
						CyEdge aEdge  = subNet.addEdge(srcCyNode, dstCyNode, true);
						CyRow cyRow = subNet.getDefaultEdgeTable().getRow(aEdge.getSUID());
						cyRow.set( "NodeSrc", srcid);
						cyRow.set( "NodeDst", dstid);
						cyRow.set( "weight", weight);
						cyRow.set( "Type", "Disease-Disease" );
						cyRow.set( "Group", "DD");
					}
				}
			}
			else {
				for(int i = 0; i < UserData.SampleNetworkArray.size(); i++){ 
					String srcid = UserData.SampleNetworkArray.get(i).NodeSrc;
					String dstid = UserData.SampleNetworkArray.get(i).NodeDst;	
					double weight = UserData.SampleNetworkArray.get(i).Weight;
					if(AllRankedNodeSet.contains(srcid) && AllRankedNodeSet.contains(dstid)){
						// draw range of node and interactions
						CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(srcid));
						CyNode dstCyNode = subNet.getNode(NodeID2SUIDMap.get(dstid));
						CyEdge aEdge  = subNet.addEdge(srcCyNode, dstCyNode, true);
						CyRow cyRow = subNet.getDefaultEdgeTable().getRow(aEdge.getSUID());
						cyRow.set( "NodeSrc", srcid);
						cyRow.set( "NodeDst", dstid);
						cyRow.set( "weight", weight );
						cyRow.set( "Type", "Drug-Drug" );
						cyRow.set( "Group", "DD");
					}
				}
			}
			
			// add relations between nodes of interest and ranked nodes
			if (PnlInputData.optDrugCentric.isSelected()) {
				// Edges from a node of interest to a ranked node. Only that direction passes the
				// check, so list entries stored the other way round are not drawn.
				for(int i = 0; i < UserData.Sample2NodeNetwork.size(); i++){
					String srcid = UserData.Sample2NodeNetwork.get(i).NodeSrc;
					String dstid = UserData.Sample2NodeNetwork.get(i).NodeDst;					
					double weight = UserData.Sample2NodeNetwork.get(i).Weight;
					// source is a node of interest, target is a ranked node
					if(AllSOINodeSet.contains(srcid) && AllRankedNodeSet.contains(dstid)){
						// draw range of node and interactions
						CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(srcid));
						CyNode dstCyNode = subNet.getNode(NodeID2SUIDMap.get(dstid));
						CyEdge aEdge  = subNet.addEdge(srcCyNode, dstCyNode, true);
						CyRow cyRow = subNet.getDefaultEdgeTable().getRow(aEdge.getSUID());
						cyRow.set( "NodeSrc", srcid);
						cyRow.set( "NodeDst", dstid);
						cyRow.set( "weight", weight );
						cyRow.set( "Type", "Drug-Disease" );
						cyRow.set( "Group", "DD");
					}
				}
			}
			else {
				for(int i = 0; i < UserData.Node2SampleNetwork.size(); i++){
					String srcid = UserData.Node2SampleNetwork.get(i).NodeSrc;
					String dstid = UserData.Node2SampleNetwork.get(i).NodeDst;					
					double weight = UserData.Node2SampleNetwork.get(i).Weight;
					// source is a node of interest, target is a ranked node
					if(AllSOINodeSet.contains(srcid) && AllRankedNodeSet.contains(dstid)){
						// draw range of node and interactions
						CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(srcid));
						CyNode dstCyNode = subNet.getNode(NodeID2SUIDMap.get(dstid));
						CyEdge aEdge  = subNet.addEdge(srcCyNode, dstCyNode, true);
						CyRow cyRow = subNet.getDefaultEdgeTable().getRow(aEdge.getSUID());
						cyRow.set( "NodeSrc", srcid);
						cyRow.set( "NodeDst", dstid);
						cyRow.set( "weight", weight );
						cyRow.set( "Type", "Disease-Drug" );
						cyRow.set( "Group", "DD");
					}
				}
			}
			
			// add neighboring of the nodes of interest
			// put neighbor set
			Set<String> SOINeighborSet = new TreeSet<String>();
			Set<String> SOISet= new TreeSet<String> ();
			
			// Optional layer: neighbors of every node of interest, taken as the keys of that
			// node's inner weight map.
			if (VisualizationOptionDialog.optWithNeighbor.isSelected() ) {
				if (PnlInputData.optDrugCentric.isSelected()) {
					// SOISet collects the nodes of interest so the next edge step can tell them
					// apart from their neighbors.
					for (int i = 0; i < BasicData.AllTrainingDrugs.size(); i++) {
						String nid = BasicData.AllTrainingDrugs.get(i).NodeID;
						SOISet.add(nid);
						//add neighbors
						SOINeighborSet.addAll(UserData.Sample2Sample2WeightMapMap.get(nid).keySet());
					}
					
					// In drug-centric mode every neighbor ID gets a node, with Rank 8000 and a
					// neighbor role.
					for (String nid : SOINeighborSet) {
						ArrayList<String> arr = BasicData.AllUpperNodeInfoMap.get(nid).AssocNodeList;
						arr.remove("");//remove nul item
						if (arr.size() != 0) {
							DrugsHaveTarget.add(nid); // has known targets
							// Adds the same list that was just cleaned, so no empty entry from it
							// reaches TargetProtein.
							TargetProtein.addAll(BasicData.AllUpperNodeInfoMap.get(nid).AssocNodeList);
						}
						System.out.println(nid + "  Target protein: " + arr+" size "+arr.size());
						
						// add neighbor nodes
						CyNode aNode = subNet.addNode();
						CyRow cyRow = subNet.getDefaultNodeTable().getRow( aNode.getSUID() );
						cyRow.set( "Name", BasicData.AllUpperNodeInfoMap.get(nid).Name );
						cyRow.set( "ID", nid );
						NodeID2SUIDMap.put(nid, aNode.getSUID());
						cyRow.set( "Type", "Drug");
						cyRow.set( "Known", false );
						cyRow.set( "Candidate", false);
						cyRow.set( "Rank", 8000 );
						cyRow.set( "Role", "Drug-OI-Neighbor");
					}
				} else {
					for (int i = 0; i < BasicData.AllTrainingDiseases.size(); i++) {
						String nid = BasicData.AllTrainingDiseases.get(i).NodeID;
						SOISet.add(nid);
						//add neighbors
						SOINeighborSet.addAll(UserData.Node2Node2WeightMapMap.get(nid).keySet());
					}
					System.out.println("SOINeighborSet " + SOINeighborSet.size());
					// The disease-centric branch adds only neighbors found in AllLowerNodeInfoMap;
					// the later neighbor edge steps check the same map, so they never look up a
					// neighbor that has no node.
					for (String nid : SOINeighborSet) {
						System.out.println("neighbor ID: "+nid);
						if (BasicData.AllLowerNodeInfoMap.containsKey(nid)) {
							ArrayList<String> arr = BasicData.AllLowerNodeInfoMap.get(nid).AssocNodeList;
							arr.remove(""); //remove null item
							if (arr.size() != 0) {
								DiseasesHaveAsso.add(nid); // has Known Genes
								AssociatedGenes.addAll(BasicData.AllLowerNodeInfoMap.get(nid).AssocNodeList);
							}
							System.out.println(nid + "  associated: " + BasicData.AllLowerNodeInfoMap.get(nid).AssocNodeList+" size: "+arr.size());
							
							// add neighbor nodes
							CyNode aNode = subNet.addNode();
							CyRow cyRow = subNet.getDefaultNodeTable().getRow( aNode.getSUID() );
							cyRow.set( "Name", BasicData.AllLowerNodeInfoMap.get(nid).Name );
							cyRow.set( "ID", nid );
							NodeID2SUIDMap.put(nid, aNode.getSUID());
							cyRow.set( "Type", "Disease");
							cyRow.set( "Known", false );
							cyRow.set( "Candidate", false);
							cyRow.set( "Rank", 8000);
							cyRow.set( "Role", "Disease-OI-Neighbor");
						}
					}
				}
			}
			
			// AllVisualizedNodeSet collects every ID drawn so far, but no step of run reads it.
			AllVisualizedNodeSet.addAll(SOINeighborSet); //add neighbors' name to this set
			
			// interactions between nodes of interest and their neighbors
			if (PnlInputData.optDrugCentric.isSelected()) {
				// Edges between a node of interest and one of its neighbors are accepted in either
				// direction, unlike the one-way check used for ranked nodes.
				for(int i = 0; i < UserData.SampleNetworkArray.size(); i++){ 
					String srcid = UserData.SampleNetworkArray.get(i).NodeSrc;
					String dstid = UserData.SampleNetworkArray.get(i).NodeDst;
					double weight = UserData.SampleNetworkArray.get(i).Weight;
					if(SOINeighborSet.contains(srcid) && SOISet.contains(dstid) || SOISet.contains(srcid) && SOINeighborSet.contains(dstid)){
						// draw range of node and interactions
						CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(srcid));
						CyNode dstCyNode = subNet.getNode(NodeID2SUIDMap.get(dstid));
						CyEdge aEdge  = subNet.addEdge(srcCyNode, dstCyNode, true);
						CyRow cyRow = subNet.getDefaultEdgeTable().getRow(aEdge.getSUID());
						cyRow.set( "NodeSrc", srcid);
						cyRow.set( "NodeDst", dstid);
						cyRow.set( "weight", weight);
						cyRow.set( "Type", "Drug-Drug" );
						cyRow.set( "Group", "DD");
					}
				}
			}
			else {
				for(int i = 0; i < UserData.NodeNetworkArray.size(); i++){ 
					String srcid = UserData.NodeNetworkArray.get(i).NodeSrc;
					String dstid = UserData.NodeNetworkArray.get(i).NodeDst;	
					double weight = UserData.NodeNetworkArray.get(i).Weight;
					// Both ends must also be in AllLowerNodeInfoMap, matching the neighbors that
					// received nodes in the disease-centric branch.
					if (BasicData.AllLowerNodeInfoMap.containsKey(srcid) && BasicData.AllLowerNodeInfoMap.containsKey(dstid)) {
						if(SOINeighborSet.contains(srcid) && SOISet.contains(dstid) || SOISet.contains(srcid) && SOINeighborSet.contains(dstid)){
							// draw range of node and interactions
							CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(srcid));
							CyNode dstCyNode = subNet.getNode(NodeID2SUIDMap.get(dstid));
							CyEdge aEdge  = subNet.addEdge(srcCyNode, dstCyNode, true);
							CyRow cyRow = subNet.getDefaultEdgeTable().getRow(aEdge.getSUID());
							cyRow.set( "NodeSrc", srcid);
							cyRow.set( "NodeDst", dstid);
							cyRow.set( "weight", weight);
							cyRow.set( "Type", "Disease-Disease" );
							cyRow.set( "Group", "DD");
						}
					}
				}
			}
			System.out.println("Ranked nodes to DOI");
			// Neighbor-to-ranked edges use group DDr, which the style draws as gray dotted lines,
			// apart from the cyan dashed DD edges.
			if (PnlInputData.optDrugCentric.isSelected()) {
				for(int i = 0; i < UserData.Sample2NodeNetwork.size(); i++){ 
					String srcid = UserData.Sample2NodeNetwork.get(i).NodeSrc;
					String dstid = UserData.Sample2NodeNetwork.get(i).NodeDst;
					double weight = UserData.Sample2NodeNetwork.get(i).Weight;
					if(SOINeighborSet.contains(srcid) && AllRankedNodeSet.contains(dstid)){
						// draw range of node and interactions
						System.out.println(srcid+"\t"+dstid);
						CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(srcid));
						CyNode dstCyNode = subNet.getNode(NodeID2SUIDMap.get(dstid));
						CyEdge aEdge  = subNet.addEdge(srcCyNode, dstCyNode, true);
						CyRow cyRow = subNet.getDefaultEdgeTable().getRow(aEdge.getSUID());
						cyRow.set( "NodeSrc", srcid);
						cyRow.set( "NodeDst", dstid);
						cyRow.set( "weight", weight);
						cyRow.set( "Type", "Drug-Disease" );
						cyRow.set( "Group", "DDr");
					}
				}
			}
			else {
				for(int i = 0; i < UserData.Node2SampleNetwork.size(); i++){ 
					String srcid = UserData.Node2SampleNetwork.get(i).NodeSrc;
					String dstid = UserData.Node2SampleNetwork.get(i).NodeDst;
					double weight = UserData.Node2SampleNetwork.get(i).Weight;
					// A neighbor missing from AllLowerNodeInfoMap was given no node above.
					if(SOINeighborSet.contains(srcid) && AllRankedNodeSet.contains(dstid) && BasicData.AllLowerNodeInfoMap.containsKey(srcid)){
						// draw range of node and interactions
						System.out.println(srcid+"\t"+dstid);
						CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(srcid));
						CyNode dstCyNode = subNet.getNode(NodeID2SUIDMap.get(dstid));
						CyEdge aEdge  = subNet.addEdge(srcCyNode, dstCyNode, true);
						CyRow cyRow = subNet.getDefaultEdgeTable().getRow(aEdge.getSUID());
						cyRow.set( "NodeSrc", srcid);
						cyRow.set( "NodeDst", dstid);
						cyRow.set( "weight", weight);
						cyRow.set( "Type", "Disease-Drug" );
						cyRow.set( "Group", "DDr");
					}
				}
			}
			System.out.println("Neighbors of DOI");
			//edge between neighbors
			if (PnlInputData.optDrugCentric.isSelected()) {
				for(int i = 0; i < UserData.SampleNetworkArray.size(); i++){ 
					String srcid = UserData.SampleNetworkArray.get(i).NodeSrc;
					String dstid = UserData.SampleNetworkArray.get(i).NodeDst;
					double weight = UserData.SampleNetworkArray.get(i).Weight;
					// Edges between two neighbors; both ends must be in SOINeighborSet, so edges
					// leading outside the drawn neighbors are skipped.
					if(SOINeighborSet.contains(srcid) && SOINeighborSet.contains(dstid)){
						// draw range of node and interactions
						CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(srcid));
						CyNode dstCyNode = subNet.getNode(NodeID2SUIDMap.get(dstid));
						CyEdge aEdge  = subNet.addEdge(srcCyNode, dstCyNode, true);
						CyRow cyRow = subNet.getDefaultEdgeTable().getRow(aEdge.getSUID());
						cyRow.set( "NodeSrc", srcid);
						cyRow.set( "NodeDst", dstid);
						cyRow.set( "weight", weight);
						cyRow.set( "Type", "Drug-Drug" );
						cyRow.set( "Group", "DD");
					}
				}
			}
			else {
				for(int i = 0; i < UserData.NodeNetworkArray.size(); i++){ 
					String srcid = UserData.NodeNetworkArray.get(i).NodeSrc;
					String dstid = UserData.NodeNetworkArray.get(i).NodeDst;
					double weight = UserData.NodeNetworkArray.get(i).Weight;
					if (BasicData.AllLowerNodeInfoMap.containsKey(dstid) && BasicData.AllLowerNodeInfoMap.containsKey(srcid)) {
						if(SOINeighborSet.contains(srcid) && SOINeighborSet.contains(dstid)){
							// draw range of node and interactions
							CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(srcid));
							CyNode dstCyNode = subNet.getNode(NodeID2SUIDMap.get(dstid));
							CyEdge aEdge  = subNet.addEdge(srcCyNode, dstCyNode, true);
							CyRow cyRow = subNet.getDefaultEdgeTable().getRow(aEdge.getSUID());
							cyRow.set( "NodeSrc", srcid);
							cyRow.set( "NodeDst", dstid);
							cyRow.set( "weight", weight);
							cyRow.set( "Type", "Disease-Disease" );
							cyRow.set( "Group", "DD");
						}
					}
				}
			}
			
			// whether or not to add the shared genes to the network
			if (VisualizationOptionDialog.optWithSharedTargets.isSelected()) {
				// Refills SOISet with the nodes of interest; IDs already added by the neighbor
				// step collapse in the TreeSet.
				if (PnlInputData.optDrugCentric.isSelected()) {
					for (int i = 0; i < BasicData.AllTrainingDrugs.size(); i++) {
						String nid = BasicData.AllTrainingDrugs.get(i).NodeID;
						SOISet.add(nid);
					}
				}
				else {
					for (int i = 0; i < BasicData.AllTrainingDiseases.size(); i++) {
						String nid = BasicData.AllTrainingDiseases.get(i).NodeID;
						SOISet.add(nid);
					}
				}
				
				// Shrinks AssociatedGenes in place to the intersection, for example {A,B,C} and
				// {B,C,D} give {B,C}. The pathway step below reads the same set, so with this
				// option on it sees only shared genes; with it off it sees all associated genes.
				AssociatedGenes.retainAll(TargetProtein);
				AssociatedGenes.remove("");//remove null item
				System.out.println("Intersection of genes ("+AssociatedGenes.size()+"): "+AssociatedGenes.toString());
				
				// This creates the network-table column; the pathway step checks for the column
				// before creating it, because running both options would otherwise create it
				// twice.
				subNet.getDefaultNetworkTable().createColumn("Type", String.class, false);
				subNet.getRow(subNet).set("Type", "Sub network");
				
				for (String g: AssociatedGenes) {
					CyNode gNode  = subNet.addNode();
					CyRow cyRow   = subNet.getDefaultNodeTable().getRow(gNode.getSUID());
					// Gene nodes set Type, Role and the lowercase name column, but no ID, Rank or
					// Known, so the Rank and Known mappings find no value for them.
					cyRow.set("Type", "Gene/Protein");
					cyRow.set("Role","Gene/Protein");
					cyRow.set("name", BasicData.AllGeneInfoMap.get(g).Name);
					
					NodeID2SUIDMap.put(g, gNode.getSUID());
					// Every disease with associations is tested, whatever layer it came from, so
					// one gene can get several incoming edges.
					for (String d : DiseasesHaveAsso) {
						if (BasicData.AllLowerNodeInfoMap.get(d).AssocNodeList.contains(g)) {
							// Disease-Gene interaction
							CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(d));
							CyEdge bEdge 	 = subNet.addEdge(srcCyNode, gNode, true);
							CyRow  cyRow_DG  = subNet.getDefaultEdgeTable().getRow(bEdge.getSUID());
							cyRow_DG.set("NodeSrc", d);
							cyRow_DG.set("NodeDst", g);
							cyRow_DG.set( "Type", "Disease-Gene/Protein") ;		
							cyRow_DG.set( "Group","DGT");
							cyRow_DG.set(CyEdge.INTERACTION, d+"-"+g);					
						}
					}
					for (String dr : DrugsHaveTarget) {
						if (BasicData.AllUpperNodeInfoMap.get(dr).AssocNodeList.contains(g)) {
							// Drug-Gene/Protein interaction
							CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(dr));
							CyEdge bEdge 	 = subNet.addEdge(srcCyNode, gNode, true);
							CyRow  cyRow_DG  = subNet.getDefaultEdgeTable().getRow(bEdge.getSUID());
							cyRow_DG.set("NodeSrc", dr);
							cyRow_DG.set("NodeDst", g);
							cyRow_DG.set( "Type", "Gene/Protein") ;		
							cyRow_DG.set( "Group","DGT");
							cyRow_DG.set(CyEdge.INTERACTION, dr+"-"+g);					
						}
					}
				}
				System.out.println("Neighbors of DOI");
				// Gene-gene edges: drug-centric mode reads NodeNetworkArray and the else branch
				// reads SampleNetworkArray, and both ends must be shared genes that already have
				// nodes.
				if (PnlInputData.optDrugCentric.isSelected()) {
					for(int i = 0; i < UserData.NodeNetworkArray.size(); i++){ 
						String srcid = UserData.NodeNetworkArray.get(i).NodeSrc;
						String dstid = UserData.NodeNetworkArray.get(i).NodeDst;
						double weight = UserData.NodeNetworkArray.get(i).Weight;
						// just need to draw the edges between genes
						if(AssociatedGenes.contains(srcid) && AssociatedGenes.contains(dstid)){
							// draw range of node and interactions
							CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(srcid));
							CyNode dstCyNode = subNet.getNode(NodeID2SUIDMap.get(dstid));
							CyEdge aEdge = subNet.addEdge(srcCyNode, dstCyNode, true);
							CyRow cyRow = subNet.getDefaultEdgeTable().getRow(aEdge.getSUID());
							cyRow.set( "NodeSrc", srcid);
							cyRow.set( "NodeDst", dstid);
							cyRow.set( "weight", weight);
							cyRow.set( "Type", "Gene-Gene" );	
							cyRow.set( "Group", "same");
						}
					}
					
				}
				else {
					for(int i = 0; i < UserData.SampleNetworkArray.size(); i++){ 
						String srcid = UserData.SampleNetworkArray.get(i).NodeSrc;
						String dstid = UserData.SampleNetworkArray.get(i).NodeDst;
						double weight = UserData.SampleNetworkArray.get(i).Weight;
						// just need to draw the edges between genes
						if(AssociatedGenes.contains(srcid) && AssociatedGenes.contains(dstid)){
							// draw range of node and interactions
							CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(srcid));
							CyNode dstCyNode = subNet.getNode(NodeID2SUIDMap.get(dstid));
							CyEdge aEdge = subNet.addEdge(srcCyNode, dstCyNode, true);
							CyRow cyRow = subNet.getDefaultEdgeTable().getRow(aEdge.getSUID());
							cyRow.set( "NodeSrc", srcid);
							cyRow.set( "NodeDst", dstid);
							cyRow.set( "weight", weight);
							cyRow.set( "Type", "Target-Target" );	
							cyRow.set( "Group", "same");
						}
					}
				}
				
				System.out.println("Associated Genes :"+AssociatedGenes.toString());
				System.out.println("Targeted proteins:"+TargetProtein.toString());
				System.out.println("Diseases have genes Genes :"+DiseasesHaveAsso.toString());
				System.out.println("Drugs have targeted proteins:"+DrugsHaveTarget.toString());
			}
			
			// whether or not to add the shared Pathways to the network
			if (VisualizationOptionDialog.optWithSharedPW.isSelected() ) {
				Set<String> DiseaseAssocPathway = new TreeSet<String>(); 
				Set<String> DrugTargetPathway = new TreeSet<String>(); 
				Set<String> DiseaseAssocProteinComplexes = new TreeSet<String>(); 
				Set<String> DrugTargetProteinComplexes = new TreeSet<String>();
				
				// Maps each gene to its pathways and complexes; genes missing from either map
				// simply add nothing.
				for (String gene : AssociatedGenes) {
					if (BasicData.Gene2Pathways.containsKey(gene)) {
						DiseaseAssocPathway.addAll(BasicData.Gene2Pathways.get(gene));
					}
					if (BasicData.Gene2Complexes.containsKey(gene)) {
						DiseaseAssocProteinComplexes.addAll(BasicData.Gene2Complexes.get(gene));
					}
				}
				for (String target : TargetProtein) {
					if (BasicData.Gene2Pathways.containsKey(target)) {
						DrugTargetPathway.addAll(BasicData.Gene2Pathways.get(target));
					}
					if (BasicData.Gene2Complexes.containsKey(target)) {
						DrugTargetProteinComplexes.addAll(BasicData.Gene2Complexes.get(target));
					}
				}
				
				// Keeps the pathways reached from both sides, for example disease pathways {P1,P2}
				// and drug pathways {P2,P3} give {P2}. The complexes are intersected the same way
				// below.
				DiseaseAssocPathway.retainAll(DrugTargetPathway); 
				DiseaseAssocPathway.remove(""); //remove null item
			
				DiseaseAssocProteinComplexes.retainAll(DrugTargetProteinComplexes); 
				DiseaseAssocProteinComplexes.remove(""); //remove null item
			
				System.out.println("Intersection of pathway ("+DiseaseAssocPathway.size()+"): "+DiseaseAssocPathway.toString());
				System.out.println("Intersection of protein complex ("+DiseaseAssocProteinComplexes.size()+"): "+DiseaseAssocProteinComplexes.toString());
			
				// check if size is zero. Then, pop up a warning
				if (DiseaseAssocPathway.size() == 0) {
					PnlRanknOutputData.checkSharedPathway = false;
					taskMonitor.setStatusMessage("There is no common shared Pathway");
					taskMonitor.showMessage(TaskMonitor.Level.ERROR, "There is no common shared Pathway");
				}
				if (DiseaseAssocProteinComplexes.size() == 0) {
					PnlRanknOutputData.checkSharedProteinComplexes = false;
					taskMonitor.setStatusMessage("There is no common shared Protein Complex");
					taskMonitor.showMessage(TaskMonitor.Level.ERROR, "There is no common shared Protein Complex");
				}
				
				// the column may already exist when shared targets were added too
				if (subNet.getDefaultNetworkTable().getColumn("Type") == null) {
					subNet.getDefaultNetworkTable().createColumn("Type", String.class, false);
				}
				subNet.getRow(subNet).set("Type", "Sub network");
				
				for (String g: DiseaseAssocPathway) {
					CyNode gNode  = subNet.addNode();
					CyRow cyRow   = subNet.getDefaultNodeTable().getRow(gNode.getSUID());
					// Pathway keys are looked up in Pathway2Genes for the display name.
					Pathway p = BasicData.Pathway2Genes.get(g);
					cyRow.set("Name", p.name);
					// The first five characters of the pathway key are dropped for the visible ID
					// and the edge's NodeDst, so every key must be at least five characters long;
					// NodeID2SUIDMap still uses the full key.
					cyRow.set("ID", g.substring(5));
					cyRow.set( "Type", "Pathway");	
					cyRow.set("Role", "Pathway");
					// Rank 7000 places pathway nodes between the third breakpoint and 10000 in the
					// fill mapping for usual values of high.
					cyRow.set("Rank", 7000);
					
					NodeID2SUIDMap.put(g, gNode.getSUID());
					for (String d : DiseasesHaveAsso) {
						// common genes between the pathway and associated genes of disease
						Set<String> cg = commonGenes(d,g);
						
						// add interactions to the network
						if (cg.size() != 0) {
							// Disease-Pathway interaction
							CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(d));
							CyEdge bEdge 	 = subNet.addEdge(srcCyNode, gNode, true);
							CyRow  cyRow_DG  = subNet.getDefaultEdgeTable().getRow(bEdge.getSUID());	
							cyRow_DG.set("NodeSrc", d);
							cyRow_DG.set("NodeDst", g.substring(5));
							StringBuilder sym = new StringBuilder();
							for (String c : cg) {
								sym.append(BasicData.AllGeneInfoMap.get(c).Name+", ");
							}
							// Cuts the trailing ", ". Example: genes X and Y give "X, Y, " and
							// then "X, Y"; cg is non-empty here, so the builder always holds at
							// least those two characters.
							String sym1 = sym.substring(0, sym.length()-2);  
							cyRow_DG.set( "Type", "Disease-Pathway") ;		
							cyRow_DG.set( "Group","DP");
							// The interaction column feeds the edge label passthrough mapping, so
							// these edges are labelled with the shared gene symbols.
							cyRow_DG.set(CyEdge.INTERACTION, sym1);					
							cyRow_DG.set("# shared genes/proteins",(double) cg.size());	
							cyRow_DG.set("weight",(double) cg.size());	
						}
					}
					
					for (String dr : DrugsHaveTarget) {
						// Same rule for drugs, using their target lists in AllUpperNodeInfoMap.
						Set<String> cg = commonTargets(dr,g);
						if (cg.size() != 0) { 
							CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(dr));
							CyEdge bEdge 	 = subNet.addEdge(srcCyNode, gNode, true);
							CyRow  cyRow_DG  = subNet.getDefaultEdgeTable().getRow(bEdge.getSUID());
							cyRow_DG.set("NodeSrc", dr);
							cyRow_DG.set("NodeDst", g.substring(5));
							StringBuilder sym = new StringBuilder();
							for (String c : cg) {
								sym.append(BasicData.AllGeneInfoMap.get(c).Name+", ");
							}	
							String sym1 = sym.substring(0, sym.length()-2);
							cyRow_DG.set( "Type", "Drug-Pathway") ;		
							cyRow_DG.set( "Group","DP");
							cyRow_DG.set(CyEdge.INTERACTION, sym1);	
							cyRow_DG.set("# shared genes/proteins",(double) cg.size());	
							cyRow_DG.set("weight",(double) cg.size());
						}
					}
				}
				
				if (PnlInputData.optDrugCentric.isSelected()) {
					for(int i = 0; i < UserData.NodeNetworkArray.size(); i++){ 
						String srcid = UserData.NodeNetworkArray.get(i).NodeSrc;
						String dstid = UserData.NodeNetworkArray.get(i).NodeDst;
						double weight = UserData.NodeNetworkArray.get(i).Weight;
						// Pathway-pathway edges need pathway IDs as endpoints in the chosen edge
						// list, and both must be in the shared set; their weight is copied from
						// the list entry, not counted.
						if(DiseaseAssocPathway.contains(srcid) && DiseaseAssocPathway.contains(dstid)){ 
							// draw range of node and interactions
							CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(srcid));
							CyNode dstCyNode = subNet.getNode(NodeID2SUIDMap.get(dstid));
							CyEdge aEdge = subNet.addEdge(srcCyNode, dstCyNode, true);
							CyRow cyRow = subNet.getDefaultEdgeTable().getRow(aEdge.getSUID());
							cyRow.set( "NodeSrc", srcid);
							cyRow.set( "NodeDst", dstid);
							
							cyRow.set( "# shared genes/proteins", weight);
							cyRow.set( "weight", weight);
							cyRow.set( "Type", "Pathway-Pathway" );	
							cyRow.set( "Group", "same");
						}
					}
				}
				else {
					for(int i = 0; i < UserData.SampleNetworkArray.size(); i++){ 
						String srcid = UserData.SampleNetworkArray.get(i).NodeSrc;
						String dstid = UserData.SampleNetworkArray.get(i).NodeDst;
						double weight = UserData.SampleNetworkArray.get(i).Weight;
						if(DiseaseAssocPathway.contains(srcid) && DiseaseAssocPathway.contains(dstid)){ 
							// draw range of node and interactions
							CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(srcid));
							CyNode dstCyNode = subNet.getNode(NodeID2SUIDMap.get(dstid));
							CyEdge aEdge = subNet.addEdge(srcCyNode, dstCyNode, true);
							CyRow cyRow = subNet.getDefaultEdgeTable().getRow(aEdge.getSUID());
							cyRow.set( "NodeSrc", srcid);
							cyRow.set( "NodeDst", dstid);
							
							cyRow.set( "# shared genes/proteins", weight);
							cyRow.set( "weight", weight);
							cyRow.set( "Type", "Pathway-Pathway" );	
							cyRow.set( "Group", "same");
						}
					}
				}
				
				// Protein complexes mirror the pathway step, but keep the full key as ID and
				// NodeDst.
				for (String g: DiseaseAssocProteinComplexes) {
					CyNode gNode  = subNet.addNode();
					CyRow cyRow   = subNet.getDefaultNodeTable().getRow(gNode.getSUID());
					Complex p = BasicData.Complex2Genes.get(g);
					cyRow.set("Name", p.ComplexName);
					cyRow.set("ID", g);
					cyRow.set( "Type", "ProteinComplex");	
					cyRow.set("Role", "ProteinComplex");
					// 90000 lies above the last breakpoint (10000), so complex nodes take the
					// color for values beyond it.
					cyRow.set("Rank", 90000);
					
					NodeID2SUIDMap.put(g, gNode.getSUID());
					for (String d : DiseasesHaveAsso) {
						// common genes between the protein complex and associated genes of disease
						Set<String> cg = commonGenes_Complex(d,g);
						
						// add interactions to the network
						if (cg.size() != 0) {
							// Disease-ProteinComplex interaction
							CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(d));
							CyEdge bEdge 	 = subNet.addEdge(srcCyNode, gNode, true);
							CyRow  cyRow_DG  = subNet.getDefaultEdgeTable().getRow(bEdge.getSUID());	
							cyRow_DG.set("NodeSrc", d);
							cyRow_DG.set("NodeDst", g);
							StringBuilder sym = new StringBuilder();
							for (String c : cg) {
								sym.append(BasicData.AllGeneInfoMap.get(c).Name+", ");
							}
							String sym1 = sym.substring(0, sym.length()-2);  
							cyRow_DG.set( "Type", "Disease-ProteinComplex") ;		
							cyRow_DG.set("Group","DC");
							cyRow_DG.set(CyEdge.INTERACTION, sym1);	
							cyRow_DG.set("# shared genes/proteins",(double) cg.size());		
							cyRow_DG.set("weight",(double) cg.size());	
						}
						else {
							// A warning is raised for every disease-complex pair without an
							// overlap, so one run can show it many times.
							taskMonitor.showMessage(TaskMonitor.Level.WARN, "There is no common gene");
						}
					}
					
					for (String dr : DrugsHaveTarget) {
						Set<String> cg = commonTargets_Complex(dr,g);
						if (cg.size() != 0) { 
							CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(dr));
							CyEdge bEdge 	 = subNet.addEdge(srcCyNode, gNode, true);
							CyRow  cyRow_DG  = subNet.getDefaultEdgeTable().getRow(bEdge.getSUID());
							cyRow_DG.set("NodeSrc", dr);
							cyRow_DG.set("NodeDst", g);
							StringBuilder sym = new StringBuilder();
							for (String c : cg) {
								sym.append(BasicData.AllGeneInfoMap.get(c).Name+", ");
							}	
							String sym1 = sym.substring(0, sym.length()-2);
							cyRow_DG.set( "Type", "Drug-ProteinComplex") ;		
							cyRow_DG.set("Group","DC");
							cyRow_DG.set(CyEdge.INTERACTION, sym1);	
							cyRow_DG.set("# shared genes/proteins",(double) cg.size());	
							cyRow_DG.set("weight",(double) cg.size());	
						}
						else {
							taskMonitor.showMessage(TaskMonitor.Level.WARN, "There is no common target");
						}
					}
				}
				// Complex-complex edges follow the same rules as the pathway-pathway edges above.
				System.out.println("Neighbors of DOI");
				
				if (PnlInputData.optDrugCentric.isSelected()) {
					for(int i = 0; i < UserData.NodeNetworkArray.size(); i++){ 
						String srcid = UserData.NodeNetworkArray.get(i).NodeSrc;
						String dstid = UserData.NodeNetworkArray.get(i).NodeDst;
						double weight = UserData.NodeNetworkArray.get(i).Weight;
						if(DiseaseAssocProteinComplexes.contains(srcid) && DiseaseAssocProteinComplexes.contains(dstid)){ 
							// draw range of node and interactions
							CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(srcid));
							CyNode dstCyNode = subNet.getNode(NodeID2SUIDMap.get(dstid));
							CyEdge aEdge = subNet.addEdge(srcCyNode, dstCyNode, true);
							CyRow cyRow = subNet.getDefaultEdgeTable().getRow(aEdge.getSUID());
							cyRow.set( "NodeSrc", srcid);
							cyRow.set( "NodeDst", dstid);
							cyRow.set( "# shared genes/proteins", weight);
							cyRow.set( "weight", weight);
							cyRow.set( "Type", "ProteinComplex-ProteinComplex" );	
							cyRow.set( "Group", "same");
						}
					}
				}
				else {
					for(int i = 0; i < UserData.SampleNetworkArray.size(); i++){ 
						String srcid = UserData.SampleNetworkArray.get(i).NodeSrc;
						String dstid = UserData.SampleNetworkArray.get(i).NodeDst;
						double weight = UserData.SampleNetworkArray.get(i).Weight;
						if(DiseaseAssocProteinComplexes.contains(srcid) && DiseaseAssocProteinComplexes.contains(dstid)){ 
							// draw range of node and interactions
							CyNode srcCyNode = subNet.getNode(NodeID2SUIDMap.get(srcid));
							CyNode dstCyNode = subNet.getNode(NodeID2SUIDMap.get(dstid));
							CyEdge aEdge = subNet.addEdge(srcCyNode, dstCyNode, true);
							CyRow cyRow = subNet.getDefaultEdgeTable().getRow(aEdge.getSUID());
							cyRow.set( "NodeSrc", srcid);
							cyRow.set( "NodeDst", dstid);
							cyRow.set( "# shared genes/proteins", weight);
							cyRow.set( "weight", weight);
							cyRow.set( "Type", "ProteinComplex-ProteinComplex" );	
							cyRow.set( "Group", "same");
						}
					}
				}
			}

			// Registers the finished network. Cancel is checked only after this point, so
			// cancelling earlier still yields a registered network, possibly with no style or
			// view.
			cyNetworkManager.addNetwork(subNet);

			// START: customize style
			// Remove default style HTStyle
			for (Iterator<VisualStyle> it = vmm.getAllVisualStyles().iterator(); it.hasNext(); ) {
				VisualStyle curVS = it.next();
				if (curVS.getTitle().startsWith("HTStyle")) {
					vmm.removeVisualStyle(curVS);
					break;
				}
			}
			
			// Returning here skips the style, view and layout and leaves progress below 1.
			if(interrupted)
				return;
			
			// Create visual style
			VisualStyle vs = visualStyleFactory.createVisualStyle("HTStyle");
			// Thick borders make the Known color mapping below easy to see.
			vs.setDefaultValue(BasicVisualLexicon.NODE_BORDER_WIDTH, 4.0);
			
			vmm.addVisualStyle(vs);
			
			// Create mappings

			PassthroughMapping pMapping = (PassthroughMapping) 
					vmfFactoryP.createVisualMappingFunction("shared name", String.class, BasicVisualLexicon.NODE_LABEL);
			// Node labels come from the shared name column. Edge labels come from interaction,
			// which pathway and complex edges fill with gene symbols. Edge width is read straight
			// from weight.
			PassthroughMapping dEdgeLabelMapping = (PassthroughMapping)
					vmfFactoryP.createVisualMappingFunction("interaction", String.class, BasicVisualLexicon.EDGE_LABEL);
			
			PassthroughMapping dEdgeWidthMapping = (PassthroughMapping) 
					vmfFactoryP.createVisualMappingFunction("weight", Double.class, BasicVisualLexicon.EDGE_WIDTH);
			
			// Shape by Role: hexagons for diseases, rounded rectangles for drugs, and distinct
			// shapes for pathways, complexes and genes; a role string missing here falls back to
			// the style's default shape.
			DiscreteMapping dMappingShape = (DiscreteMapping) 
					vmfFactoryD.createVisualMappingFunction("Role", String.class, BasicVisualLexicon.NODE_SHAPE);
			
			if(interrupted)
				return;
			
			dMappingShape.putMapValue("Disease_OI", NodeShapeVisualProperty.HEXAGON);
			dMappingShape.putMapValue("Drug_OI", NodeShapeVisualProperty.ROUND_RECTANGLE);
			dMappingShape.putMapValue("Drug-Training", NodeShapeVisualProperty.ROUND_RECTANGLE);
			dMappingShape.putMapValue("Drug-Candidate", NodeShapeVisualProperty.ROUND_RECTANGLE);
			dMappingShape.putMapValue("Disease-Candidate", NodeShapeVisualProperty.HEXAGON);
			dMappingShape.putMapValue("Disease-Training", NodeShapeVisualProperty.HEXAGON);
			dMappingShape.putMapValue("Disease-OI-Neighbor", NodeShapeVisualProperty.HEXAGON);
			dMappingShape.putMapValue("Drug-OI-Neighbor", NodeShapeVisualProperty.ROUND_RECTANGLE);
			dMappingShape.putMapValue("Pathway", NodeShapeVisualProperty.ELLIPSE);
			dMappingShape.putMapValue("ProteinComplex", NodeShapeVisualProperty.OCTAGON);
			dMappingShape.putMapValue("Gene/Protein", NodeShapeVisualProperty.TRIANGLE);
			
			// Border color splits known (seed) nodes from all others, including nodes of interest,
			// which were set to false.
			DiscreteMapping dMappingBorder = (DiscreteMapping) 
					vmfFactoryD.createVisualMappingFunction("Known", Boolean.class, BasicVisualLexicon.NODE_BORDER_PAINT);
			dMappingBorder.putMapValue(true, Color.decode("#d07f7f")); // red
			dMappingBorder.putMapValue(false, Color.decode("#50beb4")); // green
						
			// Fill color by Rank, with breakpoints derived from high. Example: high = 20 gives
			// 5.0, 10.5, 17.5 and 10000, so the top ranks are the deepest red, fading to pale pink
			// by 17.5, and values from there to 10000 move toward the blue range. With no
			// selection (high = 0) the first three points fall at 0, 0.5 and about 0.83.
			ContinuousMapping cMapping	  = (ContinuousMapping) vmfFactoryC.createVisualMappingFunction("Rank", Integer.class, BasicVisualLexicon.NODE_FILL_COLOR);
			
			// Min color
			Double val1 = (double)high/4;
			// Each BoundaryRangeValues holds the colors for values just below the point, equal to
			// it, and just above it.
			BoundaryRangeValues<Paint> brv1 = new BoundaryRangeValues<Paint>(Color.decode("#f91414"), Color.decode("#fa4242"),
					Color.decode("#fa5a5a"));
			Double val2 = (double) (high+1)/2;
			BoundaryRangeValues<Paint> brv2 = new BoundaryRangeValues<Paint>(Color.decode("#fb7272"), Color.decode("#fc8989"),
					Color.decode("#fca1a1"));
			Double val3 = (double) (high+1)/1.2;
			BoundaryRangeValues<Paint> brv3 = new BoundaryRangeValues<Paint>(Color.decode("#fdb8b8"), Color.decode("#fdd0d0"),
					Color.decode("#fee7e7"));
			Double val4 = 10000.0;
			BoundaryRangeValues<Paint> brv4 = new BoundaryRangeValues<Paint>(new Color(22,153,250), new Color(142,152,250),
					 new Color(248,152,250));
			
			if(interrupted)
				return;
			
			// Each point is added at the value computed above together with its color triple.
			cMapping.addPoint(val1, brv1);
			cMapping.addPoint(val2, brv2);
			cMapping.addPoint(val3, brv3);
			cMapping.addPoint(val4, brv4);
			
			// add edge attributes, categorize edge by Group and assign these with different colors
			DiscreteMapping dEdgeMapping = (DiscreteMapping)
					vmfFactoryD.createVisualMappingFunction("Group", String.class, BasicVisualLexicon.EDGE_LINE_TYPE);
			// Line type by Group. The group "same", used by gene, pathway and complex links among
			// themselves, has no entry and uses the default line type.
			dEdgeMapping.putMapValue("DD", LineTypeVisualProperty.LONG_DASH); // drug-disease interaction
			dEdgeMapping.putMapValue("DDr", LineTypeVisualProperty.DOT); // drug-disease ranked interaction
			dEdgeMapping.putMapValue("DP", LineTypeVisualProperty.SOLID); // drug/disease - pathway interaction
			dEdgeMapping.putMapValue("DC", LineTypeVisualProperty.DASH_DOT); // drug/disease - protein complex interaction 
			dEdgeMapping.putMapValue("DGT", LineTypeVisualProperty.SOLID); // drug/disease - gene/protein interaction 
			
			DiscreteMapping<String, Paint> dEdgeMappingColor = (DiscreteMapping)
					vmfFactoryD.createVisualMappingFunction("Group", String.class, BasicVisualLexicon.EDGE_STROKE_UNSELECTED_PAINT);
			// Only DD, DDr and DP get a stroke color; DC, DGT and same keep the style's default.
			dEdgeMappingColor.putMapValue("DD", Color.CYAN);
			dEdgeMappingColor.putMapValue("DDr", Color.GRAY);
			dEdgeMappingColor.putMapValue("DP", Color.GREEN);
			
			// bind mapping to visual style
			vs.addVisualMappingFunction(pMapping);
			vs.addVisualMappingFunction(dMappingShape);
			vs.addVisualMappingFunction(dMappingBorder);
			vs.addVisualMappingFunction(cMapping);
			vs.addVisualMappingFunction(dEdgeMapping);
			vs.addVisualMappingFunction(dEdgeMappingColor);
			vs.addVisualMappingFunction(dEdgeLabelMapping);
			vs.addVisualMappingFunction(dEdgeWidthMapping);

			// Add to vizmapper
			vmm.addVisualStyle(vs);
			
			if(interrupted)
				return;
			
			// to change node size, disable the dependency "nodeSizeLocked"
			Set<VisualPropertyDependency<?>> visualPropertyDependencies = vs.getAllVisualPropertyDependencies();
			for (VisualPropertyDependency<?> visualPropertyDependency : visualPropertyDependencies) {
				if (visualPropertyDependency.getIdString().equals("nodeSizeLocked")) {
					visualPropertyDependency.setDependency(false);
					break;
				}
			}
			
			// END: customize style
			
	        // create Network view
			CyNetworkView view = cyNetworkViewFactory.createNetworkView(subNet);
			// The view is registered before the style is applied, and the style is applied to this
			// view alone.
			cyNetworkViewManager.addNetworkView(view);
			vmm.setVisualStyle(vs, view);
			
			// Take advantage of the layout algorithm
			CyLayoutAlgorithm layoutAlgorithm = layoutManager.getLayout("attributes-layout");
			
			// Get Network views		
			Collection<CyNetworkView> views = cyNetworkViewManager.getNetworkViews(subNet);	
			CyNetworkView PheGenNetworkView = null;
			taskMonitor.setProgress(wait);
			
			// Because a view was just registered for this network, the lookup normally finds it,
			// and the layout runs on the first one; the fallback below runs only if no view is
			// returned.
			if (!(views.size() == 0)){
				PheGenNetworkView = views.iterator().next();			
				// The attribute layout groups nodes by their Role value, placing each role
				// together.
				taskManager.execute(layoutAlgorithm.createTaskIterator(
										PheGenNetworkView,
										layoutAlgorithm.createLayoutContext(), 
										CyLayoutAlgorithm.ALL_NODE_VIEWS, 
										"Role")
								);
			} 
				
			// if no Network views found, create one :)
			if (PheGenNetworkView == null) {
				// Fallback: creates a second view, lays it out and registers it.
				PheGenNetworkView = cyNetworkViewFactory.createNetworkView(subNet);
				PheGenNetworkView.updateView();
				taskManager.execute(layoutAlgorithm.createTaskIterator(
										PheGenNetworkView,
										layoutAlgorithm.createLayoutContext(), 
										CyLayoutAlgorithm.ALL_NODE_VIEWS, 
										"Role")
								);
				cyNetworkViewManager.addNetworkView(PheGenNetworkView);
			} else {
				System.out.println("networkView already existed.");
			}
			
		} catch (Exception e) {
			// The exception is logged and then rethrown, so the TaskManager marks the task as
			// failed and progress never reaches 1.
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw e;
		}
		
		taskMonitor.setProgress(1);
	} // end of run

	/**
	 * Genes shared by disease d and pathway p, collected into a new set so the stored lists stay
	 * unchanged. Example: disease genes {A,B,C} and pathway genes {B,C,D} give {B,C}.
	 */
	public Set<String> commonGenes(String d, String p) {
		Set<String> result = new TreeSet<String>();
		result.addAll(BasicData.AllLowerNodeInfoMap.get(d).AssocNodeList);
		Pathway pw = BasicData.Pathway2Genes.get(p);
		result.retainAll(pw.Genes);
		return result;
	}
	
	/**
	 * Same intersection, but takes drug d's targets from AllUpperNodeInfoMap.
	 */
	public Set<String> commonTargets(String d, String p) {
		Set<String> result = new TreeSet<String>();
		result.addAll(BasicData.AllUpperNodeInfoMap.get(d).AssocNodeList);
		Pathway pw = BasicData.Pathway2Genes.get(p);
		result.retainAll(pw.Genes);
		return result;
	}
	
	/**
	 * Disease d's genes intersected with the genes of protein complex p from Complex2Genes.
	 */
	public Set<String> commonGenes_Complex(String d, String p) {
		Set<String> result = new TreeSet<String>();
		result.addAll(BasicData.AllLowerNodeInfoMap.get(d).AssocNodeList);
		Complex pw = BasicData.Complex2Genes.get(p);
		result.retainAll(pw.Genes);
		return result;
	}
	
	/**
	 * Drug d's targets intersected with the genes of protein complex p.
	 */
	public Set<String> commonTargets_Complex(String d, String p) {
		Set<String> result = new TreeSet<String>();
		result.addAll(BasicData.AllUpperNodeInfoMap.get(d).AssocNodeList);
		Complex pw = BasicData.Complex2Genes.get(p);
		result.retainAll(pw.Genes);
		return result;
	}
	
	/**
	 * Only sets the flag; run reads it at the checkpoints after the network is registered, so a
	 * cancel while the network is being built does not stop the build.
	 */
	@Override
	public void cancel() {
		interrupted = true;
	}
	/**
	 * Looks up nodeIdMap, which the HashMap answers with null for an ID it does not hold.
	 */
	private CyNode getNodeByName(String identifierStringSource) {
		return nodeIdMap.get(identifierStringSource);
	}
}
