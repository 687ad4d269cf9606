/*
 * Loads an order by the orderId extra, shows its name, count, number and amount, and lets the user
 * pay it. Network callbacks and the payment thread only store their results and post messages;
 * mHandler then updates the views on the main thread. The pay button does nothing until the order
 * has loaded into entity. A successful payment opens the result page with the order details and
 * closes this one.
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
import com.obtenix.pay.PayClient;

// 订单支付
public class OrderPayActivity extends BaseActivity {
	private ImageView back_iview;
	private TextView title_name_tview;

	private TextView pay_name_textview;// 购买的服务名称
	private TextView pay_number_textview;// 购买数量
	private TextView pay_orderid_textview;// 订单号
	private TextView pay_price_textview;// 应付金额
	private Button pay_btn;// 确认支付

	BihuProgressDialog bihudialog;

	String orderId;

	PayOrderEntity entity;

	/**
	 * Codes for mHandler: one shows the loaded order, and the other carries the payment result
	 * string in msg.obj.
	 */
	private static final int MESSAGE_UPDATE_VIEW = 0x201;// 订单信息
	private static final int MESSAGE_PAY_RESULT = 0x203;// 支付结果

	public void setOrderWaiter(String content) {
		bihudialog.showDialog("", content, true);
	}

	public void hideOrderWaiter() {
		bihudialog.dismisssDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_pay_activity);
		orderId = getIntent().getStringExtra("orderId");
		InitTitleBar();
		InitView();
		// With no network the request is skipped and entity stays null, so the pay button never
		// does anything.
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
		pay_name_textview = (TextView) findViewById(R.id.tv_order_pay_name);
		pay_number_textview = (TextView) findViewById(R.id.tv_order_pay_number);
		pay_orderid_textview = (TextView) findViewById(R.id.tv_order_pay_orderid);
		pay_price_textview = (TextView) findViewById(R.id.tv_order_pay_price);
		pay_btn = (Button) findViewById(R.id.btn_order_pay);
		pay_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 订单信息拿到后才能支付
				if (entity != null) {
					setOrderWaiter("正在支付");
					// The amount is read on the main thread before the worker starts, from the
					// order as it was loaded.
					final String amount = entity.getOrderCompositeInfo().getRMBAmount();
					// 支付调用会阻塞到用户付完, 放在子线程
					new Thread() {
						public void run() {
							String result = new PayClient().pay(orderId, amount);
							// The result goes back through mHandler because the views and the next
							// Activity are handled on the main thread.
							mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_PAY_RESULT, result));
						}
					}.start();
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
		title_name_tview.setText("订单支付");
	}

	/**
	 * 获取订单数据
	 */
	private void getRequestOrderDetails() {
		// The order id is appended unchanged as the query parameter.
		String topUrl = "https://oc.carshop.example/api/Orders/Get?orderId=" + orderId;
		GalHttpRequest request = GalHttpRequest.requestWithURL(this, topUrl, false, null);
		request.startAsynRequestObject(PayOrderEntity.class,
				new GalHttpRequest.GalHttpLoadObjectCallBack(this) {
					@Override
					public void objectLoaded(Object obj) {
						entity = (PayOrderEntity) obj;
						// A null parsed body is treated like a failed request: the waiting dialog
						// closes and an error toast is shown.
						if (entity != null) {
							mHandler.sendEmptyMessage(MESSAGE_UPDATE_VIEW);
						} else {
							hideOrderWaiter();
							BiHuToast.showCenter(OrderPayActivity.this, "获取信息失败");
						}
					}

					@Override
					public void onError(RootPojo errorObj, Throwable exception) {
						super.onError(errorObj, exception);
						hideOrderWaiter();
						BiHuToast.showCenter(OrderPayActivity.this, "获取信息失败");
					}

					@Override
					public void onFailed() {
						super.onFailed();
						hideOrderWaiter();
						BiHuToast.showCenter(OrderPayActivity.this, "获取信息失败");
					}
				});
	}

	/**
	 * Created together with the Activity on the main thread, so handleMessage runs there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// entity is not null here, because the update message is sent only after a non-null
			// order is stored, and the pay result only after the button found one.
			PayOrderInfoEntity info = entity.getOrderCompositeInfo();
			switch (msg.what) {
			case MESSAGE_UPDATE_VIEW:
				hideOrderWaiter();
				pay_name_textview.setText(info.getServiceName());
				pay_number_textview.setText("数量:" + info.getNumber());
				pay_orderid_textview.setText("订单号:" + info.getOrderId());
				pay_price_textview.setText("应付:" + info.getRMBAmount() + "元");
				break;
			case MESSAGE_PAY_RESULT:
				hideOrderWaiter();
				// The result is compared against the PAID constant, so null or any other string
				// shows 支付未完成 and leaves the page open for another try.
				if (PayClient.PAID.equals(msg.obj)) {
					// 支付成功页要的订单号、总价、名称和商品类型
					Intent intent = new Intent(OrderPayActivity.this, OrderResultInfoActivity.class);
					intent.putExtra("orderId", orderId);
					intent.putExtra("total_price", info.getRMBAmount());
					intent.putExtra("title", info.getServiceName());
					// goodstype is passed as an int, so the goods type text must parse as an
					// integer; otherwise this throws NumberFormatException.
					intent.putExtra("goodstype", Integer.parseInt(info.getGoodsType()));
					startActivity(intent);
					finish();
				} else {
					BiHuToast.showCenter(OrderPayActivity.this, "支付未完成");
				}
				break;
			default:
				break;
			}
		}
	};
}
