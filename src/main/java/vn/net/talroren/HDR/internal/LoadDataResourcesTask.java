/*
 * Cytoscape task that fills BasicData's drug, disease, gene, pathway and complex maps from text
 * resources on the classpath. Each pathway or complex line also adds its group ID to an inverse
 * map from gene to groups. Every file goes through readLines, which gives three fields per
 * non-blank line, and split, which turns the third field into trimmed IDs. Records are put into
 * the existing static maps: a repeated ID overwrites the earlier record, and a second run adds to
 * the maps without clearing them.
 */
package vn.net.talroren.HDR.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.cytoscape.io.read.CyNetworkReaderManager;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.session.CyNetworkNaming;
import org.cytoscape.work.Task;
import org.cytoscape.work.TaskMonitor;

import vn.net.talroren.HDR.Base.Complex;
import vn.net.talroren.HDR.Base.Node;
import vn.net.talroren.HDR.Base.Pathway;

/**
 * Reads the bundled information files into BasicData: drugs with their targets, diseases with
 * their genes, genes, KEGG pathways and protein complexes with their member genes. Each line is
 * ID<TAB>name<TAB>comma-separated associated IDs; a gene line is EntrezID<TAB>symbol<TAB>full name.
 */
class LoadDataResourcesTask implements Task {
	private CyNetworkManager cyNetworkManager;
	private CyNetworkReaderManager cyNetworkReaderManager;
	private CyNetworkFactory cyNetworkFactory;
	private CyNetworkNaming namingUtil;

	public LoadDataResourcesTask(CyNetworkManager cyNetworkManager, CyNetworkReaderManager cyNetworkReaderManager, CyNetworkFactory cyNetworkFactory, CyNetworkNaming namingUtil) {
		this.cyNetworkManager = cyNetworkManager;
		this.cyNetworkReaderManager = cyNetworkReaderManager;
		this.cyNetworkFactory = cyNetworkFactory;
		this.namingUtil = namingUtil;
	}

	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {
		taskMonitor.setTitle("Loading data resources");
		taskMonitor.setStatusMessage("Drugs, diseases and genes are being read...!");
		readNodeInfo("/DrugInfo.txt", BasicData.AllUpperNodeInfoMap);
		readNodeInfo("/DiseaseInfo.txt", BasicData.AllLowerNodeInfoMap);
		for (String[] f : readLines("/GeneInfo.txt")) {
			Node g = new Node();
			g.NodeID = f[0];
			g.OfficialSymbol = f[1];
			g.Name = f[2];
			BasicData.AllGeneInfoMap.put(g.NodeID, g);
		}
		taskMonitor.setStatusMessage("Pathways and protein complexes are being read...!");
		for (String[] f : readLines("/PathwayInfo.txt")) {
			Pathway p = new Pathway();
			p.name = f[1];
			p.Genes.addAll(split(f[2]));
			BasicData.Pathway2Genes.put(f[0], p);
			addGene2Group(BasicData.Gene2Pathways, p.Genes, f[0]);
		}
		for (String[] f : readLines("/ComplexInfo.txt")) {
			Complex c = new Complex();
			c.ComplexName = f[1];
			c.Genes.addAll(split(f[2]));
			BasicData.Complex2Genes.put(f[0], c);
			addGene2Group(BasicData.Gene2Complexes, c.Genes, f[0]);
		}
	}

	private void readNodeInfo(String FileName, Map<String, Node> InfoMap) throws IOException {
		for (String[] f : readLines(FileName)) {
			Node n = new Node();
			n.NodeID = f[0];
			n.Name = f[1];
			// AssocNodeStr keeps the raw comma text, while AssocNodeList holds the trimmed IDs;
			// for example, "MIM1, MIM2" gives the list [MIM1, MIM2].
			n.AssocNodeList.addAll(split(f[2]));
			n.AssocNodeStr = f[2];
			InfoMap.put(n.NodeID, n);
		}
	}

	private void addGene2Group(Map<String, Set<String>> Gene2Group, ArrayList<String> Genes, String GroupID) {
		for (String g : Genes) {
			// A gene's set is created the first time the gene is seen. Because it is a TreeSet,
			// group IDs stay sorted and a gene listed twice in one group is recorded once.
			if (!Gene2Group.containsKey(g))
				Gene2Group.put(g, new TreeSet<String>());
			Gene2Group.get(g).add(GroupID);
		}
	}

	/**
	 * An empty third field still yields one "" entry, because "".split(",") returns a single empty
	 * string; a group or node with no IDs therefore holds "".
	 */
	private ArrayList<String> split(String IDs) {
		ArrayList<String> list = new ArrayList<String>();
		for (String id : IDs.split(","))
			list.add(id.trim());
		return list;
	}

	/**
	 * The three tab-separated fields of each line; a missing third field is "".
	 */
	private ArrayList<String[]> readLines(String FileName) throws IOException {
		ArrayList<String[]> lines = new ArrayList<String[]>();
		// A missing resource makes getResourceAsStream return null, and the reader constructor
		// then throws before any line is read.
		BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(FileName), "UTF-8"));
		String line;
		while ((line = br.readLine()) != null) {
			if (line.trim().isEmpty())
				continue;
			// The limit of 3 keeps any further tabs inside the third field, and copyOf pads short
			// lines with null. For example, "ID\tName" becomes [ID, Name, null] and then [ID,
			// Name, ""]; a line with no tab leaves fields[1] null.
			String[] fields = Arrays.copyOf(line.split("\t", 3), 3);
			if (fields[2] == null)
				fields[2] = "";
			lines.add(fields);
		}
		br.close();
		return lines;
	}

	@Override
	public void cancel() {
	}
}
