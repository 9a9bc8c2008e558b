/*
 * OSGi bundle activator for the Cytoscape app. On start it fetches the host services it needs from
 * the bundle context and passes them to the constructors of the input panel, the ranking panel and
 * a node context-menu factory. It then registers each of those three objects back as a service,
 * which is how the host finds them. The activator keeps no state of its own.
 */
package vn.net.talroren.HDR.internal;

import java.util.Properties;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CyNodeViewContextMenuFactory;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.io.read.CyNetworkReaderManager;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.service.util.AbstractCyActivator;
import org.cytoscape.service.util.CyServiceRegistrar;
import org.cytoscape.session.CyNetworkNaming;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.cytoscape.work.SynchronousTaskManager;
import org.cytoscape.work.TaskManager;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator: gets the host services and registers the two WEST panels and the node
 * context-menu item.
 */
public class CyActivator extends AbstractCyActivator {

	/**
	 * All services are fetched before any component is built, because each constructor takes them
	 * as arguments.
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		CySwingApplication swingApplication = getService(context, CySwingApplication.class);
		CyApplicationManager cyApplicationManager = getService(context, CyApplicationManager.class);
		CyServiceRegistrar serviceRegistrar = getService(context, CyServiceRegistrar.class);
		TaskManager cyTaskManager = getService(context, TaskManager.class);
		SynchronousTaskManager cySynchronousTaskManager = getService(context, SynchronousTaskManager.class);
		CyNetworkManager cyNetworkManager = getService(context, CyNetworkManager.class);
		CyNetworkReaderManager cyNetworkReaderManager = getService(context, CyNetworkReaderManager.class);
		CyNetworkFactory cyNetworkFactory = getService(context, CyNetworkFactory.class);
		CyNetworkNaming namingUtil = getService(context, CyNetworkNaming.class);
		CyNetworkViewManager cyNetworkViewManager = getService(context, CyNetworkViewManager.class);
		CyLayoutAlgorithmManager layoutManager = getService(context, CyLayoutAlgorithmManager.class);
		CyNetworkViewFactory cyNetworkViewFactory = getService(context, CyNetworkViewFactory.class);
		VisualMappingManager vmmManager = getService(context, VisualMappingManager.class);
		VisualStyleFactory visualStyleFactory = getService(context, VisualStyleFactory.class);
		// The three mapping factories share one interface; the mapping.type filter picks the
		// passthrough, discrete or continuous implementation for each variable.
		VisualMappingFunctionFactory vmfFactoryP = getService(context, VisualMappingFunctionFactory.class, "(mapping.type=passthrough)");
		VisualMappingFunctionFactory vmfFactoryD = getService(context, VisualMappingFunctionFactory.class, "(mapping.type=discrete)");
		VisualMappingFunctionFactory vmfFactoryC = getService(context, VisualMappingFunctionFactory.class, "(mapping.type=continuous)");

		// The input panel receives the task managers, network manager, reader manager, factory and
		// naming utility. The view, layout and visual-style services go only to the ranking panel.
		PnlInputData pnlInputData = new PnlInputData(cyTaskManager, cyNetworkManager, cyNetworkReaderManager, cyNetworkFactory, namingUtil, cySynchronousTaskManager);
		registerService(context, pnlInputData, CytoPanelComponent.class, new Properties());

		PnlRanknOutputData pnlRanknOutputData = new PnlRanknOutputData(cyTaskManager, cyNetworkManager, cyNetworkReaderManager, cyNetworkFactory, namingUtil,
				cyNetworkViewManager, layoutManager, cyNetworkViewFactory, vmmManager, visualStyleFactory, vmfFactoryP, vmfFactoryD, vmfFactoryC, cySynchronousTaskManager);
		registerService(context, pnlRanknOutputData, CytoPanelComponent.class, new Properties());

		MyNodeViewContextMenuFactory contextMenuFactory = new MyNodeViewContextMenuFactory(swingApplication, cyApplicationManager, serviceRegistrar);
		// Registered as a CyNodeViewContextMenuFactory, so the host asks it for an item to add to
		// the right-click menu of a node view.
		registerService(context, contextMenuFactory, CyNodeViewContextMenuFactory.class, new Properties());
	}
}
