/*
 * Shows details of a node in Cytoscape's east panel when that node becomes selected in the current
 * network view. handleEvent reacts to changes in the "selected" column and reads the node's ID,
 * shared name and Type. It builds a PMInfo listing associated genes, diseases or pathway elements
 * from BasicData, then passes it to setLbl. setLbl fills the static labels and text area and sets
 * the static uri, which a click on the ID label opens in the system browser. Because the widgets
 * and uri are static, every instance shares them, and each new instance replaces them.
 */
package vn.net.talroren.HDR.internal;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanel;
import org.cytoscape.application.swing.CytoPanelComponent2;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.application.swing.CytoPanelState;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.events.RowSetRecord;
import org.cytoscape.model.events.RowsSetEvent;
import org.cytoscape.model.events.RowsSetListener;
import org.cytoscape.view.model.CyNetworkView;

import vn.net.talroren.HDR.Base.PMInfo;

public class InfoPanel extends JPanel implements CytoPanelComponent2, RowsSetListener {
	CyApplicationManager appManager;
	CySwingApplication swingApplication;
	public static JLabel lbl1;
	public static JLabel lbl_id;
	public static JLabel lbl2;
	public static JLabel lbl_name;
	public static JLabel lbl_columndetail;
	public static JTextArea ta_detail;

	public InfoPanel(CyApplicationManager appManager,CySwingApplication swingApplication) {
		this.appManager = appManager;
		this.swingApplication = swingApplication;
		initPanel();
	}

	/**
	 * Adds all six static widgets with no layout constraint. initPanel adds only lbl_id and
	 * ta_detail, so the other four labels appear only after this method is called.
	 */
	public void addTextArea(){
		add(lbl1);
		add(lbl_id);
		add(lbl2);
		add(lbl_name);
		add(lbl_columndetail);
		add(ta_detail);
	}



	private void initPanel() {


		setBackground(Color.WHITE);
		setOpaque(false);

		lbl1 = new JLabel("ID");
		lbl2 = new JLabel("Name");
		lbl_name = new JLabel();
		lbl_columndetail = new JLabel();
		ta_detail = new JTextArea();
		ta_detail.setBackground(Color.WHITE);
		ta_detail.setOpaque(false);


		ta_detail.setLineWrap(true);
		ta_detail.setAutoscrolls(true);
		// Acts as a hyperlink: setLbl replaces its text with the node ID, and the listener below
		// opens uri.
		lbl_id = new JLabel("link",SwingConstants.CENTER);
		lbl_id.setForeground (Color.blue.darker());

		lbl_id.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// A click opens uri in the default browser. Nothing happens where Desktop is unsupported,
		// and browse errors are printed.
		lbl_id.addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e)
			{
				if (Desktop.isDesktopSupported())
				{
					try
					{
						Desktop.getDesktop().browse(uri);
					}
					catch (IOException e1)
					{
						e1.printStackTrace();
					}
				}
			}

			@Override
			public void mouseEntered(MouseEvent e)
			{

			}
			@Override
			public void mouseExited(MouseEvent e)
			{

			}
			@Override
			public void mousePressed(MouseEvent e)
			{

			}

			@Override
			public void mouseReleased(MouseEvent e)
			{

			}
		});

		this.add(lbl_id,BorderLayout.NORTH);
		this.add(ta_detail,BorderLayout.CENTER);

		try
		{
			// Gives uri a starting value, so a click made before any node is selected still has a
			// target.
			uri = new URI("http://java.sun.com");
		}
		catch (URISyntaxException e1)
		{
			e1.printStackTrace();
		}
		this.setVisible(true);
		this.repaint();
		this.updateUI();
	}

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	public CytoPanelName getCytoPanelName() {
		return CytoPanelName.EAST;
	}

	@Override
	public Icon getIcon()
	{
		return null;
	}

	@Override
	public String getTitle() {
		return "More Information";
	}

	public String getIdentifier()
	{
		return "HDR";
	}
	/**
	 * Shared by every instance. It is written by initPanel and setLbl and read by the label's
	 * click listener.
	 */
	public static URI uri;
	/**
	 * If the link cannot be parsed, uri keeps its previous value while the label and text change,
	 * so a click opens the previously shown node's page.
	 */
	public void setLbl(PMInfo info)
	{

		lbl_id.setText(info.getId());
		try
		{
			uri = new URI(info.getLink());
		}
		catch (URISyntaxException e)
		{
			e.printStackTrace();
		}
		ta_detail.setText(info.toString());
	}

	@Override
	public void handleEvent(RowsSetEvent e) {
		// Only selection changes are handled, and only while a view exists and the east panel is
		// docked; selections made while the panel is floating or hidden are ignored.
		if (!e.containsColumn("selected")) return;
		CyNetworkView currentNetworkView = appManager.getCurrentNetworkView();
		if (currentNetworkView == null) return;
		CyNetwork currentNetwork = currentNetworkView.getModel();
		CytoPanel panel = swingApplication.getCytoPanel(CytoPanelName.EAST);
		if (panel.getState() != CytoPanelState.DOCK) return;
		for (RowSetRecord record : e.getColumnRecords("selected"))
		{
			Long suid = record.getRow().get(CyNetwork.SUID, Long.class);
			Boolean value = (Boolean) record.getValue();
			// Deselections are ignored, so the panel keeps showing the last node that was
			// selected.
			if (value.equals(Boolean.TRUE))
			{
				// Only rows whose SUID belongs to a node of the current network are displayed.
				if (currentNetwork.containsNode(currentNetwork.getNode(suid)))
				{
					CyNode node = currentNetwork.getNode(suid);
					String id = currentNetwork.getRow(node).get("ID",String.class);
					String name = currentNetwork.getRow(node).get("shared name",String.class);
					String type = currentNetwork.getRow(node).get("Type",String.class);



					PMInfo info = new PMInfo();
					info.setId(id);
					info.setName(name);
					info.setType(type);

					// if type = drug
					if ("Drug".equals(type)) {
						info.setCol_details("Associated Targets");
						// Drugs read their associated gene IDs from the upper-node map and
						// diseases from the lower-node map; each gene ID is shown as its official
						// symbol where one is known.
						ArrayList<String> arr = BasicData.AllUpperNodeInfoMap.get(id).AssocNodeList;
						StringBuilder str = new StringBuilder();
						for (String st : arr)
						{
							str.append((BasicData.AllGeneInfoMap.containsKey(st) ? BasicData.AllGeneInfoMap.get(st).OfficialSymbol : st)+", ");
						}
						// Removes the trailing ", ", turning "TP53, BRCA1, " into "TP53, BRCA1".
						// An empty association list leaves the details unset.
						if (str.length() != 0)
							info.setDetails(str.toString().substring(0,str.length()-2));
						info.setWeb("KEGG");
						info.setLink("https://www.genome.jp/dbget-bin/www_bget?"+id);
					}
					// if type = Disease
					else if ("Disease".equals(type)) {
						info.setCol_details("Associated Genes");
						ArrayList<String> arr = BasicData.AllLowerNodeInfoMap.get(id).AssocNodeList;
						StringBuilder str = new StringBuilder();
						for (String st : arr)
						{
							str.append((BasicData.AllGeneInfoMap.containsKey(st) ? BasicData.AllGeneInfoMap.get(st).OfficialSymbol : st)+", ");
						}
						if (str.length() != 0)
							info.setDetails(str.toString().substring(0,str.length()-2));
						// The first three characters of the disease ID are dropped to form the
						// OMIM entry number, so an ID shorter than three characters throws.
						info.setLink("https://omim.org/entry/"+id.substring(3));

						info.setWeb("OMIM");
					}
					// if type = Pathway
					else if ("Pathway".equals(type)) {
						info.setCol_details("Elements");
						// Pathway2Genes keys carry a "path:" prefix that node IDs lack. The raw
						// list set here is replaced below by the symbol list, unless the list is
						// empty, in which case "[]" remains.
						info.setDetails(BasicData.Pathway2Genes.get("path:"+id).Genes.toString());

						ArrayList<String> arr = BasicData.Pathway2Genes.get("path:"+id).Genes;
						StringBuilder str = new StringBuilder();
						for (String st : arr)
						{
							str.append((BasicData.AllGeneInfoMap.containsKey(st) ? BasicData.AllGeneInfoMap.get(st).OfficialSymbol : st)+", ");
						}
						if (str.length() != 0)
							info.setDetails(str.toString().substring(0,str.length()-2));
						info.setLink("https://www.genome.jp/dbget-bin/www_bget?pathway:"+id);
						info.setWeb("KEGG");
					}

					// Called once for each newly selected node, so when one event selects several
					// nodes, the last one processed is displayed.
					setLbl(info);
				}
			}
		}
	}
}
