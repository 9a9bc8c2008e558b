/*
 * Checks the state right after the app starts. The west panel must hold exactly the two app tabs,
 * and the bundled drug, disease, gene, pathway and complex data must be in BasicData's maps. A
 * node context-menu factory must also be registered as a service.
 */
package vn.net.talroren.HDR.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;

import org.cytoscape.application.swing.CyNodeViewContextMenuFactory;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanel;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.junit.Test;

public class StartTest {

	@Test
	public void startShowsBothWestTabsLoadsTheBundledDataAndRegistersTheContextMenu() throws Exception {
		CytoPanel west = Ui.service(CySwingApplication.class).getCytoPanel(CytoPanelName.WEST);
		assertEquals(2, west.getCytoPanelComponentCount());
		assertEquals("Network & Training Data", ((CytoPanelComponent) west.getComponentAt(0)).getTitle());
		assertEquals("Prediction", ((CytoPanelComponent) west.getComponentAt(1)).getTitle());

		assertEquals("Imatinib mesylate", BasicData.AllUpperNodeInfoMap.get("D01441").Name);
		// AssocNodeList holds the drug's associated gene IDs as a list, while the disease record
		// below keeps them in AssocNodeStr as one comma-separated string.
		assertEquals(Arrays.asList("25", "3815", "5156", "5159"), BasicData.AllUpperNodeInfoMap.get("D01441").AssocNodeList);
		assertEquals("BREAST CANCER", BasicData.AllLowerNodeInfoMap.get("MIM114480").Name);
		assertEquals("672, 675, 7157, 5290, 2064", BasicData.AllLowerNodeInfoMap.get("MIM114480").AssocNodeStr);
		assertEquals("ABL1", BasicData.AllGeneInfoMap.get("25").OfficialSymbol);
		assertEquals("Chronic myeloid leukemia", BasicData.Pathway2Genes.get("path:hsa05220").name);
		assertEquals(true, BasicData.Gene2Complexes.get("25").contains("C002"));

		assertNotNull(Ui.context().getServiceReference(CyNodeViewContextMenuFactory.class.getName()));
	}
}
