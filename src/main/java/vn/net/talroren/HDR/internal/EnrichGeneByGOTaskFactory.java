package vn.net.talroren.HDR.internal;

import org.cytoscape.work.AbstractTaskFactory;
import org.cytoscape.work.TaskIterator;

/**
 *  Task Factory for annotating ranked genes/proteins by GO terms
 */
public class EnrichGeneByGOTaskFactory extends AbstractTaskFactory {

    /**
     * Creates the GO annotation task.
     * @return TaskIterator [ EnrichGeneByGOTask ]
     */
    @Override
    public TaskIterator createTaskIterator() {
        // Every call builds a new task, so one run's cancel flag never carries into the next.
        return new TaskIterator(new EnrichGeneByGOTask());
    }
}
