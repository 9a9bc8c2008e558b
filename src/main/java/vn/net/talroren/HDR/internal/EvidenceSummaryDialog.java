package vn.net.talroren.HDR.internal;

import java.util.ArrayList;

import vn.net.talroren.HDR.Base.GeneRIF;

/**
 * GeneRIFs found by the last GeneRIF evidence search.
 */
public class EvidenceSummaryDialog {
	public static ArrayList<GeneRIF> EvidencedInGeneRIFs = new ArrayList<GeneRIF>();
}
