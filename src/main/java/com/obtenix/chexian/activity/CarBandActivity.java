/*
 * Lets the user pick a car brand from an alphabetically indexed list. onCreate builds the list and
 * letter side bar, registers a connectivity receiver and, when a network is available, starts an
 * asynchronous brand request while a progress spinner shows. The request callback stores the
 * parsed response in car_entity_list and posts message 0 to mHandler. mHandler flattens the
 * grouped brands into CarBrandInfolist, gives each entry an initial letter from its pinyin, sorts
 * the list and refreshes the adapter. Touching a side-bar letter jumps to that letter's rows, and
 * tapping a row opens the brand-line screen.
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
import com.obtenix.chexian.adapter.cardapter.CarBandAdapter;
import com.obtenix.chexian.domain.entity.CarBandEntity;
import com.obtenix.chexian.domain.entity.CarBandInfoEntity;
import com.obtenix.chexian.domain.entity.CarBandItemEntity;
import com.obtenix.chexian.net.network.GalHttpRequest;
import com.obtenix.chexian.net.network.RootPojo;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.NetInfo;
import com.obtenix.chexian.tools.SharedPerUtils;
import com.obtenix.chexian.widget.BihuProgressDialog;
import com.obtenix.chexian.widget.CharacterParser;
import com.obtenix.chexian.widget.PinyinComparator;
import com.obtenix.chexian.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 车品牌选择
 */
public class CarBandActivity extends BaseActivity {
	/**
	 * Flat list shared with the adapter and filled only by mHandler; click handlers index it by
	 * row position, so its order must match the displayed rows.
	 */
	private ArrayList<CarBandItemEntity> CarBrandInfolist;
	private TextView dialog;
	private SideBar sideBar;
	private ImageView back_iview;

	private ListView car_listview;
	/**
	 * Latest parsed response, written by the request callback and then read by mHandler.
	 */
	private CarBandEntity car_entity_list;
	private CarBandAdapter adapter;

	private TextView title_name_tview;
	ConnectionChangeReceiver myReceiver;

	BihuProgressDialog bihudialog;
	ProgressBar loadingGif;

	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_carband_activity);
		InitView();
		registerReceiver();
		InitDate();
		InitTitleBar();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration made in onCreate, so the receiver does not outlive the
		// activity.
		super.onDestroy();
		unregisterReceiver();
	}

	@Override
	public void InitView() {
		characterParser = CharacterParser.getInstance();
		CarBrandInfolist = new ArrayList<CarBandItemEntity>();
		car_listview = (ListView) findViewById(R.id.country_lvcountry);
		pinyinComparator = new PinyinComparator();

		adapter = new CarBandAdapter(this, CarBrandInfolist);
		car_listview.setAdapter(adapter);

		dialog = (TextView) findViewById(R.id.dialog);
		sideBar = (SideBar) findViewById(R.id.sidrbar);

		loadingGif = (ProgressBar) findViewById(R.id.progressbar_autorefresh);
	}

	@Override
	public void InitDate() {
		car_entity_list = new CarBandEntity();
		bihudialog = new BihuProgressDialog(this);

		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Maps the touched letter to the first row carrying that sort letter; -1 means no
				// brand starts with it, so the list does not move.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					car_listview.setSelection(position);
				}
			}
		});

		car_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.d("listviewonitem", "position=" + position);
				Log.d("listviewonitem",
						"name" + CarBrandInfolist.get(position).getName());
				Intent intent = new Intent(CarBandActivity.this,
						CarBandLineAvtivity.class);
				// These extra keys are the ones CarBandLineAvtivity reads in its onCreate.
				intent.putExtra("bandId", CarBrandInfolist.get(position)
						.getId());
				intent.putExtra("bandName", CarBrandInfolist.get(position)
						.getName());
				intent.putExtra("bandPath", CarBrandInfolist.get(position)
						.getImgPath());
				startActivity(intent);
			}
		});

		// With no network only a toast is shown and no request starts, so the list stays empty
		// until the screen is opened again.
		if (NetInfo.isNetworkAvailable(this)) {
			getRequestCarBand(this);
		} else {
			BiHuToast.showNoWiftToast(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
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
		// The back arrow is hidden whenever the stored preference returned by getIsChooseCarInfo
		// is false.
		if (!SharedPerUtils.getInstanse(this).getIsChooseCarInfo()) {
			back_iview.setVisibility(View.GONE);
		}
		title_name_tview.setText("\u95ab\u590b\u5ae8\u93b4\u6220\u6b91\u675e\ufe40\u7037");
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

	/**
	 * Created while the activity is being built, so the handler runs on the main thread and list
	 * and adapter changes posted from the network callback happen there.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Appends every group's items in group order; for example, groups of 3 and 2
				// brands give 5 entries.
				for (int i = 0; i < car_entity_list.getCarBrandInfo().size(); i++) {
					for (int j = 0; j < car_entity_list.getCarBrandInfo()
							.get(i).getCarBrandGroupList().size(); j++) {
						CarBrandInfolist.add(car_entity_list.getCarBrandInfo()
								.get(i).getCarBrandGroupList().get(j));
					}
				}

				// 设置标准化的汉字拼音
				for (int i = 0; i < CarBrandInfolist.size(); i++) {
					String pinyin = characterParser.getSelling(CarBrandInfolist
							.get(i).getName());
					// Takes the first pinyin character in upper case, so pinyin starting with "a"
					// gives "A", while a first character outside A-Z puts the entry under "#".
					String sortString = pinyin.substring(0, 1).toUpperCase();

					if (sortString.matches("[A-Z]")) {
						CarBrandInfolist.get(i).setSortLetters(
								sortString.toUpperCase());
					} else {
						CarBrandInfolist.get(i).setSortLetters("#");
					}
				}
				// Sorting runs only after every entry has its sort letter; the adapter is then
				// given the sorted list and the spinner is hidden.
				Collections.sort(CarBrandInfolist, pinyinComparator);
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
	private void getRequestCarBand(Context context) {
		setWaiter();

		GalHttpRequest request2 = GalHttpRequest.requestWithURL(this,
				"http://gc.insure.example/api/Car/GetBrand", false, null);
		request2.startAsynRequestObject(CarBandEntity.class,
				new GalHttpRequest.GalHttpLoadObjectCallBack(this) {

					@Override
					public void objectLoaded(Object obj) {
						// Only a non-null response reaches the handler; a null object leaves the
						// spinner showing.
						if (obj != null) {
							car_entity_list = (CarBandEntity) obj;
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
						BiHuToast.showNoWiftToast(CarBandActivity.this);
					}

					@Override
					public void onFailed() {
						super.onFailed();
						hideWaiter();
					}
				});
	}

	/**
	 * On each connectivity broadcast, hides the spinner and shows a toast when neither mobile nor
	 * Wi-Fi is connected; a missing NetworkInfo counts as disconnected, and a reconnection does
	 * nothing and starts no new request.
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
			if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
				hideWaiter();
				BiHuToast.showNoWiftToast(CarBandActivity.this);

			}
		}
	}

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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
