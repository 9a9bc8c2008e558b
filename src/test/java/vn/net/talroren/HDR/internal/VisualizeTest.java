/*
 * Checks the visualize step, which builds a subnetwork from selected ranked rows. A test ranks the
 * example, selectRanked picks rows by ID, and visualize presses the button through Ui.run,
 * answering the options dialog with the chosen radio button and OK. The new network is read back
 * as sorted text, nodes as ID, Type and Role and edges as Type and Group, so lists built with plus
 * compare whole. The drug-centric tests share DOI_NETWORK and DOI_EDGES as the part every option
 * contains. The last test covers the two cases that build nothing.
 */
package vn.net.talroren.HDR.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.view.presentation.property.LineTypeVisualProperty;
import org.cytoscape.view.presentation.property.NodeShapeVisualProperty;
import org.cytoscape.view.vizmap.VisualMappingFunction;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.mappings.DiscreteMapping;
import org.junit.Test;

public class VisualizeTest {
	/**
	 * Sorted node rows for the example drug and the three chosen diseases: the drug, one candidate
	 * and two training diseases.
	 */
	static final List<String> DOI_NETWORK = Arrays.asList("D01441 | Drug | Drug_OI", "MIM144700 | Disease | Disease-Candidate", "MIM606764 | Disease | Disease-Training",
			"MIM608232 | Disease | Disease-Training");
	/**
	 * Sorted edge rows among those four nodes; plus adds each option's extra edges to them.
	 */
	static final List<String> DOI_EDGES = Arrays.asList("Disease-Disease | DD", "Disease-Disease | DD", "Drug-Disease | DD", "Drug-Disease | DD");

	/** Ranks diseases for the example drug, selects three of them and visualizes with the option. */
	static CyNetwork visualizeDrugCentric(Supplier<JRadioButton> option) throws Exception {
		RankTest.summarizeExample(true);
		RankTest.rank();
		selectRanked("MIM608232", "MIM606764", "MIM144700");
		return visualize(option);
	}

	static void selectRanked(String... ids) throws Exception {
		JTable table = PnlRanknOutputData.tblRankedTargetRWRH;
		Ui.edt(() -> {
			table.clearSelection();
			for (int i = 0; i < table.getRowCount(); i++) {
				// Matches column 1, the ID column, and adds each hit to the selection, so several
				// rows end up selected.
				if (Arrays.asList(ids).contains(table.getValueAt(i, 1)))
					table.addRowSelectionInterval(i, i);
			}
		});
	}

	static CyNetwork visualize(Supplier<JRadioButton> option) throws Exception {
		// The handler answers the options dialog: it sets the chosen radio button, a static field
		// of the dialog class, then presses OK.
		List<String> messages = Ui.run(() -> visualizeButton().doClick(), dialog -> {
			option.get().setSelected(true);
			clickOK(dialog);
		});
		assertEquals(Arrays.asList(), messages);
		List<CyNetwork> networks = new ArrayList<CyNetwork>(Ui.service(CyNetworkManager.class).getNetworkSet());
		// The last element of the network set is taken as the new network; the next assertion ties
		// it to the current view's model.
		CyNetwork network = networks.get(networks.size() - 1);
		CyNetworkView view = Ui.service(CyApplicationManager.class).getCurrentNetworkView();
		assertEquals(network, view.getModel());
		// The new view must carry the app's own style, whose mappings the first test reads.
		assertEquals("HTStyle", Ui.service(VisualMappingManager.class).getVisualStyle(view).getTitle());
		return network;
	}

	static JButton visualizeButton() {
		try {
			return Ui.field(Ui.westTab(1), "btnShowInSeparateNetwork");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Takes Object so it works on whatever dialog Ui.run hands over; btnVisualize is found by
	 * reflection on its runtime class.
	 */
	static void clickOK(Object dialog) {
		try {
			((JButton) Ui.field(dialog, "btnVisualize")).doClick();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** "ID | Type | Role" of each node, sorted. */
	static List<String> nodes(CyNetwork net) {
		List<String> nodes = new ArrayList<String>();
		for (CyNode n : net.getNodeList())
			nodes.add(net.getRow(n).get("ID", String.class) + " | " + net.getRow(n).get("Type", String.class) + " | " + net.getRow(n).get("Role", String.class));
		Collections.sort(nodes);
		return nodes;
	}

	/** "Type | Group" of each edge, sorted. */
	static List<String> edges(CyNetwork net) {
		List<String> edges = new ArrayList<String>();
		for (CyEdge e : net.getEdgeList())
			edges.add(net.getRow(e).get("Type", String.class) + " | " + net.getRow(e).get("Group", String.class));
		Collections.sort(edges);
		return edges;
	}

	/**
	 * Copies a, adds b and sorts, so the result lines up with the sorted output of nodes and
	 * edges.
	 */
	static List<String> plus(List<String> a, String... b) {
		List<String> all = new ArrayList<String>(a);
		all.addAll(Arrays.asList(b));
		Collections.sort(all);
		return all;
	}

	@Test
	public void visualizeWithTheDrugOfInterest() throws Exception {
		CyNetwork net = visualizeDrugCentric(() -> VisualizationOptionDialog.optWithDOI);
		assertTrue(net.getRow(net).get(CyNetwork.NAME, String.class).startsWith("Drug-Centric-SubNetwork"));
		assertEquals(DOI_NETWORK, nodes(net));
		assertEquals(DOI_EDGES, edges(net));

		CyNetworkView view = Ui.service(CyApplicationManager.class).getCurrentNetworkView();
		// Collects the style's mappings by visual property, so the node shape and edge line type
		// mappings can be looked up.
		Map<VisualProperty<?>, VisualMappingFunction<?, ?>> mappings = new HashMap<VisualProperty<?>, VisualMappingFunction<?, ?>>();
		for (VisualMappingFunction<?, ?> m : Ui.service(VisualMappingManager.class).getVisualStyle(view).getAllVisualMappingFunctions())
			mappings.put(m.getVisualProperty(), m);
		DiscreteMapping<String, ?> shape = (DiscreteMapping<String, ?>) mappings.get(BasicVisualLexicon.NODE_SHAPE);
		assertEquals("Role", shape.getMappingColumnName());
		// The Role mapping holds entries for roles beyond those in this network, such as
		// Disease_OI.
		assertEquals(NodeShapeVisualProperty.HEXAGON, shape.getMapValue("Disease_OI"));
		DiscreteMapping<String, ?> lineType = (DiscreteMapping<String, ?>) mappings.get(BasicVisualLexicon.EDGE_LINE_TYPE);
		assertEquals("Group", lineType.getMappingColumnName());
		assertEquals(LineTypeVisualProperty.LONG_DASH, lineType.getMapValue("DD"));
	}

	@Test
	public void visualizeWithNeighboursOfTheDrugOfInterest() throws Exception {
		CyNetwork net = visualizeDrugCentric(() -> VisualizationOptionDialog.optWithNeighbor);
		// The neighbour option adds four drugs, six drug-drug edges and four drug-disease edges in
		// group DDr.
		assertEquals(plus(DOI_NETWORK, "D01977 | Drug | Drug-OI-Neighbor", "D03658 | Drug | Drug-OI-Neighbor", "D06272 | Drug | Drug-OI-Neighbor",
				"D06402 | Drug | Drug-OI-Neighbor"), nodes(net));
		assertEquals(plus(DOI_EDGES, "Drug-Drug | DD", "Drug-Drug | DD", "Drug-Drug | DD", "Drug-Drug | DD", "Drug-Drug | DD", "Drug-Drug | DD",
				"Drug-Disease | DDr", "Drug-Disease | DDr", "Drug-Disease | DDr", "Drug-Disease | DDr"), edges(net));
	}

	@Test
	public void visualizeWithSharedGenes() throws Exception {
		CyNetwork net = visualizeDrugCentric(() -> VisualizationOptionDialog.optWithSharedTargets);
		// Gene nodes have no ID value, so they print as null and are told apart by name below.
		assertEquals(plus(DOI_NETWORK, "null | Gene/Protein | Gene/Protein", "null | Gene/Protein | Gene/Protein", "null | Gene/Protein | Gene/Protein"), nodes(net));
		assertEquals(plus(DOI_EDGES, "Disease-Gene/Protein | DGT", "Disease-Gene/Protein | DGT", "Disease-Gene/Protein | DGT", "Gene/Protein | DGT", "Gene/Protein | DGT",
				"Gene/Protein | DGT"), edges(net));
		List<String> names = new ArrayList<String>();
		for (CyNode n : net.getNodeList()) {
			if ("Gene/Protein".equals(net.getRow(n).get("Type", String.class)))
				names.add(net.getRow(n).get(CyNetwork.NAME, String.class));
		}
		Collections.sort(names);
		assertEquals(Arrays.asList("ABL proto-oncogene 1, non-receptor tyrosine kinase", "KIT proto-oncogene, receptor tyrosine kinase",
				"platelet derived growth factor receptor alpha"), names);
		assertEquals("Sub network", net.getRow(net).get("Type", String.class));
	}

	@Test
	public void visualizeWithSharedPathwaysAndComplexes() throws Exception {
		CyNetwork net = visualizeDrugCentric(() -> VisualizationOptionDialog.optWithSharedPW);
		assertEquals(plus(DOI_NETWORK, "C002 | ProteinComplex | ProteinComplex", "C006 | ProteinComplex | ProteinComplex", "hsa04010 | Pathway | Pathway",
				"hsa05215 | Pathway | Pathway", "hsa05218 | Pathway | Pathway", "hsa05220 | Pathway | Pathway"), nodes(net));
		List<String> edges = edges(net);
		// Counted rather than listed: only these edge counts and the presence of the disease edges
		// are checked.
		assertEquals(4, Collections.frequency(edges, "Drug-Pathway | DP"));
		assertEquals(2, Collections.frequency(edges, "Drug-ProteinComplex | DC"));
		assertTrue(edges.contains("Disease-Pathway | DP"));
		assertTrue(edges.contains("Disease-ProteinComplex | DC"));
		for (CyEdge e : net.getEdgeList()) {
			// Only matching edges are checked; a drug-pathway edge ending at hsa04010 must weigh
			// exactly 3.0.
			if ("Drug-Pathway".equals(net.getRow(e).get("Type", String.class)) && "hsa04010".equals(net.getRow(e).get("NodeDst", String.class)))
				assertEquals(3.0, net.getRow(e).get("weight", Double.class), 0);
		}
	}

	@Test
	public void visualizeDrugsForTheDiseaseOfInterestWithSharedGenes() throws Exception {
		RankTest.summarizeExample(false);
		RankTest.rank();
		// Disease-centric run: two known drugs and one candidate are chosen from the ranked drugs.
		selectRanked("D03257", "D00491", "D01977");
		CyNetwork net = visualize(() -> VisualizationOptionDialog.optWithSharedTargets);

		assertTrue(net.getRow(net).get(CyNetwork.NAME, String.class).startsWith("Disease-Centric-SubNetwork"));
		assertEquals(Arrays.asList("D00491 | Drug | Drug-Training", "D01977 | Drug | Drug-Candidate", "D03257 | Drug | Drug-Training", "MIM114480 | Disease | Disease_OI",
				"null | Gene/Protein | Gene/Protein"), nodes(net));
		// The edge list is given in full, not built with plus, since DOI_EDGES belong to the
		// drug-centric case.
		assertEquals(Arrays.asList("Disease-Drug | DD", "Disease-Drug | DD", "Disease-Gene/Protein | DGT", "Drug-Drug | DD", "Gene/Protein | DGT"), edges(net));
	}

	@Test
	public void visualizeSaysWhenNothingIsRankedOrNoRowIsSelected() throws Exception {
		RankTest.summarizeExample(true);
		RankTest.rank();
		int networks = Ui.service(CyNetworkManager.class).getNetworkSet().size();
		// With no row selected, OK in the options dialog must bring a warning instead of a
		// network.
		Ui.edt(() -> PnlRanknOutputData.tblRankedTargetRWRH.clearSelection());
		boolean[] stillOpen = new boolean[1];
		int[] seen = new int[1];
		List<String> messages = Ui.run(() -> visualizeButton().doClick(), dialog -> {
			// First call: choose an option and press OK, which shows the warning. Second call: the
			// same options dialog comes back after the warning closes, so it is recorded as still
			// showing and then disposed.
			if (seen[0]++ == 0) {
				VisualizationOptionDialog.optWithSharedTargets.setSelected(true);
				clickOK(dialog);
			} else {
				stillOpen[0] = dialog.isShowing();
				dialog.dispose();
			}
		});
		assertEquals(Arrays.asList("You should choose a set of Diseases to visualize"), messages);
		assertTrue(stillOpen[0]);
		// The refused visualize added no network.
		assertEquals(networks, Ui.service(CyNetworkManager.class).getNetworkSet().size());

		// An empty ranked table is turned away before any options dialog opens, so a plain click
		// with no handler is enough.
		Ui.edt(() -> ((DefaultTableModel) PnlRanknOutputData.tblRankedTargetRWRH.getModel()).setRowCount(0));
		assertEquals(Arrays.asList("You have to rank Diseases/Drugs first...!"), Ui.click(visualizeButton()));
	}
}
