/*
 * Pairs an int picture resource with a name, both read and written through plain accessors; until
 * set, picres is 0 and name is null.
 */
package com.obtenix.chexian.domain.entity;

import java.io.Serializable;

public class ShareToEntity implements Serializable {

	int picres;
	String name;

	public int getPicres() {
		return picres;
	}

	public void setPicres(int picres) {
		this.picres = picres;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


}
