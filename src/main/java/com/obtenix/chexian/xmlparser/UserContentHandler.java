/*
 * Builds a User while a SAX parse runs: startElement opens a new User and restarts text collection
 * for each element, characters writes the collected text into the matching field, and endElement
 * stops collection.
 */
package com.obtenix.chexian.xmlparser;

import com.obtenix.chexian.domain.User;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the account from a User element (register, login and update answers). A second
 * User element replaces the first.
 */
public class UserContentHandler extends DefaultHandler {
	private User pageItem;
	private String tagName = null;
	private final StringBuilder text = new StringBuilder();

	
	/**
	 * Null if no User element was present.
	 */
	public User getUser() {
		return pageItem;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if (localName.equals("User")) {
			pageItem = new User();
		}
		
		// Clearing here keeps one element's text from running into the next.
		text.setLength(0);
		tagName = localName;
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
		// Whitespace between elements then reaches no field.
		tagName = null;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tagName != null) {
			text.append(ch, start, length);
			// A parser may split one text over several calls; writing the whole buffer each time
			// leaves the full text, e.g. "ab" then "c" gives "abc".
			String data = text.toString();
			
			// Matched by element name only, whatever the parent.
			if (tagName.equals("Id")) {
				if (pageItem != null)
					pageItem.setId(data);
			} else if (tagName.equals("Token")) {
				if (pageItem != null)
					pageItem.setToken(data);
			} else if (tagName.equals("AccountName")) {
				if (pageItem != null)
					pageItem.setAccountName(data);
			} else if (tagName.equals("Password")) {
				if (pageItem != null)
					pageItem.setPassword(data);
			}
		}
	}
}
