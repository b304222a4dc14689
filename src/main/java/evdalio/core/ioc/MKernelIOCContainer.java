/*
 * Holds named service objects, which only code in this package can register, and a per-class cache
 * of beans built by reflection; the package-private constructor keeps creation inside this
 * package.
 */
package evdalio.core.ioc;

import java.util.HashMap;
import java.util.Map;

/**
 * Services by name, and beans made from their class.
 */
public class MKernelIOCContainer {
	private Map<String, Object> services = new HashMap<String, Object>();

	private Map<Class, Object> singletons = new HashMap<Class, Object>();

	MKernelIOCContainer() {
	}

	void registerService(String name, Object service) {
		services.put(name, service);
	}

	public Object getService(String name) {
		return services.get(name);
	}

	/**
	 * A singleton bean is made once per class; otherwise each call makes a new instance.
	 */
	public synchronized Object getManagedBean(Class clazz, boolean singleton)
			throws InstantiationException, IllegalAccessException {
		Object bean = singleton ? singletons.get(clazz) : null;
		if (bean == null) {
			// Needs a no-argument constructor the caller can reach; if it fails, the exception
			// propagates before the put, so nothing is cached.
			bean = clazz.newInstance();
			if (singleton) {
				singletons.put(clazz, bean);
			}
		}
		return bean;
	}
}
