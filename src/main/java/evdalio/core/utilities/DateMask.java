/*
 * Converts between Date values and locale-dependent numeric date text, builds input masks and
 * client-side format strings, and completes partly typed dates and times. Every public method
 * starts from getDatePattern, which formats a sample date in the locale's SHORT style and
 * classifies its numeric pieces into day, month and year codes. The result is cached per locale
 * and style, with the separator as the last element. Conversion, masking and completion all walk
 * that array in order and insert the separator between parts. The class also has a license check,
 * loadLocalDateMask, that can end the process.
 */
package evdalio.core.utilities;

import java.io.File;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import evdalio.core.ioc.MKernelIOCFactory;
import evdalio.core.trace.TraceManager;
import evdalio.core.trace.TraceProducer;
import evdalio.core.utilities.date.DateUtilities;
import evdalio.core.utilities.security.DESUtilities;
import evdalio.core.utilities.security.RSAUtilities;
import evdalio.core.utilities.security.SecurityForm;
import evdalio.core.utilities.security.SecurityStroke;

import org.apache.commons.lang.StringUtils;

/**
 * Comments :  Date和文本日期转换以及文本日期的校验格式化
 */
public class DateMask {
	/**
	 * Marks an unfilled position in masked input. The parse methods reject any string that
	 * contains it, and the completion methods strip it before distributing digits.
	 */
	public static final char PLACE_HOLDER_CHAR = '_';
	public static final String TIME_SEPARAOR = ":";

	/**
	 * Comments :  年份字符串代码, 4位年份
	 */
	private static final String YEAR_PART_MEDIUM = "yyyy";
	/**
	 * Comments :  年份字符串代码, 2位年份
	 */
	private static final String YEAR_PART_SHORT = "yy";
	/**
	 * Comments :  月份字符串代码
	 */
	private static final String MONTH_PART = "MM";
	/**
	 * Comments :  日字符串代码
	 */
	private static final String DAY_PART = "dd";
	/**
	 * Comments :  小时字符串代码
	 */
	private static final String HH_PART = "hh";
	/**
	 * Comments :  分钟字符串代码
	 */
	private static final String MM_PART = "mm";
	/**
	 * Comments :  秒钟字符串代码
	 */
	private static final String SS_PART = "ss";
	

	/**
	 * Comments :  存储日期格式模板缓存
	 */
	private static Map DATE_PATTERN_REGISTRY = new HashMap();

	/**
	 * Comments :  存储日期时间格式模板缓存
	 */
	private static Map DATE_TIME_PATTERN_REGISTRY = new HashMap();
	
	/**
	 * Created during class initialization through the IoC container's "traceManager" service, so
	 * that container must be ready before this class is first used.
	 */
	private static TraceProducer tracer = ((TraceManager)MKernelIOCFactory.getIocContainer().getService("traceManager")).createTraceProducer(DateMask.class.getName());

	/**
	 * 获取日期格式代码
	 * @param locale
	 * @param style
	 * @return
	 */
	public static String[] getDatePattern(Locale locale, int style) {
		// FULL and LONG are rejected here. Any other value that is neither DEFAULT nor SHORT falls
		// through to the throw at the end of the method.
		if (DateFormat.FULL == style || DateFormat.LONG == style) {
			throw new IllegalArgumentException("XpfDateMask does not support such kind of "
					+ " style of date format");
		} else if (DateFormat.DEFAULT == style || DateFormat.SHORT == style) {
			// The cache key joins the locale text and the style number, for example "en_US" plus
			// SHORT (3) gives "en_US3".
			String[] segments = (String[]) DATE_PATTERN_REGISTRY
					.get(locale.toString() + style);
			if (segments == null) {
				// The sample date only needs distinct day, month and year values. Each formatted
				// piece is then matched by its text: "30" is the day, "01" or "1" is the month,
				// and anything else is the year.
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.DAY_OF_YEAR, 30);
				calendar.set(Calendar.MONTH, 1);
				calendar.set(Calendar.YEAR, 2010);
				String dateStr = DateFormat.getDateInstance(DateFormat.SHORT,
						locale).format(calendar.getTime());
				String separator = getDateSeparator(dateStr);
				String[] dateSegements = StringUtils.split(dateStr, separator);
				// Gives one extra slot so the separator travels with the parts. For a formatted
				// string such as 30/01/10 the array becomes ["dd","MM","yy","/"].
				segments = new String[dateSegements.length + 1];
				segments[dateSegements.length] = separator;
				for (int i = 0; i < dateSegements.length; i++) {
					if (dateSegements[i].equals("30")) {
						segments[i] = DAY_PART;
					} else if (dateSegements[i].equals("01")
							|| dateSegements[i].equals("1")) {
						segments[i] = MONTH_PART;
					} else {
						// DEFAULT (equal to MEDIUM) asks for a four-digit year, while SHORT keeps
						// two digits.
						if (DateFormat.DEFAULT == style) {
							segments[i] = YEAR_PART_MEDIUM;
						} else {
							segments[i] = YEAR_PART_SHORT;
						}
					}
				}
				DATE_PATTERN_REGISTRY.put(locale.toString() + style, segments);
			}
			return segments;
		}

		throw new IllegalArgumentException("XpfDateMask does not support such kind of  style of date format");
	}

	/**
	 * 校验本机许可文件，许可无效或缺失时退出程序
	 */
	public static void loadLocalDateMask(){
		// Reads "machine.info" under the user's home. If it is missing, the method writes the
		// Base64 form of this machine's MAC, DES-encrypted with key bytes read from a classpath
		// resource, then logs and exits with status 0.
		String dataFile=System.getProperty("user.home")+File.separator+"machine.info";
		File file = new File (dataFile);
		String macAddress=NetUtilities.getMac();
		String mac=Base64.encodeBytes(macAddress.getBytes());
		
		if(!file.exists()){
			InputStream is=Thread.currentThread().getContextClassLoader().getResourceAsStream("evdalio/core/utilities/ds.png");
			try {
				byte[] key=ObjectUtilities.transformInputstream(is);
				FileUtilities.writeFile(file.getAbsolutePath(),DESUtilities.encrypt(mac.getBytes(), key));
			} catch (Exception e) {
				tracer.logError(ObjectUtilities.printExceptionStack(e));
			}
			TraceProducer tracer = ((TraceManager)MKernelIOCFactory.getIocContainer().getService("traceManager")).createTraceProducer(MKernelIOCFactory.class.getName());
			tracer.logError("Please install license file");
			System.exit(0);
		}
		// The license file "key.stroke" holds a serialized SecurityStroke. Its key is decrypted
		// with the stroke's own RSA public key, and that key DES-decrypts the serialized
		// SecurityForm.
		String strokeFile=System.getProperty("user.home")+File.separator+"key.stroke";
	    byte[] strokeContent=FileUtilities.readFile(strokeFile);
	    if(strokeContent!=null){
	    	boolean validate=false;
	    	try{
		    	SecurityStroke stroke=(SecurityStroke)ObjectUtilities.readObject(strokeContent);
	    		byte[] publicKeyContent=stroke.getPublicKey();
	    		byte[] encryptKey=RSAUtilities.decryptByPublicKey(Base64.decode(stroke.getKey()), Base64.encodeBytes(publicKeyContent));
	    		byte[] plainFormContent=DESUtilities.decrypt(stroke.getForm(), encryptKey);
	    		SecurityForm form=(SecurityForm)ObjectUtilities.readObject(plainFormContent);
	    		System.out.println(DateUtilities.formatDate(form.getExpireDate()));
	    		// The license is valid only if the form's MAC equals the local MAC and
	    		// compareYMD(today, expire date) returns true. Any exception leaves validate
	    		// false, so the process exits.
	    		if(form.getMacAddress().equals(macAddress)){
	    			boolean compareRes=DateUtilities.compareYMD(new Date(),form.getExpireDate());
	    			if(compareRes){
	    				System.out.println(form.getNumOfOnlineUser());
	    				System.out.println(form.getCustomizeName());
	    				validate=true;
	    			}
	    		}
	    	}catch(Exception e){
	    		tracer.logError("LError");
	    	}
	    	if(!validate){
	    		TraceProducer tracer = ((TraceManager)MKernelIOCFactory.getIocContainer().getService("traceManager")).createTraceProducer(MKernelIOCFactory.class.getName());
				tracer.logError("License is invalidated!");
		    	System.exit(0);
			}
	    }else{
	    	TraceProducer tracer = ((TraceManager)MKernelIOCFactory.getIocContainer().getService("traceManager")).createTraceProducer(MKernelIOCFactory.class.getName());
			tracer.logError("Please install license file");
			System.exit(0);
	    }
	}
	
	/**
	 * Reuses the date pattern, separator included, and appends "hh", "mm" and "ss" after it. The
	 * separator is therefore no longer the last element, so callers of this array must not take
	 * the separator from the end. Results are cached under the same key form as the date pattern.
	 */
	public static String[] getDateTimePattern(Locale locale, int style) {
		String[] segments = (String[]) DATE_TIME_PATTERN_REGISTRY.get(locale.toString() + style);
		if (segments == null) {
			String[] _dateSegments = getDatePattern(locale, style);
			segments = new String[_dateSegments.length + 3];
			System.arraycopy(_dateSegments, 0, segments, 0, _dateSegments.length);
			segments[_dateSegments.length] = HH_PART;
			segments[_dateSegments.length + 1] = MM_PART;
			segments[_dateSegments.length + 2] = SS_PART;
			
			DATE_TIME_PATTERN_REGISTRY.put(locale.toString() + style, segments);
		}
		return segments;
	}

	
	/**
	 * 获取日期格式掩码
	 * <p>
	 * 使用幻影字符‘#’代表日期占位符
	 * @param locale
	 * @param style
	 * @return
	 */
	public static String getDateMaskString(Locale locale, int style) {
		// Each year part of "yyyy" gives four '#' and every other part gives two, joined by the
		// separator. For example ["dd","MM","yyyy","/"] gives "##/##/####".
		StringBuffer strMask = new StringBuffer();
		String[] segements = DateMask.getDatePattern(locale, style);
		for (int i = 0; i < segements.length - 1; i++) {
			String strMaskPart = segements[i];
			if (strMaskPart.equals(YEAR_PART_MEDIUM)) {
				strMask.append("####");
			} else {
				strMask.append("##");
			}
			if (i < segements.length - 2) {
				strMask.append(segements[segements.length - 1]);
			}
		}
		return strMask.toString();
	}
	
	
	/**
	 * Appends a fixed " ##:##:##" to the date mask, so the time mask is the same for every locale.
	 */
	public static String getDateTimeMaskString(Locale locale, int style) {
		StringBuffer strMask = new StringBuffer();
		strMask.append(getDateMaskString(locale, style));
		strMask.append(" ");
		strMask.append("##");
		strMask.append(TIME_SEPARAOR);
		strMask.append("##");
		strMask.append(TIME_SEPARAOR);
		strMask.append("##");
		return strMask.toString();
	}

	/**
	 * 将日期转化为文本形式
	 * @param dateSource
	 * @param locale
	 * @param style
	 * @return
	 */
	public static String convertDateToString(Date dateSource, Locale locale,int style) {
		if (dateSource == null) {
			throw new IllegalArgumentException("data source can not be null");
		}
		// Calendar.getInstance uses the default time zone, so the printed fields follow that zone
		// rather than any zone tied to the locale.
		Calendar tmpCalendar = Calendar.getInstance();
		tmpCalendar.setTime(dateSource);
		String[] dateSegments = getDatePattern(locale, style);
		StringBuffer result = new StringBuffer();

		for (int i = 0; i < dateSegments.length - 1; i++) {
			String strDatePart = dateSegments[i];

			if (strDatePart.equals(YEAR_PART_MEDIUM)) {
				result.append(tmpCalendar.get(Calendar.YEAR));
			}
			if (strDatePart.equals(YEAR_PART_SHORT)) {
				// Drops the first two digits of the year, so a year string "2024" prints as "24".
				// This assumes a four-digit year.
				String yearStr = String.valueOf(tmpCalendar.get(Calendar.YEAR));
				result.append(yearStr.substring(2));
			}
			if (strDatePart.equals(MONTH_PART)) {
				// Calendar months are zero-based, so 1 is added. Single digits are zero-padded, so
				// March prints "03".
				String strMonth = String.valueOf(tmpCalendar.get(Calendar.MONTH) + 1);
				if (strMonth.length() == 1) {
					strMonth = "0" + strMonth;
				}
				result.append(strMonth);
			}
			if (strDatePart.equals(DAY_PART)) {
				String strDay = String.valueOf(tmpCalendar.get(Calendar.DAY_OF_MONTH));
				if (strDay.length() == 1) {
					strDay = "0" + strDay;
				}
				result.append(strDay);
			}
			// The separator goes after every part except the last, so no separator trails the
			// result.
			if (i < dateSegments.length - 2) {
				result.append(dateSegments[dateSegments.length - 1]);
			}
		}
		return result.toString();
	}
	
	/**
	 * 将日期时间转换为字符串
	 * @param dateSource
	 * @param locale
	 * @param style
	 * @return
	 */
	public static String convertDateTimeToString(Date dateSource, Locale locale,int style){
		String dateStr = convertDateToString(dateSource, locale, style);
		dateStr += " " + convertTimeToString(dateSource);
		return dateStr;
	}

	/**
	 * 将时间转换为字符串
	 * @param dateSource
	 * @return
	 */
	public static String convertTimeToString(Date dateSource){
		if (dateSource == null) {
			throw new IllegalArgumentException("data source can not be null");
		}
		Calendar tmpCalendar = Calendar.getInstance();
		tmpCalendar.setTime(dateSource);
		StringBuffer result = new StringBuffer();
		// HOUR_OF_DAY gives a 24-hour clock, and each field is padded to two digits, so 9:05:07 in
		// the evening prints "21:05:07".
		String strHour = String.valueOf(tmpCalendar.get(Calendar.HOUR_OF_DAY));
		if (strHour.length() == 1) {
			strHour = "0" + strHour;
		}
		result.append(strHour);
		result.append(TIME_SEPARAOR);
		
		String strMinute = String.valueOf(tmpCalendar.get(Calendar.MINUTE));
		if (strMinute.length() == 1) {
			strMinute = "0" + strMinute;
		}
		result.append(strMinute);
		result.append(TIME_SEPARAOR);
		
		String strSecond= String.valueOf(tmpCalendar.get(Calendar.SECOND));
		if (strSecond.length() == 1) {
			strSecond = "0" + strSecond;
		}
		result.append(strSecond);
		
		return result.toString();
	}

	/**
	 * 将文本类型数据转换为日期类型数据,精确到天
	 * @param strSource
	 * @param locale
	 * @param style
	 * @return
	 */
	public static Date convertStringToDate(String strSource, Locale locale,int style) {
		if (strSource == null || strSource.trim().length() == 0) {
			throw new IllegalArgumentException("date string can not be null or empty");
		} else if (strSource.indexOf(DateMask.PLACE_HOLDER_CHAR) != -1) {
			throw new IllegalArgumentException("date string is not complete");
		}
		int year = 0, month = 0, day = 0;
		String[] dateSegments = getDatePattern(locale, style);
		// Tokens are read in pattern order. Too few tokens makes nextToken throw
		// NoSuchElementException, and non-numeric text throws NumberFormatException.
		StringTokenizer st = new StringTokenizer(strSource, dateSegments[dateSegments.length - 1]);

		for (int i = 0; i < dateSegments.length - 1; i++) {
			String strDatePart = dateSegments[i];
			if (strDatePart.equals(YEAR_PART_MEDIUM)) {
				year = Integer.parseInt(st.nextToken());
			}
			// A two-digit year is taken in the current century, as autoCompleteDateString fills it.
			if (strDatePart.equals(YEAR_PART_SHORT)) {
				year = Calendar.getInstance().get(Calendar.YEAR) / 100 * 100 + Integer.parseInt(st.nextToken());
			}
			if (strDatePart.equals(MONTH_PART)) {
				month = Integer.parseInt(st.nextToken());
			}
			if (strDatePart.equals(DAY_PART)) {
				day = Integer.parseInt(st.nextToken());
			}
		}
		Calendar tmpDate = Calendar.getInstance();
		// A lenient Calendar rolls an overflowing day forward, for example day 31 in a 30-day
		// month moves into the next month. Checking that year, month and day read back unchanged
		// turns such input into an IllegalArgumentException. Time fields are zeroed so the result
		// is midnight.
		tmpDate.set(year, month - 1, day, 0, 0, 0);
		tmpDate.set(Calendar.MILLISECOND, 0);
		if (tmpDate.get(Calendar.YEAR) == year
				&& tmpDate.get(Calendar.MONTH) == month - 1
				&& tmpDate.get(Calendar.DAY_OF_MONTH) == day) {
			return tmpDate.getTime();
		} else {
			throw new IllegalArgumentException("date string format error.");
		}
	}
	
	/**
	 * 将文本类型数据转化为日期类型数据,精确到秒
	 * @param strSource 日期文本，可附带以空格分隔的时间信息
	 * @param locale
	 * @param style
	 * @return
	 */
	public static Date convertStringToDateTime(String strSource, Locale locale,int style){
		if (strSource == null || strSource.trim().length() == 0) {
			throw new IllegalArgumentException("date string can not be null or empty");
		} else if (strSource.indexOf(DateMask.PLACE_HOLDER_CHAR) != -1) {
			throw new IllegalArgumentException("date string is not complete");
		}
		// Only the first space-separated token is parsed as the date. The optional second token is
		// the time, and any later tokens are ignored.
		StringTokenizer stDateTime = new StringTokenizer(strSource, " ");
		String strDateMask = stDateTime.nextToken();
		Date date = convertStringToDate(strDateMask,locale,style);
		if(stDateTime.hasMoreTokens()){
			String timeStr = stDateTime.nextToken();
			StringTokenizer st = new StringTokenizer(timeStr, ":");
			int hh =  Integer.parseInt(st.nextToken());
			// Missing minutes or seconds default to 0. Out-of-range values are replaced with 0
			// rather than rejected, so "25:70" yields 00:00:00.
			int mm = st.hasMoreTokens()?Integer.parseInt(st.nextToken()):0;
			int ss = st.hasMoreTokens()?Integer.parseInt(st.nextToken()):0;
			if(hh<0 || hh>23){
				hh=0;
			}
			if(mm<0 || mm>59){
				mm=0;
			}
			if(ss<0 || ss>59){
				ss=0;
			}
			Calendar tmpDate = Calendar.getInstance();
			tmpDate.setTime(date);
			tmpDate.set(Calendar.HOUR_OF_DAY, hh);
			tmpDate.set(Calendar.MINUTE, mm);
			tmpDate.set(Calendar.SECOND, ss);
			date = tmpDate.getTime();
		}
		return date;
	}
	

	/**
	 * 针对用户输入的日期自动补全
	 * @param strSource
	 * @param locale
	 * @param style
	 * @return
	 */
	public static String autoCompleteDateString(String strSource,Locale locale, int style) {
		String[] dateSegments = getDatePattern(locale, style);
		// Separators and placeholder characters are removed first, so the digits are split by
		// count alone. Example with dd/MM/yyyy and "05/03/24": source "050324", day takes "05",
		// month takes "03", and the year takes the remaining "24".
		String source = StringUtils.replace(strSource,dateSegments[dateSegments.length - 1], "");
		source = source.replaceAll(String.valueOf(PLACE_HOLDER_CHAR), "");
		String yearStr = "";
		String monthStr = "";
		String dayStr = "";

		for (int i = 0; i < dateSegments.length - 1; i++) {
			String part = dateSegments[i];

			if (part.equals(YEAR_PART_MEDIUM) || part.equals(YEAR_PART_SHORT)) {
				// The year takes everything except the characters still reserved for a month or
				// day that has not been filled yet, two for each.
				int leftLength = (dayStr.length() > 0 ? 0 : DAY_PART.length())
						+ (monthStr.length() > 0 ? 0 : MONTH_PART.length());

				if (source.length() > leftLength) {
					yearStr = source.substring(0, source.length() - leftLength);
					source = source.substring(yearStr.length());
				}
			}

			if (part.equals(MONTH_PART)) {
				// The month takes at most two characters and leaves two for the day if the day has
				// not been read yet.
				int leftLength = dayStr.length() > 0 ? 0 : DAY_PART.length();

				if (source.length() > leftLength) {
					monthStr = source
							.substring(
									0,
									source.length() - leftLength > DAY_PART.length() ? DAY_PART.length()
											: source.length() - leftLength);
					source = source.substring(monthStr.length());
				}
			}

			if (part.equals(DAY_PART)) {
				if (source.length() > DAY_PART.length()) {
					dayStr = source.substring(0, DAY_PART.length());
					source = source.substring(dayStr.length());
				} else {
					dayStr = source;
					source = "";
				}
			}
		}
		Calendar currDate = Calendar.getInstance();
		currDate.setTime(new Date());
		// A short year is prefixed with leading digits from the current year. Two typed digits
		// therefore stay in the current century, and an empty year becomes the current year.
		if (yearStr.length() < YEAR_PART_MEDIUM.length()) {
			String currYearStr = String.valueOf(currDate.get(Calendar.YEAR));
			yearStr = currYearStr.substring(0, currYearStr.length()- yearStr.length())+ yearStr;
		}
		// A one-character month or day is zero-padded, and an empty one is filled from today's
		// date.
		if (monthStr.length() < MONTH_PART.length()) {
			if (monthStr.length() > 0) {
				monthStr = "0" + monthStr;
			} else {
				monthStr = String
						.valueOf(currDate.get(Calendar.MONTH) + 1);
				if (monthStr.length() < MONTH_PART.length()) {
					monthStr = "0" + monthStr;
				}
			}
		}
		if (dayStr.length() < DAY_PART.length()) {
			if (dayStr.length() > 0) {
				dayStr = "0" + dayStr;
			} else {
				dayStr = String.format("%02d", currDate.get(Calendar.DAY_OF_MONTH));
			}
		}
		StringBuffer result = new StringBuffer();

		for (int i = 0; i < dateSegments.length - 1; i++) {
			if (i > 0) {
				result.append(dateSegments[dateSegments.length - 1]);
			}
			String part = dateSegments[i];

			if (part.equals(YEAR_PART_MEDIUM)) {
				result.append(yearStr);
			}

			if (part.equals(YEAR_PART_SHORT)) {
				// For a two-digit pattern only the last two digits of the completed year are
				// output.
				result.append(yearStr.substring(yearStr.length() - YEAR_PART_SHORT.length()));
			}

			if (part.equals(MONTH_PART)) {
				result.append(monthStr);
			}

			if (part.equals(DAY_PART)) {
				result.append(dayStr);
			}
		}
		return result.toString();
	}
	
	/**
	 * 文本日期时间补位功能
	 * @param strSource
	 * @param locale, 
	 * @param style
	 * @return
	 */
	public static String autoCompleteDateTimeString(String strSource, Locale locale, int style){
		// Null or blank input is returned unchanged instead of being completed.
		if(strSource==null || strSource.trim().length()==0){
			return strSource;
		}
		StringTokenizer stDateTime = new StringTokenizer(strSource, " ");
		String strDateMask = stDateTime.nextToken();
		String dateStr = autoCompleteDateString(strDateMask,locale,style);
		
		String hhStr="";
		String mmStr="";
		String ssStr="";
		
		if(stDateTime.hasMoreTokens()){
			String timeStr = stDateTime.nextToken();
			// The time token loses its ':' and '_' characters. Hour, minute and second are then
			// split by count: the hour takes all but the last four characters, the minute up to
			// two, and the seconds the rest. Example "09:05:07" becomes "090507" and splits into
			// "09", "05" and "07".
			timeStr=timeStr.replaceAll(TIME_SEPARAOR, "");
			timeStr = timeStr.replaceAll(String.valueOf(PLACE_HOLDER_CHAR), "");
			int leftLength = 0;
			leftLength += ((ssStr.length() > 0 ? 0 : SS_PART.length())  + (mmStr.length() > 0 ? 0 : MM_PART.length()));
			if(timeStr.length() > leftLength){
				hhStr = timeStr.substring(0, timeStr.length() - leftLength);
				timeStr = timeStr.substring(hhStr.length());
			}
			leftLength = ssStr.length() > 0 ? 0 : SS_PART.length();
			if (timeStr.length() > leftLength) {
				mmStr = timeStr .substring(0, 
						timeStr.length() - leftLength > SS_PART.length() ?  SS_PART.length() : timeStr.length() - leftLength);
				timeStr = timeStr.substring(mmStr.length());
			}
			if (timeStr.length() > SS_PART.length()) {
				ssStr = timeStr.substring(0, SS_PART.length());
			}else{
				ssStr = timeStr;
			}
		}
		Calendar currDate = Calendar.getInstance();
		currDate.setTime(new Date());
		// An empty hour or minute comes from the current time. Seconds are only prefixed with "0",
		// so an empty or absent seconds part becomes "0". When there is no time token at all, the
		// hour and minute are the current ones.
		if (hhStr.length() < HH_PART.length()) {
			if (hhStr.length() > 0) {
				hhStr = "0" + hhStr;
			} else {
				hhStr = String.format("%02d", currDate.get(Calendar.HOUR_OF_DAY));
			}
		}
		if (mmStr.length() < MM_PART.length()) {
			if (mmStr.length() > 0) {
				mmStr = "0" + mmStr;
			} else {
				mmStr = String.format("%02d", currDate.get(Calendar.MINUTE));
			}
		}
		if (ssStr.length() < SS_PART.length()) {
			ssStr = "0" + ssStr;
		}
		StringBuffer result = new StringBuffer();
		result.append(hhStr);
		result.append(TIME_SEPARAOR);
		result.append(mmStr);
		result.append(TIME_SEPARAOR);
		result.append(ssStr);
		dateStr+=" "+result.toString();
		return dateStr;
	}

	/**
	 * 通过日期时间掩码获取分隔符
	 * @param strDateMask
	 * @return
	 */
	private static String getDateSeparator(String strDateMask) {
		// Returns the first character that is not an ASCII digit or letter (codes 48-57, 97-122
		// and 65-90). Returns null when every character is alphanumeric.
		char[] dateArray = strDateMask.toCharArray();
		for (int i = 0; i < dateArray.length; i++) {
			if (!((dateArray[i] >= 48 && dateArray[i] <= 57)
					|| (dateArray[i] >= 97 && dateArray[i] <= 122) || (dateArray[i] >= 65 && dateArray[i] <= 90))) {
				return String.valueOf(dateArray[i]);
			}
		}
		return null;
	}


	
	/**
	 * 获取日期格式
	 * <p>
	 * @param locale
	 * @param style
	 * @return
	 */
	public static String getDatePatternForJs(Locale locale, int style) {
		// Produces a format such as "%d/%m/%Y" from the cached parts, with the separator between
		// them.
		StringBuffer strMask = new StringBuffer();
		String[] segements = getDatePattern(locale, style);
		for (int i = 0; i < segements.length - 1; i++) {
			String strMaskPart = segements[i];
			strMask.append(convertDatePatternForJs(strMaskPart));
			if (i < segements.length - 2) {
				strMask.append(segements[segements.length - 1]);
			}
		}
		return strMask.toString();
	}
	
	/**
	 *  获取日期验证格式
	 * @param locale
	 * @param style
	 * @return
	 */
	public static String getDateFormatForValidator(Locale locale, int style) {
		// Joins one letter per part with no separator, so dd/MM/yyyy gives "dmy". Both year widths
		// map to "y".
		StringBuffer strMask = new StringBuffer();
		String[] segements = getDatePattern(locale, style);
		for (int i = 0; i < segements.length - 1; i++) {
			String strMaskPart = segements[i];
			strMask.append(convertDateFormatForJs(strMaskPart));
		}
		return strMask.toString();
	}
	
	/**
	 * 构造日期时间类型
	 * @param locale
	 * @param style
	 * @return
	 */
	public static String getDateTimePatternForJs(Locale locale, int style) {
		// Appends " %k:%M:%S" to the date format, giving a fixed 24-hour time layout.
		StringBuffer strMask = new StringBuffer();
		strMask.append(getDatePatternForJs(locale, style));
		strMask.append(" ");
		strMask.append(convertDatePatternForJs(HH_PART));
		strMask.append(TIME_SEPARAOR);
		strMask.append(convertDatePatternForJs(MM_PART));
		strMask.append(TIME_SEPARAOR);
		strMask.append(convertDatePatternForJs(SS_PART));
		return strMask.toString();
	}

	/**
	 * 转化日期格式代码为js格式
	 * @param pattern
	 * @return
	 */
	private static String convertDatePatternForJs(String pattern) {
		// Any code not listed, including an empty or null one, maps to the empty string.
		if (StringUtils.isEmpty(pattern)) {
			return "";
		}
		if (pattern.equals(YEAR_PART_MEDIUM)) {
			return "%Y";
		}
		if (pattern.equals(YEAR_PART_SHORT)) {
			return "%y";
		}
		
		if (pattern.equals(MONTH_PART)) {
			return "%m";
		}
		
		if (pattern.equals(DAY_PART)) {
			return "%d";
		}
		
		if (pattern.equals(HH_PART)) {
			return "%k";
		}
		if (pattern.equals(MM_PART)) {
			return "%M";
		}
		if (pattern.equals(SS_PART)) {
			return "%S";
		}
		return "";
	}
	
	private static String convertDateFormatForJs(String pattern) {
		if (StringUtils.isEmpty(pattern)) {
			return "";
		}
		if (pattern.equals(YEAR_PART_MEDIUM)) {
			return "y";
		}
		if (pattern.equals(YEAR_PART_SHORT)) {
			return "y";
		}
		
		if (pattern.equals(MONTH_PART)) {
			return "m";
		}
		
		if (pattern.equals(DAY_PART)) {
			return "d";
		}
		return "";
	}
}
