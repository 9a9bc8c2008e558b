/*
 * Ranks the nodes of a two-layer network with a random walk with restart, then publishes one
 * layer's ranking to the shared results and the output table. run builds a weighted adjacency
 * matrix for the node network, another for the sample network, and two bipartite link matrices
 * from the UserData lists. It row-normalizes them into a block transition matrix split by
 * Main.lambda and seeds a start vector from the training drugs and diseases split by Main.eta.
 * RankingMethods.rankByRWR_Matrix then ranks every heterogeneous index. The ranks are mapped back
 * to IDs, filtered to one layer by the drug-centric option, and stored in BasicData before the
 * table is refreshed.
 */
package vn.net.talroren.HDR.internal;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JOptionPane;

import org.cytoscape.work.Task;
import org.cytoscape.work.TaskMonitor;

import vn.net.talroren.HDR.Base.Node;

/**
 * Runs under Cytoscape's task framework; cancel only sets a flag that run polls.
 */
class RWRHRankTask implements Task {
    /**
     * volatile so a flag written by cancel on another thread is seen by the thread running run.
     */
    private volatile boolean interrupted = false;
		   
	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {
		taskMonitor.setTitle("Ranking Diseases/Drugs by RWRH algorithm");
		taskMonitor.setProgress(0.1);
		
		try{
			taskMonitor.setStatusMessage("Ranking Diseases/Drugs by RWRH algorithm");
			// The cancel flag is checked here and again before the results are published, so a
			// cancel during the ranking leaves the earlier results in place.
			if (this.interrupted){
		    		return;
		    	}
		    	System.out.println("Ranking Diseases/Drugs by RWRH algorithm...!");
			  	  
			    // The iteration order of NetworkNodeSet fixes each node's matrix index 0..n-1, and
			    // every later block uses that same order.
			    ArrayList<String> NodeArray = new ArrayList<String>();
			    NodeArray.addAll(UserData.NetworkNodeSet);
			    double[][] AG = new double[UserData.NetworkNodeSet.size()][UserData.NetworkNodeSet.size()];
			    double[][] IG = new double[UserData.NetworkNodeSet.size()][UserData.NetworkNodeSet.size()];

			    Map<Integer,String> Index2NodeMap = new TreeMap<Integer, String>();
			    Map<String,Integer> Node2IndexMap = new TreeMap<String, Integer>();
			    
			    // Indexes over the heterogeneous network: nodes first, then samples
			    Map<Integer,String> Index2HeterNodeMap = new TreeMap<Integer, String>();
			    Map<String,Integer> HeterNode2IndexMap = new TreeMap<String, Integer>();
			    
				int i=0,j=0;
				for(i = 0; i < NodeArray.size(); i++)
				{
					Index2NodeMap.put(i,NodeArray.get(i));
					Node2IndexMap.put(NodeArray.get(i), i);
					
					AG[i][i] = 0.0;
					IG[i][i] = 1.0;
				}
				// Nodes keep indices 0..n-1 in the heterogeneous maps, and samples are appended
				// after them, so one index space covers the whole block matrix.
				Index2HeterNodeMap.putAll(Index2NodeMap);
				HeterNode2IndexMap.putAll(Node2IndexMap);
				
				for(i = 0; i < UserData.NodeNetworkArray.size(); i++)
				{
					String src = UserData.NodeNetworkArray.get(i).NodeSrc;
					String dst = UserData.NodeNetworkArray.get(i).NodeDst;
					
					// An edge endpoint missing from NetworkNodeSet yields null here, and unboxing
					// it to int throws NullPointerException, which the outer catch reports in a
					// dialog.
					int rid = Node2IndexMap.get(src);
					int cid = Node2IndexMap.get(dst);
					
					// Each edge is stored in both directions, and a repeated pair keeps the weight
					// of its last occurrence.
					AG[rid][cid] = UserData.NodeNetworkArray.get(i).Weight;
					AG[cid][rid] = UserData.NodeNetworkArray.get(i).Weight;
				}
				System.out.println("AG(n,n): " + AG.length + "\t" + AG[0].length);
				ArrayList<String> SampleArray = new ArrayList<String>();
			    SampleArray.addAll(UserData.NetworkSampleSet);
			    double[][] AP = new double[UserData.NetworkSampleSet.size()][UserData.NetworkSampleSet.size()];
			    double[][] IP = new double[UserData.NetworkSampleSet.size()][UserData.NetworkSampleSet.size()];

			    Map<Integer,String> Index2SampleMap = new TreeMap<Integer, String>();
			    Map<String,Integer> Sample2IndexMap = new TreeMap<String, Integer>();
			    
				for(i = 0; i < SampleArray.size(); i++)
				{
					Index2SampleMap.put(i,SampleArray.get(i));
					Sample2IndexMap.put(SampleArray.get(i), i);
					
					// Sample i gets heterogeneous index n+i; with 3 network nodes, sample 0 maps
					// to index 3.
					Index2HeterNodeMap.put(NodeArray.size()+i,SampleArray.get(i));
					HeterNode2IndexMap.put(SampleArray.get(i), NodeArray.size()+i);

					AP[i][i] = 0.0;
					IP[i][i] = 1.0;
				}
				
				for(i = 0; i < UserData.SampleNetworkArray.size(); i++)
				{
					String src = UserData.SampleNetworkArray.get(i).NodeSrc;
					String dst = UserData.SampleNetworkArray.get(i).NodeDst;
					
					int rid = Sample2IndexMap.get(src);
					int cid = Sample2IndexMap.get(dst);
					
					AP[rid][cid] = UserData.SampleNetworkArray.get(i).Weight;
					AP[cid][rid] = UserData.SampleNetworkArray.get(i).Weight;
				}
				System.out.println("SD(m,m): "+ AP.length + "\t" + AP[0].length);
				// B (node to sample) and BT (sample to node) are filled from separate lists, so
				// they need not be transposes of each other.
				double[][] B = new double[UserData.NetworkNodeSet.size()][UserData.NetworkSampleSet.size()];
				double[][] BT = new double[UserData.NetworkSampleSet.size()][UserData.NetworkNodeSet.size()];
				for(i = 0; i < UserData.Node2SampleNetwork.size(); i++)
				{
					String src = UserData.Node2SampleNetwork.get(i).NodeSrc;
					String dst = UserData.Node2SampleNetwork.get(i).NodeDst;
					
					int rid = Node2IndexMap.get(src);
					int cid = Sample2IndexMap.get(dst);
					
					B[rid][cid] = UserData.Node2SampleNetwork.get(i).Weight;
				}
				for(i = 0; i < UserData.Sample2NodeNetwork.size(); i++)
				{
					String src = UserData.Sample2NodeNetwork.get(i).NodeSrc;
					String dst = UserData.Sample2NodeNetwork.get(i).NodeDst;
					
					int rid = Sample2IndexMap.get(src);
					int cid = Node2IndexMap.get(dst);
					
					BT[rid][cid] = UserData.Sample2NodeNetwork.get(i).Weight;
				}
				System.out.println("B(m,n): "+ B.length + "\t" + B[0].length);
				System.out.println("BT(m,n): "+ BT.length + "\t" + BT[0].length);
				// Row-normalized bipartite transition blocks, weighted by lambda
				double[][] MGP = new double[UserData.NetworkNodeSet.size()][UserData.NetworkSampleSet.size()];
				// These row sums normalize MGP and also decide, per node, whether its MG row keeps
				// the full weight or only 1-lambda.
				double[] totalRowB = new double[UserData.NetworkNodeSet.size()];
				for(i=0;i<UserData.NetworkNodeSet.size();i++){
					totalRowB[i] = 0.0;
					for(j=0;j<UserData.NetworkSampleSet.size();j++){
						totalRowB[i] = totalRowB[i] + B[i][j];
					}
			    }
				for(i=0;i<UserData.NetworkNodeSet.size();i++){
					for(j=0;j<UserData.NetworkSampleSet.size();j++){
			    		// A node with no bipartite links leaves its MGP row at zero, which avoids
			    		// dividing by zero. Example: B row [2,0,2] with lambda 0.5 gives a total
			    		// of 4 and an MGP row of [0.25,0,0.25].
			    		if(totalRowB[i]!=0){
			    			MGP[i][j] = (Main.lambda*B[i][j])/totalRowB[i];

			    		}
			    	}
			    }
				System.out.println("MGP(m,n): "+ MGP.length + "\t" + MGP[0].length);
				
				double[][] MPG = new double[UserData.NetworkSampleSet.size()][UserData.NetworkNodeSet.size()];
				double[] totalRowBT = new double[UserData.NetworkSampleSet.size()];
				for(i=0;i<UserData.NetworkSampleSet.size();i++){
					totalRowBT[i] = 0.0;
					for(j=0;j<UserData.NetworkNodeSet.size();j++){
						totalRowBT[i] = totalRowBT[i] + BT[i][j];
					}
			    }
				for(i=0;i<UserData.NetworkSampleSet.size();i++){
					for(j=0;j<UserData.NetworkNodeSet.size();j++){
			    		if(totalRowBT[i]!=0){
			    			MPG[i][j] = (Main.lambda*BT[i][j])/totalRowBT[i];
			    		}
			    	}
			    }
				System.out.println("MPG(m,n): "+ MPG.length + "\t" + MPG[0].length);
				// Within-network transition blocks; rows without bipartite links keep the full weight
				double[][] MG = new double[UserData.NetworkNodeSet.size()][UserData.NetworkNodeSet.size()];
				double[] totalRowAG = new double[UserData.NetworkNodeSet.size()];
				for(i=0;i<UserData.NetworkNodeSet.size();i++){
					totalRowAG[i] = 0.0;
					for(j=0;j<UserData.NetworkNodeSet.size();j++){
						totalRowAG[i] = totalRowAG[i] + AG[i][j];
			    	}
			    }
				for(i=0;i<UserData.NetworkNodeSet.size();i++){
					for(j=0;j<UserData.NetworkNodeSet.size();j++){
						// Example: AG row [0,1,3] with lambda 0.5 for a node that has bipartite
						// links gives an MG row of [0,0.125,0.375]; with its MGP share of 0.5, the
						// full row of M sums to 1. A node with no AG edges divides 0 by 0 and gets
						// NaN entries.
						if(totalRowB[i]==0){
							MG[i][j] = AG[i][j]/totalRowAG[i];
						}else{
							MG[i][j] = ((1-Main.lambda)*AG[i][j])/totalRowAG[i];
						}
			    	}
			    }
				System.out.println("MG(m,n): "+ MG.length + "\t" + MG[0].length);
				
				double[][] MP = new double[UserData.NetworkSampleSet.size()][UserData.NetworkSampleSet.size()];
				double[] totalRowAP = new double[UserData.NetworkSampleSet.size()];
				for(i=0;i<UserData.NetworkSampleSet.size();i++){
					totalRowAP[i] = 0.0;
					for(j=0;j<UserData.NetworkSampleSet.size();j++){
						totalRowAP[i] = totalRowAP[i] + AP[i][j];
			    	}
			    }
				for(i=0;i<UserData.NetworkSampleSet.size();i++){
					for(j=0;j<UserData.NetworkSampleSet.size();j++){
						// Same rule on the sample side, keyed on the BT row sums: samples with no
						// links to nodes keep the whole AP weight.
						if(totalRowBT[i]==0){
				    		MP[i][j] = (AP[i][j])/totalRowAP[i];
				    	}else{
				    		MP[i][j] = ((1-Main.lambda)*AP[i][j])/totalRowAP[i];
				    	}
			    	}
			    }
				
				System.out.println("MP(m,n): "+ MP.length + "\t" + MP[0].length);

				// Assemble the heterogeneous transition matrix M = [MG MGP; MPG MP]
				int N = UserData.NetworkNodeSet.size()+UserData.NetworkSampleSet.size();				
				double[][] M = new double[N][N];
				
				for (i=0;i<UserData.NetworkNodeSet.size();i++){
					for (j=0;j<UserData.NetworkNodeSet.size();j++){
						M[i][j] = MG[i][j];
					}
				}
				// MP fills the lower-right block, shifted by n in both dimensions.
				for (i=UserData.NetworkNodeSet.size();i<N;i++){
					for (j=UserData.NetworkNodeSet.size();j<N;j++){
						 M[i][j] = MP[i-UserData.NetworkNodeSet.size()][j-UserData.NetworkNodeSet.size()];	
					}
				}
				// MGP fills the upper-right block: node rows, sample columns.
				for (i=0;i<UserData.NetworkNodeSet.size();i++){
					for (j=UserData.NetworkNodeSet.size();j<N;j++){
						M[i][j] = MGP[i][j-UserData.NetworkNodeSet.size()];	
					}
				}
				// MPG fills the lower-left block: sample rows, node columns.
				for (i=UserData.NetworkNodeSet.size();i<N;i++){
					for (j=0;j<UserData.NetworkNodeSet.size();j++){
						M[i][j] = MPG[i-UserData.NetworkNodeSet.size()][j];	
					}
				}
				System.out.println("M(m,n): "+ M.length + "\t" + M[0].length);
				
				// Initial probabilities: eta shared by training drugs, 1-eta by training diseases
				Map<String, Double> Priors = new TreeMap<String, Double>();
				// Indices with no training entry stay at zero. Example: eta 0.5 with 4 training
				// drugs gives each drug 0.125. Training IDs absent from both networks get a Priors
				// entry but no mass in P0, so P0 can sum to less than 1. An empty list runs no
				// iterations and so never divides by its zero size.
				double[] P0 = new double[N];
				
				int NuDr = BasicData.AllTrainingDrugs.size();
				for (i = 0; i<BasicData.AllTrainingDrugs.size(); i++){
					Priors.put(BasicData.AllTrainingDrugs.get(i).NodeID, Main.eta/NuDr);

					if (HeterNode2IndexMap.containsKey(BasicData.AllTrainingDrugs.get(i).NodeID))
					P0[HeterNode2IndexMap.get(BasicData.AllTrainingDrugs.get(i).NodeID)]= Main.eta/NuDr;
				}
				int NuDi = BasicData.AllTrainingDiseases.size();
				for (i = 0; i<BasicData.AllTrainingDiseases.size(); i++){ 
					Priors.put(BasicData.AllTrainingDiseases.get(i).NodeID, (1-Main.eta)/NuDi);
					
					// An ID present in both training lists takes the disease value in Priors and
					// P0, because this loop runs second.
					if (HeterNode2IndexMap.containsKey(BasicData.AllTrainingDiseases.get(i).NodeID))
					P0[HeterNode2IndexMap.get(BasicData.AllTrainingDiseases.get(i).NodeID)]= (1-Main.eta)/NuDi;
					}
				
				System.out.println("BasicData.AllTrainingDiseases.size(): "+BasicData.AllTrainingDiseases.size());
				System.out.println("Priors.size(): "+Priors.size());
				
				for (Map.Entry<String, Double> e : Priors.entrySet()) { 
					System.out.println(e.getKey() + "\t" + e.getValue());
				}
				
				Map<Integer, Double> IndexScoreMap = new TreeMap<Integer, Double>();
				
		    	Map<String, Integer> NodeRankMap = new TreeMap<String, Integer>();
		    	Map<String, Double> NodeScoreMap = new TreeMap<String, Double>();
		    	
		    	// Returns index to rank and fills IndexScoreMap with index to score as an output
		    	// argument; both are then re-keyed by node ID through Index2HeterNodeMap.
		    	Map<Integer, Integer> IndexRankMap = RankingMethods.rankByRWR_Matrix(M, P0, Main.gamma, IndexScoreMap, Index2HeterNodeMap);
		    	for (Map.Entry<Integer, Integer> e : IndexRankMap.entrySet()) { 
		    		NodeRankMap.put(Index2HeterNodeMap.get(e.getKey()), e.getValue());
		    	}
		    	
		    	for (Map.Entry<Integer, Double> e : IndexScoreMap.entrySet()) { 
		    		NodeScoreMap.put(Index2HeterNodeMap.get(e.getKey()), e.getValue());
		    	}
				
				System.out.println("NodeRankMap.size(): " + NodeRankMap.size());
				
				// Inverting to rank to ID sorts by rank ascending; if two IDs share a rank, only
				// the one visited last is kept.
				Map<Integer, String> RankNodeMap = new TreeMap<Integer, String>();
			    for (Map.Entry<String, Integer> e : NodeRankMap.entrySet()) { 
			      	RankNodeMap.put(e.getValue(), e.getKey());

		        }
		        			    
			    // Logs only the training IDs, with their rank and score.
			    for (Map.Entry<Integer, String> e : RankNodeMap.entrySet()) { 
					
			    	if (Priors.containsKey(e.getValue()))
			    		System.out.println(e.getValue() + "\t" + e.getKey() + "\t" + IndexScoreMap.get(HeterNode2IndexMap.get(e.getValue())) + "\tTraining");

				}
				
			    if (this.interrupted)
			    	return;
			    // New instances replace the previous results wholesale rather than appending to
			    // them.
			    BasicData.RankedTargetRWRHList = new ArrayList<Node>();
			    BasicData.NodeID2NodeInfoMap = new TreeMap<String, Node>();
			  
				Set<String> KnownNodeSet = new TreeSet<String>();
				Set<String> CandidateNodeSet = new TreeSet<String>();
				
			    for(i = 0; i < BasicData.AllTrainingDiseases.size(); i++)
				{
			    	KnownNodeSet.add(BasicData.AllTrainingDiseases.get(i).NodeID);
				}
			    for(i = 0; i < BasicData.AllTrainingDrugs.size(); i++)
				{
			    	KnownNodeSet.add(BasicData.AllTrainingDrugs.get(i).NodeID);
				}
				// Candidates are all network IDs minus the training IDs, so for a network ID
				// IsTest is exactly the opposite of IsSeed.
				CandidateNodeSet.addAll(UserData.NetworkNodeSet);
				CandidateNodeSet.addAll(UserData.NetworkSampleSet);
				CandidateNodeSet.removeAll(KnownNodeSet);
				System.out.println("RankNodeMap.size(): " + RankNodeMap.size());
				
				// Separate counters renumber ranks within the kept layer. Example: global ranks 1
				// (sample), 2 (node), 3 (node) become node ranks 1 and 2 in drug-centric mode.
				int rdr = 0, rdi = 0;
				for (Map.Entry<Integer, String> e : RankNodeMap.entrySet() ) {
					
		        	String nid = e.getValue();  
		        	Node n = new Node();
		        	n.NodeID = nid;
		        	
		        	if (KnownNodeSet.contains(nid))
		        		n.IsSeed = true;
		        	else
		        		n.IsSeed = false;
		        	
		        	if (CandidateNodeSet.contains(nid))
		        		n.IsTest = true;
		        	else
		        		n.IsTest = false;
		        	
		        	taskMonitor.setProgress(0.1);
		        	
		        	n.Score = NodeScoreMap.get(nid);
		        	
					// Drug-centric mode keeps only IDs from the node network, typed "Disease";
					// otherwise only sample-network IDs are kept, typed "Drug".
					if (PnlInputData.optDrugCentric.isSelected()){
						if (!UserData.NetworkNodeSet.contains(nid))
							continue;

						rdi++;
						n.Rank = rdi;
						n.Type = "Disease";
						
						// Metadata is copied only when the lower info map has the ID; otherwise
						// the Node's own default field values stay.
						if (BasicData.AllLowerNodeInfoMap.containsKey(nid)){
							n.Misc = BasicData.AllLowerNodeInfoMap.get(nid).Misc;
							n.Name = BasicData.AllLowerNodeInfoMap.get(nid).Name;
							n.AssocNodeList.addAll(BasicData.AllLowerNodeInfoMap.get(nid).AssocNodeList);
							n.AssocNodeStr = BasicData.AllLowerNodeInfoMap.get(nid).AssocNodeStr;
		        	    }

						BasicData.RankedTargetRWRHList.add(n);
						BasicData.NodeID2NodeInfoMap.put(n.NodeID, n);
					}else{
						if (!UserData.NetworkSampleSet.contains(nid))
							continue;

						rdr++;
						n.Rank = rdr;
						n.Type = "Drug";
						
						// Same lookup against the upper info map for the sample layer.
						if (BasicData.AllUpperNodeInfoMap.containsKey(nid)){
							n.Misc = BasicData.AllUpperNodeInfoMap.get(nid).Misc;
							n.Name = BasicData.AllUpperNodeInfoMap.get(nid).Name;
							n.AssocNodeList.addAll(BasicData.AllUpperNodeInfoMap.get(nid).AssocNodeList);
							n.AssocNodeStr = BasicData.AllUpperNodeInfoMap.get(nid).AssocNodeStr;
						}

						
						BasicData.RankedTargetRWRHList.add(n);
						BasicData.NodeID2NodeInfoMap.put(n.NodeID, n);
						
					}
					taskMonitor.setProgress(0.5);
				}

				System.out.println("BasicData.RankedTargetRWRHList.size(): " + BasicData.RankedTargetRWRHList.size());
					
				// The total label is read from the table after it is filled, so it counts the rows
				// actually shown.
				PnlRanknOutputData.showRankedTargets(BasicData.RankedTargetRWRHList, PnlRanknOutputData.tblRankedTargetRWRH);
				PnlRanknOutputData.lblTotalSample.setText("Total: " + PnlRanknOutputData.tblRankedTargetRWRH.getRowCount());
		    	
			}
		catch(Exception e){e.printStackTrace();
    		JOptionPane.showMessageDialog(null, "Error while ranking by RWRH: " + e.toString());
		}
		
		taskMonitor.setProgress(1.0);
	}

	@Override
	public void cancel(){	
		// Takes effect only at the two checks in run, so a cancel during matrix building or
		// ranking waits until the next check.
		this.interrupted = true;
	}

}
