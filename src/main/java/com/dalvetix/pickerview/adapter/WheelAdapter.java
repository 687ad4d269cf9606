package com.dalvetix.pickerview.adapter;

/**
 * Items of a WheelView.
 */
public interface WheelAdapter<T> {
	int getItemsCount();

	T getItem(int index);
}
