package vn.net.talroren.HDR.Base;

/**
 * One GO annotation of a gene.
 */
public class GO {
	public String EntrezID = "";
	public String GOID = "";
	public String Evidence = "";
	public String Category = "";
}
