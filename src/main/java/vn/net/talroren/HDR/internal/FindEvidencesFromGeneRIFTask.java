/*
 * Finds GeneRIF records that back the selected rows of the ranked target table, then fetches
 * PubMed details for the PubMed IDs they cite. Each selected row supplies one Entrez ID and its
 * symbol. The ID is binary-searched in the sorted shared GeneRIF list, and the records whose text
 * contains the user's term are kept. Their PubMed IDs are written back to the row and collected
 * into shared BasicData and EvidenceSummaryDialog structures. IDs not yet in
 * BasicData.SearchedPubMedIDs are then fetched in batches of at most 200.
 */
package vn.net.talroren.HDR.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.cytoscape.work.ObservableTask;
import org.cytoscape.work.TaskMonitor;

import vn.net.talroren.HDR.Base.PubMed;

class FindEvidencesFromGeneRIFTask implements ObservableTask   {
    /**
     * Set by cancel from another thread and checked before each row and each batched ID.
     */
    private volatile boolean interrupted = false;
    public void run(TaskMonitor taskMonitor) throws Exception {
        taskMonitor.setProgress(0.1);
        taskMonitor.setTitle("Find evidences in GeneRIF database");
        try {
            taskMonitor.setStatusMessage("Finding evidences in GeneRIF database...");
            // Replaced per run, while BasicData.EvidenceGeneRIFs keeps adding matches across runs.
            EvidenceSummaryDialog.EvidencedInGeneRIFs = new ArrayList<>();
            // The binary search below assumes this sorted order, so the sort has to run first.
            Common.sortQuickGeneRIFsListInAsc(BasicData.AllGeneRIFs);
            int[] ri = EvidenceCollectionFrame.tblRankedTargets.getSelectedRows();
            Set<String> EvidenceIDs = new TreeSet<String>();
            for (int srindex = 0; srindex < ri.length; srindex++) {
                if (interrupted) return;
                // Column 1 is read as the Entrez ID and column 3 as its symbol.
                String EntrezID = EvidenceCollectionFrame.tblRankedTargets.getValueAt(ri[srindex], 1).toString();
                String OfficialSymbol = EvidenceCollectionFrame.tblRankedTargets.getValueAt(ri[srindex], 3).toString();
                ArrayList<Integer> posarr = Common.searchUsingBinaryGeneRIFs(EntrezID, BasicData.AllGeneRIFs);
                Set<String> pubmedids = new TreeSet<String>();
                for (int i=0;i<posarr.size();i++){
                    if (BasicData.AllGeneRIFs.get(posarr.get(i)).GeneRIFsText.toLowerCase().contains(UserData.term.toLowerCase())){
                        // The row's symbol is stored on the shared record, replacing any symbol
                        // set earlier.
                        BasicData.AllGeneRIFs.get(posarr.get(i)).OfficialSymbol=OfficialSymbol;
                        EvidenceSummaryDialog.EvidencedInGeneRIFs.add(BasicData.AllGeneRIFs.get(posarr.get(i)));
                        // The per-row set fills the row's cell; EvidenceIDs gathers IDs from all
                        // rows for one fetch later.
                        pubmedids.add(BasicData.AllGeneRIFs.get(posarr.get(i)).PubMedID);
                        EvidenceIDs.add(BasicData.AllGeneRIFs.get(posarr.get(i)).PubMedID);
                        BasicData.EvidenceGeneRIFs.add(BasicData.AllGeneRIFs.get(posarr.get(i)));
                    }
                }
                if (pubmedids.size() > 0) {
                    // [123, 456] becomes "123, 456".
                    String pubmedidstr = pubmedids.toString().substring(1, pubmedids.toString().length()-1);
                    EvidenceCollectionFrame.tblRankedTargets.setValueAt(pubmedidstr, ri[srindex], EvidenceCollectionFrame.tblRankedTargets.getColumnCount() - 3);
                    // The counter is not reset in this task, so it adds to whatever value it
                    // already holds.
                    EvidenceCollectionFrame.numofevidenced++;
                }
            }           
            Set<String> NeedToSearchIDs = new TreeSet<String>();
            NeedToSearchIDs.addAll(EvidenceIDs);
            // Drops IDs fetched on earlier runs, so only new ones are requested.
            NeedToSearchIDs.removeAll(BasicData.SearchedPubMedIDs);

            if (NeedToSearchIDs.size() > 0) {
                taskMonitor.setStatusMessage("Updating information for " + NeedToSearchIDs.size() + " IDs...");
                if (NeedToSearchIDs.size() > 200) {
                    // query PubMed in batches of 200 IDs
                    StringBuilder IDList = new StringBuilder("");
                    int total = 0;
                    Iterator<String> it = NeedToSearchIDs.iterator();
                    while (it.hasNext()) {
                        if (interrupted) return;
                        if (it.hasNext()) {
                            // Each ID is followed by a comma, so two IDs give "11,22,", a trailing
                            // comma included.
                            IDList.append(it.next() + ",");
                            total++;
                        }
                        // A batch is sent at 200 IDs or when the iterator is exhausted: 250 IDs
                        // give 200 and then 50.
                        if (total == 200 || !it.hasNext()) {
                            Map<String, PubMed> EPubMeds = NCBIWS.searchPubMedByPubMedID_Ver2(IDList.toString());
                            if (EPubMeds.size() > 0) {
                                BasicData.EvidencePubMeds.putAll(EPubMeds);
                                // Only returned IDs count as searched, so IDs with no result are
                                // retried on later runs.
                                BasicData.SearchedPubMedIDs.addAll(EPubMeds.keySet());
                            }
                            IDList = new StringBuilder("");
                            total = 0;
                        }
                    }
                } else {
                    // At most 200 IDs go in a single request built the same way, with a trailing
                    // comma.
                    StringBuilder IDList = new StringBuilder("");
                    Iterator<String> it = NeedToSearchIDs.iterator();
                    while (it.hasNext()) {
                        IDList.append(it.next() + ",");
                    }
                    Map<String, PubMed> EPubMeds = NCBIWS.searchPubMedByPubMedID_Ver2(IDList.toString());
                    if (EPubMeds.size() > 0) {
                        BasicData.EvidencePubMeds.putAll(EPubMeds);
                        BasicData.SearchedPubMedIDs.addAll(EPubMeds.keySet());
                    }
                }
            }
        } catch (Exception e) {
            // The exception is printed and rethrown so the task fails. On success this task leaves
            // progress at 0.1.
            e.printStackTrace();
            throw e;
        }
    }
    @Override
    public void cancel() {
        this.interrupted=true;
    }

    @Override
    public <R> R getResults(Class<? extends R> type) {
        // This throws for any requested type, so no result can be read through this method.
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
