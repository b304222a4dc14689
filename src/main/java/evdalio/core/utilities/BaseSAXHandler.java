/*
 * SAX handler base that records the qName of the element being read and passes start and end
 * events to two hooks each subclass must implement.
 */
package evdalio.core.utilities;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Keeps the name of the element being read and hands element events on to subclasses.
 */
public abstract class BaseSAXHandler extends DefaultHandler {
	/**
	 * The qName of the element being read, null once it has ended.
	 */
	protected String currentNodeName;

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes atts) throws SAXException {
		// Set before the hook runs, so processStartElement already sees the new name.
		currentNodeName = name;
		processStartElement(uri, localName, name, atts);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		processEndElement(uri, localName, name);
		// Cleared only after the hook, so processEndElement still sees the name; text after a
		// close tag then finds null.
		currentNodeName = null;
	}

	protected abstract void processStartElement(String uri, String localName,
			String name, Attributes atts);

	protected abstract void processEndElement(String uri, String localName,
			String name);
}
