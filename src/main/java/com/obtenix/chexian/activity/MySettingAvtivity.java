/*
 * Settings screen that only inflates its layout; the BaseActivity initialisation hooks are left
 * empty.
 */
package com.obtenix.chexian.activity;

import android.os.Bundle;

import com.obtenix.chexian.R;

public class MySettingAvtivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_settings_avtivity);
	}

	@Override
	public void InitView() {
		
	}

	@Override
	public void InitDate() {
		
	}

	@Override
	public void InitTitleBar() {
		
	}

}
