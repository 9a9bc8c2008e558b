package vn.net.talroren.HDR.Base;

/**
 * An OMIM record summary.
 */
public class OMIM {
	public String OMIMID = "";
	public String Prefix = "";
	public String Title = "";
	public String GeneLoci = "";
}
