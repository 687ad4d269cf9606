/*
 * Keeps the latest location result in static fields shared by the whole process, so the last
 * writer wins, every reader sees that value, and ToString dumps all of it on one line.
 */
package com.obtenix.chexian.domain;

public class AMapLocalParam {
	public static float mLocationlng;
	public static float	mLocationLat;
	public static String mLocationAccurancy;
	public static String mLocationMethod;
	public static String mLocationTime;
	public static String mLocationDes;
	public static String mLocationCountry;
	public static String mLocationProvince;
	public static String mLocationCity;
	public static String mLocationCounty;
	public static String mLocationRoad;
	public static String mLocationPOI;
	public static String mLocationCityCode;
	public static String mLocationAreaCode;
	
	/**
	 * 默认定位坐标
	 */
	static
	{
		// These defaults are in place as soon as the class loads, before any location result
		// arrives. A float keeps only about seven significant digits, so these coordinates are
		// stored approximately.
		mLocationlng = (float) 116.30239;
		mLocationLat = (float) 40.05434 ;
		mLocationCity = "";
	}
	
	/**
	 * Each label after the first is preceded by two spaces and a comma. String fields that were
	 * never assigned print as "null".
	 */
	public static String ToString(){
		String tempstr = "";
		
		tempstr = "mLocationlng:"+mLocationlng +"  "
				+",mLocationLat:"+mLocationLat+"  "
				+",mLocationAccurancy:"+mLocationAccurancy+"  "
				+",mLocationMethod:"+mLocationMethod+"  "
				+",mLocationTime:"+mLocationTime+"  "
				+",mLocationDes:"+mLocationDes+"  "
				+",mLocationCountry:"+mLocationCountry+"  "
				+",mLocationProvince:"+mLocationProvince+"  "
				+",mLocationCity:"+mLocationCity+"  "
				+",mLocationCounty:"+mLocationCounty+"  "
				+",mLocationRoad:"+mLocationRoad+"  "
				+",mLocationPOI:"+mLocationPOI+"  "
				+",mLocationCityCode:"+mLocationCityCode+"  "
				+",mLocationAreaCode:"+mLocationAreaCode;
		
		return tempstr;
	}
}
