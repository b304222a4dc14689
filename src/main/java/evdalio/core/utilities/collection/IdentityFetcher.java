/*
 * Declares one method returning an identity of type T, by which ListMapper indexes elements.
 */
package evdalio.core.utilities.collection;

public interface IdentityFetcher<T> {
	T fetchId();
}
