/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.view.presentation.property.values;

/** A value of its visual property; the stand-in desktop only records it. */
public interface LineType {
}
