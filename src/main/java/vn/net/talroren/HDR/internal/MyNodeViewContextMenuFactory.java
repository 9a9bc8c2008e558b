/*
 * Adds a "Check Information" item to the node context menu. Choosing it shows details for the
 * current selection in the east panel. On the Swing event thread, the action docks the east panel,
 * looks for the component with identifier "HDR" and creates and registers an EastPanel if none is
 * found. It then selects that component. For every selected node and edge in the current network,
 * it builds a PMInfo from table columns and the static BasicData maps and passes it to the panel's
 * setLbl.
 */
package vn.net.talroren.HDR.internal;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CyMenuItem;
import org.cytoscape.application.swing.CyNodeViewContextMenuFactory;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanel;
import org.cytoscape.application.swing.CytoPanelComponent2;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.application.swing.CytoPanelState;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyTableUtil;
import org.cytoscape.service.util.CyServiceRegistrar;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;

import vn.net.talroren.HDR.Base.PMInfo;

/**
 * One factory instance is the listener for every item it creates, so the action does not know
 * which node was clicked; it works from the selection instead.
 */
public class MyNodeViewContextMenuFactory implements CyNodeViewContextMenuFactory, ActionListener{
	CySwingApplication swingApplication;
	CyApplicationManager cyApplicationManager;
	CyServiceRegistrar serviceRegistrar;
	
	public MyNodeViewContextMenuFactory(CySwingApplication swingApplication, CyApplicationManager cyApplicationManager, CyServiceRegistrar serviceRegistrar){
		this.swingApplication = swingApplication;
		this.cyApplicationManager = cyApplicationManager;
		this.serviceRegistrar = serviceRegistrar;
	}
	
	public CyMenuItem createMenuItem(CyNetworkView netView, View<CyNode> nodeView) {
	    JMenuItem menuItem = new JMenuItem("Check Information");
	    menuItem.addActionListener(this);

	    // The float is the item's gravity, which Cytoscape uses to order menu items.
	    return new CyMenuItem(menuItem, 0.0f);
	}

	@Override
	public void actionPerformed(ActionEvent e){
		// Deferred to the event thread because it changes Swing components.
		SwingUtilities.invokeLater(new Runnable() {  
			public void run() {  
				CytoPanel panel = swingApplication.getCytoPanel(CytoPanelName.EAST);                                                 
				panel.setState(CytoPanelState.DOCK);                                  
				
				// Try to bring the information panel to the foreground
				int ind = panel.getCytoPanelComponentCount();
				System.out.println(ind);

				// See what panels are installed
				int targerPanelId = 0;

				// look through the panels and find the one we care about
				EastPanel pnl = null;
				// A component matches only if it implements CytoPanelComponent2 and reports
				// identifier "HDR"; the match is then cast to EastPanel.
				for (int i = 0; i < ind; i++) {
					Component panelComponent = panel.getComponentAt(i);

					if (panelComponent instanceof CytoPanelComponent2) {
						CytoPanelComponent2 cp = (CytoPanelComponent2) panelComponent;
						String panelId = cp.getIdentifier();

						if (panelId != null && panelId.equals("HDR")) {
							panelComponent.setPreferredSize(new Dimension(300,400));
							targerPanelId = i;
							pnl = (EastPanel) panelComponent;
							break;
						}
					}
				}

				// if our panel is not installed yet, create one
				if (pnl == null) { 
					// Registering the new panel as services is what lets Cytoscape add it to a
					// cyto panel, so the search is repeated to learn its index.
					System.out.println("not created");
					
					// Get the panel and register it
					pnl =  new EastPanel(cyApplicationManager, swingApplication);
					serviceRegistrar.registerAllServices(pnl, new Properties());

					for (int i = 0; i < panel.getCytoPanelComponentCount(); i++) {
						Component panelComponent = panel.getComponentAt(i);

						if (panelComponent instanceof CytoPanelComponent2) {
							CytoPanelComponent2 cp = (CytoPanelComponent2) panelComponent;
							String panelId = cp.getIdentifier();

							if (panelId != null && panelId.equals("HDR")) {
								panelComponent.setPreferredSize(new Dimension(600,800));
								targerPanelId = i;
								break;
							}
						}
					}
				}

				// If neither search matched, the index stays 0 and the first component is
				// selected.
				panel.setSelectedIndex(targerPanelId);

				CyNetworkView currentNetworkView = cyApplicationManager.getCurrentNetworkView();
				CyNetwork currentNetwork = currentNetworkView.getModel();
				// Every selected node and edge is processed, not only the node the menu was opened
				// on.
				List<CyNode> nodes= CyTableUtil.getNodesInState(currentNetwork, CyNetwork.SELECTED, true);
				List<CyEdge> edges= CyTableUtil.getEdgesInState(currentNetwork, CyNetwork.SELECTED, true);

				if (nodes.size()!=0) {
					for (CyNode node : nodes) {
						// The "Type" column picks the branch below; other values leave the PMInfo
						// with just ID, name and type.
						String id = currentNetwork.getRow(node).get("ID", String.class);
						String name = currentNetwork.getRow(node).get("shared name", String.class);
						String type = currentNetwork.getRow(node).get("Type", String.class);

						PMInfo info = new PMInfo();
						info.setId(id);
						info.setName(name);
						info.setType(type);

						// For a drug, the associated IDs come from the global upper-node info map,
						// and each is shown as its official gene symbol when the gene map knows
						// it, otherwise as the raw ID.
						if ("Drug".equals(type)){
							info.setCol_details("Associated Targets");								

							ArrayList<String> arr = BasicData.AllUpperNodeInfoMap.get(id).AssocNodeList;

							StringBuilder str = new StringBuilder();								

							for (String st : arr) {
								if (BasicData.AllGeneInfoMap.containsKey(st))
									str.append(BasicData.AllGeneInfoMap.get(st).OfficialSymbol + ", ");
								else 
									str.append(st + ", ");									
							}
							
							// The trailing ", " is cut off, e.g. "A, B, " becomes "A, B"; with no
							// elements the details stay unset.
							if (str.length() != 0)
								info.setDetails(str.toString().substring(0, str.length()-2));	
							
							info.setWeb("KEGG");
							info.setLink("https://www.genome.jp/dbget-bin/www_bget?"+id);
						}
						else if ("Disease".equals(type)) {
							info.setCol_details("Associated Genes");
							
							ArrayList<String> arr = BasicData.AllLowerNodeInfoMap.get(id).AssocNodeList;

							StringBuilder str = new StringBuilder();								

							for (String st : arr) {
								if (BasicData.AllGeneInfoMap.containsKey(st))
									str.append(BasicData.AllGeneInfoMap.get(st).OfficialSymbol + ", ");
								else 
									str.append(st + ", ");									
							}
							
							if (str.length() != 0)
								info.setDetails(str.toString().substring(0, str.length()-2));	
							
							// The link uses the ID without its first three characters.
							info.setLink("https://omim.org/entry/"+id.substring(3));
							info.setWeb("OMIM");
						}
						else if ("Pathway".equals(type)) {
							info.setCol_details("Elements");	
							// Pathway entries are keyed with a "path:" prefix on the node ID.
							info.setDetails(BasicData.Pathway2Genes.get("path:"+id).Genes.toString());	
							
							ArrayList<String> arr = BasicData.Pathway2Genes.get("path:"+id).Genes;

							StringBuilder str = new StringBuilder();								

							for (String st : arr) {
								if (BasicData.AllGeneInfoMap.containsKey(st))
									str.append(BasicData.AllGeneInfoMap.get(st).OfficialSymbol + ", ");
								else 
									str.append(st + ", ");									
							}
							
							if (str.length() != 0)
								info.setDetails(str.toString().substring(0, str.length()-2));	
							
							info.setLink("https://www.genome.jp/dbget-bin/www_bget?pathway:"+id);
							info.setWeb("KEGG");
						}
						else if ("ProteinComplex".equals(type)){
							info.setCol_details("Elements");		
							// The stored type is relabelled with a space for display.
							info.setType("Protein Complex");
							info.setDetails(BasicData.Complex2Genes.get(id).Genes.toString());	
							
							ArrayList<String> arr = BasicData.Complex2Genes.get(id).Genes;

							StringBuilder str = new StringBuilder();								

							for (String st : arr) {
								if (BasicData.AllGeneInfoMap.containsKey(st))
									str.append(BasicData.AllGeneInfoMap.get(st).OfficialSymbol + ", ");
								else 
									str.append(st + ", ");									
							}
							
							if (str.length() != 0)
								info.setDetails(str.toString().substring(0, str.length()-2));	
							
							info.setLink("https://mips.helmholtz-muenchen.de/corum/");
							info.setWeb("MUENCHEN");
						}
						
						// Update the panel
						pnl.setLbl(info);
					}
				}

				if (edges.size()!=0) {
					for (CyEdge edge : edges) {
						// Edge details come from the "interaction", "NodeSrc", "NodeDst" and
						// "Type" columns of the edge table.
						String interaction = currentNetwork.getRow(edge).get("interaction", String.class);
						String src = currentNetwork.getRow(edge).get("NodeSrc", String.class);
						String dest = currentNetwork.getRow(edge).get("NodeDst", String.class);
						String type = currentNetwork.getRow(edge).get("Type", String.class);

						PMInfo info = new PMInfo();
						// The shown ID joins source and destination as "src-dest".
						info.setId(src+"-"+dest);
						info.setDetails("Components: " + interaction);
						info.setType(type);

						// Update the panel
						pnl.setLbl(info);
					}
				}

				// Repaints the east panel so the updated labels are drawn.
				panel.getThisComponent().repaint();
			}
		});
	}
}
