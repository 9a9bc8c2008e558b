/*
 * Walks Step 1 and Summarize in both modes. Ui.load loads the first item of each data combo, the
 * mode radio relabels panels and tables, and the example label checks one row. btnAddKDG then
 * fills the training disease and drug tables from the checked rows. A third test presses Summarize
 * with nothing checked, after a first successful summary.
 */
package vn.net.talroren.HDR.internal;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.junit.Test;

public class SummarizeTest {

	@Test
	public void drugCentricFilterExampleAndSummarize() throws Exception {
		Ui.load(0, 0, 0);
		Ui.click(PnlInputData.optDrugCentric);
		assertEquals("Step 4: Ranked Diseases", ((TitledBorder) PnlRanknOutputData.pnlExamine.getBorder()).getTitle());
		assertEquals("All Remaining Diseases", PnlRanknOutputData.cboRankedNode.getItemAt(1));
		assertEquals("Known Diseases", PnlInputData.tblDrugDisease.getColumnName(3));

		JTextField filter = Ui.field(Ui.westTab(0), "txt_filter");
		// Filtering ignores case: IMATINIB matches Imatinib mesylate; rows are read from column 1
		// on, since column 0 holds each row's checked flag.
		Ui.edt(() -> filter.setText("IMATINIB"));
		assertEquals(Arrays.asList("D01441 | Imatinib mesylate | MIM606764, MIM608232"), Ui.rows(PnlInputData.tblDrugDisease, 1));
		// A dot is not a wildcard here: D01441 is in the table, yet D0144. leaves no row.
		Ui.edt(() -> filter.setText("D0144."));
		assertEquals(0, PnlInputData.tblDrugDisease.getRowCount());
		// The filter is emptied before the example is picked, so the count is taken over all 10
		// rows.
		Ui.edt(() -> filter.setText(""));

		Ui.mouseClick((JLabel) Ui.field(Ui.westTab(0), "lblExDrugDiseaseCentric"));
		assertEquals("1 Selected/10", PnlInputData.lblSampleCount.getText());
		Ui.click(Ui.field(Ui.westTab(0), "btnAddKDG"));

		assertEquals(Arrays.asList("MIM606764 | GASTROINTESTINAL STROMAL TUMOR; GIST | 3815, 5156", "MIM608232 | LEUKEMIA, CHRONIC MYELOID; CML | 25, 613"),
				Ui.rows(PnlInputData.tblTrainingDiseases, 0));
		assertEquals(Arrays.asList("D01441 | Imatinib mesylate | 25, 3815, 5156, 5159"), Ui.rows(PnlInputData.tblTrainingDrugs, 0));
		assertEquals("Total: 2 Disease(s), 1 Drug(s)", PnlInputData.lblKnownInfo.getText());
		// Summarize also records the drug of interest in BasicData.SOI.
		assertEquals("D01441", BasicData.SOI);
	}

	@Test
	public void diseaseCentricExampleAndSummarize() throws Exception {
		Ui.load(0, 0, 0);
		Ui.click(PnlInputData.optDiseaseCentric);
		assertEquals("Step 4: Ranked Drugs", ((TitledBorder) PnlRanknOutputData.pnlExamine.getBorder()).getTitle());
		assertEquals("Drug Set", PnlRanknOutputData.lblRankedNode.getText());
		assertEquals("Known Drugs", PnlInputData.tblDrugDisease.getColumnName(3));
		assertEquals(0, PnlInputData.tblTrainingDrugs.getRowCount());

		Ui.mouseClick((JLabel) Ui.field(Ui.westTab(0), "lblExDrugDiseaseCentric"));
		assertEquals("1 Selected/10", PnlInputData.lblSampleCount.getText());
		Ui.click(Ui.field(Ui.westTab(0), "btnAddKDG"));

		assertEquals(Arrays.asList("MIM114480 | BREAST CANCER | 672, 675, 7157, 5290, 2064"), Ui.rows(PnlInputData.tblTrainingDiseases, 0));
		// Only the leading ID of each drug row is compared, cut at the first space.
		assertEquals(Arrays.asList("D00491", "D00964", "D00966", "D03257"), Ui.rows(PnlInputData.tblTrainingDrugs, 0).stream().map(r -> r.split(" ")[0]).collect(java.util.stream.Collectors.toList()));
		assertEquals("Total: 1 Disease(s), 4 Drug(s)", PnlInputData.lblKnownInfo.getText());
	}

	@Test
	public void summarizeWithNothingCheckedSaysSoAndKeepsTheTrainingTables() throws Exception {
		Ui.load(0, 0, 0);
		Ui.click(PnlInputData.optDrugCentric);
		Ui.mouseClick((JLabel) Ui.field(Ui.westTab(0), "lblExDrugDiseaseCentric"));
		Ui.click(Ui.field(Ui.westTab(0), "btnAddKDG"));
		Ui.edt(() -> {
			// Clearing the checked flag in every row leaves nothing for Summarize to take.
			for (int i = 0; i < PnlInputData.tblDrugDisease.getRowCount(); i++)
				PnlInputData.tblDrugDisease.setValueAt(false, i, 0);
		});

		assertEquals(Arrays.asList("You have to select at least one drug!"), Ui.click(Ui.field(Ui.westTab(0), "btnAddKDG")));
		// The failed press keeps the tables and totals of the first summary.
		assertEquals(2, PnlInputData.tblTrainingDiseases.getRowCount());
		assertEquals("Total: 2 Disease(s), 1 Drug(s)", PnlInputData.lblKnownInfo.getText());

		Ui.click(PnlInputData.optDiseaseCentric);
		assertEquals(Arrays.asList("You have to select at least one disease!"), Ui.click(Ui.field(Ui.westTab(0), "btnAddKDG")));
	}
}
