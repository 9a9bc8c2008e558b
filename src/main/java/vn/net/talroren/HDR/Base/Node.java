/*
 * Holds one drug, disease or gene as public fields that the loaders fill and the ranking later
 * scores and ranks. Copy builds a new node with the same field values.
 */
package vn.net.talroren.HDR.Base;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

/**
 * A drug, disease or gene with its associated IDs, and, once ranked, its score and rank.
 */
public class Node {
	public String NodeID = "";
	public String Name = "";
	public String AltName = "";
	public String Misc = "";
	public String OfficialSymbol = "";
	public String Chromosome = "";
	public String Organism = "";
	public String Type = "";
	public Set<String> AssocNodeSet = new TreeSet<String>();
	public ArrayList<String> AssocNodeList = new ArrayList<String>();
	public String AssocNodeStr = "";
	public int NodeIdx;
	public int Rank;
	public double Score;
	public int DistanceToSeed;
	public boolean IsSeed;
	public boolean IsTest;

	/**
	 * The associated-ID set and list get fresh containers filled with the same IDs, so adding to
	 * or removing from the copy's collections leaves the source's collections unchanged.
	 */
	public Node Copy() {
		Node n = new Node();
		n.NodeID = NodeID;
		n.Name = Name;
		n.AltName = AltName;
		n.Misc = Misc;
		n.OfficialSymbol = OfficialSymbol;
		n.Chromosome = Chromosome;
		n.Organism = Organism;
		n.Type = Type;
		n.AssocNodeSet.addAll(AssocNodeSet);
		n.AssocNodeList.addAll(AssocNodeList);
		n.AssocNodeStr = AssocNodeStr;
		n.NodeIdx = NodeIdx;
		n.Rank = Rank;
		n.Score = Score;
		n.DistanceToSeed = DistanceToSeed;
		n.IsSeed = IsSeed;
		n.IsTest = IsTest;
		return n;
	}
}
