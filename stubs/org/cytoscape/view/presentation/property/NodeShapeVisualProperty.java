/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.view.presentation.property;

public class NodeShapeVisualProperty {
	public static final String ELLIPSE = "ELLIPSE";
	public static final String HEXAGON = "HEXAGON";
	public static final String OCTAGON = "OCTAGON";
	public static final String ROUND_RECTANGLE = "ROUND_RECTANGLE";
	public static final String TRIANGLE = "TRIANGLE";
}
