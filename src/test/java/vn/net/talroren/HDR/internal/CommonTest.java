/*
 * Checks that the descending score sort orders an unsorted list containing repeated values and a
 * zero.
 */
package vn.net.talroren.HDR.internal;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import vn.net.talroren.HDR.Base.Node;

public class CommonTest {

	@Test
	public void quicksortPutsTheHighestScoreFirstWithTiesAndAnyStartOrder() {
		ArrayList<Node> nodes = new ArrayList<Node>();
		// The duplicates 0.2 and 0.9 exercise how the partition handles elements equal to the
		// pivot; the first pivot is index 3, the 0.0.
		for (double score : new double[] { 0.2, 0.9, 0.2, 0.0, 0.5, 0.9, 0.1, 0.7 }) {
			Node n = new Node();
			n.Score = score;
			nodes.add(n);
		}
		Common.sortQuickNodeListInDescScore(nodes);
		List<Double> scores = new ArrayList<Double>();
		for (Node n : nodes)
			scores.add(n.Score);
		assertEquals(Arrays.asList(0.9, 0.9, 0.7, 0.5, 0.2, 0.2, 0.1, 0.0), scores);
	}
}
