/*
 * Builds a ListBanners from a SAX event stream. startDocument creates the result, an Items element
 * opens a fresh list, each MainBanner element becomes one Banner that is appended when it closes,
 * and the list is attached to the result when Items closes. The text of the current tag is routed
 * by tag name: the error fields go to the result, and the rest go to the open Banner. Read the
 * result through getListPageItems once parsing has finished.
 */
package com.obtenix.chexian.xmlparser;

import com.obtenix.chexian.domain.Banner;
import com.obtenix.chexian.domain.ListBanners;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BannerContentHandler extends DefaultHandler {
	private List<Banner> pageItems = null;
	private ListBanners listPageItem;
	private Banner pageItem;
	private String tagName = null;
	/**
	 * Holds the text of the current element; it is cleared on every start tag so that values from
	 * sibling tags never run together.
	 */
	private final StringBuilder text = new StringBuilder();

	
	/**
	 * Returns null if no document has been parsed yet, because the result is created only in
	 * startDocument.
	 */
	public ListBanners getListPageItems() {
		return listPageItem;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		listPageItem = new ListBanners();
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
			pageItems = new ArrayList<Banner>();
		}
		if (localName.equals("MainBanner")) {
			pageItem = new Banner();
		}
		
		tagName = localName;
		text.setLength(0);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equals("MainBanner")) {
			if (pageItems != null && pageItem != null) {
				pageItems.add(pageItem);
			}
			// Clearing the open Banner stops any text that follows it from landing on an entry
			// that has already been stored.
			pageItem = null;
		}

		// The list is attached only when Items closes, so an Items section that never closes
		// leaves the result without it.
		if (localName.equals("Items") && pageItems != null
				&& listPageItem != null) {
			listPageItem.setItems(pageItems);
		}
		// Every end tag clears the tag name, so whitespace between elements, and text after a
		// nested child, are ignored.
		tagName = null;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The parser may deliver one value in several chunks, so each call sets the field again
		// with all the text so far; for example, "ab" then "c" leaves "abc".
		if (tagName != null) {
			text.append(ch, start, length);
			String data = text.toString();
			
			if (tagName.equals("ErrorCode")) {
				if(listPageItem != null)
					listPageItem.setErrorCode(data);
			} else if (tagName.equals("ErrorMsg")) {
				if(listPageItem != null)
					listPageItem.setErrorMsg(data);
			} else if (tagName.equals("Region")) {
				if (pageItem != null)
					pageItem.setRegion(data);
			} else if (tagName.equals("TargetId")) {
				if (pageItem != null)
					pageItem.setTargetId(data);
			} else if (tagName.equals("TargetType")) {
				if (pageItem != null)
					pageItem.setTargetType(data);
			} else if (tagName.equals("Title")) {
				if (pageItem != null)
					pageItem.setTitle(data);
			} else if (tagName.equals("PicPath")) {
				if (pageItem != null)
					pageItem.setPicPath(data);
			} else if (tagName.equals("Sequence")) {
				if (pageItem != null)
					pageItem.setSequence(data);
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
