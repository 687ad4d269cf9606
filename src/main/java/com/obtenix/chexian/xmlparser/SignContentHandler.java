package com.obtenix.chexian.xmlparser;

import com.obtenix.chexian.domain.SignLog;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects SignLog records from a SAX event stream into a plain list. An Items element opens the
 * list, and each UserSignLog element becomes one SignLog that is appended when it closes. There is
 * no wrapper object and no error field; getLists returns the list itself, or null if no Items
 * element appeared.
 */
public class SignContentHandler extends DefaultHandler {
	private List<SignLog> pageItems = null;
	private SignLog pageItem;
	private String tagName = null;
	private StringBuilder textBuffer = new StringBuilder();

	
	public List<SignLog> getLists() {
		return pageItems;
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
		// No result is created in startDocument, so the list exists only once an Items tag is
		// seen.
		super.startElement(uri, localName, qName, attributes);

		if (localName.equals("Items")) {
			pageItems = new ArrayList<SignLog>();
		}
		if (localName.equals("UserSignLog")) {
			pageItem = new SignLog();
		}
		
		tagName = localName;
		textBuffer.setLength(0);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equals("UserSignLog")) {
			if (pageItems != null && pageItem != null) {
				pageItems.add(pageItem);
			}
			// Clearing the current record keeps stray text from reaching a stored record.
			pageItem = null;
		}

		
		// Every end tag clears the tag name, so whitespace between elements is ignored.
		tagName = null;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tagName != null) {
			textBuffer.append(ch, start, length);
			// The buffer holds all the text of the current tag, so a value split across calls is
			// stored whole.
			String data = textBuffer.toString();
			
			// Both UserId and Id write through setId, so whichever of the two tags comes later in
			// the record wins.
			if (tagName.equals("UserId")) {
				if (pageItem != null)
					pageItem.setId(data);
			} else if (tagName.equals("TargetId")) {
				if (pageItem != null)
					pageItem.setTargetId(data);
			} else if (tagName.equals("TargetType")) {
				if (pageItem != null)
					pageItem.setTargetType(data);
			} else if (tagName.equals("SignTime")) {
				if (pageItem != null)
					pageItem.setSignTime(data);
			} else if (tagName.equals("SignLocation")) {
				if (pageItem != null)
					pageItem.setSignLocation(data);
			} else if (tagName.equals("SignDistance")) {
				if (pageItem != null)
					pageItem.setSignDistance(data);
			} else if (tagName.equals("SignValue")) {
				if (pageItem != null)
					pageItem.setSignValue(data);
			} else if (tagName.equals("Status")) {
				if (pageItem != null)
					pageItem.setStatus(data);
			} else if (tagName.equals("Id")) {
				if (pageItem != null)
					pageItem.setId(data);
			}
		}
	}
}
