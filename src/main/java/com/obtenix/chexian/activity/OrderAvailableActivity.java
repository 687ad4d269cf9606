/*
 * Shows one order's details. onCreate takes the order id, content, time, price and image URL from
 * Intent extras, builds the views and registers a connectivity receiver. If the network is up, it
 * then shows a progress dialog and requests the full order by id. The request callback keeps the
 * parsed PayOrderEntity in entity and posts message 1 to mHandler, which hides the dialog and
 * fills the views from the extras. The entity only drives the item tap, which opens a web detail
 * page chosen by goods type, while the receiver hides the dialog and toasts once for each loss of
 * connectivity.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.domain.entity.PayOrderEntity;
import com.obtenix.chexian.net.network.GalHttpRequest;
import com.obtenix.chexian.net.network.RootPojo;
import com.obtenix.chexian.net.network.UrlUtils;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.NetInfo;
import com.obtenix.chexian.widget.BihuProgressDialog;
import com.obtenix.chexian.widget.RemoteImageView;
import com.umeng.analytics.MobclickAgent;

/**
 * 失效订单
 */
public class OrderAvailableActivity extends BaseActivity {
	private TextView nameTview;
	private TextView countTview;
	private TextView priceTview;
	private ImageView back_iview;
	private TextView title_name_tview;
	private EditText edit;
	private RatingBar ratingbar;
	private TextView commentCountTview;
	/**
	 * These five strings come from the launching Intent and are what the handler writes into the
	 * views; the server reply does not change the shown text.
	 */
	private String orderId;// 订单id
	private String ordertIME;   //下单时间
	private String orderContent;// 订单内容
	private String orderUrl; // 图片地址
	private String orderPrice; // 订单价格

	private RelativeLayout rl_main;
	private RemoteImageView imgTview;
	private TextView orderIdTview;
	private TextView orderTimeview;
	private TextView contentTview;
	
	

	private String TAG = "OrderUnCommentActivity";
	BihuProgressDialog bihudialog;
	private static final int MESSAGE_UPDATE_VIEW = 0x201;
	private static final int MESSAGE_UPDATE_FAIL = 0x202;


	/**
	 * Built during activity construction on the main thread with the no-argument constructor, so
	 * handleMessage runs there; message 1 comes from the order request callback and is the only
	 * case acted on.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				hideOrderWaiter();
				contentTview.setText(orderContent);
				// orderPrice must be a numeric string: for "12.5" String.format gives "12.50" and
				// the label reads 总价:12.50元, while a null or non-numeric extra makes
				// Double.valueOf throw.
				priceTview.setText("总价:"+String.format("%.2f", Double.valueOf(orderPrice))+"元");
				orderIdTview.setText(orderId);
				// replaceAll reads "T" as a pattern matching only that letter, so every T becomes
				// a space and a date-T-time value shows as date and time separated by a space.
				orderTimeview.setText(ordertIME.replaceAll("T", " "));
				imgTview.setImageUrl(orderUrl);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Stays null until the request returns a non-null object; the item click handler does nothing
	 * while it is null.
	 */
	PayOrderEntity entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_order_available_detail);
		orderId = getIntent().getStringExtra("orderId");
		orderContent = getIntent().getStringExtra("orderContent");
		ordertIME = getIntent().getStringExtra("goodsTIME");
		orderPrice = getIntent().getStringExtra("money");
		orderUrl = getIntent().getStringExtra("goodsimge");
		InitView();
		// Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
		// registered throws, so the two must stay together.
		registerReceiver();  //动态注册更改网络的广播
		InitTitleBar();
		InitDate();
		// When offline here no request is sent, so entity stays null and tapping the item never
		// opens the detail page.
		if (NetInfo.isNetworkAvailable(this)) {
			setOrderWaiter("获取订单信息");
			getRequestOrderDetails(this);
		}else {
			BiHuToast.showNoWiftToast(this);
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("失效订单页面");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {		
		super.onPause();
		MobclickAgent.onPageEnd("失效订单页面");	
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {

		super.onDestroy();
		  unregisterReceiver();
	}

	@Override
	public void InitView() {
		// The progress dialog is created here, so InitView must run before setOrderWaiter or
		// hideOrderWaiter can be called, which onCreate keeps by calling it first.
		bihudialog=new BihuProgressDialog(this);
		nameTview = (TextView) findViewById(R.id.tv_order_uncomment_top_item_title);
		contentTview = (TextView) findViewById(R.id.tv_order_uncomment_item_content);
		countTview = (TextView) findViewById(R.id.tv_order_uncomment_item_order_count);
		priceTview = (TextView) findViewById(R.id.tv_order_uncomment_item_price);
		imgTview = (RemoteImageView) findViewById(R.id.order_uncomment_left_imgview);
		orderIdTview = (TextView) findViewById(R.id.tv_order_unpay_orderid);
		orderTimeview = (TextView) findViewById(R.id.tv_order_downtime);
		
		rl_main = (RelativeLayout) this.findViewById(R.id.ll_order_item);
		rl_main.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (entity != null) {
					String goodtype = entity.getOrderCompositeInfo()
							.getGoodsType();
					String url = "";
					// Goods types "1" and "3" pick the AppSsDetail path and "2" and "4" the
					// AppMrDetail path, both built from the entity's service id and car line id;
					// any other type leaves url empty and the web page is opened with that.
					if (goodtype.equals("1") || goodtype.equals("3")) {
						url = UrlUtils.gethttpUrl("m.carshop.example",
								"/groupon/AppSsDetail?", entity
										.getOrderCompositeInfo()
										.getServiceId(), entity
										.getOrderCompositeInfo().getCarLineId(),
								"3");
					}

					if (goodtype.equals("2") || goodtype.equals("4")) {
						url = UrlUtils.gethttpUrl("m.carshop.example",
								"/groupon/AppMrDetail?", entity
										.getOrderCompositeInfo()
										.getServiceId(), entity
										.getOrderCompositeInfo().getCarLineId(),
								"3");
					}
					Intent intent = new Intent(OrderAvailableActivity.this,
							AtherWebDetailsActivity.class);
					intent.putExtra("order_url", url);
					startActivity(intent);

				}
			}
		});

		// Nothing on this screen sets text on the title and count views, so they are hidden.
		nameTview.setVisibility(View.GONE);
		countTview.setVisibility(View.GONE);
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
			public void onClick(View arg0) {
				finish();
			}
		});
		title_name_tview.setText("订单详情");

	}
	public void setOrderWaiter(String content){
		bihudialog.showDialog("",content,true);
	}
	public void hideOrderWaiter(){
		bihudialog.dismisssDialog();
	}

	// 获取订单详情
	private void getRequestOrderDetails(Context context) {

		String topUrl = "https://oc.carshop.example/api/Orders/Get?orderId=" + orderId;
		GalHttpRequest request = GalHttpRequest.requestWithURL(this, topUrl,
				false, null);
		request.startAsynRequestObject(PayOrderEntity.class,
				new GalHttpRequest.GalHttpLoadObjectCallBack(this) {
					public void objectLoaded(Object obj) {
						// Only a non-null result posts message 1, which is what hides the progress
						// dialog and fills the views.
						entity = (PayOrderEntity) obj;
						if (entity != null) {
							Message msg = new Message();
							msg.what = 1;
							mHandler.sendMessage(msg);

						}
					}

					public void cacheResponse(String jsonText) {
						super.cacheResponse(jsonText);
					}

					// A reported error hides the dialog and shows the no-network toast; onFailed
					// below only defers to the base callback.
					public void onError(RootPojo errorObj, Throwable e) {
						super.onError(errorObj, e);
						hideOrderWaiter();
						BiHuToast.showNoWiftToast(OrderAvailableActivity.this);
						
					}

					public void onFailed() {
						super.onFailed();
					}
				});
	}
	//注册广播,更改网络状态
	 private void registerReceiver(){
		 // CONNECTIVITY_ACTION is a sticky broadcast, so onReceive also runs right after
		 // registration with the current state.
		 IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		 myReceiver = new ConnectionChangeReceiver();
		 registerReceiver(myReceiver, filter);
	 }
	 //注销广播
	 private void unregisterReceiver(){
		 unregisterReceiver(myReceiver);
	 }
	 ConnectionChangeReceiver myReceiver;
	 /**
	  * Set once a no-connection toast has been shown and cleared by any broadcast with a live
	  * connection, so each outage toasts at most once.
	  */
	 boolean isShowToast=false;
	 public class ConnectionChangeReceiver extends BroadcastReceiver{
		 
		 @Override
		 public void onReceive(Context context, Intent intent) {
			 ConnectivityManager connectivityManager = (ConnectivityManager) context  
					 .getSystemService(Context.CONNECTIVITY_SERVICE);
			 NetworkInfo mobNetInfo = connectivityManager  
					 .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			 NetworkInfo wifiNetInfo  = connectivityManager  
					 .getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
			 // a device may lack a mobile or wifi interface
			 if ((mobNetInfo == null || !mobNetInfo.isConnected())
					 && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {  
				 // unconnect network
				 if(isShowToast){
					
					 isShowToast=true;
				 }else{
					 hideOrderWaiter();
					 BiHuToast.showNoWiftToast(OrderAvailableActivity.this);
                     isShowToast=true;
				 }
			 }else {  
                 // connect network
				 isShowToast=false;
			 }
		 }

	 }
}
