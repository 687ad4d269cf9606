package com.obtenix.chexian.xmlparser;

import com.obtenix.chexian.domain.SignLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a single SignLog from a SAX event stream. A UserOpSignResult element creates it, text tags
 * inside it set its fields by name, and getSignLog returns it after parsing. The result is null if
 * no UserOpSignResult appears, and a second one would replace the first.
 */
public class SignLogContentHandler extends DefaultHandler {
	private SignLog pageItem;
	private String tagName = null;
	/**
	 * Buffers only the SignedMessage text; it is cleared on every start tag.
	 */
	private StringBuilder signedMessage = new StringBuilder();

	
	public SignLog getSignLog() {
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

		if (localName.equals("UserOpSignResult")) {
			pageItem = new SignLog();
		}
		
		tagName = localName;
		signedMessage.setLength(0);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Closing UserOpSignResult does not clear the record, so getSignLog still returns it after
		// parsing.
		super.endElement(uri, localName, qName);
		
		tagName = null;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tagName != null) {
			// Only this call's chunk is used, so for most tags a value split across calls keeps
			// its last chunk.
			String data = new String(ch, start, length);
			
			// UserId and Id both write through setId, so the later of the two in the record wins.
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
			} else if (tagName.equals("SignedMessage")) {
				// SignedMessage instead appends each chunk to the buffer and stores the running
				// total, so split text such as "ok" then "!" ends as "ok!".
				if (pageItem != null)
					pageItem.setSignedMessage(signedMessage.append(data).toString());
			} else if (tagName.equals("AdditionalScore")) {
				if (pageItem != null)
					pageItem.setAdditionalScore(data);
			} 
		}
	}
}
