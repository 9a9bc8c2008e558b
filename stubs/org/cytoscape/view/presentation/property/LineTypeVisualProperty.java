/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.view.presentation.property;

import org.cytoscape.view.presentation.property.values.LineType;

public class LineTypeVisualProperty {
	public static final LineType SOLID = Line.SOLID;
	public static final LineType DOT = Line.DOT;
	public static final LineType LONG_DASH = Line.LONG_DASH;
	public static final LineType DASH_DOT = Line.DASH_DOT;

	private enum Line implements LineType {
		SOLID, DOT, LONG_DASH, DASH_DOT
	}
}
