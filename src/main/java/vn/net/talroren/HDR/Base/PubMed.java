/*
 * Holds the ID, title, DOI, journal name and publication date of one PubMed article as strings.
 */
package vn.net.talroren.HDR.Base;

/**
 * A PubMed record summary.
 */
public class PubMed {
	public String ID = "";
	public String Title = "";
	public String DOI = "";
	public String FullJournalName = "";
	public String PubDate = "";
}
