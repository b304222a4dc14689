/*
 * Reflection helpers built on JavaBeans introspection: getAccessor searches the property
 * descriptors for a read or write method, and the value getter and setter use those methods on
 * beans but treat any Map as a plain name-to-value store. Text passed to the setter is converted
 * to the setter's parameter type through ObjectUtilities.
 */
package evdalio.core.utilities;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;

public class ClassUtilities {

	private ClassUtilities() {
	}

	/**
	 * The bean properties of the class, without "class".
	 */
	public static PropertyDescriptor[] getPropertyDescriptors(Class clazz) throws IntrospectionException {
		// Stopping introspection at Object.class is what keeps getClass out as a "class" property.
		BeanInfo beanInfo = Introspector.getBeanInfo(clazz, Object.class);
		return beanInfo.getPropertyDescriptors();
	}

	/**
	 * True for primitives, their wrappers, String, numbers and dates; false for null.
	 */
	public static boolean isPrimitive(Class clazz) {
		// Number and Date match by subclass, so BigDecimal, AtomicInteger and java.sql.Timestamp
		// all count.
		return clazz != null
				&& (clazz.isPrimitive() || clazz == String.class || clazz == Boolean.class
						|| clazz == Character.class || Number.class.isAssignableFrom(clazz)
						|| Date.class.isAssignableFrom(clazz));
	}

	/**
	 * A map's value under the name, or a bean's property through its read method.
	 */
	public static Object getPropertyValue(Object bean, String name) {
		if (bean instanceof Map) {
			return ((Map) bean).get(name);
		}
		try {
			// An unknown property, or one without a getter, gives a null method; that fails inside
			// the try and so also ends as the IllegalArgumentException.
			return getAccessor(bean.getClass(), name, "read").invoke(bean);
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read property " + name, e);
		}
	}

	/**
	 * Puts the value into a map under the name, or sets a bean's property through its write
	 * method; text given for a property of another type is converted first.
	 */
	public static void setPropertyValue(Object bean, String name, Object value) {
		if (bean instanceof Map) {
			((Map) bean).put(name, value);
			return;
		}
		try {
			Method writeMethod = getAccessor(bean.getClass(), name, "write");
			Class type = writeMethod.getParameterTypes()[0];
			// Only text is converted: "30" for an Integer setter becomes Integer 30, and blank
			// text becomes null. Values of other types go to invoke unchanged.
			if (value instanceof String && type != String.class) {
				value = ObjectUtilities.convertPropertyValueStr2Object((String) value, type, null);
			}
			writeMethod.invoke(bean, value);
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot write property " + name, e);
		}
	}

	/**
	 * The class behind CGLib-generated subclasses, whose names hold "$$"; the class itself
	 * otherwise.
	 */
	public static Class getCanonicalClazz(Class clazz) {
		// Loops, so a generated subclass of a generated subclass still resolves to the first class
		// whose name has no "$$".
		while (clazz.getName().indexOf("$$") >= 0) {
			clazz = clazz.getSuperclass();
		}
		return clazz;
	}

	/**
	 * The read method of the property for kind "read", its write method otherwise; null when the
	 * class has no such property.
	 */
	public static Method getAccessor(Class clazz, String propertyName, String kind) throws IntrospectionException {
		for (PropertyDescriptor descriptor : getPropertyDescriptors(clazz)) {
			if (descriptor.getName().equals(propertyName)) {
				return "read".equals(kind) ? descriptor.getReadMethod() : descriptor.getWriteMethod();
			}
		}
		return null;
	}
}
