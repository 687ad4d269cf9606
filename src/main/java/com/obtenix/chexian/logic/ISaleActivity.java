/*
 * Contract for screens that can set themselves up and take refresh calls with arbitrary arguments.
 */
package com.obtenix.chexian.logic;

public interface ISaleActivity {
	void init();
	void refresh(Object... param);
}
