/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.view.vizmap;

public final class VisualPropertyDependency<T> {
	private final String idString;
	private boolean enabled = true;

	public VisualPropertyDependency(String idString) {
		this.idString = idString;
	}

	public String getIdString() {
		return idString;
	}

	public void setDependency(boolean enable) {
		enabled = enable;
	}

	public boolean isDependencyEnabled() {
		return enabled;
	}
}
