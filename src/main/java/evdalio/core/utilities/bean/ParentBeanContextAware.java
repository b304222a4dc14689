/*
 * Declares a getter and a setter for a parent context of type T.
 */
package evdalio.core.utilities.bean;

public interface ParentBeanContextAware<T> {
	T retrieveParent();

	void importParentCtx(T parentCtx);

}
