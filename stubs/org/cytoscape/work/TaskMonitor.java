/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.work;

public interface TaskMonitor {
	enum Level {
		INFO, WARN, ERROR
	}

	void setTitle(String title);

	void setProgress(double progress);

	void setStatusMessage(String statusMessage);

	void showMessage(Level level, String message);
}
