/*
 * Turns a SAX stream into a list of Subscribe objects: an opening Items element creates the list,
 * each opening UserSubscribe starts a new Subscribe, and its closing tag appends that object to
 * the list. Text inside TargetId and TargetType is collected in textBuffer, which every opening
 * tag empties. tagName links each characters call to the innermost open element, and every closing
 * tag clears it.
 */
package com.obtenix.chexian.xmlparser;

import com.obtenix.chexian.domain.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects one Subscribe per UserSubscribe element.
 */
public class SubscribeContentHandler extends DefaultHandler {
	/**
	 * Stays null until Items opens; a second Items element discards the entries collected so far.
	 */
	private List<Subscribe> pageItems = null;
	private Subscribe pageItem;
	private String tagName = null;
	private StringBuilder textBuffer = new StringBuilder();

	
	/**
	 * Null if no Items element was seen. Items are added as each UserSubscribe closes.
	 */
	public List<Subscribe> getLists() {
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
			pageItems = new ArrayList<Subscribe>();
		}
		if (localName.equals("UserSubscribe")) {
			pageItem = new Subscribe();
		}
		
		tagName = localName;
		textBuffer.setLength(0);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equals("UserSubscribe")) {
			// A UserSubscribe that closes before any Items element opened is dropped.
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
			textBuffer.append(ch, start, length);
			// The parser may split one value over several calls, so the setter gets the whole text
			// so far and the last call leaves the full value.
			String data = textBuffer.toString();
			
			if (tagName.equals("TargetId")) {
				if (pageItem != null)
					pageItem.setTargetId(data);
			} else if (tagName.equals("TargetType")) {
				if (pageItem != null)
					pageItem.setTargetType(data);
			}
		}
	}
}
