/*
 * Every caller shares one container; the synchronized getter keeps two first calls from creating
 * two, and getService needs the exact name "traceManager" to reach the trace manager.
 */
package evdalio.core.ioc;

import evdalio.core.trace.TraceManager;

/**
 * Holds the one container of the process, made on first use with the trace manager registered.
 */
public class MKernelIOCFactory {
	private static MKernelIOCContainer container;

	private MKernelIOCFactory() {
	}

	public static synchronized MKernelIOCContainer getIocContainer() {
		if (container == null) {
			container = new MKernelIOCContainer();
			container.registerService("traceManager", new TraceManager());
		}
		return container;
	}
}
