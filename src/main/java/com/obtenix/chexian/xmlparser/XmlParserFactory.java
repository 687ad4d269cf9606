/*
 * Turns XML response strings into the app's domain objects. Each public method creates a new
 * content handler, passes the whole string to android.util.Xml.parse, which drives the handler's
 * SAX callbacks, and then reads the finished result from that handler. No handler or parse state
 * is shared between calls, so the methods can be called in any order. On any exception a method
 * returns null instead of throwing. The methods up to ParserXmlUser print the stack trace first.
 */
package com.obtenix.chexian.xmlparser;

import android.content.Context;
import android.util.Xml;

import com.obtenix.chexian.domain.Comment;
import com.obtenix.chexian.domain.DetailPage;
import com.obtenix.chexian.domain.Favorite;
import com.obtenix.chexian.domain.ListBanners;
import com.obtenix.chexian.domain.ListNearActivityPages;
import com.obtenix.chexian.domain.ListNearMallPages;
import com.obtenix.chexian.domain.ListPageItems;
import com.obtenix.chexian.domain.Message;
import com.obtenix.chexian.domain.SignLog;
import com.obtenix.chexian.domain.Subscribe;
import com.obtenix.chexian.domain.User;

import java.util.List;

public class XmlParserFactory {

	private Context mCtx;

	/**
	 * Filled on the first getInstances call and then reused for the life of the process.
	 */
	private static XmlParserFactory instances = null;


	/**
	 * Only the Context passed on the first call is kept. On later calls the ctx argument is
	 * ignored because the cached instance is returned as is.
	 */
	public static XmlParserFactory getInstances(Context ctx) {
		if (instances == null) {
			instances = new XmlParserFactory(ctx);
		}
		return instances;
	}

	private XmlParserFactory(Context ctx) {
		mCtx = ctx;

	}

	/**
	 * The result is null if parsing throws. Otherwise it is whatever the handler holds once
	 * parsing finishes.
	 */
	public ListPageItems ParserXmlLatestPageItem(String xml) {
		ListPageItems listPageItems = null;
		try {
			LatestContentHandler handler = new LatestContentHandler();
			Xml.parse(xml, handler);
			// The getter runs only after parse returns normally, so a document that fails partway
			// yields null rather than a partly filled result.
			listPageItems = handler.getListPageItems();

		} catch (Exception e) {

			e.printStackTrace();
		}
		return listPageItems;
	}

	public DetailPage ParserXmlDetailPage(String xml) {
		DetailPage listPageItems = null;
		try {
			DetailPageContentHandler handler = new DetailPageContentHandler();
			Xml.parse(xml, handler);
			// In this handler the getter named getListPageItems returns a single DetailPage, not a
			// list.
			listPageItems = handler.getListPageItems();

		} catch (Exception e) {

			e.printStackTrace();
		}
		return listPageItems;
	}
	
	public List<DetailPage> ParserXmlDetailPages(String xml) {
		List<DetailPage> listPageItems = null;
		try {
			DetailPagesContentHandler handler = new DetailPagesContentHandler();
			Xml.parse(xml, handler);
			// Same pattern as the single-page parser, but this handler yields a list of pages.
			listPageItems = handler.getListPageItems();

		} catch (Exception e) {

			e.printStackTrace();
		}
		return listPageItems;
	}

	public ListNearActivityPages ParserXmlNearActivity(String xml) {
		ListNearActivityPages listPageItems = null;
		try {
			NearActivityContentHandler handler = new NearActivityContentHandler();
			Xml.parse(xml, handler);
			listPageItems = handler.getListPageItems();

		} catch (Exception e) {

			e.printStackTrace();
		}
		return listPageItems;
	}
	
	public ListBanners ParserXmlIndexBanner(String xml) {
		ListBanners listPageItems = null;
		try {
			BannerContentHandler handler = new BannerContentHandler();
			Xml.parse(xml, handler);
			listPageItems = handler.getListPageItems();

		} catch (Exception e) {

			e.printStackTrace();
		}
		return listPageItems;
	}

	/**
	 * 附近优惠XML文档解析
	 * 
	 * @param xml
	 * @return
	 */
	public ListNearMallPages ParserXmlNearMall(String xml) {
		ListNearMallPages listPageItems = null;
		try {
			NearMallContentHandler handler = new NearMallContentHandler();
			Xml.parse(xml, handler);
			listPageItems = handler.getListPageItems();

		} catch (Exception e) {

			e.printStackTrace();
		}
		return listPageItems;
	}

	public List<Comment> ParserXmlComment(String xml) {
		List<Comment> listPageItems = null;
		try {
			CommentContentHandler handler = new CommentContentHandler();
			Xml.parse(xml, handler);
			listPageItems = handler.getListPageItems();

		} catch (Exception e) {

			e.printStackTrace();
		}
		return listPageItems;
	}

	/**
	 * From here on, every exception except in ParserXmlUser is swallowed with no output. A null
	 * return is the only sign of failure.
	 */
	public User ParserXmlUser(String xml) {

		User user = null;
		try {
			UserContentHandler handler = new UserContentHandler();
			Xml.parse(xml, handler);
			user = handler.getUser();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}

	public List<Message> ParserXmlMessages(String xml) {
		List<Message> list = null;
		try {
			MessageContentHandler handler = new MessageContentHandler();
			Xml.parse(xml, handler);
			list = handler.getMessages();

		} catch (Exception e) {
		}
		// A failed parse leaves list null and nothing is logged, so callers must treat null as
		// failure.
		return list;
	}

	public List<Subscribe> ParserXmlSubscribes(String xml) {
		List<Subscribe> list = null;
		try {
			SubscribeContentHandler handler = new SubscribeContentHandler();
			Xml.parse(xml, handler);
			list = handler.getLists();

		} catch (Exception e) {
		}
		return list;
	}

	public List<Favorite> ParserXmlFavorite(String xml) {
		List<Favorite> list = null;
		try {
			FavoriteContentHandler handler = new FavoriteContentHandler();
			Xml.parse(xml, handler);
			list = handler.getLists();

		} catch (Exception e) {
		}
		return list;
	}

	public List<SignLog> ParserXmlSignLogs(String xml) {
		List<SignLog> list = null;
		try {
			SignContentHandler handler = new SignContentHandler();
			Xml.parse(xml, handler);
			list = handler.getLists();

		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * Single-entry counterpart of ParserXmlSignLogs. It uses a different handler, which yields one
	 * SignLog.
	 */
	public SignLog ParserXmlSignLog(String xml) {
		SignLog log = null;
		try {
			SignLogContentHandler handler = new SignLogContentHandler();
			Xml.parse(xml, handler);
			log = handler.getSignLog();

		} catch (Exception e) {
		}
		return log;
	}
}
