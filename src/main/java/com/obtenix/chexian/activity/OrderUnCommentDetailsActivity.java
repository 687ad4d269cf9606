/*
 * Shows the details of one order that has not yet been commented on. onCreate reads the "orderId"
 * and "PAGE" extras, builds the views, registers a connectivity receiver and, when a network is
 * available, fetches the order as a PayOrderEntity in the background. The callback stores the
 * entity and posts message 1 to mHandler, which fills the views and reveals the code list. Tapping
 * the order row opens a web detail page chosen by goods type, and tapping the comment row opens
 * OrderUnCommentActivity with the same extras.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.adapter.OrderCodeAdapter;
import com.obtenix.chexian.domain.entity.OrderTicketEntity;
import com.obtenix.chexian.domain.entity.PayOrderEntity;
import com.obtenix.chexian.net.network.GalHttpRequest;
import com.obtenix.chexian.net.network.RootPojo;
import com.obtenix.chexian.net.network.UrlUtils;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.NetInfo;
import com.obtenix.chexian.widget.BihuProgressDialog;
import com.obtenix.chexian.widget.RemoteImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 未评论订单详情
 */
public class OrderUnCommentDetailsActivity extends BaseActivity {

	private ImageView back_iview;

	private TextView contentTview;// 名称
	private TextView priceTview;// 价格
	private TextView orderIdTview;// 订单编号
	private TextView orderTimeTview;// 购买时间

	private TextView pingjiaTextview;// 评论

	private String orderId;// 订单号
	private RemoteImageView imgTview;// 左图

	private LinearLayout ll_list;// 列表全隐藏
	private ListView orderlistView;
	private OrderCodeAdapter adapter;
	/**
	 * Starts empty and is handed to the adapter in InitView; the codes arrive later through
	 * adapter.updateData rather than through this list.
	 */
	private ArrayList<OrderTicketEntity> list = new ArrayList<OrderTicketEntity>();

	BihuProgressDialog bihudialog;

	/**
	 * Stays null until the fetch callback sets it, so the order-row click listener checks for null
	 * before reading it.
	 */
	private PayOrderEntity entity;

	private RelativeLayout rl_main;
	private RelativeLayout rl_gocomment;
	/**
	 * Taken from the "PAGE" extra and passed unchanged to the comment screen.
	 */
	private String currentPage;

	/**
	 * Built without a Looper argument, so it is bound to the thread that creates the activity, and
	 * the view updates below run there and not on the request's callback thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				hideOrderWaiter();
				// If any nested getter fails, for example when getOrderCompositeInfo returns null,
				// the views filled before the failure keep their text and the code list stays
				// hidden.
				try {
					contentTview.setText(entity.getOrderCompositeInfo()
							.getServiceName());
					priceTview.setText("总价:"
							+ entity.getOrderCompositeInfo().getRMBAmount()
							+ "元");
					orderIdTview.setText(entity.getOrderCompositeInfo()
							.getOrderId());
					orderTimeTview.setText(entity.getOrderCompositeInfo()
							.getOrderTime().replaceAll("T", " "));
					imgTview.setImageUrl(entity.getOrderCompositeInfo()
							.getImgNameHost()
							+ entity.getOrderCompositeInfo().getImgName());
					adapter.updateData(entity.getOrderCompositeInfo()
							.getOrderCodeList());
					// The list container stays hidden from InitView until this point, so an empty
					// screen shows no list frame.
					ll_list.setVisibility(View.VISIBLE);
					break;
				} catch (Exception e) {
					e.printStackTrace();
					hideOrderWaiter();
					BiHuToast.showCenter(OrderUnCommentDetailsActivity.this, "获取信息失败");
				}

			}
		}
	};

	public void setOrderWaiter(String content) {
		bihudialog.showDialog("", content, true);
	}

	public void hideOrderWaiter() {
		bihudialog.dismisssDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_uncomment_detail_info);
		orderId = getIntent().getStringExtra("orderId");
		currentPage = getIntent().getStringExtra("PAGE");
		// InitView must run first because it creates bihudialog and the adapter, which
		// setOrderWaiter and the handler then use.
		InitView();
		InitTitleBar();
		InitDate();

		// Registered before the request starts, so losing the connection while it runs can dismiss
		// the waiting dialog.
		registerReceiver();

		if (NetInfo.isNetworkAvailable(this)) {
			setOrderWaiter("获取订单信息");
			getRequestOrderDetails(this);
		} else {
			// When offline no request is made, so the details stay empty and the list stays
			// hidden.
			BiHuToast.showNoWiftToast(this);
		}

	}

	@Override
	public void InitView() {
		bihudialog = new BihuProgressDialog(this);

		contentTview = (TextView) findViewById(R.id.tv_order_uncomment_item_content);
		priceTview = (TextView) findViewById(R.id.tv_order_uncomment_item_price);

		imgTview = (RemoteImageView) findViewById(R.id.order_uncomment_left_imgview1);
		orderIdTview = (TextView) findViewById(R.id.tv_order_uncoment_types_code);
		orderTimeTview = (TextView) findViewById(R.id.tv_order_uncoment_time);

		pingjiaTextview = (TextView) findViewById(R.id.tv_car_pingjia_name);

		ll_list = (LinearLayout) findViewById(R.id.ll_listview);
		ll_list.setVisibility(View.GONE);

		orderlistView = (ListView) findViewById(R.id.order_code_uncomment_listview);

		adapter = new OrderCodeAdapter(this, list, true);
		orderlistView.setAdapter(adapter);

		rl_main = (RelativeLayout) findViewById(R.id.ll_order_item);
		rl_main.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (entity != null) {
					String url = "";
					String goodtype = entity.getOrderCompositeInfo()
							.getGoodsType();
					// Goods types "1" and "3" open the AppSsDetail page, and "2" and "4" open
					// AppMrDetail. Any other value leaves url as "", and the web activity is still
					// started with it.
					if (goodtype.equals("1") || goodtype.equals("3")) {
						url = UrlUtils.gethttpUrl("m.carservice.example",
								"/groupon/AppSsDetail?", entity
										.getOrderCompositeInfo().getServiceId(),
								entity.getOrderCompositeInfo().getCarLineId(),
								"3");
					}

					if (goodtype.equals("2") || goodtype.equals("4")) {

						url = UrlUtils
								.gethttpUrl("m.carservice.example",
										"/groupon/AppMrDetail?", entity
												.getOrderCompositeInfo()
												.getServiceId(), entity
												.getOrderCompositeInfo()
												.getCarLineId(), "3");
					}
					Intent intent = new Intent(OrderUnCommentDetailsActivity.this,AtherWebDetailsActivity.class);
				 	intent.putExtra("order_url", url);
					startActivity(intent);
				}
			}
		});

		rl_gocomment = (RelativeLayout) findViewById(R.id.rl_car_types);
		rl_gocomment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Forwards the same order id and page value so the comment screen works on this
				// order.
				Intent intent = new Intent(OrderUnCommentDetailsActivity.this,
						OrderUnCommentActivity.class);
				intent.putExtra("orderId", orderId);
				intent.putExtra("PAGE", currentPage);
				startActivity(intent);
			}
		});

	}

	@Override
	public void InitDate() {

	}

	@Override
	public void InitTitleBar() {
		back_iview = (ImageView) findViewById(R.id.title_back_iv);
		back_iview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void getRequestOrderDetails(final Context context) {
		// 获取订单详情
		String topUrl = "https://oc.carservice.example/api/Orders/Get?orderId="
				+ orderId;

		final GalHttpRequest request = GalHttpRequest.requestWithURL(this,
				topUrl, false, null);

		// 发出url请求，获取对象数据
		request.startAsynRequestObject(PayOrderEntity.class,
				new GalHttpRequest.GalHttpLoadObjectCallBack(this) {
					@Override
					public void objectLoaded(Object objectGot) {

						// The entity is assigned before the message is posted, so the handler
						// reads the loaded object. When it is null, no message is sent.
						entity = (PayOrderEntity) objectGot;
						if (entity != null) {

							Message msg = new Message();
							msg.what = 1;
							mHandler.sendMessage(msg);

						}
					}

					@Override
					public void cacheResponse(String jsonToCache) {
						super.cacheResponse(jsonToCache);
					}

					@Override
					public void onError(RootPojo ajaxResult, Throwable throwable) {
						// Both onError and onFailed let the superclass handle the failure first,
						// then dismiss the dialog and show the same "获取信息失败" toast.
						super.onError(ajaxResult, throwable);
						hideOrderWaiter();
						BiHuToast.showCenter(OrderUnCommentDetailsActivity.this, "获取信息失败");
					}

					@Override
					public void onFailed() {
						super.onFailed();
						hideOrderWaiter();
						BiHuToast.showCenter(OrderUnCommentDetailsActivity.this, "获取信息失败");
					}

				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page timing is started here and ended in onPause under the same page name, so each
		// visible period is counted once.
		MobclickAgent.onPageStart("未评论详情页");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("未评论详情页");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, which always runs, so the receiver is always
		// registered when this is called.
		unregisterReceiver();
	}

	/*****************************************
	 * 网络变化监听
	 *******************************************/
	ConnectionChangeReceiver myReceiver;

	private void registerReceiver() {
		final IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		myReceiver = new ConnectionChangeReceiver();
		// The two-argument call goes to the framework's Context.registerReceiver and not to this
		// class's no-argument method of the same name.
		registerReceiver(myReceiver, filter);
	}

	private void unregisterReceiver() {
		unregisterReceiver(myReceiver);
	}

	/**
	 * This field stays true after a no-network toast and resets to false on any broadcast with a
	 * live connection. Trace: the first disconnect shows the toast and sets it true, a repeated
	 * disconnect shows nothing, and a reconnect clears it for the next outage.
	 */
	boolean isShowToast = false;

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
				if (isShowToast) {
					isShowToast = true;
				} else {
					// Dismisses any pending "获取订单信息" dialog so it does not keep spinning once the
					// connection is gone.
					hideOrderWaiter();
					BiHuToast.showNoWiftToast(OrderUnCommentDetailsActivity.this);
					isShowToast = true;
				}
			} else {
				isShowToast = false;
			}
		}
	}

}
