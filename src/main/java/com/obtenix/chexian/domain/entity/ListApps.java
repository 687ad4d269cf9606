/*
 * Holds a list of App items, which can only be written, through setItems.
 */
package com.obtenix.chexian.domain.entity;

import com.obtenix.chexian.domain.App;

import java.util.List;

/**
 * 推荐应用列表
 */
public class ListApps {

	private List<App> items;

	public void setItems(List<App> items) {
		this.items = items;
	}
}
