package vn.net.talroren.HDR.Base;

/**
 * A GeneRIF entry: a gene's reference-into-function text and its PubMed ID.
 */
public class GeneRIF {
	public String EntrezID = "";
	public String OfficialSymbol = "";
	public String PubMedID = "";
	public String GeneRIFsText = "";
}
