/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.work;

public interface ObservableTask extends Task {
	<R> R getResults(Class<? extends R> type);
}
