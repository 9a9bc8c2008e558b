/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.service.util;

import java.util.Properties;

public interface CyServiceRegistrar {
	void registerAllServices(Object service, Properties props);
}
