/*
 * Opens a screen with the permissions layout and leaves all three Activity_Base init hooks empty,
 * so no views are bound and no listeners are set.
 */
package com.obtenix.chexian.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obtenix.chexian.R;

public class Activity_Forget_PassWord extends Activity_Base {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_permissions);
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
