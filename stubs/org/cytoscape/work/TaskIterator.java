/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.work;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TaskIterator {
	private final List<Task> tasks;
	private int next;

	public TaskIterator(Task... tasks) {
		this.tasks = new ArrayList<Task>(Arrays.asList(tasks));
	}

	public boolean hasNext() {
		return next < tasks.size();
	}

	public Task next() {
		return tasks.get(next++);
	}
}
