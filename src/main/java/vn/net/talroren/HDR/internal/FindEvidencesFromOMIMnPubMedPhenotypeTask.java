/*
 * Searches PubMed or OMIM for articles or entries linking the user's term to the genes of each
 * selected row in the ranked disease table, then fetches details for IDs not seen before. The
 * radio buttons in EvidenceSearchOptionPhenotypeDialog choose the database and are read again at
 * each step. For each row, one query is built from the row's gene symbols and sent to NCBIWS. The
 * returned IDs are written into the database's column of that row. All IDs are then gathered and
 * compared with BasicData's searched-ID set for that database, and the unseen ones are fetched in
 * batches of at most 200. Cancelling is checked only between rows.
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

class FindEvidencesFromOMIMnPubMedPhenotypeTask implements Task   {
    /**
     * Set by cancel on another thread; read before each selected row.
     */
    private volatile boolean interrupted = false;
    public static String IDsStr;
    public FindEvidencesFromOMIMnPubMedPhenotypeTask(){

    }
    public Set<String> OMIMIDs;
    public void run(TaskMonitor taskMonitor) throws Exception {
        taskMonitor.setProgress(0.0);
        String st = "";
        // The title depends on the selected radio button and stays empty if neither is selected.
        if (EvidenceSearchOptionPhenotypeDialog.radInPubMed.isSelected()){
            st="Find related evidences for Ranked Diseases in PubMed database";
        } else if (EvidenceSearchOptionPhenotypeDialog.radInOMIM.isSelected()){
            st="Find related evidences for Ranked Diseases in OMIM database";
        }
        taskMonitor.setTitle(st);
        try {
            // Counts rows that got at least one ID from the search.
            EvidenceCollectionFrame.numofevidenced=0;
            // The term is quoted and spaces become "+": lung cancer gives "lung+cancer" in quotes.
            String DiseaseTerm = "\""+UserData.term+"\"";
            DiseaseTerm=DiseaseTerm.replace(" ", "+");

            int ri[] = EvidenceCollectionFrame.tblRankedPhenotypes.getSelectedRows();
            IDsStr="";
            Set<String> EvidenceIDs = new TreeSet<String>();
            for (int srindex = 0; srindex < ri.length; srindex++) {
                if (interrupted) return;
                ArrayList<String> GeneIDSyms = new ArrayList<String>();
                // Column 5 holds comma-separated gene symbols, which are split and trimmed like
                // "TP53, BRCA1".
                String AltSyms = EvidenceCollectionFrame.tblRankedPhenotypes.getValueAt(ri[srindex], 5).toString();
                StringTokenizer st1 = new StringTokenizer(AltSyms,",");
                while (st1.hasMoreTokens()){
                    GeneIDSyms.add(st1.nextToken().trim());
                }
                // The status names the disease in column 1, the row's place among the selection
                // and the running count of rows with evidence.
                taskMonitor.setStatusMessage("Finding evidences of association of Keyword \"" + UserData.term + "\" and Disease " + EvidenceCollectionFrame.tblRankedPhenotypes.getValueAt(ri[srindex], 1).toString()+" ("+(srindex+1)+"/"+ri.length+")."+" Currently found "+ EvidenceCollectionFrame.numofevidenced);
                String searchterm="";
                for (int i=0;i<GeneIDSyms.size();i++){
                    String GeneIDSym=GeneIDSyms.get(i);
                    // Spaces in a symbol become "+", in the same way as the term.
                    GeneIDSym=GeneIDSym.replace(" ", "+");
                    System.out.println("Gene Symbol: " + GeneIDSym);
                    String searchterm1gene="";
                    if (EvidenceSearchOptionPhenotypeDialog.radInPubMed.isSelected()){
                        // For TP53 and the term lung cancer this builds the term in Title/Abstract
                        // AND TP53 in Title/Abstract, OR the term as a MeSH term AND TP53
                        // anywhere; the %20 stands for an encoded space in the field name.
                        searchterm1gene="("+DiseaseTerm+"[Title/Abstract] AND "+GeneIDSym+"[Title/Abstract]) OR ("+DiseaseTerm+"[MeSH%20Terms]"+" AND "+GeneIDSym+")";
                    } else if (EvidenceSearchOptionPhenotypeDialog.radInOMIM.isSelected()){
                        // OMIM queries pair the term and the symbol in the Clinical Synopsis
                        // field, or in any text word.
                        searchterm1gene="("+DiseaseTerm+"[Clinical%20Synopsis] AND "+GeneIDSym+"[Clinical%20Synopsis]) OR ("+DiseaseTerm+"[Text%20Word]"+" AND "+GeneIDSym+"[Text%20Word])";
                    }               
                    // Each gene clause is followed by " OR ", so a row with two symbols gives "(A)
                    // OR (B) OR " before trimming.
                    searchterm=searchterm.concat(searchterm1gene);
                    searchterm=searchterm.concat(" OR ");
                }
                // Empty only when column 5 yields no symbols; such rows are skipped with no
                // search.
                if (searchterm.compareTo("")!=0){
                    // drop the trailing " OR "
                    searchterm=searchterm.substring(0, searchterm.length()-4);
                    Set<String> IDs = new TreeSet<String>();
                    if (EvidenceSearchOptionPhenotypeDialog.radInPubMed.isSelected()){
                        System.out.println("PubMed query: " + searchterm);
                        // IDs come back as a TreeSet, so duplicates are dropped and the IDs are
                        // sorted as strings.
                        IDs = NCBIWS.getPubMedIDFromPubMedSearch(searchterm);
                        System.out.println("IDs: " + IDs.size() + "\t" + IDs.toString());
                        EvidenceIDs.addAll(IDs);
                    } else if (EvidenceSearchOptionPhenotypeDialog.radInOMIM.isSelected()){
                        System.out.println("OMIM query: " + searchterm);
                        IDs = NCBIWS.getOMIMIDFromOMIMSearch(searchterm);
                        System.out.println("IDs: " + IDs.size() + "\t" + IDs.toString());
                        EvidenceIDs.addAll(IDs);
                    }
                    // A row is counted and updated only when the search returned IDs; otherwise
                    // its cell is left unchanged.
                    if (IDs.size()>0){
                        // A local variable that shadows the static field of the same name, so the
                        // static field stays at the empty string.
                        String IDsStr=IDs.toString().substring(1, IDs.toString().length()-1);
                        if (EvidenceSearchOptionPhenotypeDialog.radInPubMed.isSelected()){
                            // PubMed IDs go to the second-to-last column and OMIM IDs to the last
                            // one.
                            EvidenceCollectionFrame.tblRankedPhenotypes.setValueAt(IDsStr, ri[srindex], EvidenceCollectionFrame.tblRankedPhenotypes.getColumnCount() - 2);                           
                        } else if (EvidenceSearchOptionPhenotypeDialog.radInOMIM.isSelected()){
                            EvidenceCollectionFrame.tblRankedPhenotypes.setValueAt(IDsStr, ri[srindex], EvidenceCollectionFrame.tblRankedPhenotypes.getColumnCount() - 1);
                        }
                        EvidenceCollectionFrame.numofevidenced++;
                    }
                }

            }
            Set<String> NeedToSearchIDs=new TreeSet<String>();
            NeedToSearchIDs.addAll(EvidenceIDs);
            // Each database has its own set of already-fetched IDs, used to skip repeats.
            if (EvidenceSearchOptionPhenotypeDialog.radInPubMed.isSelected()){
                NeedToSearchIDs.removeAll(BasicData.SearchedPubMedIDs);
            } else {
                NeedToSearchIDs.removeAll(BasicData.SearchedOMIMIDs);
            }
            if (NeedToSearchIDs.size()>0){
                System.out.println("NeedToSearchIDs: " + NeedToSearchIDs.size() + "\t" + NeedToSearchIDs.toString());
                taskMonitor.setStatusMessage("Updating information for " + NeedToSearchIDs.size() + " IDs...");
                System.out.println("Updating information for " + NeedToSearchIDs.size() + " IDs...");
                // Over 200 IDs are sent in batches of 200; 430 IDs give batches of 200, 200 and
                // 30. This loop does not check the cancel flag.
                if (NeedToSearchIDs.size()>200) {
                    // query in batches of 200 IDs
                    Set<String> IDSet = new TreeSet<String>();
                    int total=0;
                    Iterator<String> it = NeedToSearchIDs.iterator();
                    while (it.hasNext()){
                        if (it.hasNext()){
                            IDSet.add(it.next());
                            total++;
                        }
                        if (total==200 || !it.hasNext()) {
                            if (EvidenceSearchOptionPhenotypeDialog.radInPubMed.isSelected()) {
                                // [11, 22] becomes "11,22" for the request.
                                String IDstr = IDSet.toString().substring(1, IDSet.toString().length() - 1).replace(", ", ",");
                                Map<String, PubMed> EPubMeds = NCBIWS.searchPubMedByPubMedID_Ver2(IDstr);
                                
                                if (EPubMeds.size() > 0) {
                                    BasicData.EvidencePubMeds.putAll(EPubMeds);
                                    // Only IDs that came back are recorded as searched, so missing
                                    // ones are asked for again next time.
                                    BasicData.SearchedPubMedIDs.addAll(EPubMeds.keySet());
                                }
                            } else {
                                String IDstr = IDSet.toString().substring(1, IDSet.toString().length() - 1).replace(", ", ",");
                                Map<String, OMIM> EOMIMs = NCBIWS.searchOMIMByOMIMID_Ver2(IDstr);
                                if (EOMIMs.size() > 0) {
                                    BasicData.EvidenceOMIMs.putAll(EOMIMs);
                                    // OMIM results are stored the same way, in BasicData's OMIM
                                    // map and searched-ID set.
                                    BasicData.SearchedOMIMIDs.addAll(EOMIMs.keySet());
                                }
                            }
                            IDSet = new TreeSet<String>();
                            total=0;
                        }
                    }
                } else {
                    // Up to 200 IDs go in one request, joined with a trailing comma, as in
                    // "11,22,".
                    StringBuilder IDList = new StringBuilder("");
                    Iterator<String> it = NeedToSearchIDs.iterator();
                    while (it.hasNext()){
                        IDList.append(it.next() + ",");
                    }
                    if (EvidenceSearchOptionPhenotypeDialog.radInPubMed.isSelected()){
                        Map<String, PubMed> EPubMeds = NCBIWS.searchPubMedByPubMedID_Ver2(IDList.toString());
                        if (EPubMeds.size()>0) {
                            BasicData.EvidencePubMeds.putAll(EPubMeds);
                            BasicData.SearchedPubMedIDs.addAll(EPubMeds.keySet());
                        }
                    } else {
                        Map<String, OMIM> EOMIMs = NCBIWS.searchOMIMByOMIMID_Ver2(IDList.toString());
                        if (EOMIMs.size()>0) {
                            BasicData.EvidenceOMIMs.putAll(EOMIMs);
                            BasicData.SearchedOMIMIDs.addAll(EOMIMs.keySet());
                        }                        
                    }
                }
            }
        } catch (Exception e) {
            // Failures, including network errors, are printed and fail the task; rows already
            // filled keep their values.
            e.printStackTrace();
            throw e;
        }
        // Reached after a completed search, but not after a failure or the early return on
        // cancel.
        taskMonitor.setProgress(1.0);
    }

    @Override
    public void cancel() {
        // The flag is only read before each row, so a query or fetch already under way runs to its
        // end.
        this.interrupted=true;
    }

}
