/* Stand-in for the Cytoscape desktop: runs tasks in order on the calling thread. */
package org.cytoscape.desktop;

import org.cytoscape.work.SynchronousTaskManager;
import org.cytoscape.work.Task;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

public class Tasks implements SynchronousTaskManager {

	public void execute(TaskIterator iterator) {
		while (iterator.hasNext()) {
			Task task = iterator.next();
			try {
				task.run(new Monitor());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Prints the task's title, status and messages. */
	static class Monitor implements TaskMonitor {
		public void setTitle(String title) {
			System.out.println("[task] " + title);
		}

		public void setProgress(double progress) {
		}

		public void setStatusMessage(String statusMessage) {
			System.out.println("[task] " + statusMessage);
		}

		public void showMessage(Level level, String message) {
			System.out.println("[task " + level + "] " + message);
		}
	}
}
