package com.obtenix.chexian.domain;

import java.io.Serializable;

/**
 * 附近活动的一项 (NearMallPage's twin, without the first son). Every field is a string and null
 * until set.
 */
public class NearActitityPage implements Serializable {

	private String Id;
	private String Type;
	private String Distance;
	private String LonLat;

	public void setId(String id) {
		this.Id = id;
	}

	public void setType(String type) {
		this.Type = type;
	}

	public void setDistance(String distance) {
		this.Distance = distance;
	}

	public void setLonLat(String lonLat) {
		this.LonLat = lonLat;
	}
}
