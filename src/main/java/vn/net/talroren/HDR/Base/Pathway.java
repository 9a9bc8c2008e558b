package vn.net.talroren.HDR.Base;

import java.util.ArrayList;

/**
 * A KEGG pathway and its member genes (Entrez IDs).
 */
public class Pathway {
	public String name = "";
	public ArrayList<String> Genes = new ArrayList<String>();
}
