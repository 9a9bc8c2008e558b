/*
 * UI tests of the ranking panel's export button. One test ranks the example data, selects rows 1
 * and 2, and saves through the file chooser, expecting a header line followed by those rows with "
 * | " replaced by tabs. The other clears the selection and expects a message instead.
 */
package vn.net.talroren.HDR.internal;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;

import org.junit.Test;

public class ExportTest {

	@Test
	public void exportWritesTheSelectedRankedRowsAsShown() throws Exception {
		RankTest.summarizeExample(true);
		RankTest.rank();
		Ui.edt(() -> PnlRanknOutputData.tblRankedTargetRWRH.setRowSelectionInterval(1, 2));
		// The expected file lines are read from the table's own displayed text for rows 1 and 2,
		// before exporting.
		List<String> shown = Ui.rows(PnlRanknOutputData.tblRankedTargetRWRH, 0).subList(1, 3);
		File file = File.createTempFile("ranked", ".txt");

		// The second lambda answers the file dialog that the click opens; the assertion below
		// expects no messages to be reported.
		List<String> messages = Ui.run(() -> ((javax.swing.JButton) field("btnExport")).doClick(), dialog -> {
			JFileChooser chooser = Ui.find(dialog, JFileChooser.class);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});

		assertEquals(Arrays.asList(), messages);
		List<String> lines = Files.readAllLines(file.toPath());
		assertEquals(Arrays.asList("Rank\tOMIM ID\tTitle\tScore\tKnown\tCandidate\tType\t", shown.get(0).replace(" | ", "\t"), shown.get(1).replace(" | ", "\t")), lines);
	}

	@Test
	public void exportWithNoRowSelectedSaysSoAndWritesNothing() throws Exception {
		RankTest.summarizeExample(true);
		RankTest.rank();
		Ui.edt(() -> PnlRanknOutputData.tblRankedTargetRWRH.clearSelection());

		assertEquals(Arrays.asList("Choose at least one ranked disease to export"), Ui.click(field("btnExport")));
	}

	private static <T> T field(String name) {
		try {
			return Ui.field(Ui.westTab(1), name);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
