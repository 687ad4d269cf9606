/*
 * Collects DetailPage entries from a SAX event stream. An Items element opens a fresh list, and
 * each MallEx, SubjectEx or ActivityEx element becomes one DetailPage that is appended when that
 * element closes. The text of the current tag goes to the open entry's fields by tag name.
 * ErrorCode, ErrorMsg and Type go to the listPageItem holder whenever it is present.
 * getListPageItems returns the raw list, which is null if no Items element was seen.
 */
package com.obtenix.chexian.xmlparser;

import com.obtenix.chexian.domain.DetailPage;
import com.obtenix.chexian.domain.ListDetailPages;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DetailPagesContentHandler extends DefaultHandler {
	private List<DetailPage> pageItems = null;
	private ListDetailPages listPageItem;
	private DetailPage pageItem;
	private String tagName = null;
	/**
	 * Holds the text of the current element and is cleared on every start tag.
	 */
	private StringBuilder textBuffer = new StringBuilder();

	
	public List<DetailPage> getListPageItems() {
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
			pageItems = new ArrayList<DetailPage>();
		}
		// All three element names produce the same DetailPage type and share one list in document
		// order.
		if (localName.equals("MallEx") || localName.equals("SubjectEx") || localName.equals("ActivityEx")) {
			pageItem = new DetailPage();
		}
		
		tagName = localName;
		textBuffer.setLength(0);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equals("MallEx") || localName.equals("SubjectEx") || localName.equals("ActivityEx")) {
			if (pageItems != null && pageItem != null) {
				pageItems.add(pageItem);
			}
			// Clearing the open entry means text after it closes cannot overwrite fields of a
			// stored entry.
			pageItem = null;
		}

		if (localName.equals("Items") && pageItems != null
				&& listPageItem != null) {
			listPageItem.setItems(pageItems);
		}
		// Every end tag clears the tag name, so whitespace between elements is ignored.
		tagName = null;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// A value may arrive in several chunks, so each call sets the field with all the text so
		// far; for example, "Sale" then "s" stores "Sales".
		if (tagName != null) {
			textBuffer.append(ch, start, length);
			String data = textBuffer.toString();
			
			if (tagName.equals("ErrorCode")) {
				if(listPageItem != null)
					listPageItem.setErrorCode(data);
			} else if (tagName.equals("ErrorMsg")) {
				if(listPageItem != null)
					listPageItem.setErrorMsg(data);
			} else if (tagName.equals("Type")) {
				if (listPageItem != null)
					listPageItem.setType(data);
			} else if (tagName.equals("Id")) {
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
					pageItem.setTitle(data);
			} else if (tagName.equals("ShortIntro")) {
				if (pageItem != null)
					pageItem.setShortIntro(data);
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
