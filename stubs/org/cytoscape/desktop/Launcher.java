/*
 * Stand-in for the Cytoscape desktop: boots an embedded OSGi framework (Apache Felix) for the
 * BundleContext, registers the host services, shows a window with the WEST panel, a table of the
 * current view's nodes and the EAST panel, then starts the app's CyActivator.
 */
package org.cytoscape.desktop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.apache.felix.framework.Felix;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CyNodeViewContextMenuFactory;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanel;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.application.swing.CytoPanelState;
import org.cytoscape.io.read.CyNetworkReaderManager;
import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.events.RowsSetListener;
import org.cytoscape.service.util.AbstractCyActivator;
import org.cytoscape.service.util.CyServiceRegistrar;
import org.cytoscape.session.CyNetworkNaming;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.cytoscape.work.SynchronousTaskManager;
import org.cytoscape.work.TaskManager;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceEvent;

import vn.net.talroren.HDR.internal.CyActivator;

public class Launcher {
	private static BundleContext context;

	public static void main(String[] args) throws Exception {
		start();
	}

	/** Starts the desktop and the app once; later calls return the same BundleContext. */
	public static synchronized BundleContext start() throws Exception {
		if (context != null)
			return context;
		Map<String, Object> config = new HashMap<String, Object>();
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix-cache").toString());
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		Felix felix = new Felix(config);
		felix.start();
		final BundleContext bc = felix.getBundleContext();

		final Window window = new Window();
		onEdt(window::build);
		Model.NetworkManager networkManager = new Model.NetworkManager();
		final Views.ApplicationManager appManager = new Views.ApplicationManager();
		register(bc, networkManager, CyNetworkManager.class);
		register(bc, new Model.NetworkFactory(), CyNetworkFactory.class);
		register(bc, new Model.NetworkNaming(networkManager), CyNetworkNaming.class);
		register(bc, new CyNetworkReaderManager() {
		}, CyNetworkReaderManager.class);
		register(bc, appManager, CyApplicationManager.class);
		register(bc, new Views.NetworkViewManager(view -> {
			appManager.currentView = view;
			onEdt(() -> window.show(view));
		}), CyNetworkViewManager.class);
		register(bc, new Views.NetworkViewFactory(), CyNetworkViewFactory.class);
		register(bc, new Views.MappingManager(), VisualMappingManager.class);
		register(bc, new Views.StyleFactory(), VisualStyleFactory.class);
		register(bc, new Views.LayoutManager(), CyLayoutAlgorithmManager.class);
		Tasks tasks = new Tasks();
		register(bc, tasks, TaskManager.class);
		register(bc, tasks, SynchronousTaskManager.class);
		register(bc, window, CySwingApplication.class);
		register(bc, (CyServiceRegistrar) (service, props) -> AbstractCyActivator.registerAll(bc, service, props), CyServiceRegistrar.class);
		for (String type : new String[] { "passthrough", "discrete", "continuous" }) {
			Hashtable<String, Object> props = new Hashtable<String, Object>();
			props.put("mapping.type", type);
			bc.registerService(VisualMappingFunctionFactory.class.getName(), new Views.MappingFactory(type), props);
		}

		bc.addServiceListener(event -> {
			// Only registrations are handled, so a service that is later unregistered keeps its
			// tab, menu entry or row listener; Cytoscape removes its panel tab when the component
			// service goes away.
			if (event.getType() != ServiceEvent.REGISTERED)
				return;
			Object service = bc.getService(event.getServiceReference());
			if (service instanceof CytoPanelComponent)
				onEdt(() -> window.panels.get(((CytoPanelComponent) service).getCytoPanelName()).add((CytoPanelComponent) service));
			if (service instanceof CyNodeViewContextMenuFactory)
				window.menuFactories.add((CyNodeViewContextMenuFactory) service);
			if (service instanceof RowsSetListener)
				Model.rowsSetListeners.add((RowsSetListener) service);
		}, "(|(objectClass=" + CytoPanelComponent.class.getName() + ")(objectClass=" + CyNodeViewContextMenuFactory.class.getName()
				+ ")(objectClass=" + RowsSetListener.class.getName() + "))");

		final Exception[] error = new Exception[1];
		onEdt(() -> {
			try {
				// The app's CyActivator is started directly on the event thread with the
				// framework's own BundleContext, whereas in Cytoscape the OSGi framework starts
				// each app bundle with that bundle's own context.
				new CyActivator().start(bc);
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null)
			throw error[0];
		context = bc;
		return bc;
	}

	private static <S> void register(BundleContext bc, S service, Class<S> type) {
		bc.registerService(type.getName(), service, new Hashtable<String, Object>());
	}

	static void onEdt(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A CytoPanel: the tabs of the CytoPanelComponents that name it. */
	static class Panel implements CytoPanel {
		final JTabbedPane tabs = new JTabbedPane();
		final List<CytoPanelComponent> components = new ArrayList<CytoPanelComponent>();
		CytoPanelState state;

		Panel(CytoPanelState state) {
			setState(state);
		}

		void add(CytoPanelComponent c) {
			components.add(c);
			tabs.addTab(c.getTitle(), (Icon) c.getIcon(), c.getComponent());
		}

		public CytoPanelState getState() {
			return state;
		}

		public void setState(CytoPanelState state) {
			this.state = state;
			// FLOAT is treated like DOCK here: the tabs stay in the main window, whereas Cytoscape
			// moves a floated panel into its own window.
			tabs.setVisible(state != CytoPanelState.HIDE);
			tabs.revalidate();
		}

		public int getCytoPanelComponentCount() {
			return components.size();
		}

		public Component getComponentAt(int index) {
			return components.get(index).getComponent();
		}

		public void setSelectedIndex(int index) {
			tabs.setSelectedIndex(index);
		}

		public Component getThisComponent() {
			return tabs;
		}
	}

	/** The desktop window: WEST panel, a table of the current view's nodes, EAST panel. */
	static class Window implements CySwingApplication {
		final Map<CytoPanelName, Panel> panels = new EnumMap<CytoPanelName, Panel>(CytoPanelName.class);
		final List<CyNodeViewContextMenuFactory> menuFactories = new CopyOnWriteArrayList<CyNodeViewContextMenuFactory>();
		final JTable nodeTable = new JTable();
		List<CyNode> shownNodes = new ArrayList<CyNode>();
		CyNetworkView shownView;

		public CytoPanel getCytoPanel(CytoPanelName name) {
			return panels.get(name);
		}

		void build() {
			panels.put(CytoPanelName.WEST, new Panel(CytoPanelState.DOCK));
			panels.put(CytoPanelName.EAST, new Panel(CytoPanelState.HIDE));
			JFrame frame = new JFrame("Cytoscape (stand-in desktop)");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.getContentPane().add(panels.get(CytoPanelName.WEST).tabs, BorderLayout.WEST);
			frame.getContentPane().add(new JScrollPane(nodeTable), BorderLayout.CENTER);
			frame.getContentPane().add(panels.get(CytoPanelName.EAST).tabs, BorderLayout.EAST);
			nodeTable.getSelectionModel().addListSelectionListener(e -> {
				if (e.getValueIsAdjusting() || shownView == null)
					return;
				CyNetwork network = shownView.getModel();
				for (int i = 0; i < shownNodes.size(); i++) {
					boolean selected = nodeTable.isRowSelected(nodeTable.convertRowIndexToView(i));
					if (!Boolean.valueOf(selected).equals(network.getRow(shownNodes.get(i)).get(CyNetwork.SELECTED, Boolean.class)))
						network.getRow(shownNodes.get(i)).set(CyNetwork.SELECTED, selected);
				}
			});
			nodeTable.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					showMenu(e);
				}

				public void mouseReleased(MouseEvent e) {
					showMenu(e);
				}
			});
			frame.setSize(1400, 950);
			frame.setVisible(true);
		}

		/** Right-click on a node row: the registered node context-menu items. */
		void showMenu(MouseEvent e) {
			int row = nodeTable.rowAtPoint(e.getPoint());
			if (!e.isPopupTrigger() || row < 0)
				return;
			CyNode node = shownNodes.get(nodeTable.convertRowIndexToModel(row));
			JPopupMenu menu = new JPopupMenu();
			for (CyNodeViewContextMenuFactory factory : menuFactories)
				menu.add(factory.createMenuItem(shownView, () -> node).getMenuItem());
			menu.show(nodeTable, e.getX(), e.getY());
		}

		void show(CyNetworkView view) {
			CyNetwork network = view.getModel();
			List<String> columns = new ArrayList<String>();
			for (CyColumn column : network.getDefaultNodeTable().getColumns())
				columns.add(column.getName());
			DefaultTableModel model = new DefaultTableModel(columns.toArray(), 0) {
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
			shownView = null;
			shownNodes = network.getNodeList();
			for (CyNode node : shownNodes) {
				List<Object> values = new ArrayList<Object>();
				for (String column : columns)
					values.add(network.getRow(node).get(column, Object.class));
				model.addRow(values.toArray());
			}
			nodeTable.setModel(model);
			nodeTable.setAutoCreateRowSorter(true);
			shownView = view;
		}
	}
}
