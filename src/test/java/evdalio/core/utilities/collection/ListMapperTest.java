/*
 * Tests ListMapper, a list that also finds elements by the id that IdentityFetcher elements
 * report, or by a key given to put.
 */
package evdalio.core.utilities.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ListMapperTest {

	static class Item implements IdentityFetcher<String> {
		private String id;

		Item(String id) {
			this.id = id;
		}

		public String fetchId() {
			return id;
		}
	}

	@Test
	public void keyedListFindsElementsByTheirId() {
		ListMapper list = new ListMapper();
		Item first = new Item("a");
		Item second = new Item("b");
		list.add(first);
		list.add(second);
		// A plain String has no id, so it adds to the size but cannot be found by key.
		list.add("no id");

		assertEquals(3, list.size());
		assertSame(first, list.getByKey("a"));
		assertSame(second, list.getByKey("b"));
		assertNull(list.getByKey("no id"));

		// Putting an element that is already listed only adds a key, so the size stays 3; a new
		// element makes it 4.
		list.put("x", first);
		assertEquals(3, list.size());
		assertSame(first, list.getByKey("x"));
		list.put("c", "third");
		assertEquals(4, list.size());
		assertEquals("third", list.getByKey("c"));

		list.clear();
		assertEquals(0, list.size());
		assertNull(list.getByKey("a"));
	}
}
