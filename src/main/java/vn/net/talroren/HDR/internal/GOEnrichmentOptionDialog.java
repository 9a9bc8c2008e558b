package vn.net.talroren.HDR.internal;

import javax.swing.JCheckBox;

/**
 * Which GO categories the GO annotation task writes, and whether IEA evidence counts.
 */
public class GOEnrichmentOptionDialog {
	public static JCheckBox chkBP = new JCheckBox("Biological Process", true);
	public static JCheckBox chkCC = new JCheckBox("Cellular Component", true);
	public static JCheckBox chkMF = new JCheckBox("Molecular Function", true);
	public static JCheckBox chkIncludeIEA = new JCheckBox("Include IEA");
}
