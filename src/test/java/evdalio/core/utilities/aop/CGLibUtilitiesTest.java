/*
 * Tests that CGLibUtilities builds Greeter subclasses whose methods are sent to an interceptor or
 * left alone, as a CallbackFilter picks for each method. The interceptors below call the real
 * Greeter method through invokeSuper and then change its String result. The last two tests check
 * cached proxy objects: objects built with the same property list share one class, yet each object
 * keeps its own interceptor and can store the added properties.
 */
package evdalio.core.utilities.aop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import net.sf.cglib.proxy.CallbackFilter;
import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

import org.junit.Test;

import evdalio.core.utilities.ClassUtilities;
import evdalio.core.utilities.bean.ObjectPair;

public class CGLibUtilitiesTest {

	public static class Greeter {
		public String getName() {
			return "Ann";
		}

		public String greet() {
			return "hello";
		}
	}

	public static class UpperCaseInterceptor implements MethodInterceptor {
		public Object intercept(Object obj, Method method, Object[] args, MethodProxy proxy) throws Throwable {
			// invokeSuper runs Greeter's own body on the proxy without passing through the
			// interceptor again; the String cast holds because the filter sends only getName here.
			return ((String) proxy.invokeSuper(obj, args)).toUpperCase();
		}
	}

	public static class PrefixInterceptor implements MethodInterceptor {
		private String prefix;

		public PrefixInterceptor(String prefix) {
			this.prefix = prefix;
		}

		public Object intercept(Object obj, Method method, Object[] args, MethodProxy proxy) throws Throwable {
			return prefix + proxy.invokeSuper(obj, args);
		}
	}

	public static class NameFilter implements CallbackFilter {
		public int accept(Method method) {
			// The result is a callback index: 0 for getName and 1 for every other method; the
			// tests expect methods given 1, such as greet, to run unchanged.
			return method.getName().equals("getName") ? 0 : 1;
		}
	}

	@Test
	public void proxyClassInterceptsOnlyTheFilteredMethods() throws Exception {
		Class proxyClass = CGLibUtilities.createProxyClass(Greeter.class, new UpperCaseInterceptor(), new NameFilter());
		// newInstance needs a no-argument constructor, which Greeter has by default.
		Greeter greeter = (Greeter) proxyClass.newInstance();

		assertEquals("ANN", greeter.getName());
		assertEquals("hello", greeter.greet());
	}

	@Test
	public void cachedProxyObjectCarriesAddedPropertiesPlainOrManaged() throws Exception {
		List<ObjectPair<String, Class>> properties = Arrays.asList(new ObjectPair<String, Class>("age", Integer.class),
				new ObjectPair<String, Class>("nickname", String.class));
		Object plain = CGLibUtilities.createProxyObjectWithCache(Greeter.class, new UpperCaseInterceptor(), new NameFilter(), false, properties);
		Object managed = CGLibUtilities.createProxyObjectWithCache(Greeter.class, new UpperCaseInterceptor(), new NameFilter(), true, properties);

		// Both calls give the same property list, so they get one class; the true/false flag
		// leaves the class alike and only changes the object.
		assertSame(plain.getClass(), managed.getClass());
		assertNotSame(plain, managed);
		// The value is passed as the text "42" but read back as the number 42, so the setter
		// converts it to the declared Integer type.
		ClassUtilities.setPropertyValue(managed, "age", "42");
		ClassUtilities.setPropertyValue(managed, "nickname", "Annie");
		assertEquals(42, ClassUtilities.getPropertyValue(managed, "age"));
		assertEquals("Annie", ClassUtilities.getPropertyValue(managed, "nickname"));
		// The plain object has the age property too, but with nothing stored, reading it returns
		// null.
		assertEquals(null, ClassUtilities.getPropertyValue(plain, "age"));
		assertEquals("ANN", ((Greeter) managed).getName());
		assertEquals("hello", ((Greeter) plain).greet());
	}

	@Test
	public void cachedProxyObjectTakesEachCallsInterceptorAndProperties() throws Exception {
		List<ObjectPair<String, Class>> age = Arrays.asList(new ObjectPair<String, Class>("age", Integer.class));
		Object first = CGLibUtilities.createProxyObjectWithCache(Greeter.class, new PrefixInterceptor("1:"), new NameFilter(), false, age);
		// Same class and properties as first, yet the next assertion expects "2:", so a cached
		// class must not keep the first call's interceptor.
		Object second = CGLibUtilities.createProxyObjectWithCache(Greeter.class, new PrefixInterceptor("2:"), new NameFilter(), false, age);
		// A different property list still yields an object that stores nickname.
		Object third = CGLibUtilities.createProxyObjectWithCache(Greeter.class, new PrefixInterceptor("3:"), new NameFilter(), false,
				Arrays.asList(new ObjectPair<String, Class>("nickname", String.class)));

		assertEquals("1:Ann", ((Greeter) first).getName());
		assertEquals("2:Ann", ((Greeter) second).getName());
		ClassUtilities.setPropertyValue(third, "nickname", "Annie");
		assertEquals("Annie", ClassUtilities.getPropertyValue(third, "nickname"));
	}
}
