/*
 * Base for the app's activities. onCreate hides the title bar and adds the activity to
 * BiHuApplication.getInstance(), and onDestroy removes it again. Subclasses must supply
 * InitTitleBar, InitView and InitDate.
 */
package com.obtenix.chexian.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.tools.Log;

import java.lang.ref.WeakReference;

/**
 * 所有Activity的父类,处理一些基本操作<br>
 * 去掉标题栏，关闭系统字体缩放，处理内存不足事件
 * 
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must precede a subclass's setContentView, so subclasses call super.onCreate before
		// setting their layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		BiHuApplication.getInstance().add(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BiHuApplication.getInstance().remove(this);
	}

	// 设计成抽象类
	/**
	 * 初始化View,所有Activity都需要重写实现
	 * 
	 */
	public abstract void InitView();

	/**
	 * 初始化数据,所有Activity都需要重写实现
	 * 
	 */
	public abstract void InitDate();

	/**
	 * 初始化标题栏,所有Activity都需要重写实现
	 * 
	 */
	public abstract void InitTitleBar();

	// 取消字体的缩放
	public Resources getResources() {
		Resources res = super.getResources();
		// setToDefaults resets fontScale to 1 along with the other fields, and every getResources
		// call reapplies it, so system font scaling never takes effect.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	// 处理内存不足
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
		Log.d("BaseActivity", "onLowMemory");
	}

	/**
	 * Holds its target only through a weak reference, so pending messages do not keep it alive.
	 */
	public static class StaticHandler<T> extends Handler {
		public WeakReference<T> mWeakReference=null;

		public StaticHandler(T t) {
			mWeakReference = new WeakReference<T>(t);

		}
	}

}
