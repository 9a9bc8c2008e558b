package vn.net.talroren.HDR.internal;

import javax.swing.JRadioButton;

/**
 * Where the phenotype evidence search looks: PubMed or OMIM.
 */
public class EvidenceSearchOptionPhenotypeDialog {
	public static JRadioButton radInPubMed = new JRadioButton("PubMed", true);
	public static JRadioButton radInOMIM = new JRadioButton("OMIM");
}
