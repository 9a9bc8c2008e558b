/*
 * Adds GO term annotations to the rows the user selected in the ranked-targets table. It first
 * collects the node IDs of the training diseases and stores their GO annotations in the static
 * knownannset. It then loads annotations once for all Entrez IDs read from column 1 of the
 * selected rows. For each selected row it keeps that ID's annotations and drops those with
 * evidence code IEA unless the dialog's IEA option is checked. It sorts the GO IDs into process,
 * component and remaining sets, records each kept term in BasicData.EvidenceGOs, and writes the
 * sets chosen in the dialog to columns 9, 10 and 11.
 */
package vn.net.talroren.HDR.internal;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.cytoscape.work.Task;
import org.cytoscape.work.TaskMonitor;

import vn.net.talroren.HDR.Base.GO;
import vn.net.talroren.HDR.GO.QuickGO;

/**
 * Task for annotating selected ranked proteins/genes with GO terms
 */
public class EnrichGeneByGOTask implements Task {

    /**
     * Set by cancel and checked once per row, so a cancel stops before the next row, leaves
     * earlier rows annotated and leaves progress short of 1.0.
     */
    private volatile boolean interrupted = false;
	public static Set<GO> knownannset;

    public EnrichGeneByGOTask() {
    }

    @Override
    public void run(TaskMonitor taskMonitor) throws Exception 
    {
        try 
        {
            taskMonitor.setTitle("Annotate Ranked Proteins/Targets by GO terms");
            taskMonitor.setProgress(0.1);
		    int i;
            taskMonitor.setStatusMessage("Finding GO terms annotating known targets...");
    		// TreeSets remove duplicate IDs and keep them sorted.
    		Set<String> KnownTargetIDSet = new TreeSet<String>();
    		Set<String> CandidateTargetIDSet = new TreeSet<String>();   	    		
    	    for (i=0;i< BasicData.AllTrainingDiseases.size();i++)
    	    {
    	        KnownTargetIDSet.add(BasicData.AllTrainingDiseases.get(i).NodeID);
    	    }    	    		
    	    // Candidate IDs are the network's nodes minus the known targets.
    	    CandidateTargetIDSet.addAll(UserData.NetworkNodeSet);
    	    CandidateTargetIDSet.removeAll(KnownTargetIDSet);
			knownannset = QuickGO.getAnnotationByEntrezGeneID(KnownTargetIDSet,BasicData.Gene2GO_FileName);    
            taskMonitor.setStatusMessage("Annotating Ranked Genes/Proteins by GO terms...");
            Set<String> CandidateEntrezIDSet = new TreeSet<String>();
    	    int[] ri = EvidenceCollectionFrame.tblRankedTargets.getSelectedRows();
    	    for (i=0;i< ri.length;i++)
    	    {
    	    	// Column 1 holds the Entrez ID; an empty cell becomes "", which is still added to
    	    	// the lookup set.
    	    	String EID = EvidenceCollectionFrame.tblRankedTargets.getValueAt(ri[i],1) != null ? EvidenceCollectionFrame.tblRankedTargets.getValueAt(ri[i],1).toString(): "";
    	      	 CandidateEntrezIDSet.add(EID);
    	    }
			// One lookup covers all selected IDs; the per-row loop below filters this combined
			// result instead of querying once per row.
			Set<GO> annset = QuickGO.getAnnotationByEntrezGeneID(CandidateEntrezIDSet,BasicData.Gene2GO_FileName);  
    	    for (i=0;i< ri.length;i++)
    	    {
    	    	String EID = EvidenceCollectionFrame.tblRankedTargets.getValueAt(ri[i],1) != null ? EvidenceCollectionFrame.tblRankedTargets.getValueAt(ri[i],1).toString(): "";
    	    	taskMonitor.setStatusMessage("Annotating " + EID + " by GO terms...");
                if (interrupted)
                    return;
    	    	Set<String> GOID_BPs = new TreeSet<String>();
    	    	Set<String> GOID_CCs = new TreeSet<String>();
    	    	Set<String> GOID_MFs = new TreeSet<String>();
    	    	// Finds the first set entry equal to this row's ID ignoring case, scans every
    	    	// annotation for that entry, then breaks, so at most one entry is used per row.
    	    	for(String EntrezID: CandidateEntrezIDSet)
    	    	{
    	    		if(EntrezID.compareToIgnoreCase(EID)==0)
    	    		{
                       	Iterator<GO> itgo = annset.iterator();
                    	while (itgo.hasNext()) 
                    	{
                    	  GO go = itgo.next();
                    	  if(EntrezID.compareToIgnoreCase(go.EntrezID)==0)
                    	  {
                        	// Without the IEA option, annotations whose evidence code is IEA are
                        	// skipped; with it, the else branch keeps every evidence code.
                        	if(!GOEnrichmentOptionDialog.chkIncludeIEA.isSelected())
                    		{           		
                        		if(go.Evidence.compareToIgnoreCase("IEA")!=0)
                        		{
                                	if(go.Category.compareToIgnoreCase("Process")==0)
                      	    		{
                      	    			GOID_BPs.add(go.GOID);
                      	    		}
                      	    		else if(go.Category.compareToIgnoreCase("Component")==0)
                      	    		{
                      	    			GOID_CCs.add(go.GOID);
                      	    		}
                      	    		else
                      	    		{
                      	    			// Any category other than Process or Component is counted
                      	    			// as a molecular function.
                      	    			GOID_MFs.add(go.GOID);
                      	    		}
                      	    		// The map is keyed by GO ID, so a term seen again for another
                      	    		// gene replaces the stored GO object.
                      	    		BasicData.EvidenceGOs.put(go.GOID, go);            			
                        		}
                    		}
                    		else
                    		{
                    	   		if(go.Category.compareToIgnoreCase("Process")==0)
                      	    		{
                      	    			GOID_BPs.add(go.GOID);
                      	    		}
                      	    		else if(go.Category.compareToIgnoreCase("Component")==0)
                      	    		{
                      	    			GOID_CCs.add(go.GOID);
                      	    		}
                      	    		else
                      	    		{
                      	    			GOID_MFs.add(go.GOID);
                      	    		}
                      	    		BasicData.EvidenceGOs.put(go.GOID, go); 
                    		}                    		        	    
                    	   }
                    	}
                    	break;
                	}
 	    		}
	    	System.out.println("BasicData.EvidenceGOs: " + BasicData.EvidenceGOs.size());

	    	if(GOEnrichmentOptionDialog.chkBP.isSelected())
	    	{
      	      // TreeSet.toString gives "[A, B]", and removing the first and last characters writes
      	      // "A, B"; an empty set writes "". A category whose box is unchecked leaves its
      	      // column untouched.
      	      EvidenceCollectionFrame.tblRankedTargets.setValueAt(GOID_BPs.toString().substring(1,GOID_BPs.toString().length()-1),ri[i],9);
	    	}
	    	if(GOEnrichmentOptionDialog.chkCC.isSelected())
	    	{
      	      EvidenceCollectionFrame.tblRankedTargets.setValueAt(GOID_CCs.toString().substring(1,GOID_CCs.toString().length()-1),ri[i],10);
	    	}
	    	if(GOEnrichmentOptionDialog.chkMF.isSelected())
	    	{  	    		
      	      EvidenceCollectionFrame.tblRankedTargets.setValueAt(GOID_MFs.toString().substring(1,GOID_MFs.toString().length()-1),ri[i],11);
	    	}    	    	
 	    }      
            taskMonitor.setProgress(1.0);           
        } 
        catch (Exception e) 
        {
           // A failure fails the task, and rows processed before it keep what was written.
           e.printStackTrace();
           throw e;
        }
    }
    @Override
    public void cancel() {
        interrupted = true;
    }
       
}
