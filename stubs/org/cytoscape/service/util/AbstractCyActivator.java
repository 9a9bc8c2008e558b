/* Stand-in for the Cytoscape desktop: a plain version of the Cytoscape API type the app calls. */
package org.cytoscape.service.util;

import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/** Gets and registers services through the OSGi BundleContext. */
public abstract class AbstractCyActivator implements BundleActivator {

	/**
	 * Does nothing in this stub, whereas Cytoscape's AbstractCyActivator uses stop to unregister
	 * the services it registered.
	 */
	public void stop(BundleContext bc) {
	}

	protected <S> S getService(BundleContext bc, Class<S> serviceClass) {
		return getService(bc, serviceClass, null);
	}

	protected <S> S getService(BundleContext bc, Class<S> serviceClass, String filter) {
		try {
			ServiceReference<?>[] refs = bc.getServiceReferences(serviceClass.getName(), filter);
			if (refs == null)
				throw new IllegalStateException("no service " + serviceClass.getName() + " " + filter);
			return serviceClass.cast(bc.getService(refs[0]));
		} catch (org.osgi.framework.InvalidSyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}

	protected void registerService(BundleContext bc, Object service, Class<?> serviceClass, Properties props) {
		bc.registerService(serviceClass.getName(), service, dictionary(props));
	}

	protected void registerAllServices(BundleContext bc, Object service, Properties props) {
		registerAll(bc, service, props);
	}

	/** Registers the object under every interface its class and superclasses implement. */
	public static void registerAll(BundleContext bc, Object service, Properties props) {
		Set<String> names = new LinkedHashSet<String>();
		for (Class<?> c = service.getClass(); c != null; c = c.getSuperclass())
			addInterfaces(c, names);
		bc.registerService(names.toArray(new String[0]), service, dictionary(props));
	}

	private static void addInterfaces(Class<?> c, Set<String> names) {
		for (Class<?> i : c.getInterfaces()) {
			names.add(i.getName());
			addInterfaces(i, names);
		}
	}

	private static Hashtable<String, Object> dictionary(Properties props) {
		Hashtable<String, Object> d = new Hashtable<String, Object>();
		for (Map.Entry<Object, Object> e : props.entrySet())
			d.put(e.getKey().toString(), e.getValue());
		return d;
	}
}
