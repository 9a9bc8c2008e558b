/* Stand-in for the Cytoscape desktop: network views, visual styles, mappings and the layout. */
package org.cytoscape.desktop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.layout.CyLayoutAlgorithm;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.model.View;
import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.vizmap.VisualMappingFunction;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualPropertyDependency;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.cytoscape.view.vizmap.mappings.BoundaryRangeValues;
import org.cytoscape.view.vizmap.mappings.ContinuousMapping;
import org.cytoscape.view.vizmap.mappings.DiscreteMapping;
import org.cytoscape.view.vizmap.mappings.PassthroughMapping;
import org.cytoscape.work.Task;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

public class Views {

	static class NetworkView implements CyNetworkView {
		final CyNetwork network;

		NetworkView(CyNetwork network) {
			this.network = network;
		}

		public CyNetwork getModel() {
			return network;
		}

		/** Nothing to redraw: there is no renderer here. */
		public void updateView() {
		}
	}

	static class NetworkViewFactory implements CyNetworkViewFactory {
		public CyNetworkView createNetworkView(CyNetwork network) {
			return new NetworkView(network);
		}
	}

	/** The view added last becomes the current view. */
	static class NetworkViewManager implements CyNetworkViewManager {
		final List<CyNetworkView> views = new CopyOnWriteArrayList<CyNetworkView>();
		final Consumer<CyNetworkView> onAdded;

		NetworkViewManager(Consumer<CyNetworkView> onAdded) {
			this.onAdded = onAdded;
		}

		/**
		 * Only the callback runs here; no NetworkViewAddedEvent is fired, unlike Cytoscape.
		 */
		public void addNetworkView(CyNetworkView view) {
			views.add(view);
			onAdded.accept(view);
		}

		public Collection<CyNetworkView> getNetworkViews(CyNetwork network) {
			List<CyNetworkView> result = new ArrayList<CyNetworkView>();
			for (CyNetworkView view : views) {
				if (view.getModel() == network)
					result.add(view);
			}
			return result;
		}
	}

	static class ApplicationManager implements CyApplicationManager {
		volatile CyNetworkView currentView;

		public CyNetworkView getCurrentNetworkView() {
			return currentView;
		}
	}

	static class Style implements VisualStyle {
		final String title;
		final Map<VisualProperty<?>, Object> defaults = new LinkedHashMap<VisualProperty<?>, Object>();
		final List<VisualMappingFunction<?, ?>> mappings = new ArrayList<VisualMappingFunction<?, ?>>();
		final Set<VisualPropertyDependency<?>> dependencies = new LinkedHashSet<VisualPropertyDependency<?>>();

		Style(String title) {
			this.title = title;
			dependencies.add(new VisualPropertyDependency<Object>("nodeSizeLocked"));
		}

		public String getTitle() {
			return title;
		}

		public <V, S extends V> void setDefaultValue(VisualProperty<V> vp, S value) {
			defaults.put(vp, value);
		}

		public void addVisualMappingFunction(VisualMappingFunction<?, ?> mapping) {
			mappings.add(mapping);
		}

		public Collection<VisualMappingFunction<?, ?>> getAllVisualMappingFunctions() {
			return new ArrayList<VisualMappingFunction<?, ?>>(mappings);
		}

		public Set<VisualPropertyDependency<?>> getAllVisualPropertyDependencies() {
			return dependencies;
		}
	}

	static class StyleFactory implements VisualStyleFactory {
		public VisualStyle createVisualStyle(String title) {
			return new Style(title);
		}
	}

	static class MappingManager implements VisualMappingManager {
		final Set<VisualStyle> styles = new LinkedHashSet<VisualStyle>();
		final Map<CyNetworkView, VisualStyle> viewStyles = new LinkedHashMap<CyNetworkView, VisualStyle>();

		public synchronized Set<VisualStyle> getAllVisualStyles() {
			return new LinkedHashSet<VisualStyle>(styles);
		}

		public synchronized void addVisualStyle(VisualStyle style) {
			styles.add(style);
		}

		public synchronized void removeVisualStyle(VisualStyle style) {
			styles.remove(style);
		}

		public synchronized void setVisualStyle(VisualStyle style, CyNetworkView view) {
			viewStyles.put(view, style);
		}

		/**
		 * A view with no style set gives null here, whereas Cytoscape returns its default visual
		 * style.
		 */
		public synchronized VisualStyle getVisualStyle(CyNetworkView view) {
			return viewStyles.get(view);
		}
	}

	static class Mapping<K, V> implements VisualMappingFunction<K, V> {
		final String column;
		final Class<K> type;
		final VisualProperty<V> vp;

		Mapping(String column, Class<K> type, VisualProperty<V> vp) {
			this.column = column;
			this.type = type;
			this.vp = vp;
		}

		public String getMappingColumnName() {
			return column;
		}

		public Class<K> getMappingColumnType() {
			return type;
		}

		public VisualProperty<V> getVisualProperty() {
			return vp;
		}
	}

	static class Passthrough<K, V> extends Mapping<K, V> implements PassthroughMapping<K, V> {
		Passthrough(String column, Class<K> type, VisualProperty<V> vp) {
			super(column, type, vp);
		}
	}

	static class Discrete<K, V> extends Mapping<K, V> implements DiscreteMapping<K, V> {
		final Map<K, V> map = new LinkedHashMap<K, V>();

		Discrete(String column, Class<K> type, VisualProperty<V> vp) {
			super(column, type, vp);
		}

		public <T extends V> void putMapValue(K key, T value) {
			map.put(key, value);
		}

		public V getMapValue(K key) {
			return map.get(key);
		}
	}

	static class Continuous<K, V> extends Mapping<K, V> implements ContinuousMapping<K, V> {
		final Map<K, BoundaryRangeValues<V>> points = new LinkedHashMap<K, BoundaryRangeValues<V>>();

		Continuous(String column, Class<K> type, VisualProperty<V> vp) {
			super(column, type, vp);
		}

		public void addPoint(K value, BoundaryRangeValues<V> brv) {
			points.put(value, brv);
		}

		public int getPointCount() {
			return points.size();
		}
	}

	/** Registered with mapping.type = passthrough, discrete or continuous. */
	static class MappingFactory implements VisualMappingFunctionFactory {
		final String mappingType;

		MappingFactory(String mappingType) {
			this.mappingType = mappingType;
		}

		public <K, V> VisualMappingFunction<K, V> createVisualMappingFunction(String attributeName, Class<K> attrValueType, VisualProperty<V> vp) {
			if (mappingType.equals("discrete"))
				return new Discrete<K, V>(attributeName, attrValueType, vp);
			if (mappingType.equals("continuous"))
				return new Continuous<K, V>(attributeName, attrValueType, vp);
			return new Passthrough<K, V>(attributeName, attrValueType, vp);
		}
	}

	/** The "attributes-layout" layout; with no renderer here its task lays nothing out. */
	static class AttributesLayout implements CyLayoutAlgorithm {
		public String getName() {
			return "attributes-layout";
		}

		public Object createLayoutContext() {
			return new Object();
		}

		public TaskIterator createTaskIterator(final CyNetworkView networkView, Object layoutContext, Set<View<CyNode>> nodesToLayOut, final String layoutAttribute) {
			return new TaskIterator(new Task() {
				public void run(TaskMonitor taskMonitor) {
					taskMonitor.setTitle("Attribute layout by " + layoutAttribute + " (not drawn: no renderer)");
				}

				public void cancel() {
				}
			});
		}
	}

	static class LayoutManager implements CyLayoutAlgorithmManager {
		final CyLayoutAlgorithm layout = new AttributesLayout();

		public CyLayoutAlgorithm getLayout(String name) {
			// Only "attributes-layout" exists here, so any other name, including Cytoscape's
			// built-in layouts, gives null.
			return layout.getName().equals(name) ? layout : null;
		}
	}
}
