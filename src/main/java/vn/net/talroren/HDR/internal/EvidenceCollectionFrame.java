package vn.net.talroren.HDR.internal;

import javax.swing.JTable;

/**
 * Tables of ranked targets and phenotypes that the evidence tasks annotate.
 */
public class EvidenceCollectionFrame {
	public static JTable tblRankedTargets = new JTable();
	public static JTable tblRankedPhenotypes = new JTable();
	public static int numofevidenced;
}
