package vn.net.talroren.HDR.internal;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class RankingMethodsTest {

	/**
	 * Two nodes linked to each other, all restart mass on node 0, alpha 0.5:
	 * P(k) = (2/3 + (1/3)(-1/2)^k, 1/3 - (1/3)(-1/2)^k). The steps never fall under 1e-6 here,
	 * so the walk stops after eleven products, at P(11), short of the limit (2/3, 1/3).
	 */
	@Test
	public void rwrStopsAfterElevenProductsAndRanksHighestScoreFirst() {
		double[][] SNN = { { 0, 1 }, { 1, 0 } };
		Map<Integer, Double> scores = new TreeMap<Integer, Double>();
		Map<Integer, String> names = new TreeMap<Integer, String>();
		names.put(0, "a");
		names.put(1, "b");

		Map<Integer, Integer> ranks = RankingMethods.rankByRWR_Matrix(SNN, new double[] { 1, 0 }, 0.5, scores, names);

		assertEquals(2.0 / 3 - 1.0 / 3 / 2048, scores.get(0), 1e-12);
		assertEquals(1.0 / 3 + 1.0 / 3 / 2048, scores.get(1), 1e-12);
		assertEquals(Integer.valueOf(1), ranks.get(0));
		assertEquals(Integer.valueOf(2), ranks.get(1));
	}
}
