/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.view.presentation.property;

import org.cytoscape.view.presentation.property.values.NodeShape;

public class NodeShapeVisualProperty {
	public static final NodeShape ELLIPSE = Shape.ELLIPSE;
	public static final NodeShape HEXAGON = Shape.HEXAGON;
	public static final NodeShape OCTAGON = Shape.OCTAGON;
	public static final NodeShape ROUND_RECTANGLE = Shape.ROUND_RECTANGLE;
	public static final NodeShape TRIANGLE = Shape.TRIANGLE;

	private enum Shape implements NodeShape {
		ELLIPSE, HEXAGON, OCTAGON, ROUND_RECTANGLE, TRIANGLE
	}
}
