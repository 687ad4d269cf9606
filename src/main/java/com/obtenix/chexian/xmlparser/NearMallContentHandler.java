/*
 * Builds a ListNearMallPages from a SAX event stream. startDocument creates the result, Items
 * opens a list, and each MallDistanceListItem or DistanceListItem element becomes one NearMallPage
 * that is appended when it closes. The list is attached to the result when Items closes.
 * Page-level tags (error, PageId, Num) fill the result, and entry tags, including FirstSonId and
 * FirstSonType, fill the open entry.
 */
package com.obtenix.chexian.xmlparser;

import com.obtenix.chexian.domain.ListNearMallPages;
import com.obtenix.chexian.domain.NearMallPage;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NearMallContentHandler extends DefaultHandler {
	private List<NearMallPage> pageItems = null;
	private ListNearMallPages listPageItem;
	private NearMallPage pageItem;
	private String tagName = null;
	private StringBuilder textBuffer = new StringBuilder();

	
	/**
	 * Returns null until startDocument has run.
	 */
	public ListNearMallPages getListPageItems() {
		return listPageItem;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		listPageItem = new ListNearMallPages();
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
			pageItems = new ArrayList<NearMallPage>();
		}
		// Both element names build the same NearMallPage type, so the two kinds share one list in
		// document order.
		if (localName.equals("MallDistanceListItem") || localName.equals("DistanceListItem")) {
			pageItem = new NearMallPage();
		}
		
		tagName = localName;
		textBuffer.setLength(0);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equals("MallDistanceListItem") || localName.equals("DistanceListItem")) {
			if (pageItems != null && pageItem != null) {
				pageItems.add(pageItem);
			}
			// Clearing the open entry stops later text from reaching an entry that has already
			// been stored.
			pageItem = null;
		}

		if (localName.equals("Items") && pageItems != null
				&& listPageItem != null) {
			listPageItem.setItems(pageItems);
		}
		// Every end tag clears the tag name, so text after a nested child closes is ignored.
		tagName = null;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tagName != null) {
			textBuffer.append(ch, start, length);
			// The buffer holds all the chunks of the current tag; for example, "30" then "0" for
			// Distance stores "300".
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
			} else if (tagName.equals("FirstSonId")) {
				if (pageItem != null)
					pageItem.setFirstSonId(data);//DistanceListItem里面来处理firstsonid
			}else if (tagName.equals("FirstSonType")) {
				if (pageItem != null)
					pageItem.setFirstSonType(data);
			}  
		}
	}
}
