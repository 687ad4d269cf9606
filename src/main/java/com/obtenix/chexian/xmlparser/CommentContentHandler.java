/*
 * SAX handler that builds a Comment for each UserPost and adds it to the list opened by Items.
 * tagName holds the innermost open element only until any closing tag. characters routes text by
 * tagName into the current Comment. Elements outside a UserPost, and UserPosts closing before any
 * Items, are dropped.
 */
package com.obtenix.chexian.xmlparser;

import com.obtenix.chexian.domain.Comment;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects one Comment per UserPost element. PostContent is the comment text, as in the
 * UserOpPost request.
 */
public class CommentContentHandler extends DefaultHandler {
	/**
	 * A second Items element replaces the list and discards the comments gathered so far.
	 */
	private List<Comment> pageItems = null;
	private Comment pageItem;
	private String tagName = null;
	private StringBuilder content = new StringBuilder();

	
	/**
	 * Null if no Items element was seen. Items are added as each UserPost closes.
	 */
	public List<Comment> getListPageItems() {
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
			pageItems = new ArrayList<Comment>();
		}
		if (localName.equals("UserPost")) {
			pageItem = new Comment();
		}
		if (localName.equals("PostContent")) {
			// content is cleared only here, so PostContent text delivered in several characters
			// calls is joined rather than cut.
			content.setLength(0);
		}
		
		tagName = localName;
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equals("UserPost")) {
			if (pageItems != null && pageItem != null) {
				pageItems.add(pageItem);
			}
			// Clearing pageItem stops tags between posts from writing into a comment already
			// added.
			pageItem = null;
		}

		// Cleared on every closing tag, so text after it never overwrites the field just read.
		tagName = null;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tagName != null) {
			String data = new String(ch, start, length);
			
			if (tagName.equals("Id")) {
				if (pageItem != null)
					pageItem.setId(data);
			} else if (tagName.equals("TargetId")) {
				if (pageItem != null)
					pageItem.setTid(data);
			} else if (tagName.equals("TargetType")) {
				if (pageItem != null)
					pageItem.setTtype(data);
			} else if (tagName.equals("NickName")) {
				if (pageItem != null)
					pageItem.setNickName(data);
			} else if (tagName.equals("Title")) {
				if (pageItem != null)
					pageItem.setTitle(data);
			} else if (tagName.equals("PostContent")) {
				// Each chunk is appended and the joined text is set again, so the final value is
				// the whole element text; for example, chunks "ab" and "cd" leave "abcd".
				content.append(data);
				if (pageItem != null)
					pageItem.setContent(content.toString());
			} else if (tagName.equals("PostTime")) {
				if (pageItem != null)
					pageItem.setPostTime(data);
			}
		}
	}
}
