/*
 * Builds two rows as maps of a name, a BigDecimal amount and a Timestamp, then serializes them
 * with writeDataSet into XML bytes under a "rows" root with one "row" element per map, and prints
 * that XML. It then parses the same bytes by SAX into a handler given the same two element names.
 * The type map tells the handler which element texts to convert, so amount and updated come back
 * as BigDecimal and Timestamp, while name has no entry and stays a String.
 */
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdalio.core.utilities.GenericMapListXmlReaderHandler;
import evdalio.core.utilities.XmlUtilities;

/**
 * Writes two rows as XML with XmlUtilities.writeDataSet, reads them back with a
 * GenericMapListXmlReaderHandler and prints each value with its type.
 */
public class Example {
	public static void main(String[] args) {
		Map first = new HashMap();
		first.put("name", "Ann");
		first.put("amount", new BigDecimal("12.50"));
		first.put("updated", Timestamp.valueOf("2026-03-05 12:30:00"));
		Map second = new HashMap();
		second.put("name", "Bob");
		second.put("amount", new BigDecimal("7"));
		second.put("updated", Timestamp.valueOf("2026-11-20 08:05:00"));
		List<Map> rows = Arrays.asList(first, second);
		byte[] xml = XmlUtilities.writeDataSet("rows", "row", rows);
		System.out.println(new String(xml));

		GenericMapListXmlReaderHandler handler = new GenericMapListXmlReaderHandler();
		handler.setRootNodeName("rows");
		handler.setRowNodeName("row");
		Map<String, Class> types = new HashMap<String, Class>();
		types.put("amount", BigDecimal.class);
		types.put("updated", Timestamp.class);
		handler.setDataTypeRepository(types);
		XmlUtilities.handleSAX(new ByteArrayInputStream(xml), handler);

		for (Map row : handler.getDataSets()) {
			StringBuilder line = new StringBuilder("row:");
			for (Object key : row.keySet()) {
				Object value = row.get(key);
				// Printing the class beside each value shows whether the type map was applied;
				// keys come out in HashMap order.
				line.append(' ').append(key).append('=').append(value).append(" (").append(value.getClass().getSimpleName()).append(')');
			}
			System.out.println(line);
		}
	}
}
