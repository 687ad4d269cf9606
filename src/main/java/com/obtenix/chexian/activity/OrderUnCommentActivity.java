/*
 * Shows one order's details and, if it has not been reviewed yet, lets the user rate and comment
 * on it. onCreate reads the order id from the intent, builds the views, and fetches the order
 * asynchronously when a network is available. The fetch callback stores the result in the shared
 * entity field and posts message 1, so mHandler fills the views and picks edit or reviewed mode
 * through updateView. The publish button checks the rating and text, then sendComment posts them
 * and switches to reviewed mode when the result code is "0". A connectivity receiver lives from
 * onCreate to onDestroy, dismisses the progress dialog and warns once each time the connection is
 * lost.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.domain.entity.PayOrderEntity;
import com.obtenix.chexian.domain.entity.ResponseInfoEnity;
import com.obtenix.chexian.net.network.GalHttpRequest;
import com.obtenix.chexian.net.network.RootPojo;
import com.obtenix.chexian.net.network.UrlUtils;
import com.obtenix.chexian.tools.AppUtils;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.NetInfo;
import com.obtenix.chexian.widget.BihuProgressDialog;
import com.obtenix.chexian.widget.RemoteImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class OrderUnCommentActivity extends BaseActivity {
	
	private String TAG = "OrderUnCommentActivity";
	private TextView title_name_tview;

	private RemoteImageView imgTview;
	private TextView nameTview;
	private TextView priceTview;
	private TextView contentTview;
	private TextView countTview;
	private TextView commentCountTview;
	private ImageView back_iview;
	private RatingBar ratingbar;
	private TextView fabu;
	private EditText edit;
	
	private LinearLayout ll_edit;
	/**
	 * Null until the detail request returns a result; the item click and mHandler both read it.
	 */
	private PayOrderEntity entity;
	private RelativeLayout rl_main;
	
	private TextView yiping_textview;
	
    private String orderName;
    private String orderImg;
    private String orderPrice;
    private String orderCount;
    private String orderContent;
    private String orderId;
	private static final int MESSAGE_UPDATE_VIEW = 513;
	private static final int MESSAGE_UPDATE_FAIL = 514;

	private String currentPage;


	/**
	 * Only what value 1 is handled; the fetch callback posts it only after entity has been set, so
	 * the handler can read entity directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					// The order's unreviewed flag decides whether the rating and edit controls or
					// the reviewed label are shown.
					updateView(entity.getOrderCompositeInfo().getIsUnComment());
					nameTview.setText(entity.getOrderCompositeInfo().getServiceName());
					contentTview.setText(orderContent);
					// The content and count rows are filled and then hidden, so only the name,
					// total price and image stay visible.
					contentTview.setVisibility(View.GONE);
					countTview.setText("数量:" + orderCount + "张");
					countTview.setVisibility(View.GONE);
					priceTview.setText("总价:" + entity.getOrderCompositeInfo().getRMBAmount() + "元");
					imgTview.setImageUrl(entity.getOrderCompositeInfo().getImgNameHost() + entity.getOrderCompositeInfo().getImgName());
					hideOrderWaiter();
				} catch (Exception e) {
					e.printStackTrace();
					hideOrderWaiter();
				}
				break;

			default:
				break;
			}
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_order_uncomment_detail);
		orderId = getIntent().getStringExtra("orderId");
		currentPage = getIntent().getStringExtra("PAGE");
		// InitView must run before setOrderWaiter, because it creates bihudialog; the receiver is
		// registered here and released in onDestroy.
		InitView();
		InitTitleBar();
		InitDate();
		registerReceiver();

		if(NetInfo.isNetworkAvailable(this)){
			setOrderWaiter("获取订单信息");
			getRequestOrderDetails(this);
		}else{
			BiHuToast.showNoWiftToast(this);
		}
	}

	@Override
	public void InitView() {
		bihudialog = new BihuProgressDialog(this);
		nameTview = (TextView) findViewById(R.id.tv_order_uncomment_top_item_title);
		contentTview = (TextView) findViewById(R.id.tv_order_uncomment_item_content);
		countTview = (TextView) findViewById(R.id.tv_order_uncomment_item_order_count);
		priceTview = (TextView) findViewById(R.id.tv_order_uncomment_item_price);
		imgTview = (RemoteImageView) findViewById(R.id.order_uncomment_left_imgview1);
		ratingbar = (RatingBar) findViewById(R.id.rb_near_detail_comment);
		fabu = (TextView) findViewById(R.id.title_share_iv);
		ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
		ll_edit.setVisibility(View.GONE);
		yiping_textview = (TextView) findViewById(R.id.tv_car_comment);
		
		rl_main = (RelativeLayout) findViewById(R.id.ll_order_item);
		rl_main.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Taps before the order has loaded do nothing.
				if(null == entity){
					
				}else{
					String url = "";
					// Goods types "1" and "3" open one detail path and "2" and "4" open the other,
					// both with the service and car line ids; any other type passes an empty url.
					String goodtype = entity.getOrderCompositeInfo().getGoodsType();
					if(goodtype.equals("1") || goodtype.equals("3")){
						url = UrlUtils.gethttpUrl("m.service.example","/groupon/AppSsDetail?",entity.getOrderCompositeInfo().getServiceId(),entity.getOrderCompositeInfo().getCarLineId(),"3");
					}
					if(goodtype.equals("2") || goodtype.equals("4")){
						url = UrlUtils.gethttpUrl("m.service.example","/groupon/AppMrDetail?",entity.getOrderCompositeInfo().getServiceId(),entity.getOrderCompositeInfo().getCarLineId(),"3");
					}
					Intent intent = new Intent(OrderUnCommentActivity.this, AtherWebDetailsActivity.class);
					
					intent.putExtra("order_url", url);
					
					startActivity(intent);
				}
			}
		});
		edit = (EditText) findViewById(R.id.edit_content);
		edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only logs the edit positions; input is checked when publishing, not while
				// typing.
				Log.d("editstring", "onTextChanged:" + s.length() + "--" + start
				+ "-" + before + "-" + count);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		fabu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks run in order, so a missing rating is reported before empty or short text.
				if(ratingbar.getRating() == 0){
					BiHuToast.showCenter(OrderUnCommentActivity.this,"请为商品评分");
				}else if(edit.getText().toString().equals("")){
					BiHuToast.showCenter(OrderUnCommentActivity.this,"评论内容不能为空");
				}else if(edit.getText().toString().length() < 15){
					BiHuToast.showCenter(OrderUnCommentActivity.this,"评论内容不能少于15个字符");
				}else{
					setOrderWaiter("评论提交中");
					MobclickAgent.onEvent(OrderUnCommentActivity.this, "bihu_comment");
					Log.d("ratingbar", ratingbar.getRating()+"");
					// The rating is truncated to a whole star count, so 3.5 is sent as "3".
					sendComment(orderId, (int)ratingbar.getRating()+"", edit.getText().toString());
				}

			}
		});
		ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) {
				ratingbar.setRating(arg1);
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
			public void onClick(View arg0) {
				OrderUnCommentActivity.this.finish();
			}
		});
		title_name_tview.setText("订单详情");
	}
	
	/**
	 * A null flag leaves the views unchanged; "true" shows the edit controls, and any other value
	 * shows the reviewed label.
	 */
	public void updateView(String tmpentity) {
		if (tmpentity == null ) {
			return;
		}
		if (tmpentity.equals("true")) {
			ll_edit.setVisibility(View.VISIBLE);
			ratingbar.setVisibility(View.VISIBLE);
			fabu.setVisibility(View.VISIBLE);
			yiping_textview.setVisibility(View.GONE);
		} else {
			ll_edit.setVisibility(View.GONE);
			ratingbar.setVisibility(View.GONE);
			yiping_textview.setVisibility(View.VISIBLE);
			yiping_textview.setText("已评价");
			fabu.setVisibility(View.GONE);
		}

		
	
	}

	
	/**
	 * Created in InitView; setOrderWaiter and hideOrderWaiter share this one dialog across the
	 * fetch, the post and the receiver.
	 */
	BihuProgressDialog bihudialog ;
	public void setOrderWaiter(String content){
			bihudialog.showDialog("", content, true);
	}
	
	public void hideOrderWaiter(){
			bihudialog.dismisssDialog();
	}
	private void getRequestOrderDetails(Context context) {
		// The order id is appended to the query without encoding.
		String topUrl = "https://oc.service.example/api/Orders/Get?orderId=" + orderId ;
		GalHttpRequest request = GalHttpRequest.requestWithURL(this,topUrl,false,null);
		// Every failure path (null result, error, failed) dismisses the dialog and shows the same
		// failure toast.
		request.startAsynRequestObject(PayOrderEntity.class, new GalHttpRequest.GalHttpLoadObjectCallBack(this) {
		
			@Override
			public void objectLoaded(Object obj) {
				// The callback stores the entity and posts message 1. All view updates run in
				// mHandler, which is bound to the thread that created the activity. If the entity
				// is null, nothing is posted; the waiter is dismissed and a failure toast is shown.
				entity = (PayOrderEntity) obj;
				if (entity != null) {
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
				} else {
					hideOrderWaiter();
					BiHuToast.showCenter(OrderUnCommentActivity.this,"获取信息失败");
				}
			}
			
			@Override
			public void onError(RootPojo errorObj, Throwable e) {
				super.onError(errorObj, e);
				hideOrderWaiter();
				BiHuToast.showCenter(OrderUnCommentActivity.this,"获取信息失败");

			}
			@Override
			public void cacheResponse(String jsonText) {
				super.cacheResponse(jsonText);
			}
	
			@Override
			public void onFailed() {
				super.onFailed();
				hideOrderWaiter();
				BiHuToast.showCenter(OrderUnCommentActivity.this,"获取信息失败");

			}
		}
		);

	}
	
	public void  sendComment(String orderId,String start,String content){
		String url = "http://gc.service.example/api/Comment/PostAppOrderComment";
		// Form fields for the comment post: order id, whole-star rating, text, a fixed source
		// value of 3, and the app version name.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("OrderId",orderId);
		map.put("Star",start);
		map.put("Comment",content);
		map.put("Source",String.valueOf(3));
		map.put("Version",String.valueOf(AppUtils.getVersionName(getApplicationContext())));
		// Unlike the detail fetch, this request carries a parameter map and passes true.
		GalHttpRequest request = GalHttpRequest.requestWithURL(this,url,map,true);
		request.startAsynRequestObject(ResponseInfoEnity.class, new GalHttpRequest.GalHttpLoadObjectCallBack(this) {
		
			@Override
			public void objectLoaded(Object obj) {
				// The dialog is dismissed before the result is checked; a null result shows no
				// toast.
				hideOrderWaiter();
				if (obj != null) {
					ResponseInfoEnity entity = (ResponseInfoEnity) obj;
					// A result code of "0" means success, and the screen switches to reviewed mode
					// without fetching the order again.
					if (entity.getErrCode().equals("0") ) {
						BiHuToast.showCenter(OrderUnCommentActivity.this,"提交评论成功");
						updateView("false");
					}else{
						// When the server sends no message, a generic failure toast is shown
						// instead.
						if(entity.getErrMsg() == null){
							BiHuToast.showCenter(OrderUnCommentActivity.this,"提交评论失败");
						}else{
							BiHuToast.showCenter(OrderUnCommentActivity.this,entity.getErrMsg());

						}
					}
				}
			}
			
			@Override
			public void onError(RootPojo errorObj, Throwable e) {
				super.onError(errorObj, e);
				hideOrderWaiter();
				BiHuToast.showCenter(OrderUnCommentActivity.this,"提交评论失败");

			}
			@Override
			public void cacheResponse(String jsonText) {
				super.cacheResponse(jsonText);
			}
	
			@Override
			public void onFailed() {
				super.onFailed();
				hideOrderWaiter();
				BiHuToast.showCenter(OrderUnCommentActivity.this,"提交评论失败");

			}
		}
		);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The page start here pairs with the page end in onPause for analytics timing.
		MobclickAgent.onPageStart("评论页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("评论页面");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration done in onCreate.
		unregisterReceiver();
	}
	
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);  
        myReceiver = new ConnectionChangeReceiver();  
        registerReceiver(myReceiver, filter);
	}
	
	private void unregisterReceiver() {
		unregisterReceiver(myReceiver);
	}
	
	ConnectionChangeReceiver myReceiver ;
	/**
	 * Set after the first no-network warning and cleared when any connection returns, so several
	 * disconnect broadcasts in a row show one toast.
	 */
	boolean isShowToast = false;

	 public class ConnectionChangeReceiver extends BroadcastReceiver { 
	        @Override 
	        public void onReceive(Context context, Intent intent) { 
	            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
	            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
	            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
	            // Devices without a mobile or wifi radio report no info for that type
	            boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
	            boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
	            // Counts as offline only when both mobile and wifi are down; one connected type is
	            // enough to reset the flag.
	            if (!mobConnected && !wifiConnected) {
	            	if(isShowToast ){
	            		isShowToast = true;
	            	}else{
	            		// Dismisses any pending request dialog, since a request started while
	            		// connected may not report back soon.
	            		hideOrderWaiter();
	            		BiHuToast.showCustomToast(context, "网络连接失败，请检查网络", 2000);
	                    isShowToast = true;
	            	}
	            } else { 
	            	// Clearing the flag lets the next loss of connection warn again.
	            	isShowToast =false;
	            }
	        } 
	 } 

}
