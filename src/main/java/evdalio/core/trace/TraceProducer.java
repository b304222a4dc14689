/*
 * Wraps a java.util.logging Logger looked up by name; both logError forms log at SEVERE, and the
 * throwable form adds the throwable's message and stack trace.
 */
package evdalio.core.trace;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes error lines to the process's log under the producer's name.
 */
public class TraceProducer {
	private Logger logger;

	public TraceProducer(String name) {
		logger = Logger.getLogger(name);
	}

	public void logError(String message) {
		logger.severe(message);
	}

	public void logError(Throwable throwable) {
		logger.log(Level.SEVERE, throwable.getMessage(), throwable);
	}
}
