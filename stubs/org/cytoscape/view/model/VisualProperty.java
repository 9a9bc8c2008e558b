/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.view.model;

public final class VisualProperty<T> {
	private final String idString;

	public VisualProperty(String idString) {
		this.idString = idString;
	}

	public String getIdString() {
		return idString;
	}
}
