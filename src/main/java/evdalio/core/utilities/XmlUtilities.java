/*
 * Loads, parses, builds and serializes dom4j XML documents, and copies values between them and
 * beans or maps. Each loadXML overload parses with one shared SAXReader, which the static block
 * sets to skip external entities and DTDs. handleSAX builds its own SAX factory with the same
 * settings on every call. Serialization pretty-prints as utf-8, and getSerializeArray does the
 * work for writeDocument(Object) and writeDataSet. Most caught checked exceptions are logged
 * through the tracer and end in a null result or a partly filled element rather than a thrown
 * exception; getSerializeArray is the exception and lets its IOException through.
 */
package evdalio.core.utilities;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import evdalio.core.ioc.MKernelIOCFactory;
import evdalio.core.trace.TraceManager;
import evdalio.core.trace.TraceProducer;
import evdalio.core.utilities.date.DateUtilities;

import org.apache.commons.lang.ArrayUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.XPath;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlUtilities {

	/**
	 * Declared above the static block, so it is already set when that block logs a configuration
	 * error.
	 */
	private static TraceProducer tracer = ((TraceManager) MKernelIOCFactory
			.getIocContainer().getService("traceManager"))
			.createTraceProducer(XmlUtilities.class.getName());

	/**
	 * Set only by the static block. Every loadXML overload is static synchronized on this class,
	 * so at most one parse uses it at a time.
	 */
	private static SAXReader reader;

	static {
		// One SAXReader is shared by every loadXML call, one call at a time. The features are set
		// in order, so if one throws, the later ones are not set and the error is only logged.
		try {
			reader = new SAXReader();
			// Do not resolve external entities or DTDs
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (FactoryConfigurationError e) {
			tracer.logError(e);
		} catch (SAXException e) {
			tracer.logError(e);
		}
	}

	private XmlUtilities() {
	}

	/**
	 * Returns null after logging when the file cannot be parsed, so callers must check for null
	 * before using the document.
	 */
	public static synchronized Document loadXML(File file) {
		Document document = null;
		try {
			document = reader.read(file);
		} catch (DocumentException e) {
			tracer.logError(e);
		}
		return document;
	}

	/**
	 * Same contract as the File overload: a DocumentException is logged and null is returned.
	 */
	public static synchronized Document loadXML(InputStream stream) {

		Document document = null;

		try {
			document = reader.read(stream);
		} catch (DocumentException e) {
			tracer.logError(e);
		}
		return document;
	}

	/**
	 * Same contract as the other overloads, for an InputSource.
	 */
	public static synchronized Document loadXML(InputSource inputSource) {

		Document document = null;

		try {
			document = reader.read(inputSource);
		} catch (DocumentException e) {
			tracer.logError(e);
		}

		return document;
	}

	/**
	 * The handler receives the parse events; parse and I/O errors are only logged, so the handler
	 * may have seen only part of the document when this returns. A non-null stream is closed in
	 * the finally block whether parsing succeeds or not. A null stream is only logged.
	 */
	public static void handleSAX(InputStream is, DefaultHandler saxHandler) {
		if (is != null) {
			try {
				// A new factory on each call keeps this method free of shared state, which is why
				// it needs no synchronization, unlike loadXML.
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setValidating(false);
				// Do not resolve external entities or DTDs
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				SAXParser saxParser = factory.newSAXParser();
				saxParser.parse(is, saxHandler);
			} catch (ParserConfigurationException e) {
				tracer.logError(ObjectUtilities.printExceptionStack(e));
			} catch (SAXException e) {
				tracer.logError(ObjectUtilities.printExceptionStack(e));
			} catch (IOException e) {
				tracer.logError(ObjectUtilities.printExceptionStack(e));
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					tracer.logError(ObjectUtilities.printExceptionStack(e));
				}
			}
		} else {
			tracer.logError("Not found xml file");
		}
	}

	/**
	 * Keeps the XML declaration in the output.
	 */
	public static byte[] getSerializeArray(Document document) throws IOException {
		return getSerializeArray(document, false);
	}

	public static byte[] getSerializeArray(Document document,
			boolean suppressDeclaration) throws IOException {
		// The encoding set here is used both in the declaration and for the bytes, so a suppressed
		// declaration still yields utf-8 bytes.
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setSuppressDeclaration(suppressDeclaration);
		format.setEncoding("utf-8");
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		XMLWriter writer = new XMLWriter(os, format);
		writer.write(document);
		try {
			return os.toByteArray();
		} finally {
			os.close();
		}
	}

	/**
	 * Empty or blank values are skipped, so the attribute is absent rather than present with an
	 * empty value.
	 */
	public static void setAttributeWithoutBlank(Element element, String key,
			String value) {
		if (!StringUtilities.isEmptyOrBlankString(value)) {
			element.addAttribute(key, value);
		}
	}

	/**
	 * Adds each non-blank map entry as an attribute of the element.
	 * 
	 * @param properties
	 * @param element
	 */
	public static void fillAttribute(Map properties, Element element) {
		Set keySet = properties.keySet();
		Iterator it = keySet.iterator();
		while (it.hasNext()) {
			// Each key is cast to String; any other key type throws a ClassCastException.
			String key = (String) it.next();
			Object obj = properties.get(key);
			if (!StringUtilities.isEmptyOrBlankString(obj)) {
				element.addAttribute(key, obj.toString());
			}
		}
	}

	/**
	 * Unlike the two-argument overload, only null values are skipped, so blank strings are
	 * written. Keys not named in includeFields are ignored, and a null includeFields makes
	 * ArrayUtils.contains return false, so nothing is added.
	 */
	public static void fillAttribute(Map properties, Element element,
			String[] includeFields) {
		Set keySet = properties.keySet();
		Iterator it = keySet.iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			if(ArrayUtils.contains(includeFields, key)) {
				Object obj = properties.get(key);
				if (obj != null) {
					element.addAttribute(key, obj.toString());
				}
			}
		}
	}

	/**
	 * Only properties whose type ClassUtilities.isPrimitive accepts and whose name is in
	 * includeFields are written. A null includeFields adds nothing, and null values add no
	 * attribute.
	 */
	public static void fillAttributeFromBean(Object bean, Element element,
			String[] includeFields) {
		try {
			PropertyDescriptor[] propertyDescriptors = ClassUtilities
					.getPropertyDescriptors(bean.getClass());
			for (PropertyDescriptor descriptor : propertyDescriptors) {
				String propertyName = descriptor.getName();
				Class type = descriptor.getPropertyType();
				if (ClassUtilities.isPrimitive(type)) {
					if (ArrayUtils.contains(includeFields, propertyName)) {
						Object obj = ClassUtilities.getPropertyValue(bean,
								propertyName);
						if (obj != null) {
							element.addAttribute(
									propertyName,
									ObjectUtilities.convertObject2String(obj,
											null));
						}
					}
				}
			}
		} catch (IntrospectionException e) {
			tracer.logError(ObjectUtilities.printExceptionStack(e));
		}
	}
	
	/**
	 * Unlike fillAttributeFromBean, a null includeFields means every accepted property. Each value
	 * becomes a child element named after the property, with its text in a CDATA section.
	 */
	public static void createSubElementFromBean(Object bean, Element element,
			String[] includeFields) {
		try {
			PropertyDescriptor[] propertyDescriptors = ClassUtilities
					.getPropertyDescriptors(bean.getClass());
			for (PropertyDescriptor descriptor : propertyDescriptors) {
				String propertyName = descriptor.getName();
				Class type = descriptor.getPropertyType();
				if (ClassUtilities.isPrimitive(type)) {
					if (includeFields == null || ArrayUtils.contains(includeFields, propertyName)) {
						Object obj = ClassUtilities.getPropertyValue(bean,
								propertyName);
						if (obj != null) {
							Element subElement = element.addElement(propertyName);
							subElement.addCDATA(ObjectUtilities.convertObject2String(obj, null));
						}
					}
				}
			}
		} catch (IntrospectionException e) {
			tracer.logError(ObjectUtilities.printExceptionStack(e));
		}
	}

	/**
	 * Writes every accepted non-null property, using toString rather than convertObject2String as
	 * the three-argument overload does.
	 */
	public static void fillAttributeFromBean(Object bean, Element element) {
		try {
			PropertyDescriptor[] propertyDescriptors = ClassUtilities
					.getPropertyDescriptors(bean.getClass());
			for (PropertyDescriptor descriptor : propertyDescriptors) {
				String propertyName = descriptor.getName();
				Class type = descriptor.getPropertyType();
				if (ClassUtilities.isPrimitive(type)) {
					Object obj = ClassUtilities.getPropertyValue(bean,
							propertyName);
					if (obj != null) {
						element.addAttribute(propertyName, obj.toString());
					}
				}
			}
		} catch (IntrospectionException e) {
			tracer.logError(ObjectUtilities.printExceptionStack(e));
		}
	}

	/**
	 * Fills bean properties from SAX attributes of the same name. Attributes that are absent leave
	 * their property unchanged. Each present value is converted to the property's type, with
	 * datePattern passed for the conversion.
	 */
	public static void promptObjectFromElement(Object obj, Attributes atts,
			String datePattern) {
		try {
			PropertyDescriptor[] propertyDescriptors = ClassUtilities
					.getPropertyDescriptors(obj.getClass());
			for (int i = 0; i < propertyDescriptors.length; i++) {
				Class clazz = propertyDescriptors[i].getPropertyType();
				String attValue = atts.getValue(propertyDescriptors[i]
						.getName());
				if (attValue != null) {
					Object fieldValue = ObjectUtilities
							.convertPropertyValueStr2Object(attValue, clazz,
									datePattern);

					ClassUtilities.setPropertyValue(obj,
							propertyDescriptors[i].getName(), fieldValue);
				}
			}
		} catch (IntrospectionException e) {
			tracer.logError(ObjectUtilities.printExceptionStack(e));
		}
	}

	/**
	 * Writes the document to the file at the given path.
	 * 
	 * @return void
	 */
	public static void writeDocument(String path, Document document) {
		// The try-with-resources closes the file stream even if the write fails; on failure the
		// error is logged and the file may be left partly written.
		try (FileOutputStream out = new FileOutputStream(new File(path))) {
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("utf-8");
			XMLWriter writer = new XMLWriter(out, format);
			writer.write(document);
			writer.close();
		} catch (IOException e) {
			tracer.logError(ObjectUtilities.printExceptionStack(e));
		}
	}

	/**
	 * Returns null after logging if serialization fails.
	 */
	public static byte[] writeDocument(Document document) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("utf-8");
			XMLWriter writer = new XMLWriter(bos, format);
			writer.write(document);
			writer.close();
			return bos.toByteArray();
		} catch (IOException e) {
			tracer.logError(ObjectUtilities.printExceptionStack(e));
			return null;
		} finally {
			try {
				bos.close();
			} catch (IOException e) {
				tracer.logError(ObjectUtilities.printExceptionStack(e));
			}
		}
	}

	/**
	 * Each selected node is cast to Element, so the path must select only elements. For example,
	 * path "//item", attributeName "id" and attributeValue "3" return every item element whose id
	 * attribute ObjectUtilities.isDifferent does not tell apart from "3".
	 */
	@SuppressWarnings("unchecked")
	public static List<Element> locateElement(String path,
			String attributeName, String attributeValue, Document document) {
		List<Element> elements = new ArrayList<Element>();
		List nodes = document.selectNodes(path);
		Iterator it = nodes.iterator();
		while (it.hasNext()) {
			Element elm = (Element) it.next();
			String _attributeValue = elm.attributeValue(attributeName);

			if (!ObjectUtilities.isDifferent(attributeValue, _attributeValue)) {
				elements.add(elm);
			}
		}
		return elements;
	}

	/**
	 * Serializes the XmlElement-annotated properties of an XmlRootElement
	 * object as child elements of its root.
	 */

	public static byte[] writeDocument(Object xmlObject) {
		Class objClazz = ClassUtilities
				.getCanonicalClazz(xmlObject.getClass());
		// Objects whose class lacks XmlRootElement produce null.
		if (objClazz.isAnnotationPresent(XmlRootElement.class)) {
			XmlRootElement rootElement = (XmlRootElement) objClazz
					.getAnnotation(XmlRootElement.class);
			String rootName = rootElement.name();

			// "##default" is the annotation's value when no name is given; the simple class name
			// is used instead, so a class Order with a bare XmlRootElement gets the root element
			// Order.
			if ("##default".equals(rootName)) {
				rootName = objClazz.getSimpleName();
			}
			Document document = DocumentHelper.createDocument();

			Element rootNodeElement = document.addElement(rootName);
			try {
				PropertyDescriptor[] descriptors = ClassUtilities.getPropertyDescriptors(objClazz);
				for (PropertyDescriptor descriptor : descriptors) {
					String propertyName = descriptor.getName();
					Method readMethod = ClassUtilities.getAccessor(objClazz,
							propertyName, "read");
					// The annotation is looked up on the getter, so an XmlElement placed on a
					// field does not cause the property to be written.
					if (readMethod.isAnnotationPresent(XmlElement.class)) {
						Object value = readMethod.invoke(xmlObject);
						// Values that StringUtilities.isEmpty reports as empty produce no child
						// element.
						if (!StringUtilities.isEmpty(value)) {
							String writtenValue = value.toString();
							// Timestamp is tested before Date because Timestamp is a subclass of
							// Date; testing Date first would send timestamps to formatDate.
							if (value instanceof Timestamp) {
								writtenValue = DateUtilities
										.formatTimestamp((Timestamp) value);
							} else if (value instanceof Date) {
								writtenValue = DateUtilities
										.formatDate((Date) value);
							}
							// A null result from a date formatter skips the element.
							if (writtenValue != null) {
								Element keyNodeElement = rootNodeElement
										.addElement(propertyName);
								keyNodeElement.addCDATA(writtenValue);
							}
						}
					}
				}
				// Any IntrospectionException or reflection failure below is logged and turns the
				// whole result into null, discarding the partly built document.
				return XmlUtilities.getSerializeArray(document);
			} catch (IntrospectionException e) {
				tracer.logError(ObjectUtilities.printExceptionStack(e));
				return null;
			} catch (IOException e) {
				tracer.logError(ObjectUtilities.printExceptionStack(e));
				return null;
			} catch (InvocationTargetException e) {
				tracer.logError(ObjectUtilities.printExceptionStack(e));
				return null;
			} catch (IllegalAccessException e) {
				tracer.logError(ObjectUtilities.printExceptionStack(e));
				return null;
			}
		}
		return null;
	}

	/**
	 * Builds one subNodeName element per map and one child per non-null entry, with each key cast
	 * to String as the element name and children in the map's iteration order. For example,
	 * "rows", "row" and one map {a=1} give rows/row/a holding CDATA "1". An empty list gives only
	 * the root.
	 */
	public static byte[] writeDataSet(String rootNodeName,
			String subNodeName, List<Map> dataSet) {
		Document document = DocumentHelper.createDocument();
		Element rootNodeElement = document.addElement(rootNodeName);
		for (Map row : dataSet) {
			Element rowNodeElement = rootNodeElement.addElement(subNodeName);
			for (Object key : row.keySet()) {
				Object value = row.get(key);
				String writtenValue = null;
				// Timestamp is checked first for the same subclass reason as in
				// writeDocument(Object).
				if (value instanceof Timestamp) {
					writtenValue = DateUtilities
							.formatTimestamp((Timestamp) value);
				} else if (value instanceof Date) {
					writtenValue = DateUtilities.formatDate((Date) value);
				} else if (value != null) {
					writtenValue = value.toString();
				}
				if (writtenValue != null) {
					Element keyNodeElement = rowNodeElement
							.addElement((String) key);
					keyNodeElement.addCDATA(writtenValue);
				}
			}
		}
		try {
			return XmlUtilities.getSerializeArray(document);
		} catch (IOException e) {
			tracer.logError(ObjectUtilities.printExceptionStack(e));
			return null;
		}
	}

	/**
	 * Compiles the expression on every call; the result list is cast without a check to a list of
	 * Node.
	 */
	public static List<Node> findNodes(Document doc, String xpathStr) {
		XPath xpath = DocumentHelper.createXPath(xpathStr);
		@SuppressWarnings("unchecked")
		List<Node> nodes = xpath.selectNodes(doc);
		return nodes;
	}

	/**
	 * For each non-null entry, writes the value, with dates formatted as elsewhere in this class,
	 * plus a second attribute named key followed by "_type". That attribute holds the class name
	 * from getCanonicalClazz; for example, key "amount" gives attributes amount and amount_type.
	 * Null values add neither attribute.
	 */
	public static void fillAttributeWithType(Map properties, Element element) {
		Set keySet = properties.keySet();
		for (Object key : keySet) {
			String _key = (String) key;
			Object obj = properties.get(_key);
			if (obj != null) {
				String strValue = obj.toString();
				if (obj instanceof Timestamp) {
					strValue = DateUtilities.formatTimestamp((Timestamp) obj);
				} else if (obj instanceof Date) {
					strValue = DateUtilities.formatDate((Date) obj);
				}
				element.addAttribute(_key, strValue);
				element.addAttribute(_key + "_type",ClassUtilities.getCanonicalClazz(obj.getClass()).getName());
			}
		}
	}

}
