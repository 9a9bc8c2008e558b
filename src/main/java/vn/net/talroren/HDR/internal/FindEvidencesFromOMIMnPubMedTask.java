/*
 * Runs a cancellable task that, for each row selected in the ranked-targets table, builds one
 * query pairing the user's disease term with the gene's symbol and alternate symbols. It sends
 * that query to PubMed or OMIM through NCBIWS, chosen by whichever radio button in
 * EvidenceSearchOptionDialog is selected, and writes the returned IDs back into that row. The IDs
 * from all rows are then pooled, and any already in BasicData's searched-ID sets are dropped. The
 * rest are fetched in batches of at most 200 and cached in BasicData's evidence maps. The radio
 * selection is read again at each step, so it must not change while the task runs.
 */
package vn.net.talroren.HDR.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import org.cytoscape.work.Task;
import org.cytoscape.work.TaskMonitor;

import vn.net.talroren.HDR.Base.OMIM;
import vn.net.talroren.HDR.Base.PubMed;

class FindEvidencesFromOMIMnPubMedTask implements Task
{
	/**
	 * Set by cancel, possibly from another thread, so it is volatile. It is checked only at the
	 * start of each row, so a cancel lets the current gene query finish and then skips all
	 * remaining rows and the whole ID-fetching phase.
	 */
	private volatile boolean interrupted = false;
	/**
	 * Cleared at the start of run; the per-row ID lists are built in a local variable of the same
	 * name and never stored here.
	 */
	public static String IDsStr;
	public Set<String> OMIMIDs;

	public String getTitle()
	{
		// Stays empty when neither radio button is selected.
		String title = "";
		if (EvidenceSearchOptionDialog.radInPubMed.isSelected() == true)
		{
			title = "Find related evidences for Ranked Genes in PubMed database";
		}
		else if (EvidenceSearchOptionDialog.radInOMIM.isSelected() == true)
		{
			title = "Find related evidences for Ranked Genes in OMIM database";
		}
		return title;
	}

	// Cancel a task
	public void cancel()
	{
		this.interrupted = true;
	}

	public void run(TaskMonitor taskMonitor) throws Exception
	{
		taskMonitor.setTitle(getTitle());
		taskMonitor.setProgress(0.0d);
		// The selected rows are captured once, before any network call, so changing the selection
		// while the task runs does not affect which rows are updated.
		int[] ri = EvidenceCollectionFrame.tblRankedTargets.getSelectedRows();

		try
		{
			EvidenceCollectionFrame.numofevidenced = 0;
			// Wraps the term in quotes for a phrase search and turns spaces into '+', so breast
			// cancer becomes "breast+cancer".
			String DiseaseTerm = "\"" + UserData.term + "\"";
			DiseaseTerm = DiseaseTerm.replace(" ", "+");
			IDsStr = "";
			Set<String> EvidenceIDs = new TreeSet<String>();

			for (int srindex = 0; srindex < ri.length; srindex++)
			{
				if (this.interrupted == true)
				{
					return;
				}
				// Column 3 supplies the first symbol, and column 4 adds comma-separated
				// alternates, each trimmed; StringTokenizer skips empty pieces between commas.
				ArrayList<String> GeneIDSyms = new ArrayList<String>();
				GeneIDSyms.add(EvidenceCollectionFrame.tblRankedTargets
						.getValueAt(ri[srindex], 3).toString());
				// get AltSyms
				String AltSyms = EvidenceCollectionFrame.tblRankedTargets
						.getValueAt(ri[srindex], 4).toString();
				StringTokenizer st = new StringTokenizer(AltSyms, ",");
				while (st.hasMoreTokens())
				{
					GeneIDSyms.add(st.nextToken().trim());
				}

				taskMonitor.setStatusMessage("Finding evidences of association of Keyword \"" + UserData.term + "\" and Gene "
						+ EvidenceCollectionFrame.tblRankedTargets.getValueAt(ri[srindex], 1).toString()
						+ " (" + GeneIDSyms.get(0) + ")" + " ("
						+ (srindex + 1) + "/" + ri.length + ")"
						+ ". Currently found "
						+ EvidenceCollectionFrame.numofevidenced);
				String searchterm = "";
				for (int i = 0; i < GeneIDSyms.size(); i++)
				{
					String GeneIDSym = GeneIDSyms.get(i);
					GeneIDSym = GeneIDSym.replace(" ", "+");
					System.out.println("Gene Symbol: " + GeneIDSym);
					String searchterm1gene = "";
					if (EvidenceSearchOptionDialog.radInPubMed.isSelected() == true)
					{
						// For TP53 this gives ("breast+cancer"[Title/Abstract] AND
						// TP53[Title/Abstract]) OR ("breast+cancer"[MeSH%20Terms] AND TP53); the
						// %20 is an already-encoded space inside the field tag.
						searchterm1gene = "(" + DiseaseTerm
								+ "[Title/Abstract] AND " + GeneIDSym
								+ "[Title/Abstract]) OR (" + DiseaseTerm
								+ "[MeSH%20Terms] AND " + GeneIDSym + ")";
					}
					else if (EvidenceSearchOptionDialog.radInOMIM
							.isSelected() == true)
					{
						searchterm1gene = "(" + DiseaseTerm
								+ "[Clinical%20Synopsis] AND " + GeneIDSym
								+ "[Clinical%20Synopsis]) OR (" + DiseaseTerm
								+ "[Text%20Word] AND " + GeneIDSym
								+ "[Text%20Word])";
					}
					// Each symbol's clause is followed by " OR ", so all of a gene's symbols go
					// into a single request.
					searchterm += searchterm1gene;
					searchterm += " OR ";
				}

				if (searchterm.compareTo("") != 0)
				{
					// Removes the final " OR " (four characters) left by the loop.
					searchterm = searchterm.substring(0,
							searchterm.length() - 4);
					Set<String> IDs = new TreeSet<String>();
					if (EvidenceSearchOptionDialog.radInPubMed.isSelected() == true)
					{
						System.out.println("PubMed query: " + searchterm);
						IDs = NCBIWS.getPubMedIDFromPubMedSearch(searchterm);
						EvidenceIDs.addAll(IDs);
					}
					else if (EvidenceSearchOptionDialog.radInOMIM
							.isSelected() == true)
					{
						System.out.println("OMIM query: " + searchterm);
						IDs = NCBIWS.getOMIMIDFromOMIMSearch(searchterm);
						EvidenceIDs.addAll(IDs);
					}
					if (IDs.size() > 0)
					{
						// Strips the brackets from the TreeSet's text form, turning [123, 456]
						// into "123, 456". PubMed hits go to the second-to-last column and OMIM
						// hits to the last.
						String IDsStr = IDs.toString().substring(1,
								IDs.toString().length() - 1);
						if (EvidenceSearchOptionDialog.radInPubMed
								.isSelected() == true)
						{
							EvidenceCollectionFrame.tblRankedTargets.setValueAt(
									IDsStr,
									ri[srindex],
									EvidenceCollectionFrame.tblRankedTargets
											.getColumnCount() - 2);
						}
						else if (EvidenceSearchOptionDialog.radInOMIM
								.isSelected() == true)
						{
							EvidenceCollectionFrame.tblRankedTargets.setValueAt(
									IDsStr,
									ri[srindex],
									EvidenceCollectionFrame.tblRankedTargets
											.getColumnCount() - 1);
						}
						// Counts rows with at least one hit, not IDs; the status message shows
						// this count.
						EvidenceCollectionFrame.numofevidenced++;
					}
				}
			}// end for

			// The TreeSet removes duplicate IDs across genes, and IDs already fetched in earlier
			// runs are removed so they are not requested again.
			Set<String> NeedToSearchIDs = new TreeSet<String>();
			NeedToSearchIDs.addAll(EvidenceIDs);

			if (EvidenceSearchOptionDialog.radInPubMed.isSelected() == true)
			{
				NeedToSearchIDs.removeAll(BasicData.SearchedPubMedIDs);
			}
			else
			{
				NeedToSearchIDs.removeAll(BasicData.SearchedOMIMIDs);
			}
			if (NeedToSearchIDs.size() > 0)
			{
				taskMonitor.setStatusMessage("Updating information for "
						+ NeedToSearchIDs.size() + " IDs...");
				// For 450 IDs this sends batches of 200, 200 and 50. The !it.hasNext() test sends
				// the last partial batch. Each list keeps a trailing comma.
				if (NeedToSearchIDs.size() > 200)
				{
					StringBuilder IDList = new StringBuilder("");

					int total = 0;
					// query in batches of 200 IDs, sending the last partial batch too
					for (Iterator<String> it = NeedToSearchIDs.iterator(); it
							.hasNext();)
					{
						IDList.append(it.next() + ",");
						total++;
						if (total == 200 || !it.hasNext())
						{
							if (EvidenceSearchOptionDialog.radInPubMed
									.isSelected() == true)
							{
								Map<String, PubMed> EPubMeds = NCBIWS.searchPubMedByPubMedID_Ver2(IDList
										.toString());
								if (EPubMeds.size() > 0)
								{
									BasicData.EvidencePubMeds.putAll(EPubMeds);
									// Only IDs that came back with a record are marked as
									// searched, so IDs with no record are requested again on a
									// later run.
									BasicData.SearchedPubMedIDs.addAll(EPubMeds
											.keySet());
								}
							}
							else
							{
								Map<String, OMIM> EOMIMs = NCBIWS.searchOMIMByOMIMID_Ver2(IDList
										.toString());
								if (EOMIMs.size() > 0)
								{
									BasicData.EvidenceOMIMs.putAll(EOMIMs);
									BasicData.SearchedOMIMIDs.addAll(EOMIMs
											.keySet());
								}
							}
							IDList = new StringBuilder("");
							total = 0;
						}
					}
				}
				else
				{
					// Up to 200 IDs go out in a single request.
					StringBuilder IDList = new StringBuilder("");
					for (Iterator<String> it = NeedToSearchIDs.iterator(); it
							.hasNext();)
					{
						IDList.append(it.next() + ",");
					}
					if (EvidenceSearchOptionDialog.radInPubMed.isSelected() == true)
					{
						Map<String, PubMed> EPubMeds = NCBIWS.searchPubMedByPubMedID_Ver2(IDList
								.toString());
						if (EPubMeds.size() > 0)
						{
							BasicData.EvidencePubMeds.putAll(EPubMeds);
							BasicData.SearchedPubMedIDs.addAll(EPubMeds
									.keySet());
						}
					}
					else
					{
						Map<String, OMIM> EOMIMs = NCBIWS.searchOMIMByOMIMID_Ver2(IDList
								.toString());
						if (EOMIMs.size() > 0)
						{
							BasicData.EvidenceOMIMs.putAll(EOMIMs);
							BasicData.SearchedOMIMIDs.addAll(EOMIMs.keySet());
						}
					}
				}
			}

		}
		catch (Exception e)
		{
			// The exception is rethrown so the task framework reports the failure; progress is
			// then not set to 1.
			e.printStackTrace();
			throw e;
		}
		taskMonitor.setProgress(1.0d);

	}

}
