/*
 * One entry of a nearby-mall page: its own id and type, a first-son id and type, a distance and a
 * combined LonLat string, all kept as Strings with plain accessors.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;

public class NearMallPage implements Serializable{

	private String FirstSonId;
	private String FirstSonType;

	private String Id;
	private String Type;
	
	
	private String Distance;
	/**
	 * The nearMalllist table in DbHelper has type, lonlat, firstSonId and fristSonType columns,
	 * with the ids typed integer. Moving values between that table and this class therefore needs
	 * a conversion.
	 */
	private String LonLat;
	
	
	public String getFirstSonId() {
		return FirstSonId;
	}
	
	public void setFirstSonId(String firstSonId) {
		this.FirstSonId = firstSonId;
	}
	
	public String getFirstSonType() {
		return FirstSonType;
	}
	
	public void setFirstSonType(String firstSonType) {
		this.FirstSonType = firstSonType;
	}
	
	public String getId() {
		return Id;
	}
	
	public void setId(String id) {
		this.Id = id;
	}
	
	public String getType() {
		return Type;
	}
	
	public void setType(String type) {
		this.Type = type;
	}
	
	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		this.Distance = distance;
	}

	public String getLonLat() {
		return LonLat;
	}

	public void setLonLat(String lonLat) {
		this.LonLat = lonLat;
	}

}
