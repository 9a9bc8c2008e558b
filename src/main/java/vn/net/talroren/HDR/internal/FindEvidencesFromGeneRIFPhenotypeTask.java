/*
 * Finds GeneRIF records that back the selected rows of the ranked disease table, then fetches
 * PubMed details for the PubMed IDs those records cite. For each selected row it reads the row's
 * Entrez IDs and binary-searches the sorted shared GeneRIF list for each one. It keeps the records
 * whose text contains the user's term and writes their PubMed IDs back into the row. Matches are
 * added to lists in EvidenceSummaryDialog and BasicData, and fetched entries go to
 * BasicData.EvidencePubMeds. Cancelling sets a flag that is checked for each row and each batched
 * ID, and the task then returns before progress reaches 1.0.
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

import vn.net.talroren.HDR.Base.PubMed;

class FindEvidencesFromGeneRIFPhenotypeTask implements Task   {
    /**
     * Volatile because cancel runs on another thread while run reads the flag inside its loops.
     */
    private volatile boolean interrupted = false;
    public void run(TaskMonitor taskMonitor) throws Exception {
        taskMonitor.setTitle("Find evidences in GeneRIF database");
        taskMonitor.setProgress(0.1);
        try {
            taskMonitor.setStatusMessage("Finding evidences in GeneRIF database...");
            // Replaced on each run, so the summary shows only this run's matches, while
            // BasicData.EvidenceGeneRIFs below keeps growing across runs.
            EvidenceSummaryDialog.EvidencedInGeneRIFs=new ArrayList<>();
            // Sorted here, before the lookups below, which find records for an Entrez ID by binary
            // search over this list.
            Common.sortQuickGeneRIFsListInAsc(BasicData.AllGeneRIFs);
            int ri[] = EvidenceCollectionFrame.tblRankedPhenotypes.getSelectedRows();
            Set<String> EvidenceIDs = new TreeSet<String>();
            // Counts rows that end up with at least one matching PubMed ID.
            EvidenceCollectionFrame.numofevidenced=0;
            for (int srindex = 0; srindex < ri.length; srindex++) {
                if (interrupted) return;
                // Column 4 holds comma-separated Entrez IDs; "7157, 672" becomes "7157" and "672"
                // after trimming.
                String EntrezIDStr = EvidenceCollectionFrame.tblRankedPhenotypes.getValueAt(ri[srindex], 4).toString();
                ArrayList<String> EntrezIDArr= new ArrayList<String>();
                StringTokenizer st = new StringTokenizer(EntrezIDStr,",");
                while (st.hasMoreTokens()) {
                    EntrezIDArr.add(st.nextToken().trim());
                }
                Set<String> pubmedids = new TreeSet<String>();
                for (int j=0;j<EntrezIDArr.size();j++){
                    String OfficialSymbol="";
                    String EntrezID=EntrezIDArr.get(j);
                    // Entrez IDs missing from the map keep an empty symbol.
                    if (BasicData.AllEntrezID_OfficialSymbol.containsKey(EntrezID)){
                        OfficialSymbol = BasicData.AllEntrezID_OfficialSymbol.get(EntrezID);    
                    }
                    // Indexes of every GeneRIF record for this Entrez ID, so one gene can yield
                    // several records.
                    ArrayList<Integer> posarr = Common.searchUsingBinaryGeneRIFs(EntrezID, BasicData.AllGeneRIFs);
                    for (int i=0;i<posarr.size();i++){
                        // Case-insensitive substring test: the term "Breast Cancer" matches the
                        // text "mutations in breast cancer cells".
                        if (BasicData.AllGeneRIFs.get(posarr.get(i)).GeneRIFsText.toLowerCase().contains(UserData.term.toLowerCase())){
                            // Writes into the shared record, so a record reached from another row
                            // or gene gets that symbol instead.
                            BasicData.AllGeneRIFs.get(posarr.get(i)).OfficialSymbol=OfficialSymbol;
                            EvidenceSummaryDialog.EvidencedInGeneRIFs.add(BasicData.AllGeneRIFs.get(posarr.get(i)));
                            // pubmedids is per row and feeds the table cell, while EvidenceIDs
                            // gathers all rows for the fetch below; both TreeSets drop duplicates
                            // and sort as strings.
                            pubmedids.add(BasicData.AllGeneRIFs.get(posarr.get(i)).PubMedID);
                            EvidenceIDs.add(BasicData.AllGeneRIFs.get(posarr.get(i)).PubMedID);
                            BasicData.EvidenceGeneRIFs.add(BasicData.AllGeneRIFs.get(posarr.get(i)));
                        }
                    }
                }
                if (pubmedids.size()>0){
                    // Strips the brackets of the set's text form: [123, 456] becomes "123, 456".
                    String pubmedidstr = pubmedids.toString().substring(1, pubmedids.toString().length()-1);
                    // Written to the third-from-last column; rows with no match keep their old
                    // value.
                    EvidenceCollectionFrame.tblRankedPhenotypes.setValueAt(pubmedidstr, ri[srindex], EvidenceCollectionFrame.tblRankedPhenotypes.getColumnCount() - 3);
                    EvidenceCollectionFrame.numofevidenced++;
                }
            }
            Set<String> NeedToSearchIDs = new TreeSet<String>();
            NeedToSearchIDs.addAll(EvidenceIDs);
            // Only IDs never fetched before are requested again.
            NeedToSearchIDs.removeAll(BasicData.SearchedPubMedIDs);
            if (NeedToSearchIDs.size()>0){
                taskMonitor.setStatusMessage("Updating information for " + NeedToSearchIDs.size() + " IDs...");
                System.out.println("Updating information for PubMed IDs: " + NeedToSearchIDs.toString());
                // Larger sets are sent 200 at a time: 450 IDs go as batches of 200, 200 and 50,
                // the last one sent when the iterator runs out.
                if (NeedToSearchIDs.size()>200) {
                    // query PubMed in batches of 200 IDs
                    Set<String> IDSet = new TreeSet<String>();
                    int total=0;
                    Iterator<String> it = NeedToSearchIDs.iterator();
                    while (it.hasNext()){
                        if (interrupted) return;
                        if (it.hasNext()){
                            IDSet.add(it.next());
                            total++;
                        }
                        if (total==200 || !it.hasNext()) {
                            // "[11, 22]" becomes "11,22" for the request.
                            String IDstr = IDSet.toString().substring(1, IDSet.toString().length() - 1).replace(", ", ",");
                            Map<String, PubMed> EPubMeds = NCBIWS.searchPubMedByPubMedID_Ver2(IDstr);
                            if (EPubMeds.size() > 0) {
                                BasicData.EvidencePubMeds.putAll(EPubMeds);
                                // Only IDs that came back are marked searched, so IDs with no
                                // result are requested again on a later run.
                                BasicData.SearchedPubMedIDs.addAll(EPubMeds.keySet());
                            }
                            IDSet = new TreeSet<String>();
                            total=0;
                        }
                    }
                } else {
                    String IDstr = NeedToSearchIDs.toString().substring(1, NeedToSearchIDs.toString().length() - 1).replace(", ", ",");
                    Map<String, PubMed> EPubMeds = NCBIWS.searchPubMedByPubMedID_Ver2(IDstr);
                    if (EPubMeds.size() > 0) {
                        BasicData.EvidencePubMeds.putAll(EPubMeds);
                        BasicData.SearchedPubMedIDs.addAll(EPubMeds.keySet());
                    }
                }
            }
            taskMonitor.setProgress(1.0);
        } catch (Exception e) {
            // The failure is printed and rethrown so the task framework sees the task fail.
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void cancel() {
    	interrupted = true;
    }

}
