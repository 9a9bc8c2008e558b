package vn.net.talroren.HDR.Base;

import java.util.ArrayList;

/**
 * A protein complex and its member genes (Entrez IDs).
 */
public class Complex {
	public String ComplexName = "";
	public ArrayList<String> Genes = new ArrayList<String>();
}
