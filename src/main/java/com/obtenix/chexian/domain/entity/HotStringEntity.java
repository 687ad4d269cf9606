/*
 * Holds a list of keyword strings, exposed through a getter and a setter, on top of what
 * ResponseInfoEnity provides.
 */
package com.obtenix.chexian.domain.entity;

import java.util.ArrayList;

/**
 * 热搜关键字
 * 
 */
public class HotStringEntity extends ResponseInfoEnity {

	ArrayList<String> KeyWordList;

	public ArrayList<String> getKeyWordList() {
		return KeyWordList;
	}

	public void setKeyWordList(ArrayList<String> keyWordList) {
		KeyWordList = keyWordList;
	}
}
