/*
 * Acts as the common parent of the app's screens. On each creation it registers the activity with
 * the application object under its full class name, and it resets the configuration to defaults on
 * every Resources lookup. It also declares three init hooks that each subclass implements and
 * calls in its own order.
 */
package com.obtenix.chexian.activity;

import com.obtenix.chexian.BiHuApplication;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.lang.ref.WeakReference;

public abstract class Activity_Base extends Activity {
    /**
     * The handler reaches its target through a WeakReference, so pending messages do not keep an
     * activity alive; get() can return null once the target has been collected.
     */
    public static class StaticHandler<T> extends Handler {
        public WeakReference<T> mWeakReference;

        public StaticHandler(T t) {
            mWeakReference = new WeakReference<T>(t);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BiHuApplication.getBaseApplication().add(getClass().getName(), this);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A default Configuration is applied on every call, so a font scale chosen in system
        // settings does not enlarge the app's text.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
    /**
     * 初始化界面数据
     */
    public abstract void InitView();

    /**
     * 初始化其他数据
     */
    public abstract void InitDate();
    /**
     * 初始化通用 Title 的控件
     */
    public abstract void InitTitleBar();
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // System.gc() only asks the runtime to collect; it does not guarantee memory is freed.
        System.gc();
        Log.d("BaseActivity", "onLowMemory");
    }


}
