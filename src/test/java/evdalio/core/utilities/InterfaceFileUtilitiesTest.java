/*
 * Tests of InterfaceFileUtilities, which writes beans or maps as separator-delimited lines in a
 * given field order and reads such lines back through an InterfaceFileReader callback. The reader
 * supplies the separator, the column names or null to take them from the header line, the class to
 * fill, and a hook that can take a line before it is parsed.
 */
package evdalio.core.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import evdalio.core.utilities.date.DateUtilities;
import evdalio.core.utilities.exceptions.ReadFileException;

public class InterfaceFileUtilitiesTest {
	/**
	 * Field order for both the header and each written row.
	 */
	private static final List<String> FIELDS = Arrays.asList("name", "age", "born");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Collects the records; lines starting with "#" it handles itself.
	 */
	static class CollectingReader implements InterfaceFileReader<Object> {
		private List<String> columnNames;

		private Class mappingClazz;

		List<Object> records = new ArrayList<Object>();

		/**
		 * One isFotter flag per record, in the same order as records.
		 */
		List<Boolean> lastFlags = new ArrayList<Boolean>();

		List<String> consumed = new ArrayList<String>();

		CollectingReader(List<String> columnNames, Class mappingClazz) {
			this.columnNames = columnNames;
			this.mappingClazz = mappingClazz;
		}

		public List<String> getColumnNames() {
			return columnNames;
		}

		public Class getMappingClazz() {
			return mappingClazz;
		}

		public void readLine(Object line, boolean isHeader, boolean isFotter) {
			records.add(line);
			lastFlags.add(isFotter);
		}

		/**
		 * Returning true keeps the line out of parsing, so it never reaches records.
		 */
		public boolean readLine(String line, int lineNumber) {
			if (line.startsWith("#")) {
				consumed.add(lineNumber + line);
				return true;
			}
			return false;
		}

		public String getSeparator() {
			return "|";
		}
	}

	@Test
	public void writingDelimitedText() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InterfaceFileUtilities.writeHeader(out, FIELDS, "|");
		InterfaceFileUtilities.write(out, new Person("Ann", 30, DateUtilities.parseDate("1996-05-01", "yyyy-MM-dd")), FIELDS, "|");
		InterfaceFileUtilities.write(out, new Person("Bob", null, null), FIELDS, "|");
		// Each value, the last included, is followed by the separator. Null properties are written
		// as nothing and dates as yyyy-MM-dd.
		assertEquals("name|age|born|\nAnn|30|1996-05-01|\nBob|||\n", out.toString());

		Map row = new HashMap();
		row.put("name", "Cy");
		row.put("age", 7);
		File file = folder.newFile();
		InterfaceFileUtilities.writeFile(file.getPath(), Arrays.asList((Object) row, new Person("Di", 9, null)), FIELDS, ";");
		// writeFile writes no header, and a map lacking a field gives an empty value just as a
		// null bean property does.
		assertEquals("Cy;7;;\nDi;9;;\n", new String(Files.readAllBytes(file.toPath())));
	}

	@Test
	public void readingDelimitedTextIntoBeansOrMaps() throws Exception {
		String text = "name|age|born|\nAnn|30|1996-05-01|\n# a remark\nBob||\n";
		// Null column names make the header line name the fields. Text is converted to Person's
		// property types, so "30" becomes Integer 30 and blanks become null.
		CollectingReader beans = new CollectingReader(null, Person.class);
		InterfaceFileUtilities.readFile(new ByteArrayInputStream(text.getBytes()), beans);

		assertEquals(2, beans.records.size());
		Person ann = (Person) beans.records.get(0);
		assertEquals("Ann", ann.getName());
		assertEquals(Integer.valueOf(30), ann.getAge());
		assertEquals("1996-05-01", DateUtilities.formatDate(ann.getBorn()));
		Person bob = (Person) beans.records.get(1);
		assertEquals("Bob", bob.getName());
		assertNull(bob.getAge());
		assertNull(bob.getBorn());
		// Only the last record carries the footer flag; the comment line is handed to the hook
		// with line number 1.
		assertEquals(Arrays.asList(false, true), beans.lastFlags);
		assertEquals(Arrays.asList("1# a remark"), beans.consumed);

		File file = folder.newFile();
		InterfaceFileUtilities.writeFile(file.getPath(), Arrays.asList((Object) ann, bob), FIELDS, "|");
		// Reading into Map.class keeps values as text, and an empty value stays "" rather than
		// null.
		CollectingReader maps = new CollectingReader(FIELDS, Map.class);
		InterfaceFileUtilities.readFile(new FileInputStream(file), maps);
		assertEquals(2, maps.records.size());
		assertEquals("30", ((Map) maps.records.get(0)).get("age"));
		assertEquals("", ((Map) maps.records.get(1)).get("born"));

		// A stream that has no bytes ready between its parts, as a pipe or a network stream can.
		CollectingReader parts = new CollectingReader(FIELDS, Map.class);
		// The reader must read on to end of stream rather than stop when no bytes are available;
		// otherwise the second line would be lost and the first marked last.
		InterfaceFileUtilities.readFile(new SequenceInputStream(new ByteArrayInputStream("Ann|30||\n".getBytes()),
				new ByteArrayInputStream("Bob|||\n".getBytes())), parts);
		assertEquals(2, parts.records.size());
		assertEquals(Arrays.asList(false, true), parts.lastFlags);
	}

	@Test
	public void aLineWithTooFewValuesFailsTheRead() {
		CollectingReader reader = new CollectingReader(FIELDS, Map.class);
		try {
			// Two values for three fields overrun the split array, and that
			// ArrayIndexOutOfBoundsException must reach the caller as the cause of
			// ReadFileException.
			InterfaceFileUtilities.readFile(new ByteArrayInputStream("Ann|30\n".getBytes()), reader);
			fail("a short line was read");
		} catch (ReadFileException e) {
			assertTrue(e.getCause() instanceof ArrayIndexOutOfBoundsException);
		}
	}
}
