/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.view.vizmap.mappings;

public final class BoundaryRangeValues<V> {
	public final V lesserValue;
	public final V equalValue;
	public final V greaterValue;

	public BoundaryRangeValues(V lesserValue, V equalValue, V greaterValue) {
		this.lesserValue = lesserValue;
		this.equalValue = equalValue;
		this.greaterValue = greaterValue;
	}
}
