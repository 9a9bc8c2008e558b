package vn.net.talroren.HDR.Base;

/**
 * A weighted link from NodeSrc to NodeDst; Type 1 marks a drug-disease link.
 */
public class Interaction {
	public String NodeSrc = "";
	public String NodeDst = "";
	public double Weight;
	public double WeightOriginal;
	public int Type;
}
