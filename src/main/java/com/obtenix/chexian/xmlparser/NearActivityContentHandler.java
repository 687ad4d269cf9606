/*
 * Builds a ListNearActivityPages from a SAX event stream. startDocument creates the result, Items
 * opens a list, and each DistanceListItem element becomes one NearActitityPage that is appended
 * when it closes. The list is attached to the result when Items closes. The error, PageId and Num
 * tags fill the result, while Id, Type, Distance and LonLat fill the open entry.
 */
package com.obtenix.chexian.xmlparser;

import com.obtenix.chexian.domain.ListNearActivityPages;
import com.obtenix.chexian.domain.NearActitityPage;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NearActivityContentHandler extends DefaultHandler {
	private List<NearActitityPage> pageItems = null;
	private ListNearActivityPages listPageItem;
	private NearActitityPage pageItem;
	private String tagName = null;
	private StringBuilder textBuffer = new StringBuilder();

	
	/**
	 * Returns null until startDocument has run.
	 */
	public ListNearActivityPages getListPageItems() {
		return listPageItem;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		listPageItem = new ListNearActivityPages();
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
			pageItems = new ArrayList<NearActitityPage>();
		}
		if (localName.equals("DistanceListItem")) {
			pageItem = new NearActitityPage();
		}
		
		tagName = localName;
		// Resetting the buffer on each start tag keeps text from the previous element out of this
		// one.
		textBuffer.setLength(0);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equals("DistanceListItem")) {
			if (pageItems != null && pageItem != null) {
				pageItems.add(pageItem);
			}
			// Clearing the open entry stops stray text from reaching an entry that has already
			// been stored.
			pageItem = null;
		}

		// The list is attached only when Items closes; entries collected before that are not
		// visible through the result.
		if (localName.equals("Items") && pageItems != null
				&& listPageItem != null) {
			listPageItem.setItems(pageItems);
		}
		tagName = null;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// tagName is null after any end tag, so whitespace between elements never reaches a
		// setter.
		if (tagName != null) {
			textBuffer.append(ch, start, length);
			// Chunks accumulate in the buffer, so a split value such as "1." then "5" for Distance
			// ends as "1.5".
			String data = textBuffer.toString();
			
			if (tagName.equals("ErrorCode")) {
				if(listPageItem != null)
					listPageItem.setErrorCode(data);
			} else if (tagName.equals("ErrorMsg")) {
				if(listPageItem != null)
					listPageItem.setErrorMsg(data);
			} else if (tagName.equals("PageId")) {
				if (listPageItem != null)
					listPageItem.setPageId(data);
			} else if (tagName.equals("Num")) {
				if (listPageItem != null)
					listPageItem.setNum(data);
			} else if (tagName.equals("Id")) {
				if (pageItem != null)
					pageItem.setId(data);
			} else if (tagName.equals("Type")) {
				if (pageItem != null)
					pageItem.setType(data);
			} else if (tagName.equals("Distance")) {
				if (pageItem != null)
					pageItem.setDistance(data);
			} else if (tagName.equals("LonLat")) {
				if (pageItem != null)
					pageItem.setLonLat(data);
			} 
		}
	}
}
