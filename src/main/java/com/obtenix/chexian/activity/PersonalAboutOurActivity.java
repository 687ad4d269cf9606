/*
 * Shows a static "about us" screen. onCreate inflates the layout and sets up only the title bar,
 * whose back icon finishes the activity; InitView and InitDate do nothing.
 */
package com.obtenix.chexian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenix.chexian.R;

// 个人页面点击"关于我们"之后的浏览界面
public class PersonalAboutOurActivity extends BaseActivity {
	private ImageView back_iview;
	private TextView title_name_tview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_aboutour_activity);
		// InitView is not called, because the layout alone supplies the page content.
		InitTitleBar();
	}

	@Override
	public void InitView() {

	}

	@Override
	public void InitDate() {

	}

	@Override
	public void InitTitleBar() {
		back_iview = (ImageView) findViewById(R.id.title_back_iv);
		title_name_tview = (TextView) findViewById(R.id.title_name);

		back_iview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		title_name_tview.setText("关于我们");
	}

}
