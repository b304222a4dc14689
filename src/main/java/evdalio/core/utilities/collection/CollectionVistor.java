/*
 * Declares one visit method that takes a data chunk and returns an object.
 */
package evdalio.core.utilities.collection;

public interface CollectionVistor {
	
	Object visit(Object dataChunk);
	
}
