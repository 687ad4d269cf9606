/*
 * Loads two bundled assets. One is returned as raw text, and the other, city.xml, is parsed with
 * SAX into provinces that each carry their regions. ProvinceContentHandler reads only element
 * attributes, never text. It builds a Province at each Province start tag and adds it to the
 * result at the end tag, and Region elements fill that province's list in between. Both methods
 * catch every exception and print it instead of throwing.
 */
package com.obtenix.chexian.xmlparser;

import android.content.Context;

import com.obtenix.chexian.domain.Province;
import com.obtenix.chexian.domain.Region;
import com.obtenix.chexian.tools.HttpConnectUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BiHuServicePaser {
	/**
	 * Returns the whole asset as a string, or an empty string if the asset cannot be opened or
	 * read.
	 */
	public String ParseJsonService(Context context) {
	
		
		InputStream inStream;
		String servicedata="";
		try {
			inStream = context.getAssets().open("bihuservice.xml");
			servicedata = HttpConnectUtil.readToString(inStream);
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return servicedata;
		
	}
	/****解析xml文件 解析省份和城市信息***************/
	public  List<Province> ParserXmlProvince(Context ctx){
		// Stays null if opening, parsing or reading the result throws, so callers must handle a
		// null list.
		List<Province> persons = null;
		// 创建一个xml解析的工厂
		try {
			InputStream inStream = ctx.getAssets().open("city.xml");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser saxParser = spf.newSAXParser();
			// 实例化handler
			ProvinceContentHandler handler = new ProvinceContentHandler();
			// 解析
			saxParser.parse(inStream, handler);
			inStream.close();
			persons = handler.getPersons();
			
		} catch (Exception e) {

			e.printStackTrace();
			
		}
		return persons;
	}
	
	
	/**
	 * Inner SAX handler; one instance serves a single parse, and its result is read afterwards
	 * through getPersons.
	 */
	public class ProvinceContentHandler extends DefaultHandler{

		/**
		 * provinces is created in startDocument; regions always points at the list owned by the
		 * most recent Province.
		 */
		private List<Province> provinces = null;
		private List<Region> regions = null;
		private Province currentProvince=null;
		private Region currentRegion=null;
		// 得到List
		public List<Province> getPersons() {
			return provinces;
		}
		
		
		@Override
		public void startDocument() throws SAXException {
			provinces = new ArrayList<Province>();
			super.startDocument();
		}
		/**
		 * 当读到开始标签的时候， 会触发这个方法 ， 这里需要判断 如果是
		 * 
		 * <Province> 那就 实例化 省份对象和它的城市集合 如果是 <Region> 那就 实例化 城市对象
		 * 所以需要成员变量 来 存储当前 province 和 region 对象
		 * 
		 * 
		 */
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			if (localName.equals("Province")) {
				currentProvince = new Province();
				currentProvince.setName(attributes.getValue("name"));
				currentProvince.setPcode(attributes.getValue("pcode"));
				// The region list is attached to the province at once, so regions added later
				// appear in it without another set call.
				regions = new ArrayList<Region>();
				currentProvince.setRegions(regions);
			}
			
			if (localName.equals("Region")) 
			{
				currentRegion = new Region();
				currentRegion.setName(attributes.getValue("name"));
				// The region code comes from the rcode attribute but is stored through setPcode.
				currentRegion.setPcode(attributes.getValue("rcode"));
			}

			super.startElement(uri, localName, qName, attributes);
		}

		/**
		 * 当读到结尾标签的时候， 会触发这个方法 ， 这里需要判断 如果是
		 * 
		 * <Region> 那就将 当前的 region 对象 加入到城市集合当中
		 * <Province> 那就将 当前的 province 对象 加入到集合当中 其他标签啥都别干
		 * 
		 * 
		 */
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {

			if (localName.equals("Region")) {
				// A region is stored only if a Region start tag created one; the reference is then
				// cleared so that a stray end tag cannot add it twice.
				if (regions != null && currentRegion != null) {
					regions.add(currentRegion);
					currentRegion = null;
				}
			}
			
			if (localName.equals("Province")) {
				if (provinces != null && currentProvince != null) {
					provinces.add(currentProvince);
					currentProvince = null;
				}
			}


			super.endElement(uri, localName, qName);
		}
		
	}
}
