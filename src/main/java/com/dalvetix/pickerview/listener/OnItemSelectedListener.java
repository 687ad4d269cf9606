package com.dalvetix.pickerview.listener;

public interface OnItemSelectedListener {
	/**
	 * Called when the wheel comes to rest, with the position of the item at its centre.
	 */
	void onItemSelected(int index);
}
