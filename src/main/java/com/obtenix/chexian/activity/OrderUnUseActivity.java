/*
 * Shows the details of one order named by the "orderId" intent extra. onCreate sets up the title
 * bar and views, registers a connectivity receiver and, if the network is up, shows a progress
 * dialog and requests the order asynchronously. The request callback stores the parsed
 * PayOrderEntity in the entity field and posts a message to mHandler. mHandler then fills the text
 * views, image and code list on the main thread and hides the dialog. The same entity field drives
 * the summary-row click, which opens a web detail page chosen by goods type.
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

// 未使用的订单信息
public class OrderUnUseActivity extends BaseActivity {
	private ImageView back_iview;
	private TextView title_name_tview;

	private TextView unuse_name_textview;// 购买的服务名称
	private TextView unuse_content_textview;// 购买的服务服务内容
	private TextView unuse_buycount_textview;// 购买数量
	private TextView unuse_price_textview;// 购买的价格
	private TextView unuse_code_textview;// 订单号
	private TextView unuse_time_textview;// 订单时间
	private TextView unuse_quan_time_textview;// 有效期
	private RemoteImageView unuse_photoImageView;// 服务图片

	private ListView ordeListview;// 未使用二维码的列表

	private String TAG = "OrderUnUseActivity";
	/**
	 * Handed to OrderCodeAdapter in InitView; the order's code list reaches the adapter later
	 * through updateData.
	 */
	private ArrayList<OrderTicketEntity> list = new ArrayList<OrderTicketEntity>();
	private OrderCodeAdapter adapter;

	BihuProgressDialog bihudialog;

	String orderId;

	/**
	 * Stays null until the request callback sets it; the row click handler and mHandler both check
	 * it first, so taps before loading do nothing.
	 */
	PayOrderEntity entity;

	ConnectionChangeReceiver myReceiver;

	private RelativeLayout rl_main;

	/**
	 * bihudialog is created in InitView, so this must not run before InitView; onCreate keeps that
	 * order.
	 */
	public void setOrderWaiter(String content) {
		bihudialog.showDialog("", content, true);
	}

	public void hideOrderWaiter() {
		bihudialog.dismisssDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_unuse_detail);
		orderId = getIntent().getStringExtra("orderId");
		InitTitleBar();
		InitView();
		// Registered before the request starts, so a network drop during loading can still hide
		// the dialog.
		registerReceiver();
		// When offline, no request is made and the dialog is never shown, so the views keep their
		// layout defaults.
		if (NetInfo.isNetworkAvailable(this)) {
			setOrderWaiter("获取订单信息");
			getRequestOrderDetails(this);//拿到订单详情
		} else {
			BiHuToast.showNoWiftToast(this);
		}
	}

	@Override
	public void InitView() {
		bihudialog = new BihuProgressDialog(this);
		unuse_name_textview = (TextView) findViewById(R.id.tv_order_unuse_top_item_title);
		unuse_content_textview = (TextView) findViewById(R.id.tv_order_unuse_item_content);
		unuse_content_textview.setVisibility(View.GONE);// 隐藏服务内容
		unuse_buycount_textview = (TextView) findViewById(R.id.tv_order_unuse_item_order_count);
		unuse_price_textview = (TextView) findViewById(R.id.tv_order_unuse_item_price);
		unuse_code_textview = (TextView) findViewById(R.id.tv_order_unuse_types_code);
		unuse_time_textview = (TextView) findViewById(R.id.tv_order_unuse_time);
		unuse_quan_time_textview = (TextView) findViewById(R.id.tv_order_unuse_quan_time);
		unuse_photoImageView = (RemoteImageView) findViewById(R.id.order_unuse_left_imgview);

		ordeListview = (ListView) findViewById(R.id.order_code_listview);
		adapter = new OrderCodeAdapter(this, list, true);
		ordeListview.setAdapter(adapter);
		rl_main = (RelativeLayout) findViewById(R.id.ll_order_unuse_item);
		rl_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before the order has loaded fall through without starting anything.
				if (entity != null) {
					String goodtype = entity.getOrderCompositeInfo()
							.getGoodsType();
					// Goods types "1" and "3" select the AppSsDetail path, "2" and "4" select
					// AppMrDetail, each with the service id, car line id and "3"; any other type
					// leaves url empty, yet the web activity is still started with it.
					String url = "";
					if (goodtype.equals("1") || goodtype.equals("3")) {
						url = UrlUtils.gethttpUrl("m.app.example",
								"/groupon/AppSsDetail?", entity
										.getOrderCompositeInfo().getServiceId(),
								entity.getOrderCompositeInfo().getCarLineId(),
								"3");
					}
					if (goodtype.equals("2") || goodtype.equals("4")) {
						url = UrlUtils.gethttpUrl("m.app.example",
								"/groupon/AppMrDetail?", entity
										.getOrderCompositeInfo().getServiceId(),
								entity.getOrderCompositeInfo().getCarLineId(),
								"3");
					}
					Intent intent = new Intent(OrderUnUseActivity.this,
							AtherWebDetailsActivity.class);
					intent.putExtra("order_url", url);
					startActivity(intent);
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
		title_name_tview.setText("订单详情");
	}

	/**
	 * 获取订单数据
	 */
	private void getRequestOrderDetails(Context context) {
		// orderId is appended as is to the query, and GalHttpRequest parses the response into
		// PayOrderEntity.
		String topUrl = "https://oc.app.example/api/Orders/Get?orderId="
				+ orderId;
		GalHttpRequest mGalHttpRequest = GalHttpRequest.requestWithURL(this,
				topUrl, false, null);
		mGalHttpRequest.startAsynRequestObject(PayOrderEntity.class,
				new GalHttpRequest.GalHttpLoadObjectCallBack(this) {
					@Override
					public void objectLoaded(Object obj) {
						// Runs in the request callback; view updates are left to mHandler. A null
						// result posts nothing, so neither the views nor the dialog change.
						entity = (PayOrderEntity) obj;
						if (entity != null) {
							Message msg = new Message();
							msg.what = MESSAGE_UPDATE_VIEW;
							mHandler.sendMessage(msg);
						}
					}

					@Override
					public void cacheResponse(String object) {
						super.cacheResponse(object);
					}

					@Override
					public void onError(RootPojo errorObj, Throwable exception) {
						// Both the error and the failure path hide the dialog and show the same
						// failure toast.
						super.onError(errorObj, exception);
						hideOrderWaiter();// 隐藏加载对话框
						BiHuToast.showCenter(OrderUnUseActivity.this, "获取信息失败");
					}

					@Override
					public void onFailed() {
						super.onFailed();
						hideOrderWaiter();// 隐藏加载对话框
						BiHuToast.showCenter(OrderUnUseActivity.this, "获取信息失败");
					}
				});
	}

	private static final int MESSAGE_UPDATE_VIEW = 0x201;// 更新界面成功
	private static final int MESSAGE_UPDATE_FAIL = 0x202;// 更新界面失败

	/**
	 * A Handler built without a Looper binds to the thread that creates the activity, the main
	 * thread, so handleMessage may touch views.
	 */
	private Handler mHandler = new android.os.Handler() {// 处理更新UI的消息
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_UPDATE_VIEW:
				// Any exception while filling the views lands in the catch below, which hides the
				// dialog and shows the failure toast; fields set before the exception keep their
				// new text.
				try {
					hideOrderWaiter();
					if (entity != null) {
						unuse_name_textview.setText(entity
								.getOrderCompositeInfo().getServiceName());
						unuse_buycount_textview.setText("");
						unuse_buycount_textview.setVisibility(View.GONE);
						unuse_price_textview.setText("总价:"
								+ entity.getOrderCompositeInfo().getRMBAmount()
								+ "元");
						unuse_code_textview.setText(entity
								.getOrderCompositeInfo().getOrderId());// 订单号
						// Every 'T' becomes a space, so "yyyy-MM-ddTHH:mm:ss" shows as "yyyy-MM-dd
						// HH:mm:ss".
						unuse_time_textview.setText(entity
								.getOrderCompositeInfo().getOrderTime()
								.replaceAll("T", " "));// 下单时间
						// Only the text before the first 'T' is kept, so "yyyy-MM-ddTHH:mm:ss"
						// shows as "yyyy-MM-dd". With no 'T', indexOf gives -1 and substring
						// throws, which sends control to the catch.
						unuse_quan_time_textview.setText("有效期至:"
								+ entity.getOrderCompositeInfo()
										.getEndVerifyTime()
										.substring(
												0,
												entity.getOrderCompositeInfo()
														.getEndVerifyTime()
														.indexOf("T")));// 最晚使用时间
						// The image address is the host and file name joined with no separator
						// added.
						unuse_photoImageView.setImageUrl(entity
								.getOrderCompositeInfo().getImgNameHost()
								+ entity.getOrderCompositeInfo().getImgName());
						adapter.updateData(entity
								.getOrderCompositeInfo().getOrderCodeList());
					}
				} catch (Exception e) {
					e.printStackTrace();
					hideOrderWaiter();// 隐藏加载对话框
					BiHuToast.showCenter(OrderUnUseActivity.this, "获取信息失败");
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// The page name here must match the onPageEnd call in onPause so the analytics library can
		// pair the start and end.
		MobclickAgent.onPageStart("未使用详情页面"); // 统计页面
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("未使用详情页面");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onCreate; myReceiver is the same instance.
		unregisterReceiver();
	}

	/**
	 * 当网络发生变化，调用广播接收器
	 */
	private void registerReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		myReceiver = new ConnectionChangeReceiver();
		registerReceiver(myReceiver, mFilter);
	}

	/**
	 * 解除当网络发生变化时，调用广播接收器的监听作用
	 */
	private void unregisterReceiver() {
		unregisterReceiver(myReceiver);
	}

	/**
	 * Set once the offline toast is shown and cleared when either network connects, so a run of
	 * offline broadcasts produces one toast until connectivity returns.
	 */
	boolean isShowToast = false;

	/**
	 * 接收网络发生改变时的广播接收器
	 * 
	 */
	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = cm
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// 设备可能没有移动网络或WiFi模块，此时对应信息为null
			if ((mobNetInfo == null || !mobNetInfo.isConnected())
					&& (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
				// Already notified for this outage: the flag stays true and nothing is shown.
				if (isShowToast) {
					isShowToast = true;
				} else {
					// A request in flight may never call back once the network is gone, so the
					// dialog is hidden here.
					hideOrderWaiter();
					BiHuToast.showCustomToast(context, "网络连接失败，请检查网络", 2000);
					isShowToast = true;
				}
			} else {
				isShowToast = false;
			}
		}
	}

}
