/*
 * Fetches an order five seconds after the screen opens and lists its order codes. onCreate reads
 * the order id, other extras and the stored login state, builds the views and a call dialog, and
 * registers a connectivity receiver; when online, it also shows a progress dialog and schedules a
 * one-shot Timer task. That task posts MESSAGE_REQUST_DATA to mHandler, which starts the request
 * on the main thread, and the callback posts MESSAGE_UPDATE_ORDER with the parsed object for the
 * handler to check before filling the name, code count and list. onDestroy cancels the timer,
 * drops any pending request message and unregisters the receiver.
 */
package com.obtenix.chexian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.adapter.OrderCodeAdapter;
import com.obtenix.chexian.domain.entity.OrderTicketEntity;
import com.obtenix.chexian.domain.entity.PayOrderEntity;
import com.obtenix.chexian.net.network.GalHttpRequest;
import com.obtenix.chexian.net.network.RootPojo;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.NetInfo;
import com.obtenix.chexian.tools.SharedPerUtils;
import com.obtenix.chexian.view.BiHuDialogView;
import com.obtenix.chexian.widget.BihuProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class OrderResultInfoActivity extends BaseActivity {

	private TextView goods_name_tview, goods_code_tview;
	private TextView quan_count_tview;
	private ListView order_code_listview;
	private OrderCodeAdapter adapter;
	private ImageView back_iview;
	private TextView title_name_tview;
	private Button goBuy;
	private String TAG = "OrderResultInfoActivity";

	public static final int MESSAGE_REQUST_DATA = 0x101;
	public static final int MESSAGE_UPDATE_ORDER = 0x102;

	private boolean isLogin = false;
	public String currentUserId;
	public String currentUserPhone;
	String orderId;
	private TextView orderError;

	/**
	 * Starts empty and backs the adapter built in InitView; the handler later hands the fetched
	 * code list to adapter.updateData.
	 */
	private ArrayList<OrderTicketEntity> list = new ArrayList<OrderTicketEntity>();
	BiHuDialogView dialog;
	BihuProgressDialog bihudialog;
	String orderName, orderPrice,orderCount,orderTotalPrice; 
	int goodsType;
	/**
	 * Only created when the network is up in onCreate, so it can be null in onDestroy.
	 */
	private Timer time;
	public void setOrderWaiter(String content){
		bihudialog.showDialog("",content,true);
	}
	public void hideOrderWaiter(){
		bihudialog.dismisssDialog();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_order_results_activity);
		orderId=getIntent().getStringExtra("orderId");

		orderTotalPrice=getIntent().getStringExtra("total_price");
		orderName=getIntent().getStringExtra("title");
		// goodsType falls back to 1 when the extra is absent.
		goodsType=getIntent().getIntExtra("goodstype", 1);
		isLogin = SharedPerUtils.getInstanse(this).getUserLoginState();
		// The progress dialog must exist before setWaiter runs and before the receiver can call
		// hideOrderWaiter, so it is built ahead of registerReceiver.
		bihudialog=new BihuProgressDialog(this);
		// A logged-out user gets the id "-1" and an empty phone number.
		if (isLogin) {
			currentUserId = SharedPerUtils.getInstanse(this).getCurrentUserId();
			currentUserPhone = SharedPerUtils.getInstanse(this)
					.getUserPhoneNumber();
		} else {
			currentUserId = "-1";
			currentUserPhone = "";
		}

		MobclickAgent.onEvent(this, "bihu_PaySucess");
		InitView();
		InitDate();
		InitTitleBar();
		registerReceiver();
		if(NetInfo.isNetworkAvailable(this)){
			setWaiter();
			//开始定时器
			time=new Timer();
			TimerTask task=new TimerTask() {
				@Override
				public void run() {
					Message msg= new Message();
		    		msg.what=MESSAGE_REQUST_DATA;
		    		mHandler.sendMessage(msg);
				}
			};
			// Runs once after 5 * 1000 = 5000 ms and does not repeat; the progress dialog stays up
			// during this wait.
			time.schedule(task, 5*1000);
		}else {
			BiHuToast.showNoWiftToast(this);
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("支付成功页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {		
		super.onPause();
		MobclickAgent.onPageEnd("支付成功页面");	//同MobclickAgent.onPageStart配对使用
		MobclickAgent.onPause(this);
	 }
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		if (time != null) {
			time.cancel();
		}
		// Cancelling the timer stops a task that has not fired yet, and removeMessages drops one
		// that fired but was not yet handled, so no request starts after destroy.
		mHandler.removeMessages(MESSAGE_REQUST_DATA);
		unregisterReceiver();
	}
	private void setWaiter(){
		setOrderWaiter("获取订单信息");//弹出对话框，等待数据返回
		
	}
	@Override
	public void InitView() {

		goods_name_tview = (TextView) findViewById(R.id.tv_order_pay_count_name);
		quan_count_tview = (TextView) findViewById(R.id.tv_order_result_total_quan);
		order_code_listview = (ListView) findViewById(R.id.order_code_listview);
		adapter = new OrderCodeAdapter(this, list, false);
		order_code_listview.setAdapter(adapter);
		goBuy = (Button) findViewById(R.id.submit_order_pay_btn);
		goBuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent ;
				// A stored marker of "homepage" leads to the main screen and any other value to
				// the service page; finish then closes this result screen either way.
				if (SharedPerUtils.getInstanse(OrderResultInfoActivity.this).getpaygoods().equals("homepage")) {
					 intent = new Intent(OrderResultInfoActivity.this,
							BiHuMainActivity.class);
					
				} else {
				   intent = new Intent(OrderResultInfoActivity.this,
						ServicePageActivity.class);
				}
				startActivity(intent);
				finish();
			}
		});
		orderError = (TextView) findViewById(R.id.tv_order_erro_right);

		// Hidden until a fetched order's code count differs from its number field.
		orderError.setVisibility(View.GONE);

	}

	@Override
	public void InitDate() {
		initDialog();

	}

	// 接收handle消息，显示订单信息
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MESSAGE_REQUST_DATA:
				// Runs on the main thread when the timer's message arrives; the request then
				// reports back through MESSAGE_UPDATE_ORDER.
				getRequestOrderDetails(OrderResultInfoActivity.this);
				break;
			case MESSAGE_UPDATE_ORDER:
				PayOrderEntity entity = (PayOrderEntity) msg.obj;
				// The dialog is hidden before any checks, so it closes whatever the outcome.
				hideOrderWaiter();
				if (entity!=null) {
					// Success needs a non-null entity whose errCode is exactly "0"; a null entity,
					// a null errCode or any other code each show the same failure toast.
					if (entity.getErrCode()!=null) {
					if (entity.getErrCode().equals("0")) {
						goods_name_tview.setText("商品名称:"+entity.getOrderCompositeInfo()
								.getServiceName());
						// number is compared as a string with the list size: number "3" with two
						// codes shows the error label, and "03" with three codes also differs from
						// "3"; nothing here hides the label again.
						if (!entity.getOrderCompositeInfo().getNumber().equals(String.valueOf(entity
								.getOrderCompositeInfo().getOrderCodeList()
								.size()))) {
							orderError.setVisibility(View.VISIBLE);
						}

						// The count shown is the number of codes actually returned, not the number
						// field.
						quan_count_tview.setText(entity.getOrderCompositeInfo()
								.getOrderCodeList().size()
								+ "");

						adapter.updateData(entity.getOrderCompositeInfo()
								.getOrderCodeList());
						
					}else {
						BiHuToast.showCenter(OrderResultInfoActivity.this, "获取商品信息失败");
					}

					}else {
						BiHuToast.showCenter(OrderResultInfoActivity.this, "获取商品信息失败");
					}

				}else {
					BiHuToast.showCenter(OrderResultInfoActivity.this, "获取商品信息失败");
				}
				break;

			default:
				break;
			}
		};

	};

	public void initDialog() {

		dialog = new com.obtenix.chexian.view.BiHuDialogView.Builder(this)
				.setCancelable(false)
				.setTsingDescrition("客服电话:4000-000-000")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// ACTION_CALL places the call directly instead of opening the
								// dialer, which needs the CALL_PHONE permission.
								Intent intentPhone = new Intent(
										Intent.ACTION_CALL,
										Uri.parse("tel:4000-000-000"));
								startActivity(intentPhone);
								dialog.dismiss();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).create();
		// Taps outside the dialog do not close it, leaving its buttons to do so.
		dialog.setCanceledOnTouchOutside(false);

	}

	// 获取订单详情
	private void getRequestOrderDetails(Context context) {

		String topUrl = "https://oc.carshop.example/api/Orders/Get?orderId=" + orderId;
		GalHttpRequest request = GalHttpRequest.requestWithURL(this, topUrl,
				false, null);
		request.startAsynRequestObject(PayOrderEntity.class,
				new GalHttpRequest.GalHttpLoadObjectCallBack(this) {
					// Posts whatever was parsed, null included, because the handler does the null
					// and error-code checks.
					public void objectLoaded(Object obj) {
						Message msg = new Message();
						msg.what = MESSAGE_UPDATE_ORDER;
						msg.obj = obj;
						mHandler.sendMessage(msg);
					}

					public void cacheResponse(String jsonText) {
						super.cacheResponse(jsonText);
					}

					// Both error paths only hide the progress dialog; unlike a reply with a bad
					// code they show no toast.
					public void onError(RootPojo errorObj, Throwable e) {
						super.onError(errorObj, e);
						hideOrderWaiter();
					}

					public void onFailed() {
						super.onFailed();
						hideOrderWaiter();
					}
				});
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
		title_name_tview.setText("支付结果");

	}
	private void registerReceiver(){
		 // CONNECTIVITY_ACTION is sticky, so onReceive also runs right after registration with the
		 // current network state.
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
	  * Marks that the no-connection toast was shown; a broadcast with a live connection clears it,
	  * so each outage toasts once.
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
					 BiHuToast.showNoWiftToast(OrderResultInfoActivity.this);
                     isShowToast=true;
				 }
			 }else {  
                 // connect network
				 isShowToast=false;
			 }
		 }

	 }

}
