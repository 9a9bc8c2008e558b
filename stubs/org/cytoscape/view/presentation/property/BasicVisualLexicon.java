/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.view.presentation.property;

import java.awt.Paint;

import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.presentation.property.values.LineType;
import org.cytoscape.view.presentation.property.values.NodeShape;

/**
 * Each property here carries only its id string, with no default value, value range or display
 * name as in Cytoscape's lexicon.
 */
public class BasicVisualLexicon {
	public static final VisualProperty<Double> NODE_BORDER_WIDTH = new VisualProperty<Double>("NODE_BORDER_WIDTH");
	public static final VisualProperty<String> NODE_LABEL = new VisualProperty<String>("NODE_LABEL");
	public static final VisualProperty<NodeShape> NODE_SHAPE = new VisualProperty<NodeShape>("NODE_SHAPE");
	public static final VisualProperty<Paint> NODE_BORDER_PAINT = new VisualProperty<Paint>("NODE_BORDER_PAINT");
	public static final VisualProperty<Paint> NODE_FILL_COLOR = new VisualProperty<Paint>("NODE_FILL_COLOR");
	public static final VisualProperty<String> EDGE_LABEL = new VisualProperty<String>("EDGE_LABEL");
	public static final VisualProperty<Double> EDGE_WIDTH = new VisualProperty<Double>("EDGE_WIDTH");
	public static final VisualProperty<LineType> EDGE_LINE_TYPE = new VisualProperty<LineType>("EDGE_LINE_TYPE");
	public static final VisualProperty<Paint> EDGE_STROKE_UNSELECTED_PAINT = new VisualProperty<Paint>("EDGE_STROKE_UNSELECTED_PAINT");
}
