/*
 * Sends the two text fields to the feedback endpoint when submit is pressed and a network is
 * available. A progress dialog is shown before the request, and each callback closes it. Only a
 * response with ErrCode "0" counts as success; that thanks the user and closes the page. Server
 * errors show the server's message, and other errors show a generic one.
 */
package com.obtenix.chexian.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.domain.entity.ResponseInfoEnity;
import com.obtenix.chexian.net.network.GalHttpRequest;
import com.obtenix.chexian.net.network.RootPojo;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.NetInfo;
import com.obtenix.chexian.widget.BihuProgressDialog;

import java.util.HashMap;

/**
 * 意见反馈: 反馈内容和联系方式提交给服务器, 内容是否为空由服务器判断(ErrCode "1")。
 */
public class Setting_feedback_Activity extends BaseActivity {
	private ImageView back_iview;
	private TextView title_name_tview;
	private EditText content_et, contact_et;
	private Button submit_btn;
	BihuProgressDialog bihudialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_feedback_activity);
		InitView();
		InitTitleBar();
	}

	@Override
	public void InitView() {
		bihudialog = new BihuProgressDialog(this);
		content_et = (EditText) findViewById(R.id.et_feedback_content);
		contact_et = (EditText) findViewById(R.id.et_feedback_contact);
		submit_btn = (Button) findViewById(R.id.btn_feedback_submit);
		submit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetInfo.isNetworkAvailable(Setting_feedback_Activity.this)) {
					// Shown before the request starts; each of the three callbacks below dismisses
					// it.
					bihudialog.showDialog("", "提交中...", true);
					postFeedback(content_et.getText().toString(), contact_et.getText().toString());
				} else {
					BiHuToast.showNoWiftToast(Setting_feedback_Activity.this);
				}
			}
		});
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
		title_name_tview.setText("意见反馈");
	}

	public void postFeedback(String content, String contact) {
		String topUrl = "http://orders.example/api/Personal/PostFeedback";
		HashMap<String, String> map = new HashMap<String, String>();
		// Content and Contact are the parameter names the request carries.
		map.put("Content", content);
		map.put("Contact", contact);
		GalHttpRequest request = GalHttpRequest.requestWithURL(this, topUrl, map, true);
		request.startAsynRequestObject(ResponseInfoEnity.class, new GalHttpRequest.GalHttpLoadObjectCallBack(this) {

			@Override
			public void objectLoaded(Object obj) {
				bihudialog.dismisssDialog();
				// A null body or any ErrCode other than "0" only closes the dialog, with no
				// message, and leaves the page open with the typed text kept.
				if (obj != null && "0".equals(((ResponseInfoEnity) obj).getErrCode())) {
					BiHuToast.showCenter(Setting_feedback_Activity.this, "提交成功，感谢您的反馈");
					finish();
				}
			}

			@Override
			public void onError(RootPojo errorObj, Throwable e) {
				super.onError(errorObj, e);
				bihudialog.dismisssDialog();
				// 服务器的错误(如内容为空)显示它的说明, 网络错误的 ErrCode 为空
				if (errorObj != null && !TextUtils.isEmpty(errorObj.getErrCode())) {
					BiHuToast.showCenter(Setting_feedback_Activity.this, errorObj.getErrMsg());
				} else {
					BiHuToast.showCenter(Setting_feedback_Activity.this, "提交失败，请稍后重试");
				}
			}

			@Override
			public void onFailed() {
				// A failure reported without an error object only closes the dialog and shows no
				// message.
				super.onFailed();
				bihudialog.dismisssDialog();
			}
		});
	}
}
