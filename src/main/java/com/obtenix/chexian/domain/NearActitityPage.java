package com.obtenix.chexian.domain;

import java.io.Serializable;

/**
 * 附近活动的一项 (twin of NearMallPage without the first son). Every field is
 * a string and null until set.
 */
public class NearActitityPage implements Serializable {

	private String Id;
	private String Type;
	private String Distance;
	private String LonLat;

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
