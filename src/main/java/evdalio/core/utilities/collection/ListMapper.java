/*
 * Extends a FastArrayList with a FastHashMap from key to element, so elements can be fetched by
 * key.
 */
package evdalio.core.utilities.collection;

import java.util.Map;

import org.apache.commons.collections.FastArrayList;
import org.apache.commons.collections.FastHashMap;

public class ListMapper extends FastArrayList {
	private Map map;

	public ListMapper() {
		super();

		map = new FastHashMap();
	}

	public boolean add(Object object) {
		boolean isResult = super.add(object);

		if (object instanceof IdentityFetcher) {
			// A later element with the same id replaces the earlier one in the map, while both
			// stay in the list.
			map.put(((IdentityFetcher) object).fetchId(), object);
		}

		return isResult;
	}

	public Object getByKey(Object key) {
		return map.get(key);
	}

	public void put(Object key, Object value) {
		map.put(key, value);
		// contains uses equals, so a value already listed is mapped under the new key but not
		// appended again.
		if (!contains(value))
			add(value);
	}

	public void clear() {
		super.clear();
		map.clear();
	}
}
