/*
 * One city: a name and pcode, both write-only here.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;

/**
 * 城市 (city.xml).
 */
public class Region implements Serializable {

	private String Name;
	private String Pcode;

	public void setName(String name) {
		this.Name = name;
	}

	public void setPcode(String pcode) {
		this.Pcode = pcode;
	}
}
