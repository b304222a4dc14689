package evdalio.core.utilities;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdalio.core.ioc.MKernelIOCFactory;
import evdalio.core.trace.TraceManager;
import evdalio.core.trace.TraceProducer;
import evdalio.core.utilities.date.DateUtilities;
import evdalio.core.utilities.exceptions.ReadFileException;

/**
 * Reads and writes separator-delimited text, one record per line, mapping columns to bean
 * properties by name.
 */
public class InterfaceFileUtilities {

	/**
	 * Track Producer
	 */
	private static TraceProducer tracer = ((TraceManager) MKernelIOCFactory
			.getIocContainer().getService("traceManager"))
			.createTraceProducer(InterfaceFileUtilities.class.getName());

	private InterfaceFileUtilities() {
		// Empty;
	}

	/**
	 * @param outputStream
	 * @param fields
	 * @param separator
	 * @throws IOException
	 */
	public static void writeHeader(OutputStream outputStream,
			List<String> fields, String separator) throws IOException {
		// Every field, including the last, is followed by the separator, so "a" and "b" with ","
		// give "a,b,\n". The bytes use the platform default charset.
		StringBuilder sb = new StringBuilder();
		for (String field : fields) {
			sb.append(StringUtilities.replaceNull(field));
			sb.append(separator);

		}
		sb.append("\n");
		outputStream.write(sb.toString().getBytes());
		outputStream.flush();
	}

	/**
	 * @param outputStream
	 * @param record
	 * @param fields
	 * @param separator
	 * @throws IOException
	 */
	public static void write(OutputStream outputStream, Object record,
			List<String> fields, String separator) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String field : fields) {
			Object value = ClassUtilities.getPropertyValue(record, field);
			if (value instanceof Date) {
				value = DateUtilities.formatDate((Date) value);
			}
			sb.append(StringUtilities.replaceNull(value));
			sb.append(separator);
		}
		sb.append("\n");
		outputStream.write(sb.toString().getBytes());
		outputStream.flush();
	}

	/**
	 * @param line
	 * @param type
	 * @param fields
	 * @param separator
	 */
	private static Object readFlattenTxt(String line, Class type,
			List<String> fields, String separator)
			throws IllegalAccessException, InstantiationException {
		// Values match fields by position. A line with fewer values than fields throws
		// ArrayIndexOutOfBoundsException; extra values are ignored.
		String[] fieldsValue = StringUtilities.splitString2Array(line,
				separator);
		Object bean = null;
		if (Map.class.equals(type)) {
			bean = new HashMap();
		} else {
			// Non-map types need an accessible no-argument constructor.
			bean = type.newInstance();
		}
		for (int i = 0; i < fields.size(); i++) {
			ClassUtilities.setPropertyValue(bean, fields.get(i), fieldsValue[i]);
		}
		return bean;
	}

	/**
	 * Writes the records to the given file, one line per record.
	 * 
	 * @param fileName
	 * @param records
	 * @param fields
	 * @param separator
	 * @throws IOException
	 */

	public static void writeFile(String fileName, List<Object> records,
			List<String> fields, String separator) throws IOException {
		// No header line is written, so a reader of this file must supply column names through
		// getColumnNames, or its first record is taken as the header.
		FileOutputStream fos = new FileOutputStream(fileName);
		try {
			for (Object obj : records) {
				write(fos, obj, fields, separator);
			}
		} finally {
			fos.close();
		}
	}

	public static void readFile(InputStream inputStream,
			InterfaceFileReader reader) throws ReadFileException {
		InputStreamReader inputStreamReader = new InputStreamReader(
				inputStream);
		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		List<String> fields = reader.getColumnNames();
		try {
			if (fields == null) {
				String header = bufferedReader.readLine();
				fields = StringUtilities.splitString(header,
						reader.getSeparator());
			}

			// i counts data lines from 0, not counting a header. The loop reads to the end of the
			// stream; the next line is read ahead so that the last-line flag below is known.
			String nextLine = bufferedReader.readLine();
			for (int i = 0; nextLine != null; i++) {
				String line = nextLine;
				nextLine = bufferedReader.readLine();
				// A true result means the reader handled the raw line itself and no bean is built
				// for it.
				boolean consumed = reader.readLine(line, i);
				if (!consumed) {
					Object record = readFlattenTxt(line,
							reader.getMappingClazz(), fields,
							reader.getSeparator());
					reader.readLine(record, false, nextLine == null);
				}
			}
		} catch (Exception e) {
			// Any failure, including one thrown by the reader callbacks, surfaces as
			// ReadFileException.
			throw new ReadFileException(e);
		} finally {
			// The caller's stream is always closed here, on success or failure; a close error is
			// only logged.
			try {
				inputStream.close();
				inputStreamReader.close();
				bufferedReader.close();
			} catch (IOException e) {
				tracer.logError(ObjectUtilities.printExceptionStack(e));
			}
		}
	}

}
