/*
 * Builds a ListPageItems from a SAX event stream. startDocument creates the result, an Items
 * element opens a list, and each ListPageItem element becomes one PageItem that is appended when
 * it closes. The list is attached to the result when Items closes. Text is routed by tag name:
 * error, PageId and Num fields describe the whole page and go to the result, and the rest go to
 * the open PageItem.
 */
package com.obtenix.chexian.xmlparser;

import com.obtenix.chexian.domain.ListPageItems;
import com.obtenix.chexian.domain.PageItem;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LatestContentHandler extends DefaultHandler {
	private List<PageItem> pageItems = null;
	private ListPageItems listPageItem;
	private PageItem pageItem;
	private String tagName = null;
	private StringBuilder text = new StringBuilder();

	
	/**
	 * Returns null until startDocument has run.
	 */
	public ListPageItems getListPageItems() {
		return listPageItem;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		listPageItem = new ListPageItems();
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
			pageItems = new ArrayList<PageItem>();
		}
		if (localName.equals("ListPageItem")) {
			pageItem = new PageItem();
		}
		
		tagName = localName;
		text.setLength(0);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equals("ListPageItem")) {
			if (pageItems != null && pageItem != null) {
				pageItems.add(pageItem);
			}
			// Clearing the open item keeps later text from reaching an entry that has already been
			// stored.
			pageItem = null;
		}

		// The list is attached only when Items closes, so an Items section that never closes
		// leaves the result without it.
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
			// append returns the same builder, so data is all the text of this tag so far; for
			// example, chunks "12" and "3" for Num store "12" and then "123".
			String data = text.append(ch, start, length).toString();
			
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
			} else if (tagName.equals("ItemId")) {
				if (pageItem != null)
					pageItem.setItemId(data);
			} else if (tagName.equals("ItemType")) {
				if (pageItem != null)
					pageItem.setItemType(data);
			} else if (tagName.equals("Region")) {
				if (pageItem != null)
					pageItem.setRegion(data);
			} else if (tagName.equals("UpdateTime")) {
				if (pageItem != null)
					pageItem.setUpdateTime(data);
			} else if (tagName.equals("VUpdateTime")) {
				if (pageItem != null)
					pageItem.setVUpdateTime(data);
			} else if (tagName.equals("Sequence")) {
				if (pageItem != null)
					pageItem.setSequence(data);
			} else if (tagName.equals("LonLat")) {
				if (pageItem != null)
					pageItem.setLonLat(data);
			} else if (tagName.equals("FatherPath")) {
				if (pageItem != null)
					pageItem.setFatherPath(data);
			}
		}
	}
}
