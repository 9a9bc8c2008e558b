/*
 * Ranks network nodes by scores from three schemes and gives Euclidean distances between score
 * vectors. The random walk with restart repeats a sparse matrix-vector step. It stops when normL2
 * shows that successive vectors differ by less than 1e-6, or when it reaches a pass cap. Two
 * weighted-average schemes score each node from a similarity row and a known-association matrix.
 * Each of these three rankings writes raw scores into the caller's Index2ScoreMap, sorts them in
 * descending order and returns a TreeMap from index to 1-based rank, while rankByHGBI_Matrix
 * returns the iterated score matrix itself.
 */
package vn.net.talroren.HDR.internal;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import vn.net.talroren.HDR.Base.Node;
import org.la4j.Matrix;
import org.la4j.matrix.sparse.CRSMatrix;

public class RankingMethods {
	
	/**
	 * Each pass computes P(t+1) = (1 - alpha) * SNN * P(t) + alpha * P0, so alpha is the restart
	 * weight pulling scores back toward P0; SNN must be square and P0 must have SNN.length
	 * entries.
	 */
	public static Map<Integer,Integer> rankByRWR_Matrix(double[][]SNN,double[]P0,double alpha, Map<Integer,Double> Index2ScoreMap,Map<Integer,String> Index2NodeMap){
			Map<Integer,Integer>Index2RankMap= new TreeMap<Integer,Integer>();
			CRSMatrix SNN2D=CRSMatrix.from2DArray(SNN);
			Matrix P01D =CRSMatrix.from1DArray(SNN.length,1,P0);
			Matrix Pt1D=new CRSMatrix();
			Matrix Pt11D=new CRSMatrix();
			Pt1D=P01D;
			int t=0;
			// With t starting at 0 and the break tested before the increment, at most 11 passes
			// run; the last Pt11D is used even if the tolerance was never reached.
			while(true){
				double normL2=0;
				Matrix mtemp1=P01D.multiply(alpha); //Multiply Matrix With a Scalar
				Matrix mtemp2=SNN2D.multiply(Pt1D); //Multiply 2 Matrix
				Matrix mtemp3=mtemp2.multiply(1-alpha); //Multiply Matrix With a Scalar
				Pt11D=mtemp3.add(mtemp1); //Add 2 Matrix
				normL2=normL2(Pt1D,Pt11D);
				if(normL2<Math.pow(10,-6)||t>=10)break;
				Pt1D=Pt11D;
				t++;
			}
			// Scores are stored under row indices 0 to n-1; entries the caller already had under
			// other keys stay in the map and are ranked alongside them.
			for(int i=0;i<Pt11D.rows();i++){
				Index2ScoreMap.put(i, Pt11D.get(i,0));			
			}
		    ArrayList<Node> NodeScore=new ArrayList<Node>();
			for(Map.Entry<Integer, Double>e:Index2ScoreMap.entrySet()){
				Node n=new Node();
				n.NodeIdx=e.getKey();n.Score=e.getValue();
				NodeScore.add(n);				
			}
			Common.sortQuickNodeListInDescScore(NodeScore);
			// Position i in the sorted list becomes rank i+1, so the highest score gets rank 1.
			for(int i=0;i<NodeScore.size();i++){
				Index2RankMap.put(NodeScore.get(i).NodeIdx, i+1);
			}
			return Index2RankMap;
}
	
	/**
	 * Uses column 0 of each matrix and the row count of vector0, so vector1 needs at least as many
	 * rows.
	 */
	public static double normL2(Matrix vector0,Matrix vector1){
		double temp=0;
		for(int i=0;i<vector0.rows();i++){
			temp=temp+(vector0.get(i, 0)-vector1.get(i, 0))*(vector0.get(i, 0)-vector1.get(i, 0)) ;			
		}
		return Math.sqrt(temp);		
	}
	
	/**
	 * Sums only over keys of vector0; every such key must also be in vector1, because a missing
	 * key yields null and unboxing it throws NullPointerException.
	 */
	public static double normL2(Map<String, Double> vector0,Map<String, Double> vector1) {
		double temp = 0;
		for (Map.Entry<String, Double> e : vector0.entrySet()) {
			String n = e.getKey();
			temp = temp + ((vector0.get(n) - vector1.get(n)) * (vector0.get(n) - vector1.get(n)));
		}
		return Math.sqrt(temp);

	}
	
	/**
	 * Sums over the indices of vector0; for {1,2} and {4,6} it gives sqrt(9+16) = 5.
	 */
	public static double normL2(double []vector0,double []vector1){
		double temp=0;
		for(int i=0;i<vector0.length;i++){
			temp=temp+(vector0[i]-vector1[i])*(vector0[i]-vector1[i]) ;			
		}
		return Math.sqrt(temp);		
	}
	
	/**
	 * Scores each node j, for j from 0 to Index2NodeMap.size()-1, as the SNN[j]-weighted average
	 * of row DrugIndex of DT0, skipping j itself; for example SNN[j] = {0,2,1}, DT0 row = {1,1,0}
	 * and j=0 give (2*1+1*0)/(2+1) ≈ 0.667.
	 */
	public static Map<Integer,Integer> rankByNodeBSI_Matrix(double[][]SNN,double[][]DT0,int DrugIndex,Map<Integer,Double> Index2ScoreMap,Map<Integer,String> Index2NodeMap){
		Map<Integer,Integer>Index2RankMap= new TreeMap<Integer,Integer>(); 
		int i=DrugIndex;
			for(int j=0;j<Index2NodeMap.size();j++){
				double totalnumerator=0;
				double totaldenominator=0;
				for(int l=0;l<SNN[0].length;l++){
					if(l!=j){
						totaldenominator=totaldenominator+SNN[j][l];
						totalnumerator=totalnumerator+SNN[j][l]*DT0[i][l];
					}
				} //end for 1D
				// A node with no weight to any other node gets 0.0 instead of a division by zero.
				if(totaldenominator!=0){
					Index2ScoreMap.put(j, totalnumerator/totaldenominator);
				}
				else{
					Index2ScoreMap.put(j, 0.0);
				}
			} //end for 2D
		ArrayList<Node> NodeScore=new ArrayList<Node>();
		for(Map.Entry<Integer, Double>e:Index2ScoreMap.entrySet()){
			Node n=new Node();
			n.NodeIdx=e.getKey();n.Score=e.getValue();
			NodeScore.add(n);				
		}
		Common.sortQuickNodeListInDescScore(NodeScore);
		for(i=0;i<NodeScore.size();i++){
			Index2RankMap.put(NodeScore.get(i).NodeIdx, i+1);
		}
		return Index2RankMap;
	}
	
	/**
	 * Scores each column j of DT0 as the SDN[DrugIndex]-weighted average of that column over every
	 * row except DrugIndex; the denominator depends only on DrugIndex, so it is the same for all
	 * j, and a zero there makes every score 0.0.
	 */
	public static Map<Integer,Integer> rankByDrugBSI_Matrix(double[][]SDN,double[][]DT0,int DrugIndex,Map<Integer,Double> Index2ScoreMap,Map<Integer,String> Index2NodeMap){
		Map<Integer,Integer>Index2RankMap= new TreeMap<Integer,Integer>(); 
		int i=DrugIndex;
			for(int j=0;j<Index2NodeMap.size();j++){
				double totalnumerator=0;
				double totaldenominator=0;
				for(int l=0;l<SDN[0].length;l++){
					if(l!=i){
						totaldenominator=totaldenominator+SDN[i][l];
						totalnumerator=totalnumerator+SDN[i][l]*DT0[l][j];
					}
				} //end for1D
				if(totaldenominator!=0){
					Index2ScoreMap.put(j, totalnumerator/totaldenominator);
				}
				else{
					Index2ScoreMap.put(j, 0.0);
				}
			} //end for2D
		ArrayList<Node> NodeScore=new ArrayList<Node>();
		for(Map.Entry<Integer, Double>e:Index2ScoreMap.entrySet()){
			Node n=new Node();
			n.NodeIdx=e.getKey();n.Score=e.getValue();
			NodeScore.add(n);				
		}
		Common.sortQuickNodeListInDescScore(NodeScore);
		for(i=0;i<NodeScore.size();i++){
			Index2RankMap.put(NodeScore.get(i).NodeIdx, i+1);
		}
		return Index2RankMap;
}
	
	/**
	 * Each pass evaluates alpha * DNN * DGNt * GNN + (1 - alpha) * DGN, where DGNt is the previous
	 * pass's result (DGN at first); DNN needs as many columns as DGN has rows, and GNN as many rows
	 * as DGN has columns. The loop body runs 11 times.
	 */
	public static Matrix rankByHGBI_Matrix(double[][]DNN,double[][]GNN,double[][]DGN,double alpha){
	Map<Integer,Integer>Index2RankMap= new TreeMap<Integer,Integer>(); 
	CRSMatrix DNN2D=CRSMatrix.from2DArray(DNN);
	CRSMatrix GNN2D=CRSMatrix.from2DArray(GNN);
	CRSMatrix DGN2D=CRSMatrix.from2DArray(DGN);	
	Matrix DGN02D =DGN2D;
	Matrix DGNt2D=new CRSMatrix();
	Matrix DGNt12D=new CRSMatrix();
	DGNt2D=DGN02D;
	int t=0;
	do{
		Matrix mtemp1=DNN2D.multiply(alpha); //Multiply Matrix With a Scalar
		System.out.println("OK1");
		Matrix mtemp2=mtemp1.multiply(DGNt2D); //Multiply 2 Matrix
		System.out.println("OK2");
		Matrix mtemp3=mtemp2.multiply(GNN2D); //Multiply 2 Matrix
		System.out.println("OK3");
		// The restart term is always built from the initial DGN, not from the previous pass.
		Matrix mtemp4=DGN02D.multiply(1-alpha); //Multiply Matrix With a Scalar
		System.out.println("OK4");
		DGNt12D=mtemp3.add(mtemp4); //Add 2 Matrix
		// The new matrix becomes the input of the next pass's product.
		DGNt2D=DGNt12D;
		System.out.println("OK5");
		t++;
		System.out.println("Iteration: "+t);
	}while(t<=10);
return DGNt12D;	
}
}
