/*
 * Shows a paged, pull-to-refresh list of topics fetched from a server for the car saved in the
 * local car table. onCreate wires the views and a connectivity receiver, then InitDate checks the
 * network and calls postTopicList. postTopicList reads the first saved car and posts it with the
 * page index, location and app version; on success it stores the returned page in the static
 * topic_List and sends a message to dateHandler. dateHandler replaces the adapter contents on page
 * 1 and appends on later pages, toggling the empty view and the load-more footer. onRefresh resets
 * pageIndex to 1, onLoadMore raises it first, and failed requests step it back so the next attempt
 * asks for the same page.
 */
package com.obtenix.chexian.activity.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.BaseActivity;
import com.obtenix.chexian.activity.UserLoginActivity;
import com.obtenix.chexian.adapter.topicadapter.Topic_Adapter;
import com.obtenix.chexian.config.ErrorState;
import com.obtenix.chexian.domain.AMapLocalParam;
import com.obtenix.chexian.domain.entity.LoveCarInfoDao;
import com.obtenix.chexian.domain.entity.TopicFEntity;
import com.obtenix.chexian.domain.entity.TopicInfoEntity;
import com.obtenix.chexian.net.network.GalHttpRequest;
import com.obtenix.chexian.net.network.RootPojo;
import com.obtenix.chexian.tools.AppUtils;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.NetInfo;
import com.obtenix.chexian.tools.SharedPerUtils;
import com.obtenix.chexian.tools.TimeUtil;
import com.obtenix.chexian.widget.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 专题运营页
*/
@SuppressLint("NewApi")
public class TopicPageFragment extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{

	/**
	 * Page requested next; starts at 1, reset to 1 by onRefresh, raised by onLoadMore and lowered
	 * again when a later page fails.
	 */
	private  int pageIndex = 1;
	/**
	 * Page length used to decide whether more pages may exist: a page shorter than this hides the
	 * load-more footer.
	 */
	private  int PAGE_SIZE = 5;
	private  int totalPage;
	private ImageView back_imgview;
	private TextView title_name_textview;
	
	ProgressBar loading_progress;
	
	private LinearLayout noDataLayout;
	private XListView topiclistView;
	private Topic_Adapter topicAdapter;
	private Handler mHandler;
	
	private long currTime;
	/**
	 * Holds the page most recently loaded, reassigned from each successful response and handed to
	 * the adapter by dateHandler.
	 */
	public static ArrayList<TopicInfoEntity> topic_List;
	private String carLineId="";// 车型id
	private String carTypeId="";//车标识
	
	/**
	 * Car ids sent with the last request; onResume compares them with the currently saved car to
	 * decide whether to reload.
	 */
	private String tmpcarLineId="";// 车型id
	private String tmpcarTypeId="";//车标识
	
	/**
	 * Request parameter keys sent by postTopicList.
	 */
	public static String CARLINEID="CarLineId";
	public static String CARTYPED="CarTypeId";
	public static String SOURCE="Source";
	public static String PAGEINDEX="PageIndex";
	
	public static final int MESSAGE_TOPIC_UPDATE_VIEW=0;
	ConnectionChangeReceiver myReceiver;
	/**
	 * Last parsed response, kept static and replaced on every non-null response.
	 */
	public static TopicFEntity infoEnity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_subject_avtivity);
		// InitView must run before InitDate, because InitDate shows the progress bar and the
		// request callbacks use the list view and adapter created there.
		InitView();
		registerReceiver();
		InitTitleBar();
		InitDate();
	}
	@Override
	public void onResume(){
		super.onResume();
		try {
			// Picks up a car saved while this screen was in the background; a query failure keeps
			// the previous ids.
			LoveCarInfoDao carInfo=BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
			if (null!=carInfo) {
				carLineId=carInfo.getCarLineID();
				carTypeId=carInfo.getCarTypeID();	
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// reload only when the saved car differs from the one last requested
		if(!tmpcarLineId.equals(carLineId) || !tmpcarTypeId.equals(carTypeId)){
			InitDate();
		}
		// Analytics page tracking, paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("\u9411\ue162\u68ec\u59af\u2033\u6f61\u6924\u7538\u6f70");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("\u9411\ue162\u68ec\u59af\u2033\u6f61\u6924\u7538\u6f70");
		MobclickAgent.onPause(this);
	}
	@Override
	public void InitView() {
		topiclistView =  (XListView) findViewById(R.id.xlv_topic_list);
		noDataLayout = (LinearLayout) findViewById(R.id.ll_nodate_all_order);
		loading_progress=(ProgressBar)findViewById(R.id.progressbar_autorefresh);
		// The adapter is created with this empty list; loaded pages reach it through clearList and
		// updateTopicList in dateHandler.
		topic_List=new ArrayList<TopicInfoEntity>();
		topicAdapter = new Topic_Adapter(this,topic_List);
		topiclistView.setAdapter(topicAdapter);
		topiclistView.setOnItemClickListener(this);
		// Pull-up loading is enabled but the footer starts hidden; stateShow shows it after the
		// first page if that page was full.
		topiclistView.setPullLoadEnable(true);
		topiclistView.setXListViewListener(this);
		topiclistView.hideMore();
		currTime=System.currentTimeMillis();
		topiclistView.setRefreshTime(TimeUtil.parserTime(currTime));
		// Handler on the main thread used to queue refresh and load-more requests.
		mHandler=new Handler();
	}
	@Override
	public void InitDate() {
		setWaiter();
		// Without a network the spinner is hidden again at once and no request is made.
		if(NetInfo.isNetworkAvailable(this)){
			postTopicList(this);
		}else{
			HideWait();
			BiHuToast.showNoWiftToast(this);
		}
	}
	private void setWaiter(){
		loading_progress.setVisibility(View.VISIBLE);
	}
	public void HideWait(){
		loading_progress.setVisibility(View.GONE);
	}	
	public void postTopicList(Context context){
		try {
			// Re-reads the saved car and records it in the tmp fields so onResume skips reloading
			// for the same car; if no car is saved the ids stay as they were, empty strings on
			// first use.
			LoveCarInfoDao carInfo=BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
			if (null!=carInfo) {
				carLineId=carInfo.getCarLineID();
				carTypeId=carInfo.getCarTypeID();	
				tmpcarTypeId=carInfo.getCarTypeID();
				tmpcarLineId=carInfo.getCarLineID();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		String jsonRsult=new String();
		ArrayList<String> dataList=new ArrayList<String>();
		String topUrl="http://gc.91bihu.com/api/Topic/PostTopicList";
		HashMap<String, String> map=new HashMap<String, String>();
		map.put(CARLINEID, carLineId);
		map.put(CARTYPED, carTypeId);
		map.put(PAGEINDEX, String.valueOf(pageIndex));
		// Location comes from static fields of AMapLocalParam as they stand when the request is
		// built.
		map.put("Latitude", String.valueOf(AMapLocalParam.mLocationLat));
		map.put("Longitude", String.valueOf(AMapLocalParam.mLocationlng));
		// Source is always sent as the number 3.
		map.put(SOURCE, String.valueOf(3));
		map.put("Version", String.valueOf(AppUtils.getVersionName(getApplicationContext())));
		GalHttpRequest request=GalHttpRequest.requestWithURL(TopicPageFragment.this, topUrl, map, false);
		// The response is parsed into TopicFEntity and delivered to the callbacks below.
		request.startAsynRequestObject(TopicFEntity.class, new GalHttpRequest.GalHttpLoadObjectCallBack(this) {
			@Override
			public void objectLoaded(Object obj) {
				HideWait();
				if(obj!=null){
					infoEnity=(TopicFEntity)obj;
					// ErrCode "0" marks success; the page itself is drawn by dateHandler, which
					// also decides whether to stop the refresh and load-more indicators.
					if (infoEnity.getErrCode().equals("0")) {
						topic_List=infoEnity.getFentity().getToicInfoList();
						Message mess=new Message();
						mess.what=MESSAGE_TOPIC_UPDATE_VIEW;
						dateHandler.sendMessage(mess);
						noDataLayout.setVisibility(View.GONE);
						topiclistView.setVisibility(View.VISIBLE);
					}else{
						// On a server error the indicators are stopped and a non-first page index
						// is stepped back; e.g. a failed page 3 leaves pageIndex at 2, so the next
						// load-more asks for page 3 again.
						onLoad();
						if (pageIndex!=1) {
							--pageIndex;
						}
						BiHuToast.showCenter(TopicPageFragment.this, infoEnity.getErrMsg());
					}
				}
			}
			@Override
			public void cacheResponse(String jsonText) {
				super.cacheResponse(jsonText);
			}
			
			@Override
			public void onError(RootPojo errorObj, Throwable e) {
				super.onError(errorObj, e);
				onLoad();
				HideWait();
				// Same rollback as for an error code; a toast is shown only when the error equals
				// ErrorState.SOKETOUTTIME.
				if (pageIndex!=1) {
					--pageIndex;
				}
				if(errorObj != null && errorObj.equals(ErrorState.SOKETOUTTIME)){
					BiHuToast.showNoWiftToast(TopicPageFragment.this);
				}
			}
			
			@Override
			public void onFailed() {
				super.onFailed();
			}
		});
	}
	@Override
	public void pageImgLoad(int startIndex, int endIndex) {
		
	}

	@Override
	public void onRefresh() {
		
		if(NetInfo.isNetworkAvailable(this)){
			// pageIndex is reset inside the posted runnable, just before the request is sent.
			mHandler.post(new Runnable() {
	            @Override
	            public void run() {
	            	pageIndex=1;
	    			postTopicList(TopicPageFragment.this);
	            }
	        });
		}else{
			BiHuToast.showNoWiftToast(this);
			
		}
	}
	@Override
	public void onLoadMore() {
		if(NetInfo.isNetworkAvailable(this)){
			
			// The index is raised before posting, so postTopicList sends the next page number;
			// failure paths lower it again.
			pageIndex++;
			mHandler.post(new Runnable() {
	            @Override
	            public void run() {

	            	postTopicList(TopicPageFragment.this);
	            }
	        });
		}else{
			// Stops the footer spinner without touching pageIndex, since it was not raised.
			onLoad();
			BiHuToast.showNoWiftToast(this);
		}
	}
	
	// updates the list once a page of topics has been loaded
	public Handler dateHandler =new Handler(){  
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MESSAGE_TOPIC_UPDATE_VIEW:
				try {
					if(topic_List!=null){					
						noDataLayout.setVisibility(View.GONE);
						topiclistView.setVisibility(View.VISIBLE);
						// Page 1 replaces the adapter contents; an empty first page shows the
						// no-data layout instead of the list.
						if (pageIndex==1) {
							if(topic_List.size() == 0){
								noDataLayout.setVisibility(View.VISIBLE);
								topiclistView.setVisibility(View.GONE);
							}
							topicAdapter.clearList();
							topicAdapter.updateTopicList(topic_List);
							// With PAGE_SIZE 5, a first page of 5 items shows the load-more footer
							// and a page of 3 hides it.
							stateShow();
							onLoad();
							
						}else{
							// Later pages are appended: a short page, e.g. 2 of 5, hides the
							// footer, a full page stops the indicators, and an empty page marks
							// the list as fully loaded.
							if (topic_List.size()>0) {
								
								if (topic_List.size()<PAGE_SIZE) {
									topiclistView.hideMore();
								}else{
									onLoad();
								}
								topicAdapter.updateTopicList(topic_List);
							}else{
								
								topiclistView.showAllData();
							}
						}
						
					}else{
						// A null list shows the no-data layout and the load error, and steps back
						// a non-first page index.
						noDataLayout.setVisibility(View.VISIBLE);
						topiclistView.setVisibility(View.GONE);
						
						topiclistView.showLoadError();
						if (pageIndex!=1) {
							--pageIndex;	
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			
		}
	}; 
	private void stateShow(){
		// Reads topic_List, so it judges only the page just loaded.
		if (topic_List.size()<PAGE_SIZE) {
			topiclistView.hideMore();
		}else{
			topiclistView.showMore();
		}
	}
	/**
	 * Ends both the pull-down refresh and pull-up load animations of the list.
	 */
	private void onLoad() {
		topiclistView.stopRefresh();
		topiclistView.stopLoadMore();
	}
	
	@Override
	public void refreshTime() {
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TopicInfoEntity topinfo=new TopicInfoEntity();
		Log.d("itemclick", "\u8930\u64b3\u58a0\u95ab\u5909\u8151" + position);
		if (position!=0) {
			// the list header occupies position 0
			int tmpCurrentPostion=position-1;
			// e.g. a click at position 3 selects adapter item 2.
			topinfo=topicAdapter.getItem(tmpCurrentPostion);
			if (null!=topinfo) {
				Integer.valueOf(topinfo.getTopicType()).intValue();
				// Items with IsLogin "1" open the login screen, carrying the topic link and name
				// as extras, only when the stored login state is false.
				if(topinfo.getIsLogin().equals("0")){
					
				}else if(topinfo.getIsLogin().equals("1")){
					if(!SharedPerUtils.getInstanse(TopicPageFragment.this).
									getUserLoginState()){
						Intent intent=new Intent(this,UserLoginActivity.class);
						intent.putExtra("order_url", topinfo.getHrefUrl());
						intent.putExtra("topic_name", topinfo.getTopicName());
						intent.putExtra("to_login", "to_tequan");
						startActivity(intent);
					}
				}
			}
		}
		
		
	}
	@Override
	public void InitTitleBar() {
		back_imgview = (ImageView)findViewById(R.id.title_back_iv);
		title_name_textview = (TextView)findViewById(R.id.title_name);

		// The back button is hidden on this screen.
		back_imgview.setVisibility(View.GONE);
		title_name_textview.setText("\u9411\ue162\u68ec");
		
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call made in onCreate.
		unregisterReceiver();
	}
	
	private void registerReceiver() {
		
		IntentFilter filter=new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		myReceiver=new ConnectionChangeReceiver();
		registerReceiver(myReceiver, filter);
		
	}
	
	private void unregisterReceiver(){
		
		unregisterReceiver(myReceiver);
	}
	
	/**
	 * Set after the no-network toast and cleared when a network returns, so repeated disconnect
	 * broadcasts show the toast once per outage.
	 */
	boolean isShowToast=false;

	
	/**
	 * Receives connectivity changes from onCreate until onDestroy.
	 */
	public class ConnectionChangeReceiver extends BroadcastReceiver
	{
		
		@Override
		public void onReceive(Context context, Intent intent) {

			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo mobNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			NetworkInfo wifiNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			// No network means neither mobile nor Wi-Fi reports connected; a missing NetworkInfo
			// counts as not connected.
			if ((mobNetInfo == null || !mobNetInfo.isConnected())
					&& (wifiNetInfo == null || !wifiNetInfo.isConnected())) {

				if (isShowToast) {
					isShowToast = true;
				} else {
					// Hides the spinner, since a pending request may not finish once the network
					// is gone.
					HideWait();
					
					BiHuToast.showCustomToast(context, "\u7f03\u6220\u7cb6\u6769\u70b4\u5e34\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u59ab\ufffd\u93cc\u30e7\u7d89\u7f01\ufffd", 2000);
					isShowToast = true;

				}
			} else {

				isShowToast = false;

			}
		}

		
	}
	
}
