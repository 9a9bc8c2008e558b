/*
 * Drives the node information panel end to end. Each test builds the drug-centric example
 * subnetwork, selects nodes by their ID column, opens the panel through the node context menu and
 * reads the panel's static widgets and a private link label. select comes before checkInformation
 * because the menu acts on the node handed to it. Once the panel is open, later updates follow the
 * network's SELECTED column alone.
 */
package vn.net.talroren.HDR.internal;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import javax.swing.JLabel;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CyNodeViewContextMenuFactory;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanel;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.application.swing.CytoPanelState;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.junit.Test;

public class NodeInformationTest {

	/** Selects, as the user does in the desktop, only the node with that ID. */
	static CyNode select(CyNetwork net, String id) throws Exception {
		CyNode selected = null;
		// Every node is written, not only the match, so an earlier selection is cleared; if no
		// node has that ID, null is returned.
		for (CyNode n : net.getNodeList()) {
			boolean match = id.equals(net.getRow(n).get("ID", String.class));
			// The selection change is made on the event thread, and the test thread waits for it
			// there.
			Ui.edt(() -> net.getRow(n).set(CyNetwork.SELECTED, match));
			if (match)
				selected = n;
		}
		return selected;
	}

	/** Chooses "Check Information" from the node's context menu. */
	static void checkInformation(CyNode node) throws Exception {
		CyNetworkView view = Ui.service(CyApplicationManager.class).getCurrentNetworkView();
		Ui.edt(() -> {
			try {
				// Builds a fresh menu item from the registered context-menu factory for the
				// current view and clicks it; the checked exception is rethrown unchecked because
				// a Runnable cannot throw it.
				Ui.service(CyNodeViewContextMenuFactory.class).createMenuItem(view, () -> node).getMenuItem().doClick();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// An empty task run and waited for on the event thread, so events the click queued ahead
		// of it are processed before the caller asserts.
		Ui.edt(() -> {
		});
	}

	static String link() throws Exception {
		// lbl_id_link is private and static, hence the reflective read with a null owner.
		Field f = EastPanel.class.getDeclaredField("lbl_id_link");
		f.setAccessible(true);
		return ((JLabel) f.get(null)).getText();
	}

	@Test
	public void checkInformationDocksTheEastPanelWithTheDrug() throws Exception {
		CyNetwork net = VisualizeTest.visualizeDrugCentric(() -> VisualizationOptionDialog.optWithDOI);
		checkInformation(select(net, "D01441"));

		assertEquals(CytoPanelState.DOCK, Ui.service(CySwingApplication.class).getCytoPanel(CytoPanelName.EAST).getState());
		assertEquals("More Information", ((EastPanel) Ui.service(CySwingApplication.class).getCytoPanel(CytoPanelName.EAST).getComponentAt(0)).getTitle());
		assertEquals("D01441", link());
		assertEquals("Drug", EastPanel.ta_type.getText());
		assertEquals("Imatinib mesylate", EastPanel.ta_name.getText());
		assertEquals("Associated Targets", EastPanel.ta_detail.getText());
		assertEquals("ABL1, KIT, PDGFRA, PDGFRB", EastPanel.ta_details.getText());
		assertEquals("https://www.genome.jp/dbget-bin/www_bget?D01441", EastPanel.uri.toString());
	}

	@Test
	public void aLaterSelectionOfADiseaseUpdatesThePanel() throws Exception {
		CyNetwork net = VisualizeTest.visualizeDrugCentric(() -> VisualizationOptionDialog.optWithDOI);
		checkInformation(select(net, "D01441"));

		// Only the selection changes here, without the context menu, so an opened panel must
		// follow selection by itself.
		select(net, "MIM608232");

		assertEquals("MIM608232", link());
		assertEquals("Disease", EastPanel.ta_type.getText());
		assertEquals("LEUKEMIA, CHRONIC MYELOID; CML", EastPanel.ta_name.getText());
		assertEquals("Associated Genes", EastPanel.ta_detail.getText());
		assertEquals("ABL1, BCR", EastPanel.ta_details.getText());
		assertEquals("https://omim.org/entry/608232", EastPanel.uri.toString());
	}

	@Test
	public void checkInformationAgainShowsTheNodeSelectedWhileThePanelWasHidden() throws Exception {
		CyNetwork net = VisualizeTest.visualizeDrugCentric(() -> VisualizationOptionDialog.optWithDOI);
		checkInformation(select(net, "D01441"));
		CytoPanel east = Ui.service(CySwingApplication.class).getCytoPanel(CytoPanelName.EAST);
		Ui.edt(() -> east.setState(CytoPanelState.HIDE));

		// The panel was hidden, so Check Information has to dock it again and show the node picked
		// meanwhile.
		checkInformation(select(net, "MIM608232"));

		assertEquals(CytoPanelState.DOCK, east.getState());
		assertEquals("MIM608232", link());
		assertEquals("LEUKEMIA, CHRONIC MYELOID; CML", EastPanel.ta_name.getText());
	}

	@Test
	public void selectingANodeWithoutTypeInAnotherNetworkShowsItsName() throws Exception {
		CyNetwork net = VisualizeTest.visualizeDrugCentric(() -> VisualizationOptionDialog.optWithDOI);
		checkInformation(select(net, "D01441"));
		// A second network whose single node has only a name, no ID or Type value, shown in a view
		// of its own.
		CyNetwork other = Ui.service(CyNetworkFactory.class).createNetwork();
		CyNode node = other.addNode();
		other.getRow(node).set(CyNetwork.NAME, "TP53");
		Ui.service(CyNetworkViewManager.class).addNetworkView(Ui.service(CyNetworkViewFactory.class).createNetworkView(other));

		Ui.edt(() -> other.getRow(node).set(CyNetwork.SELECTED, true));

		assertEquals("TP53", EastPanel.ta_name.getText());
		assertEquals("", EastPanel.ta_details.getText());
	}
}
