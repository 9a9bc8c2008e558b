/*
 * Shows details of the most recently selected node in a docked side panel and lets the user open a
 * web page for it. The constructor builds the text areas and a clickable link label. handleEvent
 * listens for row changes, reads the node's ID, name and Type columns, and builds a PMInfo holding
 * a type-specific list of associated entries and a link. It passes that PMInfo to setLbl, which
 * writes the text areas and the shared uri. The click handler reads uri when the label is clicked,
 * so the page it opens is whatever setLbl or the constructor last stored there.
 */
package vn.net.talroren.HDR.internal;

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

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanel;
import org.cytoscape.application.swing.CytoPanelComponent2;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.application.swing.CytoPanelState;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.events.RowSetRecord;
import org.cytoscape.model.events.RowsSetEvent;
import org.cytoscape.model.events.RowsSetListener;
import org.cytoscape.view.model.CyNetworkView;

import vn.net.talroren.HDR.Base.PMInfo;

/**
 * Serves both as the panel component registered with the application and as the listener for row
 * changes; the two roles share the static widgets declared below.
 */
public class EastPanel extends JPanel implements CytoPanelComponent2, RowsSetListener {

    /**
     * Used to find the current network view when a selection changes.
     */
    CyApplicationManager appManager;
    /**
     * Used to check whether the east panel is docked before the panel is refreshed.
     */
    CySwingApplication swingApplication;
	/**
	 * The widgets and uri are static, so all EastPanel instances share them and each constructor
	 * call replaces them; setLbl and the click handler act on whichever set was built last.
	 */
	public static JTextArea ta_type;
	public static JLabel lbl_id;
	/**
	 * Shows the node ID as its text; clicking it opens uri.
	 */
	private static JLabel lbl_id_link;
	/**
	 * Caption of the details row; setLbl writes the list heading here, such as "Associated
	 * Targets".
	 */
	public static JTextArea ta_detail;
	public static JTextArea ta_name;
	public static JTextArea ta_details;
	/**
	 * Target of the link label; setLbl replaces it for each node shown, and it keeps its previous
	 * value when the node's link cannot be parsed.
	 */
	public static URI uri;
    public EastPanel(CyApplicationManager appManager, CySwingApplication swingApplication) {
        this.appManager = appManager;
        this.swingApplication = swingApplication;

        JLabel lblId = new JLabel("ID");
        
        lbl_id = new JLabel("<html></html>");
        
        // Blue text and a hand cursor make the label look like a hyperlink; it is a plain JLabel,
        // so clicking only works because of the listener below.
        lbl_id_link = new JLabel("link");
        lbl_id_link.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_id_link.setForeground(Color.BLUE.darker());
		lbl_id_link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		// Clicking the label opens the current link in the system browser
		lbl_id_link.addMouseListener(new MouseListener()
		{
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// Where desktop integration is not supported, a click does nothing; a failed
				// browser launch is only printed to the console, not shown to the user.
				if (Desktop.isDesktopSupported()) {
					
			           try {
                       Desktop.getDesktop().browse(uri);
                   } catch (IOException e1) {
                     e1.printStackTrace();
                   }
           } 
			}
		});
        // Read-only wrapped area used as the caption of the type/name row; setLbl replaces its
        // initial text with the node type.
        ta_type = new JTextArea("ID");
        ta_type.setEditable(false);
        ta_type.setLineWrap(true);
        ta_type.setAutoscrolls(true);
        ta_type.setWrapStyleWord(true);
        ta_type.setOpaque(true);
        ta_type.setBackground(new Color(238, 238, 238));
        
        // Caption for the details row; setLbl replaces its initial text with the list heading.
        ta_detail = new JTextArea("ID");
        ta_detail.setEditable(false);
        ta_detail.setLineWrap(true);
        ta_detail.setAutoscrolls(true);
        ta_detail.setBackground(new Color(238, 238, 238));
        
        
        ta_name = new JTextArea();
        ta_name.setEditable(false);
        ta_name.setLineWrap(true);
        ta_name.setAutoscrolls(true);
        ta_name.setWrapStyleWord(true);
        // Completes ta_detail's setup, so both caption areas wrap at word boundaries.
        ta_detail.setWrapStyleWord(true);
        ta_name.setOpaque(true);
        ta_name.setBackground(new Color(238, 238, 238));
        
        // The details list can be long, so unlike the other areas it sits inside a scroll pane,
        // and only the scroll pane is added to the layout.
        ta_details = new JTextArea();
        ta_details.setEditable(false);
        ta_details.setLineWrap(true);
        ta_details.setAutoscrolls(true);
        ta_details.setWrapStyleWord(true);
        ta_details.setOpaque(true);
        ta_details.setBackground(new Color(238, 238, 238));
        

		JScrollPane scrollableTextArea = new JScrollPane (ta_details);
		scrollableTextArea.setBackground(new Color(238, 238, 238));
		scrollableTextArea.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollableTextArea.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        // Horizontally: a 28-pixel left margin, a 70-pixel caption column, a 21-pixel gap, then a
        // value column that grows with the panel from a preferred width of 194, and a 25-pixel
        // right margin; in the ID row the link instead has a fixed width of 161.
        GroupLayout groupLayout = new GroupLayout(this);
        groupLayout.setHorizontalGroup(
        	groupLayout.createParallelGroup(Alignment.LEADING)
        		.addGroup(groupLayout.createSequentialGroup()
        			.addGap(28)
        			.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
        			   .addGroup(groupLayout.createSequentialGroup()
        					.addComponent(lblId, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
        					.addGap(21)
        					.addComponent(lbl_id_link, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE))	
        				.addGroup(groupLayout.createSequentialGroup()
        					.addComponent(ta_type, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
        					.addGap(21)
        					.addComponent(ta_name, GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE))
        				.addGroup(groupLayout.createSequentialGroup()
        					.addComponent(ta_detail, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
        					.addGap(21)
        					.addComponent(scrollableTextArea, GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)))
        			.addGap(25))
        );
        // Vertically: a 29-pixel top margin, then the ID row, then the type/name row with ta_name
        // fixed at 36 pixels high, then the details row with the scroll pane fixed at 473 pixels
        // high; the rows are separated by gaps of 12 and 13 pixels.
        groupLayout.setVerticalGroup(
        	groupLayout.createParallelGroup(Alignment.LEADING)
        		.addGroup(groupLayout.createSequentialGroup()
        			.addGap(29)
        			.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
        				.addComponent(lblId)
        				.addComponent(lbl_id_link))	
        			.addGap(12)
        			.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
        				.addComponent(ta_type, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        				.addComponent(ta_name, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
        			.addGap(13)
        			.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
        					.addComponent(ta_detail, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
        					.addComponent(scrollableTextArea, GroupLayout.PREFERRED_SIZE, 473, GroupLayout.PREFERRED_SIZE)))	
        	);
        this.setLayout(groupLayout);
		// Gives the link a default target before any node is selected, so a click before the first
		// selection still has a URI to open.
		try {
			uri = new URI("http://java.sun.com");
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
		}

        this.setVisible(true);
        this.repaint();
        this.updateUI();

    }

    /**
     * The panel itself is the component the application shows.
     */
    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public CytoPanelName getCytoPanelName() {
        // Places the panel in the east area, the same area whose dock state handleEvent checks.
        return CytoPanelName.EAST;
    }

    @Override
    public Icon getIcon() {
        // No icon is supplied for the panel.
        return null;
    }

    @Override
    public String getTitle() {
        return "More Information";
    }

    /**
     * Reacts only to changes in the "selected" column, only while a network view is current and
     * only while the east panel is docked, so a floating or hidden panel is not refreshed. Each
     * newly selected node overwrites the panel, so when several nodes are selected at once, the
     * last record processed is shown.
     */
    public void handleEvent(RowsSetEvent e) {
        if (!e.containsColumn("selected"))
            return;
        final CyNetworkView currentNetworkView = appManager.getCurrentNetworkView();
        if (currentNetworkView == null)
            return;
        final CyNetwork currentNetwork = currentNetworkView.getModel();
        final CytoPanel panel = this.swingApplication.getCytoPanel(CytoPanelName.EAST);
        if (panel.getState() != CytoPanelState.DOCK)
            return;
        for (RowSetRecord row : e.getColumnRecords("selected")) {
            CyRow rs = row.getRow();
            // The SUID of the changed row is used to find the node in the current network; the
            // containsNode check below keeps only rows that are nodes of that network.
            Long suid =rs.get("SUID", Long.class);

            // Deselections (false) are ignored, so clearing a selection leaves the last node's
            // details on screen.
            Boolean value = (Boolean) row.getValue();
            if (value.equals(true) && currentNetwork.containsNode(currentNetwork.getNode(suid))) 
            {
              CyNode node = currentNetwork.getNode(suid);
              // ID, shared name and Type are read from the node's row in the current network; the
              // Type string decides which branch below fills in the details.
              String id = currentNetwork.getRow(node).get("ID", String.class);
              String name = currentNetwork.getRow(node).get("shared name", String.class);
              String type = currentNetwork.getRow(node).get("Type", String.class);
              PMInfo info = new PMInfo();
              info.setId(id);
              info.setName(name);
              info.setType(type);
              // Each branch looks up the node's associated identifiers and replaces each one that
              // has an entry in AllGeneInfoMap with its OfficialSymbol, keeping the others
              // unchanged. It then joins them with commas. A type that matches none of the four
              // strings gets only ID, name and type.
              if("Drug".equals(type))
              {
                  info.setCol_details("Associated Targets");
                  // Drug IDs are looked up in AllUpperNodeInfoMap, while disease IDs below use
                  // AllLowerNodeInfoMap.
                  ArrayList<String> arr = BasicData.AllUpperNodeInfoMap.get(id).AssocNodeList;
                  StringBuilder str = new StringBuilder();
                  for (String st: arr)
                         {
                        	 if(BasicData.AllGeneInfoMap.containsKey(st))
                        	 {
                                 str.append(BasicData.AllGeneInfoMap.get(st).OfficialSymbol + ", "); 
                        	 }
                        	 else
                        	 {
                        		 str.append(st + ", "); 
                        	 }
                         }
                  // Drop the trailing ", "
                  if(str.length() !=0)
                  {
                          // Worked example: for entries A and B where only A maps to the symbol X,
                          // the builder holds "X, B, " (6 chars), and substring(0, 4) gives "X,
                          // B". An empty list skips this step, so no details are set here.
                          info.setDetails(str.toString().substring(0, str.length()-2));
                  }
                  info.setWeb("KEGG");
                  info.setLink("https://www.genome.jp/dbget-bin/www_bget?" + id);
              }
              else if("Disease".equals(type))
              {
                  info.setCol_details("Associated Genes");
                  ArrayList<String> arr = BasicData.AllLowerNodeInfoMap.get(id).AssocNodeList;
                  StringBuilder str = new StringBuilder();
                  for (String st: arr)
                         {
                        	 if(BasicData.AllGeneInfoMap.containsKey(st))
                        	 {
                                 str.append(BasicData.AllGeneInfoMap.get(st).OfficialSymbol + ", "); 
                        	 }
                        	 else
                        	 {
                        		 str.append(st + ", "); 
                        	 }
                         }
                  if(str.length() !=0)
                  {
                          info.setDetails(str.toString().substring(0, str.length()-2));
                  }
                  // The link drops the first three characters of the ID before appending it, so
                  // the ID must be at least three characters long.
                  info.setLink("https://omim.org/entry/" + id.substring(3));
                  info.setWeb("OMIM");          	  
              }
              else if("Pathway".equals(type))
              {
                  info.setCol_details("Elements");
                  // Pathways are keyed by the ID with a "path:" prefix. The bracketed list set
                  // here stays only when the gene list is empty, for example "[]"; otherwise the
                  // joined list below replaces it.
                  info.setDetails(BasicData.Pathway2Genes.get("path:"+id).Genes.toString());
                  ArrayList<String> arr = BasicData.Pathway2Genes.get("path:" + id).Genes;
                  StringBuilder str = new StringBuilder();
                  for (String st: arr)
                         {
                        	 if(BasicData.AllGeneInfoMap.containsKey(st))
                        	 {
                                 str.append(BasicData.AllGeneInfoMap.get(st).OfficialSymbol + ", "); 
                        	 }
                        	 else
                        	 {
                        		 str.append(st + ", "); 
                        	 }
                         }
                  if(str.length() !=0)
                  {
                          info.setDetails(str.toString().substring(0, str.length()-2));
                  }
                  info.setLink("https://www.genome.jp/dbget-bin/www_bget?pathway:" + id);
                  info.setWeb("KEGG");          	  
              }
              else if("ProteinComplex".equals(type))
              {
                  info.setCol_details("Elements");
                  // Complexes are keyed by the bare ID; as with pathways, the bracketed list stays
                  // only when the gene list is empty.
                  info.setDetails(BasicData.Complex2Genes.get(id).Genes.toString());
                  ArrayList<String> arr = BasicData.Complex2Genes.get(id).Genes;
                  StringBuilder str = new StringBuilder();
                  for (String st: arr)
                         {
                        	 if(BasicData.AllGeneInfoMap.containsKey(st))
                        	 {
                                 str.append(BasicData.AllGeneInfoMap.get(st).OfficialSymbol + ", "); 
                        	 }
                        	 else
                        	 {
                        		 str.append(st + ", "); 
                        	 }
                         }
                  // The displayed type gets a space, while the comparison above used the column
                  // value without one.
                  info.setType("Protein Complex");
                  if(str.length() !=0)
                  {
                          info.setDetails(str.toString().substring(0, str.length()-2));
                  }
                  // Every complex links to the same fixed page, rather than to one built from its
                  // ID.
                  info.setLink("https://mips.helmholtz-muenchen.de/corum/");
                  info.setWeb("MUENCHEN");          	  
              }
              setLbl(info);
            }
          }       
    }
    @Override
    public String getIdentifier() 
    {
        // Identifier under which the application registers this panel component.
        return "HDR";
    }

    public void setLbl(PMInfo info)
    {
    	  // The link label shows the ID text, while uri, set below, decides where a click goes.
    	  lbl_id_link.setText(info.getId());
    	  ta_detail.setText(info.getCol_details());
    	  ta_name.setText(info.getName());
    	  ta_type.setText(info.getType());
	      try {
			// If the link is not a valid URI, uri keeps its previous value, so the label shows the
			// new ID while a click still opens the previously stored page.
			uri = new URI(info.getLink());
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		  ta_details.setText(info.getDetails());
    }

}
