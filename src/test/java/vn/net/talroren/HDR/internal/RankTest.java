/*
 * Checks the Rank step on the bundled example. summarizeExample takes the user through Step 1 and
 * Summarize in the chosen mode. rank presses the rank button on the second west tab and returns
 * the messages of any dialogs it opened. The ranked table is read as text rows, whose cells are
 * checked for score order, the Known and Candidate flags and the remaining-only filter.
 */
package vn.net.talroren.HDR.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

public class RankTest {

	/** Load Data, the mode, the example DOI and Summarize, as a user does before Rank. */
	static void summarizeExample(boolean drugCentric) throws Exception {
		Ui.load(0, 0, 0);
		Ui.click(drugCentric ? PnlInputData.optDrugCentric : PnlInputData.optDiseaseCentric);
		// The example is chosen through a label, so a mouse click is dispatched instead of a
		// button press.
		Ui.mouseClick((JLabel) Ui.field(Ui.westTab(0), "lblExDrugDiseaseCentric"));
		Ui.click(Ui.field(Ui.westTab(0), "btnAddKDG"));
	}

	static List<String> rank() throws Exception {
		return Ui.click(Ui.field(Ui.westTab(1), "btnRankRWRH"));
	}

	@Test
	public void rankDiseasesForTheDrugOfInterest() throws Exception {
		summarizeExample(true);
		List<String> messages = rank();
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).startsWith("Summary before ranking"));

		JTable table = PnlRanknOutputData.tblRankedTargetRWRH;
		assertEquals(Arrays.asList("Rank", "OMIM ID", "Title", "Score", "Known", "Candidate", "Type"), headers(table));
		List<String> rows = Ui.rows(table, 0);
		assertEquals(10, rows.size());
		for (int i = 0; i < rows.size(); i++) {
			// Read from column 0, the cells are Rank, ID, Title, Score, Known, Candidate and Type;
			// Known is true just for the two training diseases, and Candidate is its opposite.
			String[] row = rows.get(i).split(" \\| ");
			assertEquals(String.valueOf(i + 1), row[0]);
			assertEquals("Disease", row[6]);
			boolean known = row[1].equals("MIM606764") || row[1].equals("MIM608232");
			assertEquals(known + " | " + !known, row[4] + " | " + row[5]);
			if (i > 0)
				assertTrue(Double.parseDouble(rows.get(i - 1).split(" \\| ")[3]) >= Double.parseDouble(row[3]));
		}
		assertEquals("Total: 10", PnlRanknOutputData.lblTotalSample.getText());

		// Item 1 keeps only the remaining nodes: 10 ranked minus 2 known gives 8 rows, each with
		// Candidate true.
		Ui.edt(() -> PnlRanknOutputData.cboRankedNode.setSelectedIndex(1));
		assertEquals(8, table.getRowCount());
		for (String row : Ui.rows(table, 5))
			assertTrue(row.startsWith("true"));
		assertEquals("Total: 8", PnlRanknOutputData.lblTotalSample.getText());
	}

	@Test
	public void rankDrugsForTheDiseaseOfInterest() throws Exception {
		summarizeExample(false);
		rank();

		JTable table = PnlRanknOutputData.tblRankedTargetRWRH;
		assertEquals(Arrays.asList("Rank", "KEGG ID", "Title", "Score", "Known", "Candidate", "Type"), headers(table));
		List<String> known = new ArrayList<String>();
		// Rows are read from column 1 here, so cells[3] is Known and cells[5] is Type.
		for (String row : Ui.rows(table, 1)) {
			String[] cells = row.split(" \\| ");
			assertEquals("Drug", cells[5]);
			if (cells[3].equals("true"))
				known.add(cells[0]);
		}
		assertEquals(10, table.getRowCount());
		assertEquals(4, known.size());
		assertTrue(known.containsAll(Arrays.asList("D00491", "D00964", "D00966", "D03257")));

		Ui.edt(() -> PnlRanknOutputData.cboRankedNode.setSelectedIndex(1));
		// 10 ranked drugs minus the 4 known ones leaves 6.
		assertEquals(6, table.getRowCount());
	}

	@Test
	public void rankWithoutADrugOfInterestSaysSoAndRanksNothing() throws Exception {
		Ui.load(0, 0, 0);
		Ui.click(PnlInputData.optDrugCentric);
		// The list is cleared first, so the size check proves this press added no ranked entry.
		BasicData.RankedTargetRWRHList.clear();

		assertEquals(Arrays.asList("You have select a Drug/Disease of interest!"), rank());
		assertEquals(0, BasicData.RankedTargetRWRHList.size());
	}

	static List<String> headers(JTable table) {
		List<String> headers = new ArrayList<String>();
		for (int i = 0; i < table.getColumnCount(); i++)
			headers.add(table.getColumnName(i));
		return headers;
	}
}
