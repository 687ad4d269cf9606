/*
 * Callback that receives the three selected option indices from a picker.
 */
package com.dalvetix.pickerview.listener;

public interface SatffOnOptionsSelectListener {
	void onOptionsSelect(int options1, int option2, int options3);
}
