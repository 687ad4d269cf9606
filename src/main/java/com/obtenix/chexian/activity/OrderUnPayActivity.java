/*
 * Loads a pending order by the orderId extra and shows its name, total, count, order number, order
 * time and image. The network callback only stores the parsed order and posts MESSAGE_UPDATE_VIEW;
 * mHandler fills the views on the main thread. The pay button hands the same order id to
 * OrderPayActivity, which fetches the order again itself.
 */
package com.obtenix.chexian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.domain.entity.PayOrderEntity;
import com.obtenix.chexian.domain.entity.PayOrderInfoEntity;
import com.obtenix.chexian.net.network.GalHttpRequest;
import com.obtenix.chexian.net.network.RootPojo;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.NetInfo;
import com.obtenix.chexian.widget.BihuProgressDialog;
import com.obtenix.chexian.widget.RemoteImageView;

// 待付款的订单信息
public class OrderUnPayActivity extends BaseActivity {
	private ImageView back_iview;
	private TextView title_name_tview;

	private TextView unpay_name_textview;// 购买的服务名称
	private TextView unpay_price_textview;// 购买的价格
	private TextView unpay_count_textview;// 购买数量
	private TextView unpay_code_textview;// 订单号
	private TextView unpay_time_textview;// 订单时间
	private RemoteImageView unpay_photoImageView;// 服务图片
	private Button pay_btn;// 去付款

	BihuProgressDialog bihudialog;

	String orderId;

	PayOrderEntity entity;

	private static final int MESSAGE_UPDATE_VIEW = 0x201;// 更新界面

	public void setOrderWaiter(String content) {
		bihudialog.showDialog("", content, true);
	}

	public void hideOrderWaiter() {
		bihudialog.dismisssDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_unpay_detail);
		orderId = getIntent().getStringExtra("orderId");
		InitTitleBar();
		InitView();
		// With no network no request is made and the views stay empty, but the pay button still
		// works because it needs only the order id.
		if (NetInfo.isNetworkAvailable(this)) {
			setOrderWaiter("获取订单信息");
			getRequestOrderDetails();
		} else {
			BiHuToast.showNoWiftToast(this);
		}
	}

	@Override
	public void InitView() {
		bihudialog = new BihuProgressDialog(this);
		unpay_name_textview = (TextView) findViewById(R.id.tv_order_unpay_name);
		unpay_price_textview = (TextView) findViewById(R.id.tv_order_unpay_price);
		unpay_count_textview = (TextView) findViewById(R.id.tv_order_unpay_count);
		unpay_code_textview = (TextView) findViewById(R.id.tv_order_unpay_code);
		unpay_time_textview = (TextView) findViewById(R.id.tv_order_unpay_time);
		unpay_photoImageView = (RemoteImageView) findViewById(R.id.order_unpay_left_imgview);
		pay_btn = (Button) findViewById(R.id.btn_order_unpay_pay);
		pay_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderUnPayActivity.this, OrderPayActivity.class);
				// Only the id is passed, so paying does not depend on the load on this page
				// succeeding.
				intent.putExtra("orderId", orderId);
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
	private void getRequestOrderDetails() {
		// Same order endpoint as the payment page, with the order id appended unchanged.
		String topUrl = "https://oc.carshop.example/api/Orders/Get?orderId=" + orderId;
		GalHttpRequest request = GalHttpRequest.requestWithURL(this, topUrl, false, null);
		request.startAsynRequestObject(PayOrderEntity.class,
				new GalHttpRequest.GalHttpLoadObjectCallBack(this) {
					@Override
					public void objectLoaded(Object obj) {
						entity = (PayOrderEntity) obj;
						// A null parsed body closes the dialog and shows the same error toast as a
						// failed request.
						if (entity != null) {
							mHandler.sendEmptyMessage(MESSAGE_UPDATE_VIEW);
						} else {
							hideOrderWaiter();
							BiHuToast.showCenter(OrderUnPayActivity.this, "获取信息失败");
						}
					}

					@Override
					public void onError(RootPojo errorObj, Throwable exception) {
						super.onError(errorObj, exception);
						hideOrderWaiter();
						BiHuToast.showCenter(OrderUnPayActivity.this, "获取信息失败");
					}

					@Override
					public void onFailed() {
						super.onFailed();
						hideOrderWaiter();
						BiHuToast.showCenter(OrderUnPayActivity.this, "获取信息失败");
					}
				});
	}

	/**
	 * Created together with the Activity on the main thread, so the views are touched only there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_UPDATE_VIEW:
				hideOrderWaiter();
				// entity is stored before the one message that reaches here is sent, and that
				// message is sent only when entity is not null.
				PayOrderInfoEntity info = entity.getOrderCompositeInfo();
				unpay_name_textview.setText(info.getServiceName());
				unpay_price_textview.setText("总价:" + info.getRMBAmount() + "元");
				unpay_count_textview.setText("数量:" + info.getNumber());
				unpay_code_textview.setText("订单号:" + info.getOrderId());
				// The server's timestamp separates date and time with 'T'; every 'T' is replaced
				// by a space for display.
				unpay_time_textview.setText("下单时间:" + info.getOrderTime().replaceAll("T", " "));
				// Host and file name are joined with no separator, so the host value must end
				// exactly where the name begins.
				unpay_photoImageView.setImageUrl(info.getImgNameHost() + info.getImgName());
				break;
			default:
				break;
			}
		}
	};
}
