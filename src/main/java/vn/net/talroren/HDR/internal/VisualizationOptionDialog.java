/*
 * Swing dialog, modal or not as the caller chooses, that asks which of four mutually exclusive
 * views to visualize and reports the choice through static fields. Both constructors build the
 * widgets and reset the static OK flag to false. Only a Visualize click that passes validation
 * sets OK to true and disposes the dialog. For the two shared-item views, validation reads the
 * selected rows of the static table PnlRanknOutputData.tblRankedTargetRWRH and keeps the dialog
 * open with a message when none are selected.
 */
package vn.net.talroren.HDR.internal;

import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

public class VisualizationOptionDialog extends javax.swing.JDialog {

	ArrayList<String> SearchResults;
	/**
	 * Static, so every instance shares it: building a new dialog resets it, and closing through
	 * the window button leaves it false, which tells a confirmed choice apart from a dismissed
	 * one.
	 */
	public static boolean OK=false;
    /**
     * Passing modal=true makes setVisible(true) block the caller until the dialog is disposed,
     * after which OK can be read.
     */
    public VisualizationOptionDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
		initComponents();
		OK=false;

    }
/**
 * Uses JDialog's no-argument constructor, which gives a modeless dialog with no owner.
 */
public VisualizationOptionDialog(){
		initComponents();
		OK=false;		
	}

    private void initComponents() {

        gbtEvidenceSource = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        optWithSharedTargets = new javax.swing.JRadioButton();
        optWithSharedPW = new javax.swing.JRadioButton();
        optWithNeighbor = new javax.swing.JRadioButton();
        optWithDOI = new javax.swing.JRadioButton();
        btnVisualize = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Visualization Options");
        setMinimumSize(new java.awt.Dimension(256, 135));
        setResizable(false);

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Visualize", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)));

        // All four radio buttons share buttonGroup1, so selecting one clears the others;
        // optWithDOI is selected by default.
        buttonGroup1.add(optWithSharedPW);
        optWithSharedPW.setText("With shared pathways/protein complexes between the selected drugs"+
        "/diseases and the DOI");

        buttonGroup1.add(optWithSharedTargets);
        optWithSharedTargets.setText("With shared genes/proteins between the selected drugs/"+
        "diseases and the DOI");

        buttonGroup1.add(optWithNeighbor);
		optWithNeighbor.setText("With neighbors of the DOI");

        buttonGroup1.add(optWithDOI);
        optWithDOI.setText("With the DOI");
        optWithDOI.setSelected(true);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(optWithDOI)
                    .addComponent(optWithNeighbor)
                    .addComponent(optWithSharedTargets)
                    .addComponent(optWithSharedPW))
                .addContainerGap(135, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(optWithDOI)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(optWithNeighbor)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addContainerGap()
                .addComponent(optWithSharedTargets)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(optWithSharedPW)
                .addContainerGap(47, Short.MAX_VALUE))
        );

        btnVisualize.setText("Visualize");
        btnVisualize.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVisualizeActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnVisualize, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnVisualize)
                .addContainerGap())
        );

        // pack sizes the window from the layouts above, and the minimum size set earlier still
        // applies.
        pack();
    }

    /**
     * The DOI and neighbor options need no table selection and go straight to setting OK to true.
     */
    private void btnVisualizeActionPerformed(java.awt.event.ActionEvent evt) {
 			// Rejects the click while the ranked table has no selected row, leaving OK false and
 			// the dialog open.
 			if(optWithSharedTargets.isSelected()){
 				int[] riG=PnlRanknOutputData.tblRankedTargetRWRH.getSelectedRows();
				if(riG.length<=0){
				   JOptionPane.showMessageDialog(this.getRootPane(),"You should choose a set of Diseases to visualize");
				   OK=false;
				   return;
				}
			}
			// Both selection arrays come from the same table, so this check fails exactly when
			// that table has no selected row.
			if(optWithSharedPW.isSelected()){
 				int[] riG=PnlRanknOutputData.tblRankedTargetRWRH.getSelectedRows();
				int[] riP =PnlRanknOutputData.tblRankedTargetRWRH.getSelectedRows();
				if(riG.length<=0&&riP.length<=0){
				   JOptionPane.showMessageDialog(this.getRootPane(),"You should choose a set of Diseases and Drugs to visualize");
				   OK=false;
				   return;
				}
			}
			// OK is set before dispose, so it is already true when a modal setVisible call
			// returns.
			OK=true;
			this.dispose();
    }
 private javax.swing.JButton btnVisualize;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup gbtEvidenceSource;
    private javax.swing.JPanel jPanel2;
    /**
     * The option buttons are static, so each new dialog replaces them, and callers read the
     * selection of the most recently built dialog, even after it is disposed.
     */
    public static javax.swing.JRadioButton optWithSharedTargets;
    public static javax.swing.JRadioButton optWithSharedPW;
    public static javax.swing.JRadioButton optWithNeighbor;
    public static javax.swing.JRadioButton optWithDOI;


}
