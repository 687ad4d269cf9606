/*
 * Lists the series of the brand chosen on the brand screen. onCreate reads bandId, bandName and
 * bandPath from the intent, builds the list, registers a connectivity receiver and, when online,
 * requests the series for bandId while a spinner shows. The request callback stores the parsed
 * response and posts message 0 to mHandler, which swaps in the response's line list and refreshes
 * the adapter. Tapping a row opens the car-type screen with the line's id and name plus the three
 * brand values. onResume and onPause report the page start and end to the analytics agent.
 */
package com.obtenix.chexian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.adapter.cardapter.CarLinesAdapter;
import com.obtenix.chexian.domain.entity.CarBandInfoEntity;
import com.obtenix.chexian.domain.entity.CarBandItemEntity;
import com.obtenix.chexian.net.network.GalHttpRequest;
import com.obtenix.chexian.net.network.RootPojo;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.NetInfo;
import com.obtenix.chexian.widget.BihuProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 选择品牌车系
 */
public class CarBandLineAvtivity extends BaseActivity {
	/**
	 * Replaced by mHandler, so click handlers read the same list the adapter was last given.
	 */
	private ArrayList<CarBandItemEntity> CarBrandInfolist;
	private ImageView back_iview;
	private String bandId;
	private String bandName;
	private String bandPath;

	private ListView car_listview;
	private CarBandInfoEntity car_entity_list;
	private CarLinesAdapter adapter;

	private TextView title_name_tview;
	ConnectionChangeReceiver myReceiver;

	BihuProgressDialog bihudialog;
	ProgressBar loadingGif;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_carband_lines_activity);
		// Extras set by CarBandActivity's row click; getStringExtra returns null for any key that
		// is absent.
		bandId = getIntent().getStringExtra("bandId");
		bandName = getIntent().getStringExtra("bandName");
		bandPath = getIntent().getStringExtra("bandPath");
		Log.d("listviewonitem", "bandId=" + bandId);

		InitView();
		registerReceiver();
		InitDate();
		InitTitleBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
	}

	@Override
	public void InitView() {
		bihudialog = new BihuProgressDialog(this);

		CarBrandInfolist = new ArrayList<CarBandItemEntity>();
		car_listview = (ListView) findViewById(R.id.country_lvcountry);
		adapter = new CarLinesAdapter(this, CarBrandInfolist, true);
		car_listview.setAdapter(adapter);

		car_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CarBandLineAvtivity.this,
						CarBandTypeActivity.class);
				// The line id and name come from the tapped row, and the brand values are passed
				// on unchanged from this screen's own intent.
				intent.putExtra("lineId", CarBrandInfolist.get(position)
						.getId());
				intent.putExtra("lineName", CarBrandInfolist.get(position)
						.getName());
				intent.putExtra("bandId", bandId);
				intent.putExtra("bandName", bandName);
				intent.putExtra("bandPath", bandPath);
				startActivity(intent);
			}
		});

		loadingGif = (ProgressBar) findViewById(R.id.progressbar_autorefresh);
	}

	@Override
	public void InitDate() {
		// With no network only a toast is shown and no request starts.
		if (NetInfo.isNetworkAvailable(this)) {
			getCarLineDate(this, bandId);
		} else {
			BiHuToast.showNoWiftToast(this);
		}
	}

	@Override
	public void InitTitleBar() {
		back_iview = (ImageView) findViewById(R.id.title_back_iv);
		title_name_tview = (TextView) findViewById(R.id.title_name);
		back_iview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The title is the brand name passed in from the previous screen.
		title_name_tview.setText(bandName);
	}

	/**
	 * 显示等待框
	 */
	private void setWaiter() {
		loadingGif.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏等待框
	 */
	private void hideWaiter() {
		loadingGif.setVisibility(View.GONE);
	}

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Swaps in the response's list instead of appending to it, so a repeated response
				// replaces the rows rather than adding to them.
				CarBrandInfolist = car_entity_list.getCarLineList();
				adapter.updateListView(CarBrandInfolist);
				hideWaiter();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 请求处理
	 */
	public void getCarLineDate(Context context, String linesId) {
		setWaiter();
		// The brand id received from the previous screen is used as the brandId query value.
		String topUrl = "http://gc.insure.example/api/Car/GetLines?brandId=" + linesId;
		GalHttpRequest request2 = GalHttpRequest.requestWithURL(this, topUrl,
				false, null);
		request2.startAsynRequestObject(CarBandInfoEntity.class,
				new GalHttpRequest.GalHttpLoadObjectCallBack(this) {

					@Override
					public void objectLoaded(Object obj) {
						// Only a non-null response reaches the handler; a null object leaves the
						// spinner showing.
						if (obj != null) {
							car_entity_list = (CarBandInfoEntity) obj;
							if (car_entity_list != null) {
								Message msg = new Message();
								msg.what = 0;
								mHandler.sendMessage(msg);
							}
						}
					}

					@Override
					public void onError(RootPojo errorObj, Throwable e) {
						// On an error the spinner is hidden and the no-network toast is shown;
						// onFailed below only hides the spinner.
						super.onError(errorObj, e);
						hideWaiter();
						BiHuToast.showNoWiftToast(CarBandLineAvtivity.this);
					}

					@Override
					public void onFailed() {
						super.onFailed();
						hideWaiter();
					}
				});
	}

	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// isShowToast limits the toast to once per outage. For broadcasts of offline, offline,
			// online, offline, the first shows the toast and sets the flag, the second is silent,
			// the third clears the flag and the fourth shows the toast again.
			if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
				if (isShowToast) {
					isShowToast = true;
				} else {
					hideWaiter();
					BiHuToast.showNoWiftToast(CarBandLineAvtivity.this);
					isShowToast = true;
				}
			} else {
				isShowToast = false;
			}
		}
	}

	/**
	 * Shared with the receiver; false means no toast has been shown since the last connected
	 * broadcast.
	 */
	boolean isShowToast = false;

	/**
	 * Receiver 注册
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		myReceiver = new ConnectionChangeReceiver();
		registerReceiver(myReceiver, intentFilter);
	}

	/**
	 * Receiver 注销
	 */
	private void unregisterReceiver() {
		unregisterReceiver(myReceiver);
	}

	/*********************** 上报 ********************************/
	@Override
	public void onResume() {
		super.onResume();
		// The page name passed here must match the one onPause passes to onPageEnd, so the
		// analytics agent pairs the start and end of the page view.
		MobclickAgent.onPageStart("\u95ab\u590b\u5ae8\u675e\ufe3e\u90f4\u6924\u7538\u6f70");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("\u95ab\u590b\u5ae8\u675e\ufe3e\u90f4\u6924\u7538\u6f70");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen, and the event is still handed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
