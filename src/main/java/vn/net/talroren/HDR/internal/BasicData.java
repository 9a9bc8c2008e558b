/*
 * Application-wide state kept in mutable statics, so every panel and task reads and writes the
 * same instances. It holds ID-to-record maps for drugs, diseases and genes, pathway and complex
 * membership in both directions, the training lists, the last ranking, and evidence results. Every
 * collection starts empty and stays empty until a loader such as LoadDataResourcesTask fills it.
 */
package vn.net.talroren.HDR.internal;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import vn.net.talroren.HDR.Base.Complex;
import vn.net.talroren.HDR.Base.GO;
import vn.net.talroren.HDR.Base.GeneRIF;
import vn.net.talroren.HDR.Base.Node;
import vn.net.talroren.HDR.Base.OMIM;
import vn.net.talroren.HDR.Base.Pathway;
import vn.net.talroren.HDR.Base.PubMed;

/**
 * Data shared by the panels and tasks: the bundled drug (upper), disease (lower), gene, pathway
 * and complex information, the training lists and the ranking result.
 */
public class BasicData {
	public static Map<String, Node> AllUpperNodeInfoMap = new TreeMap<String, Node>();
	public static Map<String, Node> AllLowerNodeInfoMap = new TreeMap<String, Node>();
	public static Map<String, Node> AllGeneInfoMap = new TreeMap<String, Node>();
	public static Map<String, Pathway> Pathway2Genes = new TreeMap<String, Pathway>();
	public static Map<String, Complex> Complex2Genes = new TreeMap<String, Complex>();
	/**
	 * Inverse of Pathway2Genes and filled alongside it: each Entrez ID maps to the sorted set of
	 * IDs of the pathways that list that gene.
	 */
	public static Map<String, Set<String>> Gene2Pathways = new TreeMap<String, Set<String>>();
	public static Map<String, Set<String>> Gene2Complexes = new TreeMap<String, Set<String>>();
	public static Map<String, Set<String>> Gene2DOs = new TreeMap<String, Set<String>>();
	public static Map<String, String> AllEntrezID_OfficialSymbol = new TreeMap<String, String>();
	public static ArrayList<Node> AllGeneChromosome = new ArrayList<Node>();
	public static Set<String> NetworkGeneSet = new TreeSet<String>();
	public static Set<String> TrainingGeneSet = new TreeSet<String>();
	public static Map<String, String> GeneNetworks = new TreeMap<String, String>();

	public static ArrayList<Node> AllTrainingDiseases = new ArrayList<Node>();
	public static ArrayList<Node> AllTrainingDrugs = new ArrayList<Node>();
	public static String SOI = "";
	public static ArrayList<Node> RankedTargetRWRHList = new ArrayList<Node>();
	public static Map<String, Node> NodeID2NodeInfoMap = new TreeMap<String, Node>();

	/**
	 * Title of the current Cytoscape network; Common.highlightNodesInNetwork finds the network by
	 * matching this title against each network's "name" column.
	 */
	public static String curNetID = "";
	/**
	 * Set by LoadPhenotypeNetworkTask to the title that the naming service returned for the
	 * network the task built.
	 */
	public static String curPheNetID = "";

	public static ArrayList<GeneRIF> AllGeneRIFs = new ArrayList<GeneRIF>();
	public static ArrayList<GeneRIF> EvidenceGeneRIFs = new ArrayList<GeneRIF>();
	public static Map<String, PubMed> EvidencePubMeds = new TreeMap<String, PubMed>();
	public static Map<String, OMIM> EvidenceOMIMs = new TreeMap<String, OMIM>();
	public static Map<String, GO> EvidenceGOs = new TreeMap<String, GO>();
	public static Set<String> SearchedPubMedIDs = new TreeSet<String>();
	public static Set<String> SearchedOMIMIDs = new TreeSet<String>();
	public static String Gene2GO_FileName = "";
}
