/*
 * Declares callbacks telling a listener that a named row or property changed.
 */
package evdalio.core.utilities.bean;

public interface ObjectPropertyChangedObserver {
	void fireRowChanged(String rowName, Object oldRow, Object newRow, String firstPropertyName);

	void firePropertyChanged(String propertyName, Object target);
}
