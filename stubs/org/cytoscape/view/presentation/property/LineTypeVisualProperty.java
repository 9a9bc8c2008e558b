/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.view.presentation.property;

public class LineTypeVisualProperty {
	public static final String SOLID = "SOLID";
	public static final String DOT = "DOT";
	public static final String LONG_DASH = "LONG_DASH";
	public static final String DASH_DOT = "DASH_DOT";
}
