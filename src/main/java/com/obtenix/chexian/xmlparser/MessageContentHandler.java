/*
 * SAX handler that creates a Message at each UserMessage, copies its RefId and RefType text into
 * it, and adds it to the Items list when UserMessage closes. The tag name and the text buffer both
 * reset at each opening tag, and the name is cleared at every closing tag.
 */
package com.obtenix.chexian.xmlparser;

import com.obtenix.chexian.domain.Message;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects one Message per UserMessage element.
 */
public class MessageContentHandler extends DefaultHandler {
	private List<Message> pageItems = null;
	private Message pageItem;
	private String tagName = null;
	private StringBuilder text = new StringBuilder();

	
	/**
	 * Null if no Items element was seen. Items are added as each UserMessage closes.
	 */
	public List<Message> getMessages() {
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
		super.startElement(uri, localName, qName, attributes);

		if (localName.equals("Items")) {
			pageItems = new ArrayList<Message>();
		}
		if (localName.equals("UserMessage")) {
			pageItem = new Message();
		}
		
		tagName = localName;
		// Clearing here keeps one element's text out of the next.
		text.setLength(0);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equals("UserMessage")) {
			// Messages that close before any Items element, or with no open UserMessage, are not
			// added.
			if (pageItems != null && pageItem != null) {
				pageItems.add(pageItem);
			}
			pageItem = null;
		}

		// Cleared on every closing tag, so text after it never overwrites the field just read.
		tagName = null;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tagName != null) {
			text.append(ch, start, length);
			// The whole accumulated text goes to the setter on each chunk, so the last call
			// carries the full value.
			String data = text.toString();
			
			if (tagName.equals("RefId")) {
				if (pageItem != null)
					pageItem.setRefId(data);
			} else if (tagName.equals("RefType")) {
				if (pageItem != null)
					pageItem.setRefType(data);
			}
		}
	}
}
