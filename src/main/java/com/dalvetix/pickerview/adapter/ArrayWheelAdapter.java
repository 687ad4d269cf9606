package com.dalvetix.pickerview.adapter;

import java.util.ArrayList;

/**
 * The items of a list; the wheel shows each one's getPickerViewText(), or toString() when it has none.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
	private ArrayList<T> items;

	public ArrayWheelAdapter(ArrayList<T> items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int index) {
		return items.get(index);
	}
}
