/*
 * Builds CGLib subclasses of a model class whose methods the callback filter sends either to a
 * method interceptor or to NoOp. createProxyObjectWithCache builds on createProxyClass: it may add
 * bean properties on top of the proxy with BeanGenerator. It caches each generated class in a
 * static map shared by all callers. It then makes one instance, either directly or through the IoC
 * container.
 */
package evdalio.core.utilities.aop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdalio.core.ioc.MKernelIOCFactory;
import evdalio.core.utilities.bean.ObjectPair;

import net.sf.cglib.beans.BeanGenerator;
import net.sf.cglib.proxy.Callback;
import net.sf.cglib.proxy.CallbackFilter;
import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.NoOp;

import org.apache.commons.collections.CollectionUtils;

public class CGLibUtilities {
	/**
	 * Generated classes are keyed by model, interceptor and filter class names plus each added
	 * property as name:type, in list order.
	 */
	private static Map<String, Class> proxyClazzPool = new HashMap<String, Class>();

	private CGLibUtilities() {
	}

	public static Class createProxyClass(Class modelClazz, MethodInterceptor methodInterceptor, CallbackFilter callBackFilter)
			throws IllegalAccessException, InstantiationException {
		Enhancer enhancer = new Enhancer();
		enhancer.setSuperclass(modelClazz);
		// The callback filter's accept result indexes this order: 0 picks the interceptor, 1 picks
		// NoOp.
		enhancer.setCallbackTypes(new Class[] { methodInterceptor.getClass(),NoOp.class });
		enhancer.setCallbackFilter(callBackFilter);
		
		Class enhancedClass = enhancer.createClass();
		
		Callback[] callbacks = new Callback[] { methodInterceptor,NoOp.INSTANCE };
		
		// Static callbacks make instances built by plain newInstance, without an Enhancer, use
		// this interceptor and NoOp.
		Enhancer.registerStaticCallbacks(enhancedClass, callbacks);
		
		return enhancedClass;
	}

	public static Object createProxyObjectWithCache(Class modelClazz, MethodInterceptor methodInterceptor, CallbackFilter callBackFilter, boolean mkbManaged, List<ObjectPair<String, Class>> properties) throws IllegalAccessException,InstantiationException {
		Class enhancedClass = null;
		Object enhancedObj = null;
		
		// The key holds the added properties; a class found in the pool gets this call's interceptor
		// for the objects made from it.
		String key = modelClazz.getName() + "." + methodInterceptor.getClass().getName() + "." + callBackFilter.getClass().getName();
		if (properties != null) {
			for (ObjectPair<String, Class> pair : properties) {
				// For a model A with one property ("name", String), the key ends in
				// ".name:java.lang.String".
				key += "." + pair.getFirstObj() + ":" + pair.getSecondObj().getName();
			}
		}

		enhancedClass = proxyClazzPool.get(key);

		if (enhancedClass == null) {
			// A null or empty property list gives a plain proxy, with no bean subclass.
			if (!CollectionUtils.isEmpty(properties)) {

				Class proxyClazz = CGLibUtilities.createProxyClass(modelClazz, methodInterceptor, callBackFilter);
				
				BeanGenerator generator = new BeanGenerator();

				generator.setSuperclass(proxyClazz);

				for (ObjectPair<String, Class> pair : properties) {
					generator.addProperty(pair.getFirstObj(), pair.getSecondObj());
				}

				enhancedClass = (Class) generator.createClass();

			} else {
				enhancedClass = CGLibUtilities.createProxyClass(modelClazz, methodInterceptor, callBackFilter);
			}

			proxyClazzPool.put(key, enhancedClass);
		} else {
			// A class built with properties is a BeanGenerator subclass of the proxy, not enhanced
			// itself, so the callbacks go to its superclass.
			Class proxyClazz = Enhancer.isEnhanced(enhancedClass) ? enhancedClass : enhancedClass.getSuperclass();
			Enhancer.registerStaticCallbacks(proxyClazz, new Callback[] { methodInterceptor, NoOp.INSTANCE });
		}

		if (mkbManaged) {
			// The IoC container supplies the instance instead of a direct constructor call.
			enhancedObj = MKernelIOCFactory.getIocContainer().getManagedBean(enhancedClass, false);
		} else {

			enhancedObj = enhancedClass.newInstance();
		}

		return enhancedObj;
	}
	
	

}
