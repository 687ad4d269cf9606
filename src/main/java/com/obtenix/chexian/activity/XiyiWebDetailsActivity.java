/*
 * Shows a web page whose URL and title come from the launching intent. The page loads in a WebView
 * while a background thread fetches the same HTML and posts it to a handler, which parses out the
 * title for logging. Link taps inside the page are intercepted and routed by scheme: tel opens the
 * dialer, the pay-order scheme opens the order screen, and the others are only logged. A
 * connectivity receiver is registered in onCreate and unregistered in onDestroy; it shows a toast
 * once for each loss of connection. A loading overlay appears when loading starts and hides at 80%
 * progress or when the page finishes.
 */
package com.obtenix.chexian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.net.HttpUtils;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.NetInfo;
import com.obtenix.chexian.tools.NetworkUtils;
import com.obtenix.chexian.view.BiHuDialogView;
import com.obtenix.chexian.widget.BihuProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class XiyiWebDetailsActivity extends BaseActivity {

	String TAg = "TopicDetailsActivity";

	public final static String WEB_VIEW_URL = "MessageWebViewUrl";
	private WebView msgWebView;
	private View webviewtop, webviewbottom, gameprogresslayout;
	private WebSettings webSetting;
	private ImageButton rightbutton, titleNameButton;
	private ImageView share_iview, tel_iview;
	private TextView titleName;
	public String url = null;
	private String titlename;
	boolean mInLoad = false;
	private boolean isInstallAdobe = true;
	private ProgressBar progressBar = null;
	private boolean isFirst = false;
	private static final int PROGRESS_MAX = 95;
	private String BEHIND2_2URL = "http://203.0.113.10/r/cms/www/Adobe_Flash_Player_11.1.111.5.apk";
	private boolean isGame = false;
	private LinearLayout layout, parent;
	ProgressBar loading_progress;
	private TextView title_name_tview, tv_fudao;
	private ImageView back_iview, icon_view;
	private Button toForward, toBack, toRefresh;
	private TextView textView;
	ConnectionChangeReceiver myReceiver;
	BiHuDialogView dialog;
	BihuProgressDialog bihudialog;
	private SharedPreferences mSharedPreferences ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAg, "进入其他详情页");
		setContentView(R.layout.layout_subject_other_details_activity);
		// InitView must run before InitTitleBar, because it reads the title extra that the title
		// bar displays; initKeDialog builds the dialog that the phone button shows.
		InitView();
		registerReceiver();
		InitTitleBar();
		initKeDialog();
	}

	@Override
	public void InitView() {
		Intent intent = getIntent();
		url = intent.getStringExtra("order_url");
		titlename = intent.getStringExtra("title");
		parent = (LinearLayout) findViewById(R.id.message_webView_layout);
		layout = (LinearLayout) findViewById(R.id.no_wifi);
		msgWebView = (WebView) findViewById(R.id.topic_details_webview);
		webSetting = msgWebView.getSettings();
		loading_progress = (ProgressBar) findViewById(R.id.progressbar_autorefresh);
		// InitDate runs last here because it needs the webSetting and msgWebView obtained above.
		InitDate();
	}

	/**
	 * The loading overlay is the no_wifi layout plus the spinner; HideWait reverses both.
	 */
	private void setWaiter() {
		layout.setVisibility(View.VISIBLE);
		loading_progress.setVisibility(View.VISIBLE);// 旋转图
	}

	public void HideWait() {
		loading_progress.setVisibility(View.GONE);// 旋转图
		layout.setVisibility(View.GONE);
	}

	public void initKeDialog(){
		 // The dialog is built once and reused. Its positive button places the call directly with
		 // ACTION_CALL rather than opening the dialer.
		 dialog = new BiHuDialogView.Builder(this)
				.setCancelable(false)
				.setTsingDescrition("客服电话:"+"4000-000-000")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 打电话
						Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + "4000-000-000"));
						startActivity(intentPhone);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		 // The dialog is not cancelable and ignores outside touches, so only its buttons act on
		 // it.
		 dialog.setCanceledOnTouchOutside(false);
	}
	
	@Override
	public void InitDate() {
		initWebView();
		Log.d("fldy", "连接地址:"+url);
		if (NetInfo.isNetworkAvailable(this)) {
			msgWebView.loadUrl(url);
			// The second fetch runs off the main thread because it does network I/O; its HTML is
			// posted as what=1 to the handler.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					String html = NetworkUtils.getHtmlString(url);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = html;
					handler.sendMessage(msg);
				}
			});
			thread.start();
			// The overlay is hidden again by onPageFinished or by onProgressChanged at 80% or
			// more.
			setWaiter();// 启动动画
		} else {
			// When offline, only this toast appears; nothing loads and the overlay stays hidden.
			BiHuToast.showCenter(XiyiWebDetailsActivity.this, "网络连接失败，请检查网络");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onPageStart("设置web页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		// 友盟统计
		super.onPause();
		MobclickAgent.onPageEnd("设置web页面");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
		// The WebView is detached from its parent before being destroyed.
		if (msgWebView != null) {
			parent.removeView(msgWebView);
			msgWebView.removeAllViews();
			msgWebView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;

		// Back first walks the WebView history and finishes only when there is none; the key is
		// consumed either way, while other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (msgWebView.canGoBack())
				msgWebView.goBack();
			else
				finish();
		} else
			bRet = super.onKeyDown(keyCode, event);

		return bRet;
	}

	@Override
	public void InitTitleBar() {
		back_iview = (ImageView) findViewById(R.id.title_back_iv_other);
		title_name_tview = (TextView) findViewById(R.id.title_name_other);
		back_iview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					finish();
			}
		});
		title_name_tview.setText(titlename);

		// 电话按钮
		tel_iview = (ImageView) findViewById(R.id.title_tel_iv_other);
		// The phone button is hidden, so the customer-service dialog cannot be reached from the
		// title bar unless it is shown again.
		tel_iview.setVisibility(View.GONE);
		tel_iview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.show();
			}
		});

	}

	private void bindView() {

	}

	private void initWebView() {

		// Network images are blocked during loading so the text renders first; onPageFinished
		// unblocks them.
		webSetting.setBlockNetworkImage(true);
		webSetting.setPluginState(WebSettings.PluginState.ON);
		webSetting.setJavaScriptEnabled(true);
		// Every request from this WebView identifies itself with this fixed mobile browser user
		// agent.
		webSetting
				.setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2.1; zh-cn; MB525 Build/3.4.2-117) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");

		msgWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				msgWebView.invalidate();
				Log.d("fldy", "内部页面跳转"+url);
				boolean bRet = false;

				// Any non-null URL is handed to JumpActivityContrler and true is returned, so the
				// WebView does not navigate by itself; only a null URL returns false.
				if (url != null) {
					// The value getHttpHead returns for the ':' separator is matched against the
					// scheme table.
					String schemes = HttpUtils.getHttpHead(url, ":");

					JumpActivityContrler(schemes, url);
					bRet = true;
				}

				return bRet;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				msgWebView.invalidate();
				HideWait();
				webSetting.setBlockNetworkImage(false);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				mInLoad = false;
			}
		});

		msgWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				msgWebView.invalidate();
				// The overlay hides at 80% rather than 100%, so a page reporting 85 already drops
				// the spinner; onPageFinished hides it again, which does no harm.
				if (newProgress >= 80) {// 加载完成
					HideWait();
				}
			}

		});
	}

	/**
	 * Calls a public no-argument WebView method by name through reflection; lookup, access and
	 * invocation failures are logged, not thrown.
	 */
	private void callHiddenWebViewMethod(String name) {
		if (msgWebView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(msgWebView);
			} catch (NoSuchMethodException e) {
				Log.i("No such method: " + name, e.toString());
			} catch (IllegalAccessException e) {
				Log.i("Illegal Access: " + name, e.toString());
			} catch (InvocationTargetException e) {
				Log.d("Invocation Target Exception: " + name, e.toString());
			}
		}
	}

	// 清除缓存
	public int clearCacheFolder(File dir, long numDays) {
		// Recurses into subdirectories first, then deletes any entry older than the cutoff. The
		// count includes nested deletions. A directory is removed only if that pass emptied it,
		// because File.delete fails on a non-empty directory.
		int deletedFiles = 0;

		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}
					// For numDays = 7, the cutoff is now minus 7 × 86,400,000 ms, so anything last
					// modified more than a week ago is deleted.
					if (child.lastModified() < System.currentTimeMillis() - numDays * DateUtils.DAY_IN_MILLIS) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	/**
	 * Set once the disconnect toast has been shown, so repeated disconnect broadcasts show it only
	 * once; a connected broadcast clears it.
	 */
	boolean isShowToast = false;

	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Disconnected means neither mobile nor Wi-Fi is connected; missing network info
			// counts as not connected.
			if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
				if (isShowToast == true) {
					isShowToast = true;
				} else {
					BiHuToast.showCustomToast(context, "网络连接失败，请检查网络", 2000);

					isShowToast = true;
				}
			} else {
				isShowToast = false;
			}
		}
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		myReceiver = new ConnectionChangeReceiver();
		registerReceiver(myReceiver, filter);
	}

	private void unregisterReceiver() {
		unregisterReceiver(myReceiver);
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there; any exception during parsing is caught and printed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				if (msg.obj.toString() != null) {
					Log.d(TAg, msg.obj.toString());
					Document document = Jsoup.parse(msg.obj.toString());
					String title = document.head().getElementsByTag("title")
							.text();
					Log.d(TAg, "title=" + title);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * JumpActivityContrler matches schemes by index 0 to 4, so reordering this array changes the
	 * routing.
	 */
	private String[] schemes = new String[] { "bihumap", "tel", "bihuemption",
			"bihuproducts", "http" };

	public void JumpActivityContrler(String schemes, String url) {
		final String JUMP_TITLE = "JumpActivityContrler";

		// The parameter shadows this field, so this.schemes refers to the table. Matching is exact
		// and case-sensitive, and an unmatched scheme does nothing.
		if (this.schemes[0].equals(schemes)) {
			Log.d(JUMP_TITLE, "地图页跳转" + url);
		} else if (this.schemes[1].equals(schemes)) {
			Log.d(JUMP_TITLE, "电话页跳转" + url);
			// Opens the dialer without calling. The pay-order scheme opens the order screen; the
			// others are only logged.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
		} else if (this.schemes[2].equals(schemes)) {
			Log.d(JUMP_TITLE, "支付订单页跳转" + url);
			// The URL goes under the same "order_url" extra key that this activity reads for its
			// own page.
			Intent intent = new Intent(this, OrderDetailsActivity.class);
			intent.putExtra("order_url", url);
			this.startActivity(intent);
		} else if (this.schemes[3].equals(schemes)) {
			Log.d(JUMP_TITLE, "产品详情页" + url);
		} else if (this.schemes[4].equals(schemes)) {
			Log.d(JUMP_TITLE, "其他页跳转" + url);
		}

	}

}
