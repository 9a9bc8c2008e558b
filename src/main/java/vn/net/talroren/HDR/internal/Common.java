package vn.net.talroren.HDR.internal;

import java.awt.Desktop;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;

import vn.net.talroren.HDR.Base.GeneRIF;
import vn.net.talroren.HDR.Base.Node;

/**
 * Helpers shared by the panels and tasks: sorting, searching, opening NCBI/OMIM pages and
 * selecting nodes in a network.
 */
public class Common {

	/**
	 * Sorts the list in place by Score, highest first.
	 */
	public static void sortQuickNodeListInDescScore(ArrayList<Node> NodeList) {
		quickSort(NodeList, 0, NodeList.size() - 1, (a, b) -> Double.compare(b.Score, a.Score));
	}

	/**
	 * Sorts the list in place by Entrez ID, ascending.
	 */
	public static void sortQuickGeneRIFsListInAsc(ArrayList<GeneRIF> GeneRIFs) {
		quickSort(GeneRIFs, 0, GeneRIFs.size() - 1, (a, b) -> a.EntrezID.compareTo(b.EntrezID));
	}

	private static <T> void quickSort(ArrayList<T> list, int lo, int hi, Comparator<T> order) {
		if (lo >= hi)
			return;
		T pivot = list.get((lo + hi) / 2);
		int i = lo, j = hi;
		while (i <= j) {
			while (order.compare(list.get(i), pivot) < 0)
				i++;
			while (order.compare(list.get(j), pivot) > 0)
				j--;
			if (i <= j) {
				Collections.swap(list, i, j);
				i++;
				j--;
			}
		}
		quickSort(list, lo, j, order);
		quickSort(list, i, hi, order);
	}

	/**
	 * Positions of every GeneRIF of the gene in a list sorted by sortQuickGeneRIFsListInAsc.
	 */
	public static ArrayList<Integer> searchUsingBinaryGeneRIFs(String EntrezID, ArrayList<GeneRIF> GeneRIFs) {
		ArrayList<Integer> pos = new ArrayList<Integer>();
		int lo = 0, hi = GeneRIFs.size() - 1;
		while (lo <= hi) {
			int mid = (lo + hi) / 2;
			int c = GeneRIFs.get(mid).EntrezID.compareTo(EntrezID);
			if (c < 0) {
				lo = mid + 1;
			} else if (c > 0) {
				hi = mid - 1;
			} else {
				int first = mid;
				while (first > 0 && GeneRIFs.get(first - 1).EntrezID.equals(EntrezID))
					first--;
				for (int i = first; i < GeneRIFs.size() && GeneRIFs.get(i).EntrezID.equals(EntrezID); i++)
					pos.add(i);
				break;
			}
		}
		return pos;
	}

	public static void showOMIMDetail(String OMIMID) {
		browse("https://omim.org/entry/" + OMIMID);
	}

	public static void showKEGGDetail(String KEGGID) {
		browse("https://www.genome.jp/dbget-bin/www_bget?" + KEGGID);
	}

	private static void browse(String url) {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			try {
				Desktop.getDesktop().browse(new URI(url));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The first network in the manager whose "name" is NetworkName, or null.
	 */
	public static CyNetwork getNetworkByName(CyNetworkManager cyNetworkManager, String NetworkName) {
		for (CyNetwork net : cyNetworkManager.getNetworkSet()) {
			if (NetworkName.equals(net.getRow(net).get(CyNetwork.NAME, String.class)))
				return net;
		}
		return null;
	}

	/**
	 * Selects, in the network named BasicData.curNetID, every node whose "Id" is one of the given
	 * nodes' NodeID.
	 */
	public static void highlightNodesInNetwork(CyNetworkManager cyNetworkManager, ArrayList<Node> Nodes) {
		CyNetwork network = getNetworkByName(cyNetworkManager, BasicData.curNetID);
		Set<String> IDs = new TreeSet<String>();
		for (Node n : Nodes)
			IDs.add(n.NodeID);
		for (CyNode node : network.getNodeList()) {
			if (IDs.contains(network.getRow(node).get("Id", String.class)))
				network.getRow(node).set(CyNetwork.SELECTED, true);
		}
	}
}
