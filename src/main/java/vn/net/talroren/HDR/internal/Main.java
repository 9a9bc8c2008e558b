package vn.net.talroren.HDR.internal;

/**
 * RWRH parameters chosen in the Prediction panel: restart (back) probability gamma, jumping
 * probability lambda and the drug-side weight eta of the initial probabilities.
 */
public class Main {
	public static double gamma;
	public static double lambda;
	public static double eta;
}
