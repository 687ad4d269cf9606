/*
 * One province: its name, pcode and list of Region cities. Only pcode has a getter.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 省份 (city.xml): pcode and the province's cities.
 */
public class Province implements Serializable {

	private String Name;
	private String Pcode;
	private List<Region> Regions;

	public void setName(String name) {
		this.Name = name;
	}

	public String getPcode() {
		return Pcode;
	}

	public void setPcode(String pcode) {
		this.Pcode = pcode;
	}

	/**
	 * The region list is kept by reference, not copied, and may stay null.
	 */
	public void setRegions(List<Region> regions) {
		this.Regions = regions;
	}
}
