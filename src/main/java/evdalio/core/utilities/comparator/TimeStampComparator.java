package evdalio.core.utilities.comparator;

import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Date;

import evdalio.core.utilities.date.DateUtilities;

public class TimeStampComparator implements Comparator<String>{
	private String format;

	public TimeStampComparator(String format) {
		this.format = format;
	}

	public int compare(String o1, String o2) {
		Date now = new Date();
		Date d1 = DateUtilities.parseDate(o1, format);
		// When parsing yields null, the current time, taken once for both sides, stands in,
		// placing such strings between past and future dates.
		if (d1 == null) {
			d1 = now;
		}
		Date d2 = DateUtilities.parseDate(o2, format);
		if (d2 == null) {
			d2 = now;
		}
		Timestamp t1 = new Timestamp(d1.getTime());
		Timestamp t2 = new Timestamp(d2.getTime());

		return t1.compareTo(t2);
	}

	public void setFormat(String format) {
		this.format = format;
	}

}
