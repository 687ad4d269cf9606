/*
 * Shows the web page whose address arrives in the launching intent's "order_url" extra, and fills
 * the title bar from that page's HTML. onCreate builds the title bar, registers a connectivity
 * receiver and prepares a call dialog; InitView then finds the views, and InitDate configures the
 * WebView, loads the URL and fetches the same HTML on a worker thread for the main-thread handler
 * to parse. Every non-null link the page tries to follow is routed by its scheme through
 * JumpActivityContrler instead of loading in place. The back key walks the WebView history before
 * finishing, and onDestroy unregisters the receiver and destroys the WebView.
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
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 其他webview详情页
 * 
 * 
 */
public class AtherWebDetailsActivity extends BaseActivity {
	public static final String WEB_VIEW_URL = "MessageWebViewUrl";
	String TAg = "TopicDetailsActivity";
	public String url = null;
	boolean mInLoad = false;
	private WebView msgWebView;
	private WebSettings webSetting;
	private LinearLayout parent;
	private static final int PROGRESS_MAX = 95;
	private boolean isInstallAdobe = true;
	private ProgressBar progressBar = null;
	private boolean isFirst = false;

	private ImageView back_iview;
	private TextView title_name_tview;

	private TextView titleName;
	private ImageButton titleNameButton;

	private ImageButton rightbutton;
	ProgressBar loading_progress;
	private View gameprogresslayout;
	private View webviewtop;
	private View webviewbottom;
	private LinearLayout layout;
	private TextView textView;
	private ImageView icon_view;
	
	private ImageView tel_iview,share_iview;

	private Button toBack, toForward, toRefresh;

	private String BEHIND2_2URL = "http://203.0.113.10/r/cms/www/Adobe_Flash_Player_11.1.111.5_dou365.apk";
	private boolean isGame = false;
	private TextView tv_fudao;
	private SharedPreferences mSharedPreferences;
	BiHuDialogView dialog;
	/**
	 * Created on the main thread, so handleMessage runs there and may touch views; InitDate's
	 * worker posts the fetched HTML here as msg.obj. Any exception from reading obj or parsing is
	 * caught and printed, leaving the title unchanged.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Document doc;
			try {

				if (msg.obj.toString() != null) {
					Log.d(TAg, msg.obj.toString());
					doc = Jsoup.parse(msg.obj.toString());
					// Jsoup's text() joins the text of all matching title elements and gives an
					// empty string when there are none, which then clears the title bar.
					String title = doc.head().getElementsByTag("title").text();
					Log.d(TAg, "title=" + title);
					title_name_tview.setText(title);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	// 处理跳转协议编写的数组
	private String[] schemes = { "bihumap", "tel", "bihuemption", "bihuproducts", "http" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// InitTitleBar runs first so that title_name_tview exists before InitDate's fetch can
		// reach the handler.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_subject_other_details_activity);
		InitTitleBar();
		registerReceiver();
		initKeDialog();
		InitView();
	}

	@Override
	public void InitView() {
		// InitDate both renders this address in the WebView and fetches it separately for the
		// title.
		url = getIntent().getStringExtra("order_url");

		parent = (LinearLayout) findViewById(R.id.message_webView_layout);
		layout = (LinearLayout) findViewById(R.id.no_wifi);

		msgWebView = (WebView) findViewById(R.id.topic_details_webview);

		// Assigned before InitDate because initWebView and onPageFinished use webSetting.
		webSetting = msgWebView.getSettings();
		loading_progress = (ProgressBar) findViewById(R.id.progressbar_autorefresh);
		
        InitDate();
		
		

	}

	/**
	 * Shows the no_wifi layout with the spinner while a page loads; HideWait reverses both.
	 */
	private void setWaiter() {
		layout.setVisibility(View.VISIBLE);
		loading_progress.setVisibility(View.VISIBLE);

	}

	/**
	 * WebView等待进度条消失(如果有的话)
	 * 
	 * 
	 */
	public void HideWait() {
		loading_progress.setVisibility(View.GONE);
		layout.setVisibility(View.GONE);

	}
	public void initKeDialog(){
		// Built once and kept in dialog so the phone icon only has to show it. The positive button
		// uses ACTION_CALL, which places the call directly, unlike the ACTION_DIAL used in
		// JumpActivityContrler. Both cancel flags keep the dialog open until a button is pressed.
		dialog = new BiHuDialogView.Builder(AtherWebDetailsActivity.this).setCancelable(false)
				.setTsingDescrition("\u7039\u3221\u6e47\u9422\u4f43\u763d:400-000-0000").setPositiveButton("\u7ead\ue1bc\u757e",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intentPhone = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:" + "400-000-0000"));
								startActivity(intentPhone);
								dialog.dismiss();
							}

						}).setNegativeButton("\u9359\u6828\u79f7", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void InitDate() {
        // Runs whether or not a network is present, so the clients are installed before any load.
        initWebView();
        Log.d("fldy", "\u6769\u70b4\u5e34\u9366\u677f\u6f43:"+url);
        // When offline, nothing loads and only a centered toast is shown; the waiter is never
        // displayed.
        if(NetInfo.isNetworkAvailable(AtherWebDetailsActivity.this)){
		setWaiter();
		msgWebView.loadUrl(url);
		// The page is requested twice: the WebView renders it, while this thread fetches the raw
		// HTML so the handler can read its title. The worker never touches views and hands its
		// result over through sendMessage.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				String html = NetworkUtils.getHtmlString(url);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = html;

				handler.sendMessage(msg);
			}
		});
		thread.start();
		}else{
			BiHuToast.showCenter(AtherWebDetailsActivity.this, "\u7f03\u6220\u7cb6\u6769\u70b4\u5e34\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u59ab\ufffd\u93cc\u30e7\u7d89\u7f01\ufffd");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The same page name is passed to onPageEnd in onPause, so the two calls pair up for page
		// timing in the analytics agent.
		MobclickAgent.onPageStart("\u934f\u6735\u7cac\u7f03\u6226\u3009\u7487\ufe3d\u510f"); //统计页面
		MobclickAgent.onResume(AtherWebDetailsActivity.this);          //统计时长
	}

	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("\u934f\u6735\u7cac\u7f03\u6226\u3009\u7487\ufe3d\u510f");
		MobclickAgent.onPause(AtherWebDetailsActivity.this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
      // Pairs with the registration made in onCreate.
      unregisterReceiver();
		if (msgWebView != null) {
			// The WebView is detached from its parent before destroy is called.
			parent.removeView(msgWebView);
			msgWebView.removeAllViews();
			msgWebView.destroy();
		}

	}

	/**
	 * 扑捉返回按键,回到上一个页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history and finishes only when there is none;
		// returning true consumes the key in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (msgWebView.canGoBack()) {
				msgWebView.goBack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 初始化webView
	private void initWebView() {

		// Images stay blocked until onPageFinished re-enables them, so the page's text arrives
		// first.
		msgWebView.getSettings().setBlockNetworkImage(true);
		msgWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		msgWebView.getSettings().setJavaScriptEnabled(true);
		// 传入UserAgent
		webSetting.setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2.1; zh-cn; MB525 Build/3.4.2-117) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
		msgWebView.setWebViewClient(new WebViewClient() {
		
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				msgWebView.invalidate();
				Log.d("fldy", "\u9350\u5474\u5134\u6924\u7538\u6f70\u74ba\u5ba0\u6d46" + url);
				// Returning true stops the WebView from loading the link itself, so even http
				// links only reach JumpActivityContrler, where they are logged.
				if (url != null) {
					String head = HttpUtils.getHttpHead(url, ":");
					JumpActivityContrler(head, url);
					return true;
				}else{
					return false;
				}
			}

			// 加载完成
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				msgWebView.invalidate();
				// HideWait may already have run at 80 percent progress; setting the views to GONE
				// a second time changes nothing.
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
				// The overlay is removed at 80 percent rather than at onPageFinished; for example,
				// a page reporting 85 is shown without the spinner.
				if (newProgress >= 80) {
					HideWait();
				}

			}

		});

	}

	private void bindView() {
	}

	/**
	 * Looks up a public no-argument WebView method by name through reflection and invokes it on
	 * msgWebView; lookup, access and invocation failures are logged, not rethrown.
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
		// Recursively deletes files and directories under dir that were last modified more than
		// numDays days ago, and returns how many deletions succeeded. Children are cleared first
		// so that an old directory can be deleted once it is empty; a directory that still holds
		// newer files fails delete() and is not counted. For example, numDays 3 removes anything
		// older than now minus 3 × 86,400,000 ms.
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				// listFiles() gives null for an unreadable directory; the exception this causes is
				// caught, and the count so far is returned.
				for (File child : dir.listFiles()) {

					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}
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

	@Override
	public void InitTitleBar() {

		back_iview = (ImageView) findViewById(R.id.title_back_iv_other);
		title_name_tview = (TextView) findViewById(R.id.title_name_other);

		back_iview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		tel_iview = (ImageView) findViewById(R.id.title_tel_iv_other);
		// The dialog shown on click is built in initKeDialog, which onCreate calls right after
		// this method, before any click can arrive.
		tel_iview.setVisibility(View.VISIBLE);
		tel_iview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.show();
			}
		});
	}

	// 协议分析，相关的activity操作
	public void JumpActivityContrler(String head, String url) {
		// head is matched against schemes by position. Only "tel" (index 1) and "bihuemption"
		// (index 2) start an activity; the others only log, and an unmatched head does nothing.
		// For example, a head of "tel" with url "tel:123" opens the dialer in a new task, while a
		// "bihuemption" URL opens OrderDetailsActivity with the full URL as its order_url extra.
		if (schemes[0].equals(head)) {
			Log.d("JumpActivityContrler", "\u9366\u677f\u6d58\u6924\u4f43\u70e6\u675e\ufffd" + url);
		} else if (schemes[1].equals(head)) {

			Log.d("JumpActivityContrler", "\u9422\u4f43\u763d\u6924\u4f43\u70e6\u675e\ufffd" + url);

			Intent intent = new Intent(Intent.ACTION_DIAL, // 拨打电话
					Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		} else if (schemes[2].equals(head)) {
			Log.d("JumpActivityContrler", "\u93c0\ue219\u7caf\u7481\u3220\u5d1f\u6924\u4f43\u70e6\u675e\ufffd" + url);
			Intent intent = new Intent(AtherWebDetailsActivity.this, OrderDetailsActivity.class);
			intent.putExtra("order_url", url);
			startActivity(intent);
		} else if (schemes[3].equals(head)) {
			Log.d("JumpActivityContrler", "\u6d5c\u0443\u6427\u7487\ufe3d\u510f\u6924\ufffd" + url);
		} else if (schemes[4].equals(head)) {
			Log.d("JumpActivityContrler", "\u934f\u6735\u7cac\u6924\u4f43\u70e6\u675e\ufffd" + url);
		}
	}
	/**
	 * Kept so that onDestroy unregisters the same instance that onCreate registered.
	 */
	ConnectionChangeReceiver myReceiver;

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
	 * 监听网络变化
	 * 
	 */
	boolean isShowToast = false;

	/**
	 * Treats the device as offline only when neither the mobile nor the WiFi network is connected.
	 * The activity's isShowToast flag limits the toast to one per outage and is reset by the next
	 * connected broadcast.
	 */
	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// 设备可能没有移动网络或WiFi，此时对应的NetworkInfo为null
			if ((mobNetInfo == null || !mobNetInfo.isConnected())
					&& (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
				// 网络断开
				if (isShowToast) {

					isShowToast = true;
					return;
				}
				BiHuToast.showCustomToast(context, "\u7f03\u6220\u7cb6\u6769\u70b4\u5e34\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u59ab\ufffd\u93cc\u30e7\u7d89\u7f01\ufffd", 2000);
				isShowToast = true;
			} else {
				isShowToast = false;
			}
		}

	}
}
