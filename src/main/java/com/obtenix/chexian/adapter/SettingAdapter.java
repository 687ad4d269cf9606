package com.obtenix.chexian.adapter;

import android.support.v4.view.PagerAdapter;

/**
 * Base of the pager adapters that cache their pages and load a page the first time it becomes
 * primary (Adapter_Satff_ViewPager, setting/Setting_ViewPager_Adapter).
 */
public abstract class SettingAdapter extends PagerAdapter {
}
