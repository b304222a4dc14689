/*
 * Creates a fresh TraceProducer on every call, logging under the given name.
 */
package evdalio.core.trace;

public class TraceManager {

	public TraceProducer createTraceProducer(String name) {
		return new TraceProducer(name);
	}
}
