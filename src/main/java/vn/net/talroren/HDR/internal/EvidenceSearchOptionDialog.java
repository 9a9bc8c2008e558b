package vn.net.talroren.HDR.internal;

import javax.swing.JRadioButton;

/**
 * Where the target evidence search looks: PubMed or OMIM.
 */
public class EvidenceSearchOptionDialog {
	public static JRadioButton radInPubMed = new JRadioButton("PubMed", true);
	public static JRadioButton radInOMIM = new JRadioButton("OMIM");
}
