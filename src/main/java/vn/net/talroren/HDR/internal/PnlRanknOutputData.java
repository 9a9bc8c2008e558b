/*
 * Docks a Swing panel in the application's west side panel, where the user picks three walk
 * parameters, starts a ranking task and then inspects the ranked diseases or drugs in a sortable,
 * read-only table. The Rank button checks the shared BasicData and UserData sets, copies the
 * chosen values into Main.gamma, Main.lambda and Main.eta, and hands an RWRHRankTask to the task
 * manager. showRankedTargets rebuilds the table from a ranked list, filtering it by
 * PnlInputData.optDrugCentric and by cboRankedNode, and changing the ranked-set combo reruns that
 * filter on BasicData.RankedTargetRWRHList. Selected rows can be written out as tab-separated text
 * or, after an options dialog, passed to a VisualizeSubNetworkTask built from the services kept in
 * the fields. Two static helpers pick candidate genes: a window of genes around a held-out gene on
 * its chromosome, and the nodes lying within a given number of hops of the selected seeds in the
 * current network.
 */
package vn.net.talroren.HDR.internal;

import java.awt.Component;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.io.read.CyNetworkReaderManager;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyTableUtil;
import org.cytoscape.session.CyNetworkNaming;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.cytoscape.work.AbstractTaskFactory;
import org.cytoscape.work.SynchronousTaskManager;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskManager;

import vn.net.talroren.HDR.Base.EvidencedGENE;
import vn.net.talroren.HDR.Base.Node;

public class PnlRanknOutputData extends javax.swing.JPanel implements CytoPanelComponent {

    /**
     * Application services handed in by the constructor; they stay in fields so the non-static
     * inner task factories can pass them on to the tasks they create.
     */
    private TaskManager cyTaskManager;
    private CyNetworkManager cyNetworkManager;
    private CyNetworkReaderManager cyNetworkReaderManager;
    
    private CyNetworkFactory cyNetworkFactory;
    private CyNetworkNaming namingUtil;

    private CyNetworkViewManager cyNetworkViewManager;
    private CyLayoutAlgorithmManager layoutManager;
    private CyNetworkViewFactory cyNetworkViewFactory;
    
    private VisualMappingManager vmmManager;
    private VisualStyleFactory visualStyleFactory;
    private VisualMappingFunctionFactory vmfFactoryP;
    private VisualMappingFunctionFactory vmfFactoryD;
    private VisualMappingFunctionFactory vmfFactoryC;
    
    private SynchronousTaskManager cySynchronousTaskManager;
    public static boolean checkSharedPathway = true;
    public static boolean checkSharedProteinComplexes = true;
    
    public PnlRanknOutputData(TaskManager cyTaskManager,
			CyNetworkManager cyNetworkManager,
			CyNetworkReaderManager cyNetworkReaderManager,
			CyNetworkFactory cyNetworkFactory,
			CyNetworkNaming namingUtil,
			CyNetworkViewManager cyNetworkViewManager,
			CyLayoutAlgorithmManager layoutManager,
			CyNetworkViewFactory cyNetworkViewFactory,
			VisualMappingManager vmmManager,
			VisualStyleFactory visualStyleFactory,
			VisualMappingFunctionFactory vmfFactoryP,
			VisualMappingFunctionFactory vmfFactoryD,
			VisualMappingFunctionFactory vmfFactoryC,
			SynchronousTaskManager cySynchronousTaskManager ) {
		
        // Must run before the combo set-up below, because the combo boxes are static fields that
        // initComponents creates; until it runs they are null.
        initComponents();        
        this.cyTaskManager = cyTaskManager;
		this.cyNetworkManager = cyNetworkManager;
		this.cyNetworkReaderManager = cyNetworkReaderManager;
		this.cyNetworkFactory = cyNetworkFactory;
		this.namingUtil = namingUtil;
		this.cyNetworkViewManager = cyNetworkViewManager;
		this.layoutManager = layoutManager;
		this.cyNetworkViewFactory = cyNetworkViewFactory;
		this.vmmManager = vmmManager;
		this.visualStyleFactory = visualStyleFactory;
		this.vmfFactoryP = vmfFactoryP;
		this.vmfFactoryD = vmfFactoryD;
		this.vmfFactoryC = vmfFactoryC;
		this.cySynchronousTaskManager = cySynchronousTaskManager;
		
		// Clears whatever items the form put in, then gives each of the three combos the same nine
		// values 0.1 to 0.9, so the item at index k is (k + 1) / 10; btnRankRWRHActionPerformed
		// relies on that mapping instead of reading the item itself.
		cboProbability.removeAllItems();
		cboJumpingProbability.removeAllItems();
		cboSubnetworkImportance.removeAllItems();
		for (int i=1;i<10;i++){
			cboProbability.addItem(i/10.0);
			cboJumpingProbability.addItem(i/10.0);
			cboSubnetworkImportance.addItem(i/10.0);
		}
		// Defaults: index 4 is 0.5 for the back probability, index 5 is 0.6 for jumping, and index
		// 6 is 0.7 for the sub-data weight.
		cboProbability.setSelectedIndex(4);
		cboJumpingProbability.setSelectedIndex(5);
		cboSubnetworkImportance.setSelectedIndex(6);

    }

 
    
    
    /**
     * Given a list of genes located on a chromosome and a specific gene, find the neighboring genes
     * of that gene in the chromosome (excluding the given gene and its neighbors that seeded for other diseases)
     * 
     * @param HeldoutGene the gene the we want to find the neighbors
     * @param NumOfNeighbors the maximal number of neighbors of the specified gene in the chromosome
     * @return an array list of neighbors
     */
    public static ArrayList<Node> findNeighboringGenesOfHeldoutGeneInChromosome(Node HeldoutGene, int NumOfNeighbors) {
        // Returned as is on every exit, so a gene with no chromosome entry gives an empty list,
        // and an exception part-way gives a partly filled one, rather than null.
        ArrayList<Node> AllTestGenes = new ArrayList<>();
        try {
            int pos = -1;
            int i;
            String chrom = "";
            // Takes the held-out gene's chromosome from the first row whose NodeID equals it
            // exactly, with case counting; if no row matches, chrom stays empty and the method
            // returns the empty list.
            for (i = 0; i < BasicData.AllGeneChromosome.size(); i++) {
                if (HeldoutGene.NodeID.compareTo(BasicData.AllGeneChromosome.get(i).NodeID) == 0) {
                    chrom = BasicData.AllGeneChromosome.get(i).Chromosome;
                    break;
                }
            }
            if (chrom.isEmpty()) {
                return AllTestGenes;
            }
            ArrayList<Node> GeneOnAChromosomeAndNetwork = new ArrayList<>();
            // Collects every training gene except the held-out one, compared without case, so
            // other seeds are kept out of the window while the held-out gene itself can still be
            // located below.
            Set<String> OtherTrainingGeneSet = new TreeSet<>();
            for (String eid : BasicData.TrainingGeneSet) {
                if (eid.compareToIgnoreCase(HeldoutGene.NodeID) != 0) {
                    OtherTrainingGeneSet.add(eid);
                }
            }
            // Keeps genes on the same chromosome (name compared without case) that are also in the
            // network and are not other training genes; the list keeps AllGeneChromosome's order,
            // and the window below is taken over that order.
            for (i = 0; i < BasicData.AllGeneChromosome.size(); i++) {
                if ((BasicData.AllGeneChromosome.get(i).Chromosome.compareToIgnoreCase(chrom) == 0) && (BasicData.NetworkGeneSet.contains(BasicData.AllGeneChromosome.get(i).NodeID))
                        && (!OtherTrainingGeneSet.contains(BasicData.AllGeneChromosome.get(i).NodeID))) {
                    GeneOnAChromosomeAndNetwork.add(BasicData.AllGeneChromosome.get(i));
                }
            }
            // pos stays -1 when the held-out gene was filtered out, for example because it is not
            // in NetworkGeneSet; for any non-negative NumOfNeighbors, -1 then takes the first
            // branch, so the window starts at index 0.
            for (i = 0; i < GeneOnAChromosomeAndNetwork.size(); i++) {
                if (HeldoutGene.NodeID.compareTo(GeneOnAChromosomeAndNetwork.get(i).NodeID) == 0) {
                    pos = i;
                    break;
                }
            }
            int start, end;
            // Chooses a window of NumOfNeighbors + 1 positions around pos: pinned to the front
            // near the start, pinned to the back near the end, otherwise centred. With 10
            // neighbours and 100 genes, pos 3 gives 0..10, pos 97 gives 89..99 and pos 50 gives
            // 45..55.
            if (pos < NumOfNeighbors / 2) {
                start = 0;
                end = start + NumOfNeighbors;
            } else if (pos >= GeneOnAChromosomeAndNetwork.size() - (NumOfNeighbors / 2)) {
                end = GeneOnAChromosomeAndNetwork.size() - 1;
                start = end - NumOfNeighbors;
            } else {
                start = pos - (NumOfNeighbors / 2);
                end = start + NumOfNeighbors;
            }
            // A chromosome with fewer genes than the window gives all of them.
            start = Math.max(start, 0);
            end = Math.min(end, GeneOnAChromosomeAndNetwork.size() - 1);
            // end is inclusive, so each window above spans 11 positions; dropping the held-out
            // gene leaves the 10 requested neighbours.
            for (i = start; i <= end; i++) {
                if (HeldoutGene.NodeID.compareTo(GeneOnAChromosomeAndNetwork.get(i).NodeID) != 0) {
                    AllTestGenes.add(GeneOnAChromosomeAndNetwork.get(i));
                }
            }
            System.out.println("AllTestGenes.size(): " + AllTestGenes.size());
        } catch (Exception e) {
            System.out.println("Error while finding neighboring genes in the same chromosome: " + e.toString());
        }
        return AllTestGenes;
    }
    public static ArrayList<EvidencedGENE> EvidencedGenes=new ArrayList<>();

    /**
     * Grows breadth-first layers out from the selected nodes of the current network, using the
     * selection flag as the frontier, and returns one Node per newly reached node. Seeds and nodes
     * from earlier layers are never reported again, Distance 0 returns an empty list, and the
     * network's selection is left holding only the nodes of the last layer.
     */
    public static ArrayList<Node> findAllNeighboringGenesOfKnownGenesInNetwork(int Distance, CyNetworkManager cyNetworkManager, CyNetworkViewManager cyNetworkViewManager) {
        ArrayList<Node> AllTestGenes= new ArrayList<>();
        
        Common.highlightNodesInNetwork(cyNetworkManager,BasicData.AllTrainingDiseases);
        CyNetwork currentNetwork=Common.getNetworkByName(cyNetworkManager, BasicData.curNetID);
        ArrayList<CyNode> eliminatedNodes=new ArrayList<>();
        // Whatever is selected once Common.highlightNodesInNetwork has run with the training
        // diseases is the starting set; putting it into eliminatedNodes keeps seeds from being
        // reported as neighbours of each other.
        List<CyNode> selectedNodesList = CyTableUtil.getNodesInState(currentNetwork,"selected",true);
        for(CyNode node:selectedNodesList)
        	eliminatedNodes.add(node);
        
        for (int d=1;d<=Distance;d++){
            // At the start of each pass only the previous layer is selected (for d = 1, the
            // seeds), because every earlier node was deselected at the end of the pass before.
            List<CyNode> selectedNodes = CyTableUtil.getNodesInState(currentNetwork,"selected",true);
			for(CyNode i : selectedNodes){
				// Selects every neighbour of the frontier across edges of any direction; this can
				// reselect nodes of earlier layers, which the next step clears again.
				for(CyNode j : currentNetwork.getNeighborList(i, CyEdge.Type.ANY)){
					currentNetwork.getRow(j).set(CyNetwork.SELECTED, true);
				}
			}

            // Deselecting everything already seen leaves exactly the nodes first reached at
            // distance d. With seed A on path A-B-C, pass 1 leaves B; pass 2 selects A and C next
            // to B, then clears A and B, leaving C.
            for(CyNode node:eliminatedNodes)
            	currentNetwork.getRow(node).set(CyNetwork.SELECTED, false);
            selectedNodes = CyTableUtil.getNodesInState(currentNetwork,"selected",true);
            for(CyNode n:selectedNodes){
                // Marked as seen at once, so the next pass clears it out of its results.
                eliminatedNodes.add(n);
                
                Node g= new Node();  
                // DistanceToSeed records the pass d in which the node was first reached.
                g.DistanceToSeed=d;
                g.NodeID = currentNetwork.getRow(n).get("EntrezID", String.class);
                g.OfficialSymbol=currentNetwork.getRow(n).get("OfficialSymbol", String.class);
                // AlternateSymbols is split on both commas and spaces, so "X, Y" yields the two
                // entries X and Y in AssocNodeList.
                StringTokenizer stk=new StringTokenizer(currentNetwork.getRow(n).get("AlternateSymbols", String.class),", ");
                while(stk.hasMoreTokens())
                    g.AssocNodeList.add(stk.nextToken());
                g.NodeID = currentNetwork.getRow(n).get("Id", String.class);
                
                
                AllTestGenes.add(g);
            }
        }
        return AllTestGenes;
    }
    
	/**
	 * The four CytoPanelComponent getters: the panel itself is the docked component, placed in the
	 * west panel under the tab title "Prediction" with no icon.
	 */
	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	public CytoPanelName getCytoPanelName() {
		return CytoPanelName.WEST;
	}

	@Override
	public String getTitle() {
		return "Prediction";
	}

	@Override
	public Icon getIcon() {
		return null;
	}
	    /**
     * This method is called from within the constructor to initialize the form.
     */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds two stacked sections: jPanel4 holds the rank button and the three parameter
        // combos at fixed pixel positions, and pnlExamine holds the result table with the
        // ranked-set combo, the total label and the export and visualize buttons.
        jPanel1 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        btnRankRWRH = new javax.swing.JButton();
        lblProb_Steps = new javax.swing.JLabel();
        cboProbability = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        cboJumpingProbability =  new javax.swing.JComboBox<>();
        cboSubnetworkImportance =  new javax.swing.JComboBox<>();
        jLabel5 = new javax.swing.JLabel();
        pnlExamine = new javax.swing.JPanel();
        btnExport = new javax.swing.JButton();
        btnShowInSeparateNetwork = new javax.swing.JButton();
        lblTotalSample = new javax.swing.JLabel();
        cboRankedNode = new javax.swing.JComboBox<>();
        lblRankedNode = new javax.swing.JLabel();
        jScrollPane4 = new javax.swing.JScrollPane();
        tblRankedTargetRWRH = new javax.swing.JTable();

        jPanel1.setMaximumSize(null);

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Step 3: Parameter Setting & Rank", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13))); // NOI18N
        // With a null layout each child is placed by its setBounds call after add, and this
        // section does not reflow when the panel is resized.
        jPanel4.setLayout(null);

        btnRankRWRH.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        btnRankRWRH.setText("Rank");
        btnRankRWRH.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRankRWRHActionPerformed(evt);
            }
        });
        jPanel4.add(btnRankRWRH);
        btnRankRWRH.setBounds(140, 140, 123, 29);

        lblProb_Steps.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblProb_Steps.setText("Back probability");
        jPanel4.add(lblProb_Steps);
        lblProb_Steps.setBounds(10, 30, 290, 20);

        jPanel4.add(cboProbability);
        cboProbability.setBounds(300, 30, 90, 20);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Jumping probability");
        jPanel4.add(jLabel4);
        jLabel4.setBounds(10, 60, 290, 20);

        jPanel4.add(cboJumpingProbability);
        cboJumpingProbability.setBounds(300, 60, 90, 27);

        jPanel4.add(cboSubnetworkImportance);
        cboSubnetworkImportance.setBounds(300, 90, 90, 27);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Sub-Data (drug & disease) importance weight");
        jPanel4.add(jLabel5);
        jLabel5.setBounds(10, 90, 290, 20);

        pnlExamine.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Step 4: Ranked Diseases/Drugs", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13))); // NOI18N
        pnlExamine.setDoubleBuffered(false);
        pnlExamine.setMaximumSize(new java.awt.Dimension(1000000, 100000));

        btnExport.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
        btnExport.setText("Export...");
        btnExport.setToolTipText("");
        btnExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportActionPerformed(evt);
            }
        });

        btnShowInSeparateNetwork.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
        btnShowInSeparateNetwork.setText("Visualize...");
        btnShowInSeparateNetwork.setToolTipText("Select a set of genes to visualize them in the network");
        btnShowInSeparateNetwork.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowInSeparateNetworkActionPerformed(evt);
            }
        });

        lblTotalSample.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD | java.awt.Font.ITALIC, 11)); // NOI18N
        lblTotalSample.setForeground(new java.awt.Color(255, 0, 0));
        lblTotalSample.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblTotalSample.setText("Total");

        // Item order matters: showRankedTargets treats index 1 as the filter for candidates only
        // and any other index as showing all entries.
        cboRankedNode.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "All Diseases", "All Remaining Diseases" }));
        cboRankedNode.setInheritsPopupMenu(true);
        cboRankedNode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cboRankedNodeActionPerformed(evt);
            }
        });

        lblRankedNode.setText("Disease Set");

        jScrollPane4.setMaximumSize(new java.awt.Dimension(12232767, 13222767));

        jScrollPane4.setViewportView(tblRankedTargetRWRH);

        // Placeholder model with no rows until showRankedTargets installs a new model and row
        // sorter; every cell is read-only here as it is there.
        tblRankedTargetRWRH.setAutoCreateRowSorter(true);
        tblRankedTargetRWRH.setModel(new DefaultTableModel(
                new Object[][] {
                },
                new String[] {
                        "Rank", "Disease/Drug ID ", "Name", "Score", "Tested", "Candidate", "Type"
                }
                ) {
                    Class[] types = new Class[] {
                            java.lang.Integer.class, java.lang.String.class, java.lang.String.class, java.lang.Double.class, java.lang.Boolean.class, java.lang.Boolean.class, java.lang.String.class
                    };
                    boolean[] canEdit = new boolean [] {
                            false, false, false, false, false, false, false
                    };

                    public Class getColumnClass(int columnIndex) {
                        return types [columnIndex];
                    }

                    public boolean isCellEditable(int rowIndex, int columnIndex) {
                        return canEdit [columnIndex];
                    }
                });
                tblRankedTargetRWRH.setToolTipText("Select a set of genes to find evidences or visualize");
                tblRankedTargetRWRH.setFillsViewportHeight(true);
                tblRankedTargetRWRH.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                // Dragging and releasing both refresh the tooltip with the current selection
                // count, so it stays correct for drag selections as well as clicks.
                tblRankedTargetRWRH.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
                    public void mouseDragged(java.awt.event.MouseEvent evt) {
                        tblRankedTargetRWRHMouseDragged(evt);
                    }
                });
                tblRankedTargetRWRH.addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mouseReleased(java.awt.event.MouseEvent evt) {
                        tblRankedTargetRWRHMouseReleased(evt);
                    }
                    public void mouseClicked(java.awt.event.MouseEvent evt) {
                        tblRankedTargetRWRHMouseClicked(evt);
                    }
                });
                jScrollPane4.setViewportView(tblRankedTargetRWRH);

				// GroupLayout for pnlExamine: the ranked-set label and combo across the top, the
				// table's scroll pane 51 pixels down with a fixed 377-pixel preferred width, and
				// the export and visualize buttons beside the total label along the bottom.
				javax.swing.GroupLayout pnlExamineLayout = new javax.swing.GroupLayout(pnlExamine);
				pnlExamine.setLayout(pnlExamineLayout);
				pnlExamineLayout
						.setHorizontalGroup(pnlExamineLayout.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING).addGroup(
								pnlExamineLayout
										.createSequentialGroup()
										.addGroup(
												pnlExamineLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																pnlExamineLayout
																		.createSequentialGroup()
																		.addContainerGap()
																		.addComponent(
																				lblRankedNode))
														.addComponent(
																btnExport))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												pnlExamineLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																pnlExamineLayout
																		.createSequentialGroup()
																		.addComponent(
																				btnShowInSeparateNetwork,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				133,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				lblTotalSample,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE))
														.addComponent(
																cboRankedNode,
																0,
																290,
																Short.MAX_VALUE))
										.addContainerGap())
						.addGroup(
								pnlExamineLayout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(
												pnlExamineLayout
														.createSequentialGroup()
														.addContainerGap()
														.addComponent(
																jScrollPane4,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																377,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addContainerGap(
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)))
						);
				pnlExamineLayout
						.setVerticalGroup(pnlExamineLayout
								.createParallelGroup(
										javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(
										pnlExamineLayout
												.createSequentialGroup()
												.addGap(11, 11, 11)
												.addGroup(
														pnlExamineLayout
																.createParallelGroup(
																		javax.swing.GroupLayout.Alignment.BASELINE)
																.addComponent(
																		cboRankedNode,
																		javax.swing.GroupLayout.PREFERRED_SIZE,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addComponent(
																		lblRankedNode))
												.addPreferredGap(
														javax.swing.LayoutStyle.ComponentPlacement.RELATED,
														447, Short.MAX_VALUE)
												.addGroup(
														pnlExamineLayout
																.createParallelGroup(
																		javax.swing.GroupLayout.Alignment.LEADING)
																.addComponent(
																		lblTotalSample,
																		javax.swing.GroupLayout.PREFERRED_SIZE,
																		22,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addGroup(
																		pnlExamineLayout
																				.createParallelGroup(
																						javax.swing.GroupLayout.Alignment.BASELINE)
																				.addComponent(
																						btnExport)
																				.addComponent(
																						btnShowInSeparateNetwork)))
												.addContainerGap())
								.addGroup(
										pnlExamineLayout
												.createParallelGroup(
														javax.swing.GroupLayout.Alignment.LEADING)
												.addGroup(
														pnlExamineLayout
																.createSequentialGroup()
																.addGap(51, 51, 51)
																.addComponent(
																		jScrollPane4,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		402,
																		Short.MAX_VALUE)
																.addGap(67, 67, 67)))
						);

        // jPanel1 stacks the parameter section, fixed at 186 pixels high, above the results
        // section, which takes the remaining height and width.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                                          .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlExamine, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, 186, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlExamine, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The outer layout places jPanel1 at its preferred width and lets it fill the height; the
        // gaps with preferred sizes of 419 and 742 pixels give the whole panel at least that
        // preferred size.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 419, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 742, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()))
        );
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Writes the selected table rows to a user-chosen file as tab-separated text, with a header
	 * line of column names first.
	 */
	private void btnExportActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnExportActionPerformed
		int[] ri;
		if (cboRankedNode.getSelectedIndex() == 0) {
			ri = tblRankedTargetRWRH.getSelectedRows();
		} else {
			ri = tblRankedTargetRWRH.getSelectedRows();
		}
		// No file dialog opens and nothing is written when no row is selected.
		if (ri.length == 0) {
			JOptionPane.showMessageDialog(this.getRootPane(), "Choose at least one ranked disease to export");
			return;
		}
        JFileChooser fc = new JFileChooser();		
		fc.setDialogTitle("Save The Result");
		fc.setCurrentDirectory(new java.io.File("."));
		// A null parent centres the dialog on the screen; cancelling or closing it returns without
		// writing.
		int returnVal = fc.showSaveDialog(null);
		String fileName = "";
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			fileName = fc.getSelectedFile().getAbsolutePath();
			try {
				// FileOutputStream truncates an existing file, so saving over one replaces its
				// content; autoflush pushes each println through to the stream.
				PrintWriter output = new PrintWriter(new FileOutputStream(fileName), true);
				int j;
				// Every header name is followed by a tab, the last one included.
				for (j = 0; j < tblRankedTargetRWRH.getColumnCount(); j++) {
					output.print(tblRankedTargetRWRH.getColumnName(j) + "\t");
				}
				output.println();
				// getSelectedRows and getValueAt both work in view indices, so rows and columns
				// come out in the order currently shown, after sorting or column dragging.
				for (int i = 0; i < ri.length; i++) {
					for (j = 0; j < tblRankedTargetRWRH.getColumnCount() - 1; j++) {
						// Null cells print as a single space, so every line keeps the same number
						// of fields; the last column is written by println without a trailing tab.
						output.print((tblRankedTargetRWRH.getValueAt(ri[i], j) != null ? tblRankedTargetRWRH.getValueAt(ri[i], j).toString() : " ")
								+ "\t");
					}//end for j
					output.println(tblRankedTargetRWRH.getValueAt(ri[i], tblRankedTargetRWRH.getColumnCount() - 1) != null ? tblRankedTargetRWRH.getValueAt(ri[i], tblRankedTargetRWRH.getColumnCount() - 1).toString() : " ");
				}//end for i
				output.close();
				return;
			} catch (Exception e) {
				// On failure the message names the exception, and its stack trace goes to the
				// console.
				javax.swing.JOptionPane.showMessageDialog(this.getRootPane(), "Error while exporting evidenced phenotypes: " + e.toString());
				e.printStackTrace();
			}
		} else {
			return;
		}
	}//GEN-LAST:event_btnExportActionPerformed
	
	/**
	 * Non-static so it can read the panel's service fields; each call yields a fresh iterator
	 * holding one VisualizeSubNetworkTask.
	 */
	private class VisualizeSubNetworkTaskFactory extends AbstractTaskFactory {	
		@Override
		public TaskIterator createTaskIterator() {
			return new TaskIterator(new VisualizeSubNetworkTask(cyNetworkFactory, namingUtil, cyNetworkManager, layoutManager,cyTaskManager,cyNetworkViewFactory, cyNetworkViewManager, vmmManager,visualStyleFactory,vmfFactoryP,vmfFactoryD,vmfFactoryC));
		}
	}
	
	/**
	 * Refuses to start until the table has rows, then shows the options dialog, and runs the
	 * visualization task only if the dialog reports OK.
	 */
	private void btnShowInSeparateNetworkActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnShowInSeparateNetworkActionPerformed		
		if (tblRankedTargetRWRH.getRowCount() == 0) {
			JOptionPane.showMessageDialog(this.getRootPane(), "You have to rank Diseases/Drugs first...!");
			return;
		}		
		VisualizationOptionDialog dlg= new VisualizationOptionDialog(null, true);
		dlg.setLocationRelativeTo(null);
		dlg.setVisible(true);
		// The static OK flag is read right after setVisible returns, so it reflects this dialog's
		// choice only if setVisible blocked until the dialog closed, as a modal dialog does.
		if (!VisualizationOptionDialog.OK)
			return;		
		VisualizeSubNetworkTaskFactory visualizeSubNetworkTaskFactory = new VisualizeSubNetworkTaskFactory();
		cyTaskManager.execute(visualizeSubNetworkTaskFactory.createTaskIterator());
	}//GEN-LAST:event_btnShowInSeparateNetworkActionPerformed

	/**
	 * Re-filters the stored ranking whenever the ranked-set choice changes; before any ranking
	 * exists the list is null or empty and the table is left alone. The label then shows the
	 * filtered row count, for example "Total: 42".
	 */
	private void cboRankedNodeActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cboRankedNodeActionPerformed
		if ((BasicData.RankedTargetRWRHList == null) || (BasicData.RankedTargetRWRHList.size() == 0))
			return;
		showRankedTargets(BasicData.RankedTargetRWRHList, tblRankedTargetRWRH);		
		lblTotalSample.setText("Total: " + tblRankedTargetRWRH.getRowCount());
	}//GEN-LAST:event_cboRankedNodeActionPerformed

	private void tblRankedTargetRWRHMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_tblRankedTargetRWRHMouseClicked
	}//GEN-LAST:event_tblRankedTargetRWRHMouseClicked

	private void tblRankedTargetRWRHMouseReleased(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_tblRankedTargetRWRHMouseReleased
		tblRankedTargetRWRH.setToolTipText("Number of selected genes: " + tblRankedTargetRWRH.getSelectedRowCount());
	}//GEN-LAST:event_tblRankedTargetRWRHMouseReleased

	private void tblRankedTargetRWRHMouseDragged(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_tblRankedTargetRWRHMouseDragged
		tblRankedTargetRWRH.setToolTipText("Number of selected genes: " + tblRankedTargetRWRH.getSelectedRowCount());
	}//GEN-LAST:event_tblRankedTargetRWRHMouseDragged

	/** Fill the jTable with the list of ranked targets */
	public static void showRankedTargets(ArrayList<Node> RankedTargetList, JTable tblRankedTarget) {
		ArrayList<Node> runresult = new ArrayList<>();
		try {

			int i;
			// In drug-centric mode the entries shown are diseases, otherwise drugs; Type is
			// matched exactly, with case counting, against "Disease" or "Drug", so entries of any
			// other type never appear.
			if (PnlInputData.optDrugCentric.isSelected()) {
				// Index 1 of cboRankedNode keeps only entries with IsTest set. The static combo is
				// read here rather than passed in, so a panel's initComponents must have run
				// before this is called.
				if (cboRankedNode.getSelectedIndex() == 1) {

					System.out.println("All ranked candidate Diseases are shown");
					for (int idx = 0; idx < RankedTargetList.size(); idx++) {
						if (RankedTargetList.get(idx).Type.compareTo("Disease") == 0 && RankedTargetList.get(idx).IsTest == true) {
							runresult.add(RankedTargetList.get(idx).Copy());
						}
					}
				} else {
					System.out.println("All ranked Diseases are shown");
					for (int idx = 0; idx < RankedTargetList.size(); idx++) {
						if (RankedTargetList.get(idx).Type.compareTo("Disease") == 0) {
							runresult.add(RankedTargetList.get(idx).Copy());
						}
					}
				}
			} else {
				if (cboRankedNode.getSelectedIndex() == 1) {
					System.out.println("All ranked candidate Drugs are shown");
					for (int idx = 0; idx < RankedTargetList.size(); idx++) {
						if (RankedTargetList.get(idx).Type.compareTo("Drug") == 0 && RankedTargetList.get(idx).IsTest == true) {
							runresult.add(RankedTargetList.get(idx).Copy());
						}
					}
				} else {
					System.out.println("All ranked Drugs are shown");
					for (i = 0; i < RankedTargetList.size(); i++) {
						if (RankedTargetList.get(i).Type.compareTo("Drug") == 0) {
							runresult.add(RankedTargetList.get(i).Copy());
						}
					}
				}
			}
			// The ID header follows the mode: OMIM ID for the diseases shown in drug-centric mode,
			// KEGG ID for drugs otherwise. Positions matter, because each row vector below fills
			// the same seven indexes.
			Vector<String> ColHeader = new Vector();
			ColHeader.add(0, "Rank");
			if (PnlInputData.optDrugCentric.isSelected())
				ColHeader.add(1, "OMIM ID");
			else
				ColHeader.add(1, "KEGG ID");
			ColHeader.add(2, "Title");
			ColHeader.add(3, "Score");			
			ColHeader.add(4, "Known");
			ColHeader.add(5, "Candidate");
			ColHeader.add(6, "Type");

			Vector<Vector> Data = new Vector<>();
			Vector RankedGene = new Vector();
			for (i = 0; i < runresult.size(); i++) {

				RankedGene = new Vector();
				RankedGene.add(0, runresult.get(i).Rank);
				RankedGene.add(1, runresult.get(i).NodeID);
				RankedGene.add(2, runresult.get(i).Name);
				// Score becomes fixed eight-decimal text, so 0.0123456789 shows as 0.01234568; the
				// column is typed String, so clicking its header sorts it as text.
				DecimalFormat df = new DecimalFormat("0.00000000");
				RankedGene.add(3, df.format(runresult.get(i).Score));				
				// The Known column holds IsSeed and the Candidate column holds IsTest.
				RankedGene.add(4, runresult.get(i).IsSeed);
				RankedGene.add(5, runresult.get(i).IsTest);
				RankedGene.add(6, runresult.get(i).Type);

				Data.add(i, RankedGene);
			}
			
			// A new model replaces the old one on every call; all cells are read-only, and the
			// Boolean columns are drawn as check boxes by the JTable's default renderer.
			tblRankedTarget.setModel(new DefaultTableModel(Data, ColHeader) {				
				Class[] types = new Class[] {
						Integer.class, String.class, String.class, String.class, Boolean.class, Boolean.class, String.class					
				};
				
				@Override
				public Class getColumnClass(int columnIndex) {
					return types[columnIndex];
				}

				@Override
				public boolean isCellEditable(int rowIndex, int colIndex) {
					return false;
				}
			});
			
			// Each column gets a 65-pixel preferred width held between 40 and 120 pixels; with
			// AUTO_RESIZE_OFF the widths stay as set, and a wide table scrolls sideways instead of
			// squeezing its columns.
			for (i = 0; i < tblRankedTarget.getColumnCount(); i++) {
				tblRankedTarget.getColumnModel().getColumn(i).setPreferredWidth(65);
				tblRankedTarget.getColumnModel().getColumn(i).setMinWidth(40);
				tblRankedTarget.getColumnModel().getColumn(i).setMaxWidth(120);
			}
			tblRankedTarget.getColumnModel().getColumn(0).setPreferredWidth(0);
			tblRankedTarget.getColumnModel().getColumn(0).setWidth(0);
			tblRankedTarget.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			
			// Sort the rows ascending by the first column (rank)
			TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(tblRankedTarget.getModel());
			// A fresh sorter is needed because a sorter is bound to one model, and the model was
			// just replaced.
			tblRankedTarget.setRowSorter(sorter);
			
			List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
			int ColIdxToSort = 0;
			// Rank is typed Integer, so ranks sort numerically: 2 comes before 10.
			sortKeys.add(new RowSorter.SortKey(ColIdxToSort, SortOrder.ASCENDING));
			sorter.setSortKeys(sortKeys);
			sorter.sort();			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void showRankedPhenotypes() {
		ArrayList runresult = new ArrayList();

	}

	/**
	 * Each call creates an iterator holding one new RWRHRankTask.
	 */
	private class RWRHRankTaskFactory extends AbstractTaskFactory {	
		@Override
		public TaskIterator createTaskIterator() {
			return new TaskIterator(new RWRHRankTask());
		}
	}
	
	/**
	 * Checks that a drug or disease of interest exists, shows a summary of network sizes and known
	 * counts, stores the three parameters and starts the ranking task.
	 */
	private void btnRankRWRHActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnRankRWRHActionPerformed	
		try		
		{ 
        	// Ranking needs at least one known disease or drug and a non-empty SOI; either check,
        	// when it fails, shows the same message and stops.
        	if (BasicData.AllTrainingDiseases.size() == 0 && BasicData.AllTrainingDrugs.size()==0) {
        		JOptionPane.showMessageDialog(this.getRootPane(), "You have select a Drug/Disease of interest!");
        		return;
        	}
			if (BasicData.SOI.isEmpty()) {
				JOptionPane.showMessageDialog(this.getRootPane(), "You have select a Drug/Disease of interest!");
				return;
			}
	        // showMessageDialog blocks until the user closes the summary, so the parameters are
	        // read and the task started only after that.
	        if (PnlInputData.optDrugCentric.isSelected()) {
	    		// The candidate count is the size of the network of the ranked kind minus its
	    		// known entries; for example, 500 diseases with 20 known gives 480 candidate
	    		// diseases.
	    		JOptionPane.showMessageDialog(this.getRootPane(), "Summary before ranking: \n - Number of Known Drugs: " + BasicData.AllTrainingDrugs.size()
	    				+ "\n - Drug Network size: |V| = " +UserData.NetworkSampleSet.size() + ", |A| = " +UserData.SampleNetworkArray.size()
				+"\n - Disease Network size: |V| = " +UserData.NetworkNodeSet.size() + ", |A| = " +UserData.NodeNetworkArray.size()
	    		+ "\n - Number of Known Diseases: " + BasicData.AllTrainingDiseases.size() 
	    				+ "\n - Number of Candidate Diseases: " + (UserData.NetworkNodeSet.size()-BasicData.AllTrainingDiseases.size()));
	        }else {
	        	JOptionPane.showMessageDialog(this.getRootPane(), "Summary before ranking: \n - Number of Known Diseases: " + BasicData.AllTrainingDiseases.size()
	        			+ "\n - Drug Network size: |V| = " +UserData.NetworkSampleSet.size() + ", |A| = " +UserData.SampleNetworkArray.size()
				+"\n - Disease Network size: |V| = " +UserData.NetworkNodeSet.size() + ", |A| = " +UserData.NodeNetworkArray.size()
				+ "\n - Number of Known Drugs: " + BasicData.AllTrainingDrugs.size() 
        			+ "\n - Number of Candidate Drugs: " + (UserData.NetworkSampleSet.size()-BasicData.AllTrainingDrugs.size()));
	        }
	         System.out.println("Ranking Algorithm: RWRH");
	         // Maps each combo index back to its shown value as (index + 1) / 10: the default
	         // index 4 gives gamma 0.5, index 5 gives lambda 0.6 and index 6 gives eta 0.7.
	         Main.gamma=(cboProbability.getSelectedIndex()+1)/10.0;
	         Main.lambda=(cboJumpingProbability.getSelectedIndex()+1)/10.0;
	        Main.eta=(cboSubnetworkImportance.getSelectedIndex()+1)/10.0;
	        
	        
			// The static Main fields are set before execute, so this click's values are already in
			// place when the task manager starts the iterator.
			RWRHRankTaskFactory taskFactory = new RWRHRankTaskFactory();
			cyTaskManager.execute(taskFactory.createTaskIterator());
		}
		catch (Exception e)
		{
			// An error while checking or summarizing is printed and shown, and no task is started
			// after it.
			e.printStackTrace();
			JOptionPane.showMessageDialog(this.getRootPane(), "Error: " + e.toString());
		}
	}//GEN-LAST:event_btnRankRWRHActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btnExport;
	private javax.swing.JButton btnRankRWRH;
	private javax.swing.JButton btnShowInSeparateNetwork;
	/**
	 * The combos, ranked-set widgets and table are public static so static code such as
	 * showRankedTargets, and other classes, can reach them; each panel's initComponents reassigns
	 * them, so they refer to the most recently built panel.
	 */
	public static javax.swing.JComboBox cboJumpingProbability;
	public static javax.swing.JComboBox cboProbability;
	public static javax.swing.JComboBox cboRankedNode;
	public static javax.swing.JComboBox cboSubnetworkImportance;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JScrollPane jScrollPane4;
	private javax.swing.JLabel lblProb_Steps;
	public static javax.swing.JLabel lblRankedNode;
	public static javax.swing.JLabel lblTotalSample;
	public static javax.swing.JPanel pnlExamine;
	public static javax.swing.JTable tblRankedTargetRWRH;
	// End of variables declaration//GEN-END:variables

}
