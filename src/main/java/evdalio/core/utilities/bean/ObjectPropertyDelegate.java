/*
 * Declares access to properties by name: read a value or its type, set a value, or remove one.
 */
package evdalio.core.utilities.bean;

public interface ObjectPropertyDelegate
{
    Object fetchPropertyValue(String propertyName);

    void importPropertyValue(String propertyName,Object propertyValue);
    
    Object removeProperty(String propertyName);

	Class fetchPropertyType(final String propertyName);
}
