/*
 * Serves the consecutive integers from minValue to maxValue, where index 0 yields minValue;
 * NumericWheelAdapter(1, 12) gives 12 items, and index 11 yields 12.
 */
package com.dalvetix.pickerview.adapter;

/**
 * The numbers from minValue to maxValue, both included.
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {
	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public Integer getItem(int index) {
		return minValue + index;
	}
}
