/*
 * Sorts date strings with this package's TimeStampComparator and with the one in the comparator
 * package, and expects the same order from both.
 */
package evdalio.core.utilities;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TimeStampComparatorTest {

	@Test
	public void sortingDateStringsPlacesUnparsableOnesAtTheCurrentTime() {
		// The text that does not parse must land between the past dates and the far-future one.
		List<String> expected = Arrays.asList("1999-12-31", "2000-01-01", "not a date", "2999-01-01");
		List<String> dates = new ArrayList<String>(Arrays.asList("2999-01-01", "not a date", "2000-01-01", "1999-12-31"));

		Collections.sort(dates, new TimeStampComparator("yyyy-MM-dd"));
		assertEquals(expected, dates);

		// Reversing first gives the second comparator a different starting order, so a pass cannot
		// come from the order the first sort left.
		Collections.reverse(dates);
		Collections.sort(dates, new evdalio.core.utilities.comparator.TimeStampComparator("yyyy-MM-dd"));
		assertEquals(expected, dates);
	}
}
