package evdalio.core.utilities;

import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Date;

import evdalio.core.utilities.date.DateUtilities;

public class TimeStampComparator implements Comparator<String> {

	private String format = null;
	
	public TimeStampComparator(String format) {
		this.format = format;
	}
	
	public int compare(String s1, String s2) {
		// A string that fails to parse is treated as the current time, the same for both sides,
		// so it sorts after past dates and before future ones.
		Date now = new Date();
		Date d1 = DateUtilities.parseDate(s1, format);
		if(d1 == null) {
			d1 = now;
		}
		Date d2 = DateUtilities.parseDate(s2, format);
		if(d2 == null) {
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
