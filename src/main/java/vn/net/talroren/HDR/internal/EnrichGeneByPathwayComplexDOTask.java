/*
 * Fills three annotation columns of the rows selected in the ranked-targets table, using in-memory
 * maps keyed by the Entrez ID in column 1. Protein complexes go into column 6, pathways into
 * column 7 and disease ontology terms into column 8. It makes one full pass over the selected rows
 * for each column, in that order. A cancel during a later pass therefore leaves the earlier
 * columns filled for every selected row.
 */
package vn.net.talroren.HDR.internal;

import java.util.Set;

import org.cytoscape.work.ObservableTask;
import org.cytoscape.work.TaskMonitor;

/**
 * Task for annotating selected ranked proteins/genes with protein complexes,
 * KEGG pathways and disease ontologies
 */
public class EnrichGeneByPathwayComplexDOTask implements ObservableTask {

    /**
     * Checked once per row in each pass; also set when run fails.
     */
    private volatile boolean interrupted = false;
    public static Set<String> knownpathwayids;

    public EnrichGeneByPathwayComplexDOTask() 
    {  
    }

    @Override
    public void run(TaskMonitor taskMonitor) throws Exception 
    {
        try 
        {
    	    // The selected rows are read once, so all three passes cover the same rows even if the
    	    // selection changes during the task.
    	    int[] ri = EvidenceCollectionFrame.tblRankedTargets.getSelectedRows();
            taskMonitor.setStatusMessage("Annotating Ranked Genes/Proteins with Protein Complexes...");
    	    System.out.println("Annotating Ranked Genes/Proteins with Protein Complexes...");
    	    for (int i=0;i< ri.length;i++)
    	    {
    	    	String EID = EvidenceCollectionFrame.tblRankedTargets.getValueAt(ri[i],1) != null ? EvidenceCollectionFrame.tblRankedTargets.getValueAt(ri[i],1).toString(): "";
    	    	taskMonitor.setStatusMessage("Annotating " + EID + " with Protein Complexes");
                if (interrupted)
                    return;
    	    	// Rows with a blank ID keep whatever their cell already holds, while rows with an
    	    	// ID but no map entry are cleared to "".
    	    	if(EID.trim().compareToIgnoreCase("")!=0)
    	    	{
    	    	if(BasicData.Gene2Complexes.get(EID)!=null)
    	    	{
    	    		String ComplexIDList= BasicData.Gene2Complexes.get(EID).toString();    	    			
    	    		// The map value's string form loses its first and last characters, so a value
    	    		// that prints as "[X, Y]" is written as "X, Y".
    	    		EvidenceCollectionFrame.tblRankedTargets.setValueAt(ComplexIDList.substring(1,ComplexIDList.length()-1),ri[i],6);
    	    	}
    	    	else
    	    	{
    	    		EvidenceCollectionFrame.tblRankedTargets.setValueAt("",ri[i],6);
    	    	}
    	    	}    	    	
    	    }    	     
            taskMonitor.setStatusMessage("Annotating Ranked Genes/Proteins with KEGG pathways...");
     	    System.out.println("Annotating Ranked Genes/Proteins with KEGG pathways...");
    	    for (int i=0;i< ri.length;i++)
    	    {
    	    	String EID = EvidenceCollectionFrame.tblRankedTargets.getValueAt(ri[i],1) != null ? EvidenceCollectionFrame.tblRankedTargets.getValueAt(ri[i],1).toString(): "";
    	    	taskMonitor.setStatusMessage("Annotating " + EID + " with KEGG pathways");
                if (interrupted)
                    return;
    	    	if(EID.trim().compareToIgnoreCase("")!=0)
    	    	{
    	    	if(BasicData.Gene2Pathways.get(EID)!=null)
    	    	{
    	    		String PathwayIDList= BasicData.Gene2Pathways.get(EID).toString();    	    			
    	    		// Same bracket stripping as for complexes, applied to the gene's pathway
    	    		// entry.
    	    		EvidenceCollectionFrame.tblRankedTargets.setValueAt(PathwayIDList.substring(1,PathwayIDList.length()-1),ri[i],7);
    	    	}
    	    	else
    	    	{
    	    		EvidenceCollectionFrame.tblRankedTargets.setValueAt("",ri[i],7);
    	    	}
    	    	}    	    	
    	    }    	    
            taskMonitor.setStatusMessage("Annotating Ranked Genes/Proteins with Disease Ontologies...");
     	    System.out.println("Annotating Ranked Genes/Proteins with Disease Ontologies...");
    	    for (int i=0;i< ri.length;i++)
    	    {
    	    	String EID = EvidenceCollectionFrame.tblRankedTargets.getValueAt(ri[i],1) != null ? EvidenceCollectionFrame.tblRankedTargets.getValueAt(ri[i],1).toString(): "";
    	    	taskMonitor.setStatusMessage("Annotating " + EID + " with Disease Ontologies");
                if (interrupted)
                    return;
    	    	if(EID.trim().compareToIgnoreCase("")!=0)
    	    	{
    	    	if(BasicData.Gene2DOs.get(EID)!=null)
    	    	{
    	    		String DOIDList= BasicData.Gene2DOs.get(EID).toString();    	    			
    	    		// Same bracket stripping, applied to the gene's disease ontology entry.
    	    		EvidenceCollectionFrame.tblRankedTargets.setValueAt(DOIDList.substring(1,DOIDList.length()-1),ri[i],8);
    	    	}
    	    	else
    	    	{
    	    		EvidenceCollectionFrame.tblRankedTargets.setValueAt("",ri[i],8);
    	    	}
    	    	}    	    	
    	    }    	                    
        } 
        catch (Exception e) 
        {
           e.printStackTrace();
           // Marks the task as stopped before the exception reaches the caller.
           interrupted = true;
           throw e;
        }
    }

    @Override
    public void cancel() {
        interrupted = true;
    }

	@Override
	public <R> R getResults(Class<? extends R> type) {
        // This task produces no readable results; a request for any result type gets
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Not supported yet.");
	}
       
}
