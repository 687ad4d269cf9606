/*
 * Fills a DetailPage from child tags, routing text by tagName, which names the most recent opening
 * tag until any closing tag. A fresh DetailPage is created at each MallEx, SubjectEx or ActivityEx
 * start. Tags seen before the first of these are ignored because pageItem is still null.
 */
package com.obtenix.chexian.xmlparser;

import com.obtenix.chexian.domain.DetailPage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads one DetailPage from a MallEx, SubjectEx or ActivityEx element, with the same tags as
 * DetailPagesContentHandler. A later such element replaces the earlier one.
 */
public class DetailPageContentHandler extends DefaultHandler {
	/**
	 * The only reference to the parsed result; read it with getListPageItems after parsing ends.
	 */
	private DetailPage pageItem;
	private String tagName = null;
	private StringBuilder text = new StringBuilder();

	
	/**
	 * Null if no MallEx/SubjectEx/ActivityEx element was present.
	 */
	public DetailPage getListPageItems() {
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

		if (localName.equals("MallEx") || localName.equals("SubjectEx") || localName.equals("ActivityEx")) {
			pageItem = new DetailPage();
		}
		
		tagName = localName;
		// text restarts at each opening tag, so it holds only the current element's characters.
		text.setLength(0);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
		// Cleared on every closing tag, so text after it never overwrites the field just read.
		tagName = null;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tagName != null) {
			String data = new String(ch, start, length);
			// Title and ShortIntro read the accumulated text, so a value delivered in several
			// characters calls, such as "Spring " then "Sale", is stored whole as "Spring Sale".
			text.append(data);
			
			if (tagName.equals("Id")) {
				if (pageItem != null)
					pageItem.setId(data);
			} else if (tagName.equals("MallName")) {
				if (pageItem != null)
					pageItem.setMallName(data);
			} else if (tagName.equals("ItemType")) {
				if (pageItem != null)
					pageItem.setType(data);
			} else if (tagName.equals("RunningStatus")) {
				if (pageItem != null)
					pageItem.setRunningStatus(data);
			} else if (tagName.equals("Title")) {
				if (pageItem != null)
					pageItem.setTitle(text.toString());
			} else if (tagName.equals("ShortIntro")) {
				if (pageItem != null)
					pageItem.setShortIntro(text.toString());
			} else if (tagName.equals("StartTime")) {
				if (pageItem != null)
					pageItem.setStartTime(data);
			} else if (tagName.equals("EndTime")) {
				if (pageItem != null)
					pageItem.setEndTime(data);
			} else if (tagName.equals("Status")) {
				if (pageItem != null)
					pageItem.setStatus(data);
			}
		}
	}
}
