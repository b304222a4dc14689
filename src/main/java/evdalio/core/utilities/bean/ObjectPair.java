/*
 * Holds two values as a serializable, mutable pair; the no-argument constructor leaves both null.
 */
package evdalio.core.utilities.bean;

import java.io.Serializable;

public class ObjectPair<K,V> implements Serializable{
	private K firstObj;
	
	private V secondObj;

	
	public ObjectPair() {
		
	}
	
	public ObjectPair(K firstObj, V secondObj) {
		this.firstObj = firstObj;
		this.secondObj = secondObj;
	}


	public K getFirstObj() {
		return firstObj;
	}

	public void setFirstObj(K firstObj) {
		this.firstObj = firstObj;
	}

	public V getSecondObj() {
		return secondObj;
	}

	public void setSecondObj(V secondObj) {
		this.secondObj = secondObj;
	}
	
	/**
	 * Prints only the second value, so a null second value prints as "null".
	 */
	public String toString(){
		return String.valueOf(secondObj);
	}
	

}
