/*
 * Holds program-wide state as public static fields: network interactions, nodes, sample and node
 * identifiers, weight lookups, user inputs, file names and lists of missing genes. Any class can
 * read or replace them, so every reader sees the last value written. Fields with an initializer
 * start as empty TreeSet, TreeMap or ArrayList collections, and the rest stay null until some code
 * assigns them.
 */
package vn.net.talroren.HDR.internal;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import vn.net.talroren.HDR.Base.Interaction;
import vn.net.talroren.HDR.Base.Node;

public class UserData {
	/**
	 * A TreeSet holds each identifier once, in natural String order.
	 */
	public static Set<String> NetworkGeneIDs			=new TreeSet<String>();
	public static Set<String> NetworkSampleSet			=new TreeSet<String>();
	public static ArrayList<Interaction> OriginalNetwork;
	
	public static ArrayList<Interaction> SampleNetworkArray;
	public static ArrayList<Interaction> Sample2NodeNetwork;
	public static ArrayList<Interaction> Node2SampleNetwork;
	/**
	 * Two-level lookup: an outer String key gives an inner map from a second String key to a
	 * Double weight.
	 */
	public static Map<String,Map<String,Double>> Sample2Node2WeightMapMap;
	public static Map<String,Map<String,Double>> Node2Sample2WeightMapMap;
	public static Map<String,Map<String,Double>> Sample2Sample2WeightMapMap;
	public static Map<String,Map<String,Double>> Node2Node2WeightMapMap;
	
	public static ArrayList<Interaction> NormalizedNetwork;
	public static ArrayList<Node> NormalizedNetworkNode;
	public static ArrayList<Interaction> NormalizedNetworkBackup;
	public static ArrayList<Node> NormalizedNetworkNodeBackup;
	public static ArrayList<String> OriginalNetworkNode;
	public static ArrayList<String> NetworkSampleArray;
	public static ArrayList<Node> NormalizedNetworkNode_EntrezIDIndex;
	public static ArrayList<Node> NormalizedNetworkNode_UniProtACIndex;
	public static ArrayList<Node> NormalizedNetworkNode_OfficialSymbolIndex;
			
	public static ArrayList<String> KDGUserInput;
	public static ArrayList<Node> KDGUserInputNormalized;
	
	public static ArrayList<String> TGUserInput;
	public static ArrayList<Node> TGUserInputNormalized;
	
	public static String DrugNetFile;
	public static String DiseaseNetFile;
	public static String Drug2DiseaseBinInteractionFile;
	/**
	 * TreeMap keeps these lookups ordered by key, and putting an existing key replaces its Node.
	 */
	public static Map<String,Node> Sample2NodeAvailableMap = new TreeMap<String,Node>();
    public static Map<String,Node> Node2SampleAvailableMap = new TreeMap<String,Node>();
	
	public static String Network_FileName;
	/**
	 * term and DiseaseCode start as empty strings rather than null, so string calls on them work
	 * before they are assigned.
	 */
	public static String term="";
	public static String DiseaseCode="";
	public static ArrayList<String> MissingNetworkGenes;
	public static ArrayList<String> MissingKnownDiseaseGenes;
	public static ArrayList<String> MissingTestGenes;
	public static ArrayList<String> MissingGenes;
	public static String MissingGeneIdentifier;


	/**
	 * NetworkNodeArray keeps insertion order and allows duplicates, unlike the sorted
	 * NetworkNodeSet below.
	 */
	public static ArrayList<String> NetworkNodeArray = new ArrayList<String>();
	public static Set<String> NetworkNodeSet = new TreeSet<String>();

	public static Map<String,Double> FirstNeighborMap = new TreeMap<String,Double>();
	public static ArrayList<Interaction> NodeNetworkArray = new ArrayList<Interaction>();

}
