/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.io.read;

/** The host's network file readers; the app only hands this service on. */
public interface CyNetworkReaderManager {
}
