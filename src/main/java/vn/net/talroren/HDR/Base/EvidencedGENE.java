package vn.net.talroren.HDR.Base;

/**
 * A gene found with evidence; the code only keeps lists of them.
 */
public class EvidencedGENE {
}
