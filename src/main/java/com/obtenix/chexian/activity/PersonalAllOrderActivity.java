/*
 * Shows the user's orders in a four-page ViewPager, with a row of buttons above it and a cursor
 * image under each button; the selected page gets red button text and a red cursor. onCreate reads
 * the starting page from the "currentIndex" intent extra. InitView then builds the
 * customer-service dialog, the title bar, the button handlers and the pager, in that order. A page
 * can change from a button click, which sets currIndex and moves the pager, or from a swipe, which
 * reaches MyOnPageChangeListener; both paths end in courseState. Page indexes map to buttons as 0
 * all orders, 1 no-use, 2 wait-pay and 3 wait-ping.
 */
package com.obtenix.chexian.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.adapter.setting.Setting_ViewPager_Adapter;
import com.obtenix.chexian.domain.entity.SettingOrderInfoEntity;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.view.BiHuDialogView;

import java.util.ArrayList;

/**
 * 所有订单显示
 */
public class PersonalAllOrderActivity extends BaseActivity {
	private ArrayList<SettingOrderInfoEntity> ordersList;
	BiHuDialogView dialog;
	private ImageView back_iview;
	private int offset = 0;// /动画图片偏移量
	private int currIndex = 0;// //当前页卡编号
	private int bmpW;// //动画图片宽度
	private int one;
	private int two;
	/**
	 * Page count passed to the adapter; it has to match the four buttons in btns and the four
	 * cases in courseState.
	 */
	private int TotalTab = 4;
	RelativeLayout allOrder_RL;
	RelativeLayout waitPay_RL;
	RelativeLayout waitPing_RL;
	RelativeLayout noUse_RL;
	TextView allOrder_TV;
	TextView waitPay_TV;
	TextView waitPing_TV;
	TextView noUse_TV;
	Button allOrder_BT;
	Button waitPay_BT;
	Button waitPing_BT;
	Button noUse_BT;
	private ImageView kefu_img;
	private TextView title_name_tview;
	private Animation animation;
	private ImageView curse_all;
	private ImageView curse_nopay;
	private ImageView curse_nouse;
	private ImageView curse_noping;
	/**
	 * The only message code that mHandler reacts to.
	 */
	public final static int MESSAGE_TOPIC_UPDATE_VIEW = 0;
	private Setting_ViewPager_Adapter vadapter;

	/**
	 * Indexed by page number, so the order of the add calls in InitView decides which button
	 * lights up for each page.
	 */
	ArrayList<Button> btns = new ArrayList<Button>();
	public ViewPager tabPager;

	/**
	 * Order-list endpoint path, followed by the query keys for user id, page size and page index.
	 */
	public static String orderHead = "/api/Orders/GetOrderList";// 订单列表接口
	public static String USERID = "userId";// 用户id
	public static String PAGESIZE = "pageSize";// 每页显示的条数
	public static String PAGEINDEX = "pageIndex";// 第几页

	@Override
	public void InitView() {
		// The dialog is built first because the service icon set up in InitTitleBar shows it on
		// click.
		initDialog();
		InitTitleBar();
		allOrder_RL = (RelativeLayout) findViewById(R.id.ll_all_order);
		waitPay_RL = (RelativeLayout) findViewById(R.id.ll_wait_pay);
		waitPing_RL = (RelativeLayout) findViewById(R.id.ll_no_ping);
		noUse_RL = (RelativeLayout) findViewById(R.id.ll_no_use);
		curse_all = (ImageView) findViewById(R.id.cursor);
		curse_nouse = (ImageView) findViewById(R.id.no_use_cursor);
		curse_nopay = (ImageView) findViewById(R.id.pay_cursor);
		curse_noping = (ImageView) findViewById(R.id.no_ping_cursor);
		allOrder_BT = (Button) findViewById(R.id.btn_all_order);
		waitPay_BT = (Button) findViewById(R.id.btn_wait_pay);
		noUse_BT = (Button) findViewById(R.id.btn_no_use);
		waitPing_BT = (Button) findViewById(R.id.btn_no_ping);
		// Added in page-index order (allOrder 0, noUse 1, waitPay 2, waitPing 3), which is not the
		// order the click handlers below are written in.
		btns.add(allOrder_BT);
		btns.add(noUse_BT);
		btns.add(waitPay_BT);
		btns.add(waitPing_BT);
		allOrder_BT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				allOrder_BT.setTextColor(getResources().getColor(
						R.color.login_red));
				waitPay_BT.setTextColor(getResources().getColor(
						R.color.subject_item_title_text));
				waitPing_BT.setTextColor(getResources().getColor(
						R.color.subject_item_title_text));
				noUse_BT.setTextColor(getResources().getColor(
						R.color.subject_item_title_text));
				// Each click handler recolors the buttons itself, stores the page, moves the pager
				// and then sets the cursors, so the buttons and cursors are updated even when the
				// page does not change.
				currIndex = 0;
				tabPager.setCurrentItem(currIndex);
				courseState(currIndex);
			}
		});
		waitPay_BT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				allOrder_BT.setTextColor(getResources().getColor(
						R.color.subject_item_title_text));
				waitPay_BT.setTextColor(getResources().getColor(
						R.color.login_red));
				waitPing_BT.setTextColor(getResources().getColor(
						R.color.subject_item_title_text));
				noUse_BT.setTextColor(getResources().getColor(
						R.color.subject_item_title_text));
				currIndex = 2;
				tabPager.setCurrentItem(currIndex);
				courseState(currIndex);

			}
		});
		waitPing_BT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				allOrder_BT.setTextColor(getResources().getColor(
						R.color.subject_item_title_text));
				waitPay_BT.setTextColor(getResources().getColor(
						R.color.subject_item_title_text));
				waitPing_BT.setTextColor(getResources().getColor(
						R.color.login_red));
				noUse_BT.setTextColor(getResources().getColor(
						R.color.subject_item_title_text));
				currIndex = 3;
				tabPager.setCurrentItem(currIndex);
				courseState(currIndex);
			}
		});
		noUse_BT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				allOrder_BT.setTextColor(getResources().getColor(
						R.color.subject_item_title_text));
				waitPay_BT.setTextColor(getResources().getColor(
						R.color.subject_item_title_text));
				waitPing_BT.setTextColor(getResources().getColor(
						R.color.subject_item_title_text));
				noUse_BT.setTextColor(getResources()
						.getColor(R.color.login_red));
				currIndex = 1;
				tabPager.setCurrentItem(currIndex);
				courseState(currIndex);
			}
		});

		// Must run after btns is filled and after onCreate has read currIndex, because
		// InitViewPager colors btns by currIndex.
		InitImageView();
		InitViewPager();

		InitDate();
	}

	@Override
	public void InitDate() {
		ordersList = new ArrayList<SettingOrderInfoEntity>();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_personal_allorder_activity);
		// Defaults to page 0 (all orders) when the caller passes no extra; for example, an extra
		// of 2 opens the wait-pay page.
		currIndex = getIntent().getIntExtra("currentIndex", 0);
		Log.d("currIndex", currIndex + "");
		InitView();
	}

	private void InitViewPager() {
		tabPager = (ViewPager) findViewById(R.id.view_tab_vPager);
		vadapter = new Setting_ViewPager_Adapter(this, TotalTab);

		tabPager.setAdapter(vadapter);
		// The page is set before the listener is attached, so the starting page is colored by the
		// loop and the courseState call below rather than by onPageSelected.
		tabPager.setCurrentItem(currIndex);
		tabPager.setOnPageChangeListener(new MyOnPageChangeListener());
		for (int i = 0; i < btns.size(); i++) {
			if (i == currIndex)
				btns.get(i).setTextColor(getResources().getColor(R.color.login_red));
			else
				btns.get(i).setTextColor(getResources().getColor(R.color.subject_item_title_text));
		}
		courseState(currIndex);
	}

	/*
	 * 初始化动画
	 */
	private void InitImageView() {
		// 计算图片宽度，方便动画效果的实
		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// UNSPECIFIED specs let the layout report its natural size before the normal layout pass
		// has run.
		allOrder_RL.measure(width, height);

		// The measured height and width are kept only in these local variables.
		height = allOrder_RL.getMeasuredHeight();
		// 实际图片的宽度
		width = allOrder_RL.getMeasuredWidth();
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
		title_name_tview.setText("我的订单");
		kefu_img = (ImageView) findViewById(R.id.title_tel_iv);
		// The service icon is made visible here because the shared title bar is used with it shown
		// on this screen.
		kefu_img.setVisibility(View.VISIBLE);
		kefu_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.show();
			}
		});
	}

	/**
	 * 初始化弹窗
	 */
	public void initDialog() {
		// The dialog's message shows the service number, and its positive button dials that same
		// number.
		dialog = new BiHuDialogView.Builder(PersonalAllOrderActivity.this)
				.setCancelable(false).setTsingDescrition("客服电话:4000-123-456")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 拨打客服电话
						Intent intentPhone = new Intent(
								Intent.ACTION_CALL, Uri
										.parse("tel:4000-123-456"));
						// ACTION_CALL places the call directly instead of opening the dialer, so
						// it needs the CALL_PHONE permission at runtime.
						startActivity(intentPhone);
						dialog.dismiss();
					}

				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		// With this set, touching outside the dialog does not close it, so it is closed through
		// its buttons.
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Handles swipes; it recolors buttons and cursors for the new page in the same way the click
	 * handlers do.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Computed once, when the listener is constructed in InitViewPager, from the current
		 * offset and bmpW; with both at 0, one is 0 and two is 0.
		 */
		int one = offset * 2 + bmpW;// /页卡1 -〉页卡2 偏移量
		int two = one * 2;// //页卡1 -〉页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * arg0 is the newly selected page index and is used directly as an index into btns and as
		 * the courseState case.
		 */
		@Override
		public void onPageSelected(int arg0) {

			for (int i = 0; i < btns.size(); i++) {
				if (i == arg0)
					btns.get(i).setTextColor(getResources().getColor(R.color.login_red));
				else
					btns.get(i).setTextColor(getResources().getColor(R.color.subject_item_title_text));

			}
			courseState(arg0);
		}
	}

	/**
	 * Gives the red line to the cursor for mcurrentIndex and the plain line to the other three; an
	 * index outside 0 to 3 leaves all cursors unchanged.
	 */
	public void courseState(int mcurrentIndex) {
		switch (mcurrentIndex) {
		case 0:
			curse_all.setBackgroundResource(R.drawable.red_line01);
			curse_nouse.setBackgroundResource(R.drawable.line);
			curse_nopay.setBackgroundResource(R.drawable.line);
			curse_noping.setBackgroundResource(R.drawable.line);
			break;
		case 1:
			curse_all.setBackgroundResource(R.drawable.line);
			curse_nouse.setBackgroundResource(R.drawable.red_line01);
			curse_nopay.setBackgroundResource(R.drawable.line);
			curse_noping.setBackgroundResource(R.drawable.line);
			break;
		case 2:
			curse_all.setBackgroundResource(R.drawable.line);
			curse_nouse.setBackgroundResource(R.drawable.line);
			curse_nopay.setBackgroundResource(R.drawable.red_line01);
			curse_noping.setBackgroundResource(R.drawable.line);
			break;
		case 3:
			curse_all.setBackgroundResource(R.drawable.line);
			curse_nouse.setBackgroundResource(R.drawable.line);
			curse_nopay.setBackgroundResource(R.drawable.line);
			curse_noping.setBackgroundResource(R.drawable.red_line01);
			break;

		default:
			break;
		}
	}

	/**
	 * Created without a Looper, so it handles messages on the thread that constructs the activity,
	 * which is the main thread.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MESSAGE_TOPIC_UPDATE_VIEW:
				// Guards against ordersList being null before InitDate has run, or empty when
				// there are no orders.
				if (ordersList != null && ordersList.size() > 0) {

				}

				break;
			}
		}
	};

}
