/*
 * Shows the car types of one car line picked earlier, loads them from a web API by line id, and
 * saves the user's choice. onCreate reads the brand and line extras, builds the list and spinner,
 * registers a connectivity receiver and then starts the request. The request callback stores the
 * parsed entity in a field and posts message 0, so the main-thread handler swaps the new list into
 * the adapter. Tapping a row writes brand, line and type into the local car record and into shared
 * preferences, opens the home or service screen and closes this one. The receiver registered in
 * onCreate is unregistered in onDestroy.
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

import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.R;
import com.obtenix.chexian.adapter.cardapter.CarLinesAdapter;
import com.obtenix.chexian.domain.entity.CarBandInfoEntity;
import com.obtenix.chexian.domain.entity.CarBandItemEntity;
import com.obtenix.chexian.domain.entity.LoveCarInfoDao;
import com.obtenix.chexian.net.network.GalHttpRequest;
import com.obtenix.chexian.net.network.RootPojo;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.NetInfo;
import com.obtenix.chexian.tools.SharedPerUtils;
import com.obtenix.chexian.widget.BihuProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;

public class CarBandTypeActivity extends BaseActivity{
	private ImageView back_iview;
	/**
	 * Filled from the launching intent in onCreate and reused unchanged when a row is saved and
	 * when the next screen is started.
	 */
	private String bandName,bandId,lineId,bandPath,lineName;
	/**
	 * Backs the adapter and is replaced by the server's list in the handler, so the positions in
	 * the click listener index whatever list was shown last.
	 */
	private ArrayList<CarBandItemEntity> CarBrandInfolist;
	private ListView car_listview;
	private TextView title_name_tview;
	private CarLinesAdapter adapter;

	/**
	 * Hands the result from the network callback to the handler: the message carries no payload,
	 * so the handler reads this field instead.
	 */
	private CarBandInfoEntity car_entity_list;

	BihuProgressDialog bihudialog;
	ProgressBar loadingGif;

	/**
	 * Runs on the main thread, which the adapter and spinner updates need; 0 is the only code it
	 * acts on.
	 */
	public	Handler mHandler = new Handler()
	{   
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Reassigning the field keeps the click listener indexing the same list the
				// adapter now shows.
				CarBrandInfolist = car_entity_list.getCarTypeList();
				adapter.updateListView(CarBrandInfolist);
				hideWaiter();
				break;

			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_carband_types_activity);
		lineId = getIntent().getStringExtra("lineId");
		lineName = getIntent().getStringExtra("lineName");

		bandId = getIntent().getStringExtra("bandId");
		bandName = getIntent().getStringExtra("bandName");
		bandPath = getIntent().getStringExtra("bandPath");
		Log.d("listviewonitem", "lineId="+lineId);
		// InitView must run before InitDate, because setWaiter uses loadingGif, which InitView
		// assigns.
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
	public void onResume() {
		super.onResume();
		// The same page name is passed to onPageStart here and to onPageEnd in onPause, so the
		// pair is recorded as one page visit.
		MobclickAgent.onPageStart("\u95ab\u590b\u5ae8\u675e\ufe40\u7037\u6924\u7538\u6f70");
		MobclickAgent.onResume(CarBandTypeActivity.this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("\u95ab\u590b\u5ae8\u675e\ufe40\u7037\u6924\u7538\u6f70");
		MobclickAgent.onPause(CarBandTypeActivity.this);
	}

	@Override
	public void InitView() {
		bihudialog = new BihuProgressDialog(this);
		CarBrandInfolist = new ArrayList<CarBandItemEntity>();
		car_listview = (ListView) findViewById(R.id.country_lvcountry);
		adapter = new CarLinesAdapter(this, CarBrandInfolist, false);
		car_listview.setAdapter(adapter);
		car_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A new record is built on each tap with user id "-1", taking the brand and line
				// from the intent extras and the type from the tapped row.
				LoveCarInfoDao carDao = new LoveCarInfoDao();

				carDao.setUserId("-1");
				carDao.setImgPath(bandPath);
				carDao.setCarBand(bandName);
				carDao.setCarBandID(bandId);
				carDao.setCarLineID(lineId);
				carDao.setCarLine(lineName);
				carDao.setCarType(CarBrandInfolist.get(position).getName());
				carDao.setCarTypeID(CarBrandInfolist.get(position).getId());
				
				try {
					// update the stored car if one exists, otherwise create it
					LoveCarInfoDao loc = BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
					if(loc!=null)
					{
						BiHuApplication.MyLoveCarDao.update(carDao);
					}
					else
					{
						BiHuApplication.MyLoveCarDao.create(carDao);
					}
				} catch (SQLException e) {
					e.printStackTrace();
					Log.d("exception", "\u95ab\u590e\u6e85 _db_\u5bee\u509a\u7236");
				}
				// These preference values persist after this screen finishes, unlike the extras
				// passed to the next screen.
				SharedPerUtils.getInstanse(CarBandTypeActivity.this).setCAR_LINEInfo(lineId);
				SharedPerUtils.getInstanse(CarBandTypeActivity.this).setCAR_TYPEInfo(CarBrandInfolist.get(position).getId());
				SharedPerUtils.getInstanse(CarBandTypeActivity.this).setIsChooseCarInfo(true);
				Intent intent;
				// A stored origin of "homecar" leads to the main activity, and any other value
				// leads to the service page.
				if (SharedPerUtils.getInstanse(CarBandTypeActivity.this).getfromchoosecar().equals("homecar")) {
					intent = new Intent(CarBandTypeActivity.this,BiHuMainActivity.class);
				}
				else {
					intent = new Intent(CarBandTypeActivity.this,ServicePageActivity.class);
				}
				intent.putExtra("lineId", lineId);
				intent.putExtra("typeId",  CarBrandInfolist.get(position).getId());
				startActivity(intent);
				// Finishing here keeps Back on the next screen from returning to this list.
				finish();
			}
		});
		// Assigned last in InitView, so nothing may call setWaiter or hideWaiter before this line
		// runs.
		loadingGif = (ProgressBar) findViewById(R.id.progressbar_autorefresh);
	}
	@Override
	public void InitDate() {
		// The spinner is shown before the network check and is hidden by the request
		// callbacks, or at once when offline.
		setWaiter();
		if (NetInfo.isNetworkAvailable(this)) {
			getCarLineDate(this, lineId);
		}
		else {
			hideWaiter();
			BiHuToast.showNoWiftToast(this);
		}
	}
	private void setWaiter() {
		loadingGif.setVisibility(View.VISIBLE);
	}
	private void hideWaiter() {
		loadingGif.setVisibility(View.GONE);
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
		title_name_tview.setText(lineName);
	}

	public void getCarLineDate(Context context,final String linesId) {
		String topUrl = "http://gc.api.example/api/Car/GetTypes";  
		// The line id is the only query parameter and is appended without encoding; for example,
		// "12" gives "?lineId=12".
		topUrl += "?lineId="+linesId;
		GalHttpRequest requst = GalHttpRequest.requestWithURL(this, topUrl,
				false, null);

		requst.startAsynRequestObject(CarBandInfoEntity.class,
				new GalHttpRequest.GalHttpLoadObjectCallBack(this) {
					@Override
					public void objectLoaded(Object obj) {
						// Only a non-null result is stored and posted, and it is stored before the
						// message is sent so the handler finds it set.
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
						super.onError(errorObj, e);
						// On error the spinner is hidden and the no-network toast shown; onFailed
						// below only hides the spinner.
						hideWaiter();
						BiHuToast.showNoWiftToast(CarBandTypeActivity.this);
					}
					@Override
					public void onFailed() {
						super.onFailed();
						hideWaiter();
					}
				});
	}
	// 监测网络变化
	private void registerReceiver() { 
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		myReceiver = new ConnectionChangeReceiver(); 
		// 注册网络变化监听
		this.registerReceiver(myReceiver, filter); 
	} 

	private void unregisterReceiver() { 
		this.unregisterReceiver(myReceiver); 
	} 
	/** 
	 * 网络变化监听类 
	 */ 
	ConnectionChangeReceiver myReceiver;
	/**
	 * Limits the toast to one per offline stretch: the first offline broadcast shows it and sets
	 * this true, later offline broadcasts show nothing, and a connected broadcast resets it to
	 * false.
	 */
	boolean isShowToast = false;
	public class ConnectionChangeReceiver extends BroadcastReceiver { 
		@Override 
		public void onReceive(Context context, Intent intent) { 

			ConnectivityManager connectivityManager = 
					(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
			NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
			NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
			// Counts as offline only when both the mobile and the Wi-Fi info are missing or not
			// connected.
			if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) { 
				// unconnect network 
				if (isShowToast) {
					isShowToast = true;
				}
				else {
					BiHuToast.showNoWiftToast(CarBandTypeActivity.this);
					isShowToast = true;
				}
			} 
			else { 
				isShowToast = false;
				// connect network 
			} 
		} 

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen before the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
