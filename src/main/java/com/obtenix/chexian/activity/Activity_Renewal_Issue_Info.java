/*
 * Shows the renewal issue-info layout and nothing more. InitView, InitDate and InitTitleBar are
 * empty, so no views are bound and no data is loaded.
 */
package com.obtenix.chexian.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obtenix.chexian.R;

public class Activity_Renewal_Issue_Info extends Activity_Base{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_renewal_issue_info);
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
