/*
 * Tests of XmlUtilities on dom4j documents and SAX. They cover loading from stream, file and
 * InputSource, XPath lookups, writing with and without the XML declaration, and filling attributes
 * or CDATA sub-elements from maps and beans. They also cover filling beans from SAX attributes,
 * writing JAXB-annotated objects directly and through a CGLib proxy, and a typed round trip of a
 * data set through GenericMapListXmlReaderHandler.
 */
package evdalio.core.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import evdalio.core.utilities.aop.CGLibUtilities;
import evdalio.core.utilities.aop.CGLibUtilitiesTest;
import evdalio.core.utilities.date.DateUtilities;

public class XmlUtilitiesTest {
	/**
	 * Two items share id 2, so lookups by attribute must return every match in document order.
	 */
	private static final String ITEMS = "<items><item id=\"1\" name=\"pen\"/><item id=\"2\" name=\"ink\"/><item id=\"2\" name=\"nib\"/></items>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@XmlRootElement(name = "order")
	public static class Order {
		public String getCode() {
			return "A-1";
		}

		@XmlElement
		public String getCustomer() {
			return "Ann & Co";
		}

		@XmlElement
		public Timestamp getPlaced() {
			return Timestamp.valueOf("2026-03-05 14:07:09");
		}

		@XmlElement
		public String getNote() {
			return null;
		}
	}

	private static Date date(String text) {
		return DateUtilities.parseDate(text, "yyyy-MM-dd");
	}

	@Test
	public void loadingQueryingAndWritingXml() throws Exception {
		Document fromStream = XmlUtilities.loadXML(new ByteArrayInputStream(ITEMS.getBytes()));
		assertEquals(3, XmlUtilities.findNodes(fromStream, "//item").size());
		List<Element> located = XmlUtilities.locateElement("//item", "id", "2", fromStream);
		assertEquals(2, located.size());
		assertEquals("nib", located.get(1).attributeValue("name"));
		// No match gives an empty list, not null.
		assertEquals(0, XmlUtilities.locateElement("//item", "id", "9", fromStream).size());

		File file = folder.newFile("items.xml");
		XmlUtilities.writeDocument(file.getPath(), fromStream);
		Document fromFile = XmlUtilities.loadXML(file);
		assertEquals("ink", XmlUtilities.locateElement("//item", "id", "2", fromFile).get(0).attributeValue("name"));
		String written = new String(XmlUtilities.writeDocument(fromFile), "utf-8");
		// getSerializeArray without a flag must match writeDocument byte for byte, utf-8
		// declaration included; with true the declaration is left out.
		assertEquals(written, new String(XmlUtilities.getSerializeArray(fromFile), "utf-8"));
		assertTrue(written.startsWith("<?xml version=\"1.0\" encoding=\"utf-8\"?>"));
		assertTrue(new String(XmlUtilities.getSerializeArray(fromFile, true), "utf-8").trim().startsWith("<items>"));

		Document fromSource = XmlUtilities.loadXML(new InputSource(new StringReader(written)));
		assertEquals(3, XmlUtilities.findNodes(fromSource, "/items/item/@name").size());
		// Malformed XML must give null from loadXML rather than an exception.
		assertNull(XmlUtilities.loadXML(new InputSource(new StringReader("<items><item></items>"))));
	}

	@Test
	public void attributesAndElementsFromMapsAndBeans() {
		Element element = DocumentHelper.createElement("e");
		XmlUtilities.setAttributeWithoutBlank(element, "kept", "x");
		// Blank text, here one space, is skipped; fillAttribute likewise skips the blank street
		// and the null zip.
		XmlUtilities.setAttributeWithoutBlank(element, "blank", " ");
		Map properties = new LinkedHashMap();
		properties.put("city", "Oslo");
		properties.put("street", " ");
		properties.put("zip", null);
		XmlUtilities.fillAttribute(properties, element);
		assertEquals("<e kept=\"x\" city=\"Oslo\"/>", element.asXML());

		Element included = DocumentHelper.createElement("e");
		// Given a list of names, fillAttribute copies just those keys and then keeps a blank
		// value, though the null zip is still left out.
		XmlUtilities.fillAttribute(properties, included, new String[] { "street", "zip" });
		assertEquals("<e street=\" \"/>", included.asXML());

		Person person = new Person("Ann", 30, date("1996-05-01"));
		Element fromBean = DocumentHelper.createElement("p");
		XmlUtilities.fillAttributeFromBean(person, fromBean, new String[] { "name", "born" });
		// The expected attributes are in name order whatever order was requested, and the date is
		// written as yyyy-MM-dd. A null property is left out when all properties are taken.
		assertEquals("<p born=\"1996-05-01\" name=\"Ann\"/>", fromBean.asXML());
		Element allFromBean = DocumentHelper.createElement("p");
		XmlUtilities.fillAttributeFromBean(new Person("Bob", 7, null), allFromBean);
		assertEquals("<p age=\"7\" name=\"Bob\"/>", allFromBean.asXML());

		Element withSubElements = DocumentHelper.createElement("p");
		XmlUtilities.createSubElementFromBean(new Person("<Cy>", 9, null), withSubElements, null);
		// Each value is wrapped in CDATA, so the angle brackets in the name stay unescaped; the
		// null birth date gives no element.
		assertEquals("<p><age><![CDATA[9]]></age><name><![CDATA[<Cy>]]></name></p>", withSubElements.asXML());

		Element typed = DocumentHelper.createElement("t");
		Map values = new LinkedHashMap();
		values.put("amount", new BigDecimal("2.50"));
		values.put("at", Timestamp.valueOf("2026-03-05 14:07:09"));
		values.put("none", null);
		XmlUtilities.fillAttributeWithType(values, typed);
		// Each non-null value gets a companion attribute named with the suffix _type that holds
		// its class name; the null entry gives neither.
		assertEquals("<t amount=\"2.50\" amount_type=\"java.math.BigDecimal\" at=\"2026-03-05 14:07:09\" at_type=\"java.sql.Timestamp\"/>",
				typed.asXML());
	}

	@Test
	public void beanFromElementAttributesWhileReadingSax() {
		final List<Person> people = new ArrayList<Person>();
		DefaultHandler handler = new DefaultHandler() {
			public void startElement(String uri, String localName, String name, Attributes atts) {
				if ("person".equals(name)) {
					// Non-null start values let the test see that an empty attribute writes null
					// over them.
					Person person = new Person("unset", 1, null);
					// Attribute text is converted to the property types, dates with the given
					// pattern. An empty age sets null, and with no born attribute the null start
					// value remains.
					XmlUtilities.promptObjectFromElement(person, atts, "dd/MM/yyyy");
					people.add(person);
				}
			}
		};
		String xml = "<people><person name=\"Ann\" age=\"30\" born=\"01/05/1996\"/><person name=\"Bob\" age=\"\"/></people>";
		XmlUtilities.handleSAX(new ByteArrayInputStream(xml.getBytes()), handler);

		assertEquals(2, people.size());
		assertEquals("Ann", people.get(0).getName());
		assertEquals(Integer.valueOf(30), people.get(0).getAge());
		assertEquals(date("1996-05-01"), people.get(0).getBorn());
		assertNull(people.get(1).getAge());
		assertNull(people.get(1).getBorn());

		people.clear();
		// A document cut off mid-tag must not throw out of handleSAX, and events before the break
		// still arrive, so the first person is kept. A null stream is tolerated too.
		XmlUtilities.handleSAX(new ByteArrayInputStream("<people><person name=\"Cy\"/><person".getBytes()), handler);
		assertEquals(1, people.size());
		XmlUtilities.handleSAX(null, handler);
	}

	@Test
	public void xmlRootElementObjectWrittenAsXmlAlsoThroughAProxy() throws Exception {
		String expected = "<order><customer><![CDATA[Ann & Co]]></customer><placed><![CDATA[2026-03-05 14:07:09]]></placed></order>";
		String written = new String(XmlUtilities.writeDocument(new Order()), "utf-8");
		// Whitespace between tags and the declaration are stripped, so only content and element
		// order are compared.
		assertEquals(expected, written.replaceAll(">\\s+<", "><").replaceFirst("^<\\?xml[^>]*>", "").trim());

		Object proxy = CGLibUtilities.createProxyObjectWithCache(Order.class, new CGLibUtilitiesTest.UpperCaseInterceptor(),
				new CGLibUtilitiesTest.NameFilter(), false, null);
		// The proxy must write the same bytes as the plain object, and a bean class without
		// @XmlRootElement gives null.
		assertEquals(written, new String(XmlUtilities.writeDocument(proxy), "utf-8"));
		assertNull(XmlUtilities.writeDocument(new Person("Ann", 30, null)));
	}

	@Test
	public void dataSetAsXmlAndBackWithTypedValues() {
		Map first = new HashMap();
		first.put("name", "Ann");
		first.put("count", 3);
		first.put("amount", new BigDecimal("2.50"));
		first.put("born", date("1996-05-01"));
		first.put("updated", Timestamp.valueOf("2026-03-05 12:30:00"));
		Map second = new HashMap();
		second.put("name", "Bob");
		second.put("count", null);
		byte[] xml = XmlUtilities.writeDataSet("rows", "row", Arrays.asList(first, second));

		GenericMapListXmlReaderHandler handler = new GenericMapListXmlReaderHandler();
		handler.setRootNodeName("rows");
		handler.setRowNodeName("row");
		Map<String, Class> types = new HashMap<String, Class>();
		types.put("count", Integer.class);
		types.put("amount", BigDecimal.class);
		types.put("born", Date.class);
		types.put("updated", Timestamp.class);
		// The type map turns each typed element's text back into Integer, BigDecimal, Date and
		// Timestamp so equals matches the originals; name has no entry and stays a String.
		handler.setDataTypeRepository(types);
		XmlUtilities.handleSAX(new ByteArrayInputStream(xml), handler);

		// A null value is not written, so the second row comes back with no count key; removing it
		// makes the expected map exact.
		second.remove("count");
		// Rows must come back in order, and BigDecimal equals needs the scale kept, 2.50 rather
		// than 2.5.
		assertEquals(Arrays.asList(first, second), handler.getDataSets());
	}
}
