/*
 * Builds the Cytoscape side panel where a user picks the drug, drug-disease and disease networks,
 * then chooses drugs or diseases of interest and turns them into training lists. The constructor
 * runs a synchronous resource-loading task, then records every loaded network by SUID. The Load
 * Data button maps the combo choices to resource paths in UserData, starts a check/update task and
 * wires the filter box to the selection table's sorter. The centric radio buttons refill the
 * selection table from UserData maps and reset the output panel. Summarize expands the checked
 * rows through their associations into BasicData's training lists and the two training tables.
 */
package vn.net.talroren.HDR.internal;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.io.read.CyNetworkReaderManager;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.session.CyNetworkNaming;
import org.cytoscape.work.AbstractTaskFactory;
import org.cytoscape.work.SynchronousTaskManager;
import org.cytoscape.work.Task;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskManager;

import vn.net.talroren.HDR.Base.JTextFieldHintUI;
import vn.net.talroren.HDR.Base.Node;

/**
 * Swing panel registered as a Cytoscape panel component; most widgets are static, so the static
 * fill and sorter helpers and code in other classes can reach them without an instance.
 */
public class PnlInputData extends javax.swing.JPanel implements CytoPanelComponent {

    /**
     * Cytoscape services passed in by the constructor and handed on to the task factories below;
     * none of them is replaced after construction.
     */
    private TaskManager cyTaskManager;
    private CyNetworkManager         cyNetworkManager;
    private CyNetworkReaderManager cyNetworkReaderManager;
    private CyNetworkFactory cyNetworkFactory;
    private CyNetworkNaming namingUtil;
    private SynchronousTaskManager cySynchronousTaskManager;
    /**
     * Sorter bound to tblDrugDisease's current model, replaced by updateTableModel each time the
     * table is refilled; the filter listener reads this field at every keystroke, so it always
     * filters through the latest sorter.
     */
    private static TableRowSorter<TableModel> sorter;
    /**
     * Model that the current sorter was built on, captured together with the sorter in
     * updateTableModel.
     */
    private static TableModel tblModel;

    
    private ButtonGroup gbtnCentric;
    private ButtonGroup gbtnDiseaseGeneResource;
    private JButton btnAddKDG;
    private JButton btnBuildHeterNet;
    private JButton btnTestLayout;
    /**
     * Static widgets are shared by every instance of this panel, so the static methods act on
     * whichever panel was constructed last.
     */
    public static JComboBox cboDiseaseNet;
   private JComboBox cboDrug2Disease;
   public static JComboBox cboDrugNet;
    public static JCheckBox chkDirected;
    public static JCheckBox chkWeitghted;
    private boolean filterAttached;
    private JButton btnRefresh;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    public static JLabel lblDrugNetInfo;
    public static JLabel lblDrugTargetInfo;
    private JLabel lblExDrugDiseaseCentric;
    private JLabel lblImage;
    public static JLabel lblKnownInfo;
    public static JLabel lblSampleCount;
    public static JLabel lblTargetNetInfo;
    public static JRadioButton optDiseaseCentric;
    public static JRadioButton optDrugCentric;
    private JPanel pnlTrainingGenes;
    private JPanel pnlTrainingPhenotype;
    private JScrollPane scrDiseases;
    public static JTable tblDrugDisease;
    public static JTable tblTrainingDiseases;
    public static JTable tblTrainingDrugs;
    private JTabbedPane tpnTrainingList;
    private JTextField txt_filter;




    /**
     * The panel itself is the component Cytoscape embeds.
     */
    public Component getComponent() {
        return this;
    }

    /**
     * Places the panel in Cytoscape's west (left) panel area.
     */
    public CytoPanelName getCytoPanelName() {
        return CytoPanelName.WEST;
    }

    public String getTitle() {
        return "Network & Training Data";
    }

    /**
     * Returns null, so the panel has no icon.
     */
    public Icon getIcon() {
        return null;
    }

    /**
     * Looks for a loaded network whose name equals the drug-network combo's current text; if one
     * exists its name becomes BasicData.curPheNetID, otherwise the phenotype loading task runs and
     * blocks until it finishes.
     */
    private void loadPhenotypeNetwork() {

     boolean PhenotypeNetworkLoaded = false;
     //Check if required phenotype network has been loaded/downloaded yet
     Iterator<CyNetwork> it = cyNetworkManager.getNetworkSet().iterator();
     CyNetwork net;
     String curPheNet = "";
     while (it.hasNext()) {
         net = it.next();

         // Exact, case-sensitive name comparison via compareTo; the loop stops at the first match,
         // so with duplicate names the first network in the manager's set wins.
         if (net.getRow(net).get("name", String.class).compareTo(cboDrugNet.getSelectedItem().toString())==0) {
           curPheNet = net.getRow(net).get("name", String.class);
           PhenotypeNetworkLoaded = true;
           break;
         }
     }

     if (PhenotypeNetworkLoaded) {
       // Stores the network name, not its SUID, as the current id.
       BasicData.curPheNetID = curPheNet;
     } else { //user not downloaded/loaded yet
       //reload all current phenotype networks
       LoadPhenotypeNetworkTaskFactory loadPhenotypeNetworkTaskFactory = new LoadPhenotypeNetworkTaskFactory();
       // Runs on the synchronous task manager, so the caller continues only after the task has
       // finished.
       cySynchronousTaskManager.execute(loadPhenotypeNetworkTaskFactory.createTaskIterator());
     }
    }


    /**
     * Wraps a single LoadPhenotypeNetworkTask that shares this panel's network factory, naming
     * utility and network manager.
     */
    private class LoadPhenotypeNetworkTaskFactory extends AbstractTaskFactory {

        public TaskIterator createTaskIterator(){
            return new TaskIterator(
                    new LoadPhenotypeNetworkTask(cyNetworkFactory, namingUtil, cyNetworkManager)
            );
        }
    }

    /**
     * Wraps a single LoadDataResourcesTask built from this panel's network manager, reader
     * manager, factory and naming utility; the constructor runs it synchronously.
     */
    public class LoadDataResourcesTaskFactory extends AbstractTaskFactory {

        public TaskIterator createTaskIterator(){
            return new TaskIterator(
                    new LoadDataResourcesTask(cyNetworkManager, cyNetworkReaderManager, cyNetworkFactory, namingUtil)
            );
        }
    }
    
	/**
	 * Order matters: widgets must exist before the image is scaled, and resources must be loaded
	 * before the network map is filled.
	 */
	public PnlInputData(TaskManager cyTaskManager, CyNetworkManager cyNetworkManager, CyNetworkReaderManager cyNetworkReaderManager, CyNetworkFactory cyNetworkFactory, CyNetworkNaming namingUtil, SynchronousTaskManager cySynchronousTaskManager) {

        this.cyTaskManager = cyTaskManager;
    	this.cyNetworkManager = cyNetworkManager;
    	this.cyNetworkReaderManager = cyNetworkReaderManager;
         this.cyNetworkFactory = cyNetworkFactory;
    	this.namingUtil = namingUtil;
    	this.cySynchronousTaskManager = cySynchronousTaskManager;

        // Creates and lays out every widget; all later lines depend on the fields it sets.
        initComponents();
      System.out.println(this.lblImage.getWidth() + " " + this.lblImage.getHeight());
      
        // lblImage sits in a null-layout panel with bounds 120×175 set in initComponents, so its
        // width and height are already 120 and 175 here and the picture is rescaled to exactly
        // fill the label.
        this.lblImage.setIcon(new ImageIcon(new ImageIcon(this.getClass().getResource("/Drug2DiseaseNet.png")).getImage().getScaledInstance(lblImage.getWidth(), lblImage.getHeight(), java.awt.Image.SCALE_SMOOTH)));

        
         LoadDataResourcesTaskFactory loadDataResourcesTaskFactory = new LoadDataResourcesTaskFactory();
         // Runs synchronously, so any networks the task creates are already in the network manager
         // when the loop below reads it.
         this.cySynchronousTaskManager.execute(loadDataResourcesTaskFactory.createTaskIterator());


        // Maps each network's SUID, as a string, to the value of its "name" column; networks added
        // later are not recorded here.
        for (CyNetwork net : cyNetworkManager.getNetworkSet()) {
            BasicData.GeneNetworks.put(net.getSUID().toString(), net.getRow(net).get("name", String.class));            
        }
      // Installs a hint renderer that shows grey placeholder text in the filter field.
      txt_filter.setUI(new JTextFieldHintUI(" Input Disease/Drug of your interest" ,Color.gray));

    }

    

    /**
     * Creates every widget, attaches listeners that forward to the private handlers below, and
     * lays out two stacked panels: jPanel3 (Step 1, absolute positions) above jPanel4 (Step 2,
     * GroupLayout).
     */
    private void initComponents() {

        gbtnDiseaseGeneResource = new ButtonGroup();
        gbtnCentric = new ButtonGroup();
        jPanel1 = new JPanel();
        jPanel4 = new JPanel();
        btnAddKDG = new JButton();
        tpnTrainingList = new JTabbedPane();
        pnlTrainingGenes = new JPanel();
        jScrollPane5 = new JScrollPane();
        tblTrainingDiseases = new JTable();
        pnlTrainingPhenotype = new JPanel();
        jScrollPane6 = new JScrollPane();
        tblTrainingDrugs = new JTable();
        lblKnownInfo = new JLabel();
        lblSampleCount = new JLabel();
        optDrugCentric = new JRadioButton();
        optDiseaseCentric = new JRadioButton();
        scrDiseases = new JScrollPane();
        tblDrugDisease = new JTable();
        lblExDrugDiseaseCentric = new JLabel();
        txt_filter = new JTextField();
        jPanel3 = new JPanel();
        lblTargetNetInfo = new JLabel();
        chkDirected = new JCheckBox();
        chkWeitghted = new JCheckBox();
        cboDiseaseNet = new JComboBox<>();
        lblDrugTargetInfo = new JLabel();
        cboDrugNet = new JComboBox<>();
        btnTestLayout = new JButton();
        lblImage = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        cboDrug2Disease = new JComboBox<>();
        btnBuildHeterNet = new JButton();
        lblDrugNetInfo = new JLabel();
        btnRefresh = new JButton();

        // Preferred size of the whole panel; the BorderLayout gives all of it to jPanel1.
        setPreferredSize(new Dimension(455, 854));
        setLayout(new BorderLayout());

        jPanel1.setAutoscrolls(true);
        jPanel1.setMaximumSize(null);
        jPanel1.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                jPanel1FocusGained(evt);
            }
        });

        jPanel4.setBorder(BorderFactory.createTitledBorder(null, "Step 2: Select a Drug/Disease of Interest (DOI)", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 13)));
        jPanel4.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jPanel4MouseClicked(evt);
            }
        });

        btnAddKDG.setFont(new Font("Tahoma", Font.BOLD, 13));
        btnAddKDG.setText("Summarize");
        btnAddKDG.setToolTipText("Selected Diseases and Associated Genes in the heterogeneous network");
        btnAddKDG.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnAddKDGActionPerformed(evt);
            }
        });

        pnlTrainingGenes.setName("");

        // Lets JTable create a fresh row sorter whenever a new model is set, so clicking a header
        // sorts the table.
        tblTrainingDiseases.setAutoCreateRowSorter(true);
        tblTrainingDiseases.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Disease ID", "Name", "Known Genes"
            }
        ) {
            // Column classes and a read-only flag for each of the three columns; the arrays are
            // indexed directly by column, so their length must match the header count.
            Class[] types = new Class [] {
                String.class, String.class, String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tblTrainingDiseases.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tblTrainingDiseasesMouseClicked(evt);
            }
        });
        jScrollPane5.setViewportView(tblTrainingDiseases);

        GroupLayout pnlTrainingGenesLayout = new GroupLayout(pnlTrainingGenes);
        pnlTrainingGenes.setLayout(pnlTrainingGenesLayout);
        pnlTrainingGenesLayout.setHorizontalGroup(pnlTrainingGenesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlTrainingGenesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlTrainingGenesLayout.setVerticalGroup(pnlTrainingGenesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlTrainingGenesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Tab index 0 holds the disease table and index 1 the drug table; the centric handlers
        // rename these tabs by index.
        tpnTrainingList.addTab("Known Associated Diseases", pnlTrainingGenes);

        tblTrainingDrugs.setAutoCreateRowSorter(true);
        tblTrainingDrugs.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Drug ID", "Name", "Associated Targets"
            }
        ) {
            Class[] types = new Class [] {
                String.class, String.class, String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        tblTrainingDrugs.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tblTrainingDrugsMouseClicked(evt);
            }
        });
        jScrollPane6.setViewportView(tblTrainingDrugs);

        GroupLayout pnlTrainingPhenotypeLayout = new GroupLayout(pnlTrainingPhenotype);
        pnlTrainingPhenotype.setLayout(pnlTrainingPhenotypeLayout);
        pnlTrainingPhenotypeLayout.setHorizontalGroup(pnlTrainingPhenotypeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlTrainingPhenotypeLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane6, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlTrainingPhenotypeLayout.setVerticalGroup(pnlTrainingPhenotypeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlTrainingPhenotypeLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane6, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Second tab, index 1, holding tblTrainingDrugs.
        tpnTrainingList.addTab("Selected Drugs", pnlTrainingPhenotype);

        lblKnownInfo.setFont(new Font("Tahoma", Font.PLAIN, 10));
        lblKnownInfo.setForeground(new Color(255, 0, 0));
        lblKnownInfo.setText("...");

        lblSampleCount.setFont(new Font("Tahoma", Font.PLAIN, 10));
        lblSampleCount.setForeground(new Color(255, 0, 0));
        lblSampleCount.setHorizontalAlignment(SwingConstants.RIGHT);
        lblSampleCount.setText("...");
        lblSampleCount.setHorizontalTextPosition(SwingConstants.RIGHT);
        lblSampleCount.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblSampleCountMouseClicked(evt);
            }
        });

        // Both radio buttons share gbtnCentric, so exactly one is selected; drug-centric starts
        // selected, but its handler does not run until it is clicked.
        gbtnCentric.add(optDrugCentric);
        optDrugCentric.setSelected(true);
        optDrugCentric.setText("Drug-centric");
        optDrugCentric.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                optDrugCentricActionPerformed(evt);
            }
        });

        gbtnCentric.add(optDiseaseCentric);
        optDiseaseCentric.setText("Disease-centric");
        optDiseaseCentric.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                optDiseaseCentricActionPerformed(evt);
            }
        });

        // The auto-created sorter is later replaced by updateTableModel's explicit sorter, which
        // the filter field drives.
        tblDrugDisease.setAutoCreateRowSorter(true);
        tblDrugDisease.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Select", "OMIM ID", "Title", "Known Drugs"
            }
        ) {
            // Column 0 is declared Boolean so the default renderer draws it as a checkbox; the
            // selection code reads it back through toString and parseBoolean.
            Class[] types = new Class [] {
                Boolean.class, String.class, String.class, String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        tblDrugDisease.setToolTipText("");
        tblDrugDisease.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tblDrugDiseaseMouseClicked(evt);
            }
        });
        scrDiseases.setViewportView(tblDrugDisease);

        lblExDrugDiseaseCentric.setFont(new Font("Lucida Grande", Font.BOLD, 13));
        lblExDrugDiseaseCentric.setForeground(new Color(51, 51, 255));
        lblExDrugDiseaseCentric.setText("Example!");
        // Example ID in this tooltip matches the one lblExDrugDiseaseCentricMouseClicked searches
        // for in drug-centric mode.
        lblExDrugDiseaseCentric.setToolTipText("D01441: Imatinib mesylate (USAN); Imatinib mesilate (JAN); Gleevec (TN); Glivec (TN)");
        lblExDrugDiseaseCentric.setCursor(new Cursor(Cursor.HAND_CURSOR));
        lblExDrugDiseaseCentric.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                lblExDrugDiseaseCentricMousePressed(evt);
            }

            @Override
            public void mouseClicked(MouseEvent evt) {
                lblExDrugDiseaseCentricMouseClicked(evt);
            }
        });

        txt_filter.setToolTipText("Filter Disease Name");
        txt_filter.setOpaque(true);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lblKnownInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tpnTrainingList)
                    .addComponent(scrDiseases, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel4Layout.createSequentialGroup()
                                .addComponent(lblExDrugDiseaseCentric)
                                .addGap(74, 74, 74)
                                .addComponent(btnAddKDG, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel4Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(optDrugCentric)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(optDiseaseCentric)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblSampleCount, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(txt_filter, GroupLayout.PREFERRED_SIZE, 327, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Top to bottom: radio buttons with the count label, filter field, selection table fixed
        // at 135 px, Summarize row, training tabs and the totals label.
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(optDrugCentric)
                    .addComponent(optDiseaseCentric)
                    .addComponent(lblSampleCount, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txt_filter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrDiseases, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnAddKDG)
                    .addComponent(lblExDrugDiseaseCentric))
                .addGap(18, 18, 18)
                .addComponent(tpnTrainingList)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblKnownInfo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5))
        );

        jPanel3.setBorder(BorderFactory.createTitledBorder(null, "Step 1: Build a heterogeneous network of drugs and diseases", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 13)));
        jPanel3.setToolTipText("Load similarity matrices/networks in adjacent list. Each line: node1<tab>weight<tab>node2");
        // Null layout: every child below is placed by setBounds, with arrows at x=140 between the
        // image (x 10–130) and the combos at x=170.
        jPanel3.setLayout(null);

        lblTargetNetInfo.setFont(new Font("Tahoma", Font.PLAIN, 10));
        lblTargetNetInfo.setForeground(new Color(255, 0, 0));
        lblTargetNetInfo.setText("...");
        jPanel3.add(lblTargetNetInfo);
        // Each info label sits 20 px under its combo: drug net at y 50/70, drug-disease at
        // 100/120, disease net at 150/170.
        lblTargetNetInfo.setBounds(180, 170, 200, 20);

        chkDirected.setText("Directed");
        chkDirected.setHorizontalAlignment(SwingConstants.LEFT);
        chkDirected.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                chkDirectedActionPerformed(evt);
            }
        });
        jPanel3.add(chkDirected);
        chkDirected.setBounds(260, 20, 70, 20);
        // Directed and Weitghted checkboxes, and later the Test Layout button, are added but
        // hidden and disabled, so users cannot reach them.
        chkDirected.setEnabled(false);
        chkDirected.setVisible(false);

        chkWeitghted.setText("Weitghted");
        chkWeitghted.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel3.add(chkWeitghted);
        chkWeitghted.setBounds(260, 30, 40, 20);
        chkWeitghted.setEnabled(false);
        chkWeitghted.setVisible(false);

        // Item order matters: btnBuildHeterNet maps indices 0, 1 and 2 to bundled files, and any
        // item added later (index 3 or more) is used as a network name.
        cboDiseaseNet.setModel(new DefaultComboBoxModel<>(new String[] { "DiseaseSimNet_GeneNet", "DiseaseSimNet_OMIM", "DiseaseSimNet_HPO" }));
        jPanel3.add(cboDiseaseNet);
        cboDiseaseNet.setBounds(170, 150, 240, 20);

        lblDrugTargetInfo.setFont(new Font("Tahoma", Font.PLAIN, 10));
        lblDrugTargetInfo.setForeground(new Color(255, 0, 0));
        lblDrugTargetInfo.setText("...");
        lblDrugTargetInfo.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblDrugTargetInfoMouseClicked(evt);
            }
        });
        jPanel3.add(lblDrugTargetInfo);
        lblDrugTargetInfo.setBounds(180, 120, 200, 20);

        // Indices 0 and 1 map to bundled files in btnBuildHeterNet; items appended by the refresh
        // button start at index 2.
        cboDrugNet.setModel(new DefaultComboBoxModel<>(new String[] { "DrugSimNet_CHEM", "DrugSimNet_PREDICT" }));
        cboDrugNet.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cboDrugNetActionPerformed(evt);
            }
        });
        jPanel3.add(cboDrugNet);
        cboDrugNet.setBounds(170, 50, 240, 20);

        btnTestLayout.setText("Test Layout");
        btnTestLayout.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnTestLayoutActionPerformed(evt);
            }
        });
        jPanel3.add(btnTestLayout);
        btnTestLayout.setBounds(140, 20, 117, 29);
        btnTestLayout.setVisible(false);
        btnTestLayout.setEnabled(false);

        // Unscaled icon; the constructor replaces it with a copy scaled to the label's bounds.
        lblImage.setIcon(new ImageIcon(getClass().getResource("/Drug2DiseaseNet.png")));
        lblImage.setText("jLabel3");
        lblImage.setPreferredSize(new Dimension(120, 175));
        lblImage.setRequestFocusEnabled(false);
        jPanel3.add(lblImage);
        // The constructor reads these bounds when it scales the image.
        lblImage.setBounds(10, 20, 120, 175);

        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setIcon(new ImageIcon(getClass().getResource("/ArrowSmall.png")));
        jPanel3.add(jLabel5);
        // Three identical arrow icons point from the image to the three combos.
        jLabel5.setBounds(140, 100, 30, 20);

        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setIcon(new ImageIcon(getClass().getResource("/ArrowSmall.png")));
        jPanel3.add(jLabel6);
        jLabel6.setBounds(140, 150, 30, 20);

        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setIcon(new ImageIcon(getClass().getResource("/ArrowSmall.png")));
        jPanel3.add(jLabel7);
        jLabel7.setBounds(140, 50, 30, 20);

        // Single choice; btnBuildHeterNet sets the drug-disease file only for index 0.
        cboDrug2Disease.setModel(new DefaultComboBoxModel<>(new String[] { "DrugDiseaseNet_PREDICT" }));
        jPanel3.add(cboDrug2Disease);
        cboDrug2Disease.setBounds(170, 100, 240, 20);

        btnBuildHeterNet.setFont(new Font("Tahoma", Font.BOLD, 13));
        btnBuildHeterNet.setText("Load Data");
        btnBuildHeterNet.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnBuildHeterNetActionPerformed(evt);
            }
        });
        jPanel3.add(btnBuildHeterNet);
        btnBuildHeterNet.setBounds(140, 200, 140, 29);

        lblDrugNetInfo.setFont(new Font("Tahoma", Font.PLAIN, 10));
        lblDrugNetInfo.setForeground(new Color(255, 0, 0));
        lblDrugNetInfo.setText("...");
        lblDrugNetInfo.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblDrugNetInfoMouseClicked(evt);
            }
        });
        jPanel3.add(lblDrugNetInfo);
        lblDrugNetInfo.setBounds(180, 70, 200, 20);

        // Refresh button: appends loaded networks tagged as drug or disease networks to the two
        // combos.
        btnRefresh.setIcon(new ImageIcon(getClass().getResource("/Refresh.jpg")));
        btnRefresh.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });
        jPanel3.add(btnRefresh);
        btnRefresh.setBounds(360, 20, 40, 29);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jPanel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 0, Short.MAX_VALUE))
        );
        // Step 1 panel keeps a fixed 235 px height; Step 2 takes all remaining vertical space.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 235, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel4.getAccessibleContext().setAccessibleDescription("");

        add(jPanel1, BorderLayout.CENTER);
    }


    /**
     * Rebuilds GeneTable with a read-only four-column model, one row per Node; an exception is
     * printed and shown in a dialog instead of propagating, leaving the table's previous model in
     * place.
     */
    public static void fillKnownDiseaseGeneTable(ArrayList<Node> GeneData, JTable GeneTable, String GeneIdentifier) {
    try {
        Vector<String> ColHeader = new Vector<String> ();
        Vector<Vector> Data = new Vector<Vector>();

        //Get ColHeader
        ColHeader.add(0, "EntrezID/UniProtAC");
        ColHeader.add(1, "Official Symbol");
        ColHeader.add(2, "Alt Syms");
        ColHeader.add(3, "Organism");

        //Get Data
        Vector<Object> GeneRecord = new Vector<Object>();

        for (int i=0;i<GeneData.size();i++) {
            GeneRecord = new Vector<Object>();

            // Chooses the identifier for column 0: exact "UniProtAC" selects Misc, any other value
            // selects NodeID.
            if (GeneIdentifier.compareTo("UniProtAC")==0) {
                GeneRecord.add(0, GeneData.get(i).Misc); //Misc holds the UniProtAC
            } else {
                GeneRecord.add(0, GeneData.get(i).NodeID);
            }

            GeneRecord.add(1, GeneData.get(i).OfficialSymbol);

            String genesyms = "";

            // Joins the alternative symbols with ", " and trims the trailing separator; for
            // ["A","B"] this builds "A, B, " and then cuts 2 characters to give "A, B", while an
            // empty list stays "".
            for (int j=0;j<GeneData.get(i).AssocNodeList.size();j++) {
                genesyms = genesyms.concat(GeneData.get(i).AssocNodeList.get(j));
                genesyms = genesyms.concat(", ");
            }

            genesyms = (genesyms.compareTo("")!=0) ? genesyms.substring(0, genesyms.length()-2) : "";

            GeneRecord.add(2, genesyms);
            GeneRecord.add(3, GeneData.get(i).Organism);

            Data.add(i, GeneRecord);
        }

        // A new model instance replaces the old one rather than editing it, so any sorter or
        // listener tied to the previous model no longer sees updates.
        GeneTable.setModel(new DefaultTableModel(Data, ColHeader) {
            Class[] types = new Class [] {
                    String.class, String.class, String.class, String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int colIndex) {
                return false;
            }

        });

    } catch (Exception e) {
        e.printStackTrace();
        JOptionPane.showMessageDialog(null, "Error while filling genes into table: " + e.toString());
    }
  }
  /**
   * Rebuilds SampleTable with Select/ID/Name and a fourth header chosen by Type, then rebinds the
   * filter sorter; isManual false pre-checks every row and true leaves every row unchecked.
   */
  public static void fillDrugDiseaseTable(String Type, ArrayList<Node> SampleData, JTable SampleTable, boolean isManual) {
    try {
        Vector<String> ColHeader = new Vector<String> ();
        Vector<Vector> Data = new Vector<Vector>();

        //Get ColHeader
        ColHeader.add(0, "Select");
        ColHeader.add(1, "ID");
        ColHeader.add(2, "Name");

        // Only the exact string "Drug" gives "Known Diseases"; any other Type gives "Known Drugs".
        if (Type.compareTo("Drug")==0) {
            ColHeader.add(3, "Known Diseases");
        } else {
            ColHeader.add(3, "Known Drugs");
        }

        //Get Data
        Vector<Object> SampleRecord = new Vector<Object>();

        for (int i=0;i<SampleData.size();i++) {
        	SampleRecord = new Vector<Object>();

        	if (!isManual) {
        		SampleRecord.add(0, true);
        	} else {
        		SampleRecord.add(0, false);
        	}

        	SampleRecord.add(1, SampleData.get(i).NodeID);
        	SampleRecord.add(2, SampleData.get(i).Name);
        	SampleRecord.add(3, SampleData.get(i).AssocNodeStr);

        	Data.add(i, SampleRecord);
        }

        // Column 0 is Boolean so the checkbox renderer and editor are used.
        SampleTable.setModel(new DefaultTableModel(Data, ColHeader) {
            Class[] types = new Class [] {
                    Boolean.class, String.class, String.class, String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            // Every cell is editable, including ID and name, not just the checkbox.
            public boolean isCellEditable(int rowIndex, int colIndex) {
                return true;
            }

        });
        // Must follow setModel: with auto row sorting on, setModel installs its own sorter, and
        // this call replaces it with the shared sorter the filter uses. It always binds
        // tblDrugDisease, whatever table was passed in.
        updateTableModel();
    } catch (Exception e) {
        e.printStackTrace();
        JOptionPane.showMessageDialog(null, "Error while filling Diseases into table: " + e.toString());
    }
  }

 

    /**
     * Summarize: collects checked rows of tblDrugDisease, expands them through their associations
     * into sorted, de-duplicated ID sets, builds BasicData's training lists from the info maps,
     * and fills both training tables.
     */
    private void btnAddKDGActionPerformed(ActionEvent evt) {

    //Build Node ID/Name set from the list of selected disease/gene/drug (manually or from SOI)
    Set<String> SelDiseaseIDSet = new TreeSet<String>();
    Set<String> SelDrugIDSet = new TreeSet<String>();

    // SOI is cleared first so an early return for "nothing selected" leaves it empty.
    BasicData.SOI = "";

    if (optDrugCentric.isSelected()) {

    //build disease set from selected drugs

    
        boolean selected = false;

        // JTable row count and getValueAt use view rows, so rows hidden by the filter are skipped
        // even if checked, and the order follows the current sort.
        for (int i = 0; i < tblDrugDisease.getRowCount(); i++) {
           // The checkbox value is read as text and parsed, so only a value whose text is "true"
           // (ignoring case) counts as checked.
           if (Boolean.parseBoolean(tblDrugDisease.getValueAt(i, 0).toString()) == true) {
              String DrugID = tblDrugDisease.getValueAt(i, 1).toString();

              BasicData.SOI = DrugID; //always take the last selected drug

              SelDrugIDSet.add(DrugID);
              // UserData.Sample2NodeAvailableMap is used here as drug ID → Node whose AssocNodeSet
              // holds associated disease IDs; the TreeSet merges overlaps, so diseases shared by
              // two drugs appear once.
              SelDiseaseIDSet.addAll(UserData.Sample2NodeAvailableMap.get(DrugID).AssocNodeSet);

              selected = true;
           }
        }

        // Nothing checked: the user is warned and the training lists and tables stay as they were.
        if (!selected) {
           JOptionPane.showMessageDialog(this.getRootPane(), "You have to select at least one drug!");
           return;
        }

    } else {
        boolean selected = false;

        for (int i = 0; i < tblDrugDisease.getRowCount(); i++) {
           if (Boolean.parseBoolean(tblDrugDisease.getValueAt(i, 0).toString()) == true) {
              String DiseaseID = tblDrugDisease.getValueAt(i, 1).toString();

              BasicData.SOI = DiseaseID; //always take the last selected disease

              SelDiseaseIDSet.add(DiseaseID);
              // The disease-centric mirror: Node2SampleAvailableMap is used as disease ID → Node
              // whose AssocNodeSet holds associated drug IDs.
              SelDrugIDSet.addAll(UserData.Node2SampleAvailableMap.get(DiseaseID).AssocNodeSet);

              selected = true;
           }
        }

        if (!selected) {
           JOptionPane.showMessageDialog(this.getRootPane(), "You have to select at least one disease!");
           return;
        }
    }


        // Debug output of both sets, in TreeSet (sorted) order.
        System.out.println("SelDrugIDSet.size(): " + SelDrugIDSet.size() + "\t" + SelDrugIDSet.toString());
        System.out.println("SelDiseaseIDSet.size(): " + SelDiseaseIDSet.size() + "\t" + SelDiseaseIDSet.toString());


        // A fresh list replaces the previous training diseases; each ID becomes a Node, and IDs
        // missing from AllLowerNodeInfoMap keep only their NodeID with the other fields at their
        // defaults.
        BasicData.AllTrainingDiseases = new ArrayList<Node>();
        for(String tid:SelDiseaseIDSet) {
            Node t = new Node();
            t.NodeID = tid;

            if (BasicData.AllLowerNodeInfoMap.containsKey(tid)) {
                t.Name = BasicData.AllLowerNodeInfoMap.get(tid).Name;
                t.Misc = BasicData.AllLowerNodeInfoMap.get(tid).Misc;
                t.AssocNodeList.addAll(BasicData.AllLowerNodeInfoMap.get(tid).AssocNodeList);
                t.AssocNodeStr = BasicData.AllLowerNodeInfoMap.get(tid).AssocNodeStr;
            }

            BasicData.AllTrainingDiseases.add(t);
        }

        BasicData.AllTrainingDrugs = new ArrayList<Node>();

        Node n;

        // Each drug Node copies its fields from the AllUpperNodeInfoMap entry; unlike the disease
        // loop there is no containsKey check.
        for(String d:SelDrugIDSet) {
            n = new Node();
            n.NodeID = BasicData.AllUpperNodeInfoMap.get(d).NodeID;
            n.Name =BasicData.AllUpperNodeInfoMap.get(d).Name;
            n.AltName= BasicData.AllUpperNodeInfoMap.get(d).AltName;
            n.Misc = BasicData.AllUpperNodeInfoMap.get(d).Misc;
            n.AssocNodeStr = BasicData.AllUpperNodeInfoMap.get(d).AssocNodeStr;

            BasicData.AllTrainingDrugs.add(n);
        }

        //fill known records to tables

        fillTrainingNodeTable(BasicData.AllTrainingDiseases, tblTrainingDiseases, "Disease");

        fillTrainingNodeTable(BasicData.AllTrainingDrugs, tblTrainingDrugs, "Drug");

        // Counts come from the refreshed tables, for example "Total: 5 Disease(s), 2 Drug(s)".
        lblKnownInfo.setText("Total: " + tblTrainingDiseases.getRowCount() + " Disease(s), " + tblTrainingDrugs.getRowCount() + " Drug(s)");

    }

    /**
     * A click on a Disease ID in column 0 opens its OMIM entry: the ID loses its first three
     * characters, so "MIM114480" becomes "114480". Other columns and empty cells do nothing.
     */
    private void tblTrainingDiseasesMouseClicked(MouseEvent evt) {
      if (tblTrainingDiseases.getSelectedColumn()==0) {
        if (tblTrainingDiseases.getValueAt(tblTrainingDiseases.getSelectedRow(), 0)!=null) {
          String OMIMID = tblTrainingDiseases.getValueAt(tblTrainingDiseases.getSelectedRow(), 0).toString().trim();
          Common.showOMIMDetail(OMIMID.substring(3, OMIMID.length())); //MIM######
        }
      }
    }

    /**
     * A click on a Drug ID in column 0 opens its KEGG entry, for example "D01441". Other columns
     * and empty cells do nothing.
     */
    private void tblTrainingDrugsMouseClicked(MouseEvent evt) {
    	if (tblTrainingDrugs.getSelectedColumn()==0) {
        if (tblTrainingDrugs.getValueAt(tblTrainingDrugs.getSelectedRow(), 0)!=null) {
          String KEGGID = tblTrainingDrugs.getValueAt(tblTrainingDrugs.getSelectedRow(), 0).toString().trim();
          Common.showKEGGDetail(KEGGID);
        }
      }
    }

    private void lblSampleCountMouseClicked(MouseEvent evt) {
    }

    /**
     * Wraps a single InputDataCheckUpdateTask that needs only the network manager.
     */
    private class HeterogeneousNetworkCheckUpdateTaskFactory extends AbstractTaskFactory {
       public TaskIterator createTaskIterator() {
          return new TaskIterator(
             new InputDataCheckUpdateTask(cyNetworkManager)
          );
       }
    }

    private void lblDrugTargetInfoMouseClicked(MouseEvent evt) {
        
    }

    private void btnTestLayoutActionPerformed(ActionEvent evt) {

       


    }

    private void chkDirectedActionPerformed(ActionEvent evt) {
        
    }

    /**
     * Load Data: turns the three combo choices into UserData file settings, runs the check/update
     * task and attaches the live filter to the selection table.
     */
    private void btnBuildHeterNetActionPerformed(ActionEvent evt) {
        System.out.println("selected " + cboDrugNet.getSelectedIndex());
      // Indices 0 and 1 map to bundled resource paths; any other index means an item from the
      // refresh button, whose text (a network name) is stored as is.
      if (cboDrugNet.getSelectedIndex()==0) {
        UserData.DrugNetFile = "/DrugSimNet_CHEM.sif";
      } else if (cboDrugNet.getSelectedIndex()==1) {
        UserData.DrugNetFile = "/DrugSimNet_PREDICT.txt";
      } else
        UserData.DrugNetFile = cboDrugNet.getSelectedItem().toString();

        // Other indices leave Drug2DiseaseBinInteractionFile at whatever value it already had.
        if (cboDrug2Disease.getSelectedIndex()==0) {
        UserData.Drug2DiseaseBinInteractionFile = "/DrugDiseaseNet_PREDICT.txt";
      }

          // Same scheme as the drug combo, with three bundled entries at indices 0–2.
          if (cboDiseaseNet.getSelectedIndex()==0) {
        UserData.DiseaseNetFile = "/DiseaseSimNet_GeneNet.sif";
      } else if (cboDiseaseNet.getSelectedIndex()==1) {
        UserData.DiseaseNetFile = "/DiseaseSimNet_OMIM.sif";
      } else if (cboDiseaseNet.getSelectedIndex()==2) {
        UserData.DiseaseNetFile = "/DiseaseSimNet_HPO.sif";
      } else
        UserData.DiseaseNetFile = cboDiseaseNet.getSelectedItem().toString();

      // A NullPointerException raised inside this block is reported as a prompt to select a
      // network rather than propagating.
      try {
        HeterogeneousNetworkCheckUpdateTaskFactory heterogeneousNetworkCheckUpdateTaskFactory = new HeterogeneousNetworkCheckUpdateTaskFactory();
         // Runs on the general task manager rather than the synchronous one used in the
         // constructor.
         this.cyTaskManager.execute(heterogeneousNetworkCheckUpdateTaskFactory.createTaskIterator());
          // The filter is attached on the first Load Data only; later loads keep using it.
          if (filterAttached)
            return;
          filterAttached = true;
          // Every kind of document change—insert, remove or attribute change—funnels into the same
          // update, so the filter follows the field's text exactly.
          txt_filter.getDocument().addDocumentListener(new DocumentListener() {
                  public void insertUpdate(DocumentEvent e) {
                      update(e);
                  }
                  public void removeUpdate(DocumentEvent e) {
                      update(e);
                  }
                  public void changedUpdate(DocumentEvent e) {
                      update(e);
                  }

                  // Reads the static sorter at event time, so a table refilled after this listener
                  // was added is still filtered through its new sorter; a new sorter starts
                  // unfiltered until the text changes again.
                  private void update(DocumentEvent e) {
                      // Pattern.quote makes special characters literal, so "a.b" matches only the
                      // text "a.b"; RowFilter.regexFilter uses find on every column, so a match
                      // anywhere in ID, name or the associations (even the checkbox's
                      // "true"/"false" text) keeps the row.
                      String text = txt_filter.getText();
            
                        // case-insensitive match of the typed text, taken literally
                        sorter.setRowFilter(RowFilter.regexFilter("(?i)"+Pattern.quote(text)));
                      
                  }
              });



      } catch(NullPointerException e) {
        JOptionPane.showMessageDialog(null, "Please select a network.");
      }

    }

    private void lblDrugNetInfoMouseClicked(MouseEvent evt) {
       
    }

    /**
     * Recomputes the checked count after any click in the selection table and shows it over the
     * visible row total.
     */
    private void tblDrugDiseaseMouseClicked(MouseEvent evt) {
        
        int numsel = 0;

        for (int i = 0; i < tblDrugDisease.getRowCount(); i++) {
           // Only visible rows are counted; checked rows hidden by the filter are left out of both
           // numbers.
           if (Boolean.parseBoolean(tblDrugDisease.getValueAt(i, 0).toString()) == true) {
              numsel++;
           }
        }

        // For example, 3 checked rows among 10 visible rows show "3 Selected/10".
        lblSampleCount.setText(numsel + " Selected/" + tblDrugDisease.getRowCount());
    }

    /**
     * Switches to drug-centric mode: lists every available drug unchecked, retitles the output
     * panel for ranking diseases, and clears all training state from the previous mode.
     */
    private void optDrugCentricActionPerformed(ActionEvent evt) {
    ArrayList<Node> SampleList = new ArrayList<Node>();
    // Rows follow the iteration order of the map's values.
    SampleList.addAll(UserData.Sample2NodeAvailableMap.values());

    // isManual true leaves every row unchecked, so the user must pick drugs; this call also
    // rebinds the filter sorter.
    fillDrugDiseaseTable("Drug", SampleList, tblDrugDisease, true);


    lblSampleCount.setText("Total: " + tblDrugDisease.getRowCount());


    //change group title       
    TitledBorder bd = BorderFactory.createTitledBorder("Step 4: Ranked Diseases"); 
    bd.setTitleFont(new Font("Tahoma", Font.BOLD, 13)); 

    // Reaches into PnlRanknOutputData's static widgets, so that panel's fields must already be
    // created when the radio button is clicked.
    PnlRanknOutputData.pnlExamine.setBorder(bd);
    PnlRanknOutputData.lblRankedNode.setText("Disease Set");

    // The options list is rebuilt from scratch and its first entry selected, so stale disease or
    // drug options from the other mode never remain.
    PnlRanknOutputData.cboRankedNode.removeAllItems();
    PnlRanknOutputData.cboRankedNode.addItem("All Diseases");
    PnlRanknOutputData.cboRankedNode.addItem("All Remaining Diseases");
    PnlRanknOutputData.cboRankedNode.setSelectedIndex(0);

    // Empty training lists keep BasicData consistent with the cleared tables below.
    BasicData.AllTrainingDiseases = new ArrayList<Node>();
    BasicData.AllTrainingDrugs = new ArrayList<Node>();

    // Tab titles are set by index, matching the order in which initComponents added the tabs.
    tpnTrainingList.setTitleAt(0, "Known Associated Diseases");
    tpnTrainingList.setTitleAt(1, "Selected Drugs");

    //clear previous selection if any
    DefaultTableModel dtm = (DefaultTableModel)tblTrainingDiseases.getModel();
    // Dropping all rows keeps the columns; the casts hold because every model set on these tables
    // is a DefaultTableModel.
    dtm.setRowCount(0);
    tblTrainingDiseases.setModel(dtm);

    dtm = (DefaultTableModel)tblTrainingDrugs.getModel();
    dtm.setRowCount(0);
    tblTrainingDrugs.setModel(dtm);

    // Restores the drug example that lblExDrugDiseaseCentricMouseClicked looks up in drug-centric
    // mode.
    lblExDrugDiseaseCentric.setToolTipText("D01441: Imatinib mesylate (USAN); Imatinib mesilate (JAN); Gleevec (TN); Glivec (TN)");
        
    }

    /**
     * Disease-centric mirror of the drug-centric handler: lists every available disease unchecked,
     * retitles the output panel for ranking drugs and clears training state.
     */
    private void optDiseaseCentricActionPerformed(ActionEvent evt) {
        ArrayList<Node> SampleList = new ArrayList<Node>();
        SampleList.addAll(UserData.Node2SampleAvailableMap.values());

        fillDrugDiseaseTable("Disease", SampleList, tblDrugDisease, true);


        lblSampleCount.setText("Total: " + tblDrugDisease.getRowCount());


        //change group title       
        TitledBorder bd = BorderFactory.createTitledBorder("Step 4: Ranked Drugs"); 
        bd.setTitleFont(new Font("Tahoma", Font.BOLD, 13)); 

        PnlRanknOutputData.pnlExamine.setBorder(bd);
        PnlRanknOutputData.lblRankedNode.setText("Drug Set");

        PnlRanknOutputData.cboRankedNode.removeAllItems();
        PnlRanknOutputData.cboRankedNode.addItem("All Drugs");
        PnlRanknOutputData.cboRankedNode.addItem("All Remaining Drugs");
        PnlRanknOutputData.cboRankedNode.setSelectedIndex(0);

        BasicData.AllTrainingDiseases = new ArrayList<Node>();
        BasicData.AllTrainingDrugs = new ArrayList<Node>();

        // In this mode tab 0 holds the user's chosen diseases and tab 1 the drugs derived from
        // them, the reverse of drug-centric mode.
        tpnTrainingList.setTitleAt(0, "Selected Diseases");
        tpnTrainingList.setTitleAt(1, "Known Associated Drugs");

        //clear previous selection if any
        DefaultTableModel dtm = (DefaultTableModel)tblTrainingDiseases.getModel();
        dtm.setRowCount(0);
        tblTrainingDiseases.setModel(dtm);

        dtm = (DefaultTableModel)tblTrainingDrugs.getModel();
        dtm.setRowCount(0);
        tblTrainingDrugs.setModel(dtm);

        // The tooltip shows the ID the example click searches for in disease-centric mode.
        lblExDrugDiseaseCentric.setToolTipText("MIM114480: BREAST CANCER");
    }

    private void jPanel4MouseClicked(MouseEvent evt) {
        
    }
    /**
     * Binds a new TableRowSorter to tblDrugDisease's current model and installs it, replacing any
     * sorter JTable created automatically; it must run after each setModel on that table.
     */
    public static void updateTableModel() {
     
      tblModel = tblDrugDisease.getModel();
        sorter = new TableRowSorter<TableModel>(tblModel);
        tblDrugDisease.setRowSorter(sorter);

    }
    /**
     * Rebuilds a three-column training table, with headers chosen by NodeType, from each Node's
     * ID, name and association string; errors are printed and shown in a dialog instead of
     * propagating.
     */
    public static void fillTrainingNodeTable(ArrayList<Node> GeneData, JTable GeneTable, String NodeType) {
    try {
        Vector<String> ColHeader = new Vector<String> ();
        Vector<Vector> Data = new Vector<Vector>();

        //Get ColHeader

        // Only the exact string "Disease" selects the disease headers; any other value selects the
        // drug headers.
        if (NodeType.compareTo("Disease")==0) {
           ColHeader.add(0, "OMIM ID");
		   ColHeader.add(1, "Title");
		   ColHeader.add(2, "Known Genes");
	    } else {
           ColHeader.add(0, "Drug ID");
		   ColHeader.add(1, "Name");
		   ColHeader.add(2, "Known Targets");
        }

        //Get Data
        Vector<Object> GeneRecord = new Vector<Object>();

        // Column 2 shows the node's precomputed AssocNodeStr as is, unlike
        // fillKnownDiseaseGeneTable, which joins AssocNodeList itself.
        for (int i=0;i<GeneData.size();i++) {
            GeneRecord = new Vector<Object>();
            GeneRecord.add(0, GeneData.get(i).NodeID);
            GeneRecord.add(1, GeneData.get(i).Name);
            GeneRecord.add(2, GeneData.get(i).AssocNodeStr);
            Data.add(i, GeneRecord);
        }


        GeneTable.setModel(new DefaultTableModel(Data, ColHeader) {
            Class[] types = new Class [] {
                    String.class, String.class, String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            // All cells are editable, but edits change only the table model, not the BasicData
            // lists it was built from.
            public boolean isCellEditable(int rowIndex, int colIndex) {
                return true;
            }
        });

    } catch (Exception e) {
        e.printStackTrace();
        JOptionPane.showMessageDialog(null, "Error while filling Diseases into table: " + e.toString());
    }
  }
    /**
     * Example link: checks the first visible row whose ID contains the mode's example ID, then
     * refreshes the selection count.
     */
    private void lblExDrugDiseaseCentricMouseClicked(MouseEvent evt) {
        if(optDrugCentric.isSelected()){
            for (int i = 0; i < tblDrugDisease.getRowCount(); i++) {
                // contains rather than equals, so an ID that merely includes the example text also
                // matches; the loop stops at the first hit.
                if (tblDrugDisease.getValueAt(i, 1).toString().contains("D01441")) {
                    tblDrugDisease.setValueAt(true, i, 0);
                    break;
                }
            }
    }else{
            for (int i = 0; i < tblDrugDisease.getRowCount(); i++) {
                if (tblDrugDisease.getValueAt(i, 1).toString().contains("MIM114480")) {
                    tblDrugDisease.setValueAt(true, i, 0);
                    break;
                }
            }
            }
            // Calls the table's click handler directly so lblSampleCount reflects the newly
            // checked row.
            this.tblDrugDiseaseMouseClicked(evt);
    }

    private void lblExDrugDiseaseCentricMousePressed(MouseEvent evt) {
       
    }

    private void jPanel1FocusGained(FocusEvent evt) {
       
    }

    /**
     * Appends every loaded network whose "Type" column equals "Drug Network" or "Disease Network"
     * (ignoring case) to the matching combo, unless it is listed there already; these entries sit
     * after the bundled items, so Load Data uses their names directly.
     */
    private void btnRefreshActionPerformed(ActionEvent evt) {
       for(CyNetwork net:cyNetworkManager.getNetworkSet()){
           // The value of the network's "Type" column is read straight from its row and compared;
           // a network without that column is skipped.
           if("Drug Network".equalsIgnoreCase(net.getRow(net).get("Type", String.class)) && ((DefaultComboBoxModel) cboDrugNet.getModel()).getIndexOf(net.getRow(net).get("name", String.class)) < 0)
            cboDrugNet.addItem(net.getRow(net).get("name", String.class));
        }
       for(CyNetwork net:cyNetworkManager.getNetworkSet()){
           if("Disease Network".equalsIgnoreCase(net.getRow(net).get("Type", String.class)) && ((DefaultComboBoxModel) cboDiseaseNet.getModel()).getIndexOf(net.getRow(net).get("name", String.class)) < 0)
            cboDiseaseNet.addItem(net.getRow(net).get("name", String.class));
        }
    }

    private void cboDrugNetActionPerformed(ActionEvent evt) {
      
    }

   
}
