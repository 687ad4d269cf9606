/*
 * Shows a paged list of shop services filtered by a service category, an area and a sort order,
 * with the device location and the user's car shown at the top. Three drop-down popups are built
 * from a menu tree, which is read from shared preferences or fetched on a worker thread. Their
 * choices go into one shared PostShopGoods object, and localData sends that object with the
 * current page number and posts the parsed reply to mHandler, which fills ServiceAdapter and
 * switches between the list, empty and error layouts. Pull-to-refresh resets the page to 1,
 * load-more advances it, and a failed page steps the counter back. onResume reloads the car and
 * requests page 1 again when the stored car no longer matches the one last sent, and a
 * connectivity receiver shows one toast per outage.
 */
package com.obtenix.chexian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.R;
import com.obtenix.chexian.adapter.CategoryListAdapter;
import com.obtenix.chexian.adapter.ServiceAdapter;
import com.obtenix.chexian.config.ErrorState;
import com.obtenix.chexian.domain.AMapLocalParam;
import com.obtenix.chexian.domain.MenuItem;
import com.obtenix.chexian.domain.PostShopGoods;
import com.obtenix.chexian.domain.entity.ListMenuInfo;
import com.obtenix.chexian.domain.entity.ListShopGoodsInfo;
import com.obtenix.chexian.domain.entity.LoveCarInfoDao;
import com.obtenix.chexian.domain.entity.ShopGoodsListEntity;
import com.obtenix.chexian.jsonparser.JsonParserFactory;
import com.obtenix.chexian.logic.MainService;
import com.obtenix.chexian.net.network.GalHttpRequest;
import com.obtenix.chexian.net.network.RootPojo;
import com.obtenix.chexian.tools.AppUtils;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.DataFactory;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.NetInfo;
import com.obtenix.chexian.tools.SharedPerUtils;
import com.obtenix.chexian.tools.Utils;
import com.obtenix.chexian.widget.AnimImageView;
import com.obtenix.chexian.widget.MyAnimations;
import com.obtenix.chexian.widget.RemoteImageView;
import com.obtenix.chexian.widget.xlistview.XListView;
import com.obtenix.chexian.widget.xlistview.XListView.IXListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own list-paging listener (onRefresh, onLoadMore) and AMap location listener,
 * so init() and removeUpdates pass this directly.
 */
public class ServicePageActivity extends BaseActivity implements OnItemClickListener, IXListViewListener,
		AMapLocationListener {
	/* 服务页 */
	private RelativeLayout ll_service, ll_address, ll_paixu;
	private LinearLayout ll_right;
	private TextView error_text;
	/**
	 * Request parameters shared by onCreate, GetCarInfo, the three popups and localData; each
	 * request sends whatever these fields hold at the moment it is built.
	 */
	private PostShopGoods postShopGoods = new PostShopGoods();
	/**
	 * 1-based page of the latest request; onLoadMore raises it before requesting, and failures
	 * lower it so the same page is asked for again.
	 */
	private int pageNum = 1;
	private XListView xlv_service_list;
	private int index = 0;
	private LinearLayout ll_my_car_info;
	private TextView tv_my_car_info;
	private ListView rootList;
	private LinearLayout flChild;
	private ListView childList;
	private PopupWindow mPopWin;
	private LinearLayout layout;
	private ImageView item_left;
	private TextView item_title;
	private Context mContext;
	private TextView text1, text2, text3;
	private RemoteImageView riv_mycar_image;
	private String SubCategoryId = "";// 子类别的Id
	private String CategoryId = "";// 类别ID
	private LinearLayout ly_error, ly_content, ly_noDate;
	private ServiceAdapter serviceAdapter;
	LinearLayout beijing_ll;
	private CategoryListAdapter cla, scla;
	/**
	 * Name of the chosen sub-category; onResume puts it in item_title and initPopupWindow puts it
	 * in text1.
	 */
	private String MenuName = "";
	private ArrayList<HashMap<String, Object>> itemList;
	/**
	 * Menu tree for the category and area popups; while it is null, taps on the three header cells
	 * open nothing.
	 */
	private ListMenuInfo listMenuInfo;
	/**
	 * Latest page reply, kept so stateShow can check its row count.
	 */
	private ListShopGoodsInfo listShopGoodsInfo;
	private boolean areButtonsShowing;
	private RelativeLayout linLayout;
	private RemoteImageView item_icon_1, item_icon_2, item_icon_3;
	// 定位
	private LinearLayout ly_localtion;
	private LocationManagerProxy mLocationManagerProxy;
	private ImageView riv_localtion;
	private TextView tv_localtion;
	AnimImageView img;
	/**
	 * The row position picked in the sort popup is sent as sequenceType, so the second entry here
	 * sends "1".
	 */
	private String[] title = new String[] { "智能排序", "离我最近", "评价最高" };
	// 记录页面选中的item
	private int categroy1Index = 0;
	private int subCategroy1Index = 0;
	private int categroy2Index = 0;
	private int subCategroy2Index = 0;
	private int categroy3Index = 0;
	private int subCategroy3Index = 0;
	/**
	 * A reply with fewer rows than this is treated as the last page and hides the load-more
	 * footer.
	 */
	private int PAGE_SIZE = 10;// 分页每页10条数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_service);
		Log.d("cilre", "servicepageonCreate");
		pageNum = 1;
		// Cached menu JSON is parsed synchronously. When the cache is empty, the menu is fetched
		// on a worker thread, and only if a network is available, so listMenuInfo can stay null.
		if (SharedPerUtils.getInstanse(ServicePageActivity.this).getMemuInfo().equals("")) {

			if (NetInfo.isNetworkAvailable(ServicePageActivity.this)) {
				localMenuData();

			}
		} else {
			try {
				String result = SharedPerUtils.getInstanse(ServicePageActivity.this).getMemuInfo();
				if (!TextUtils.isEmpty(result)) {
					listMenuInfo = new ListMenuInfo();
					listMenuInfo = JsonParserFactory.getInstances(ServicePageActivity.this).ParserJsonMenuItems(result);
				}

			} catch (Exception e) {
				// If parsing throws, listMenuInfo keeps the fresh ListMenuInfo created just above
				// instead of a parsed one, and the error is only printed.
				e.printStackTrace();
			}
		}

		MyAnimations.initOffset(this);// 用于初始化动画的资源

		Intent intent = getIntent();
		// onResume sets both flags to these values, and the car row click switches the first one
		// to "servicecar". The extras are read only while one of the flags still holds its value,
		// and only when the caller sent them (the car pages and the pay result send none).
		if (intent.hasExtra("CategoryId") && (SharedPerUtils.getInstanse(ServicePageActivity.this).getfromchoosecar().equals("homecar")
				|| SharedPerUtils.getInstanse(ServicePageActivity.this).getpaygoods().equals("homepage"))) {
			CategoryId = intent.getStringExtra("CategoryId");
			MenuName = intent.getStringExtra("MenuName");
			SubCategoryId = intent.getStringExtra("SubCategoryId");
			// Both extras must be numeric strings, or parseInt throws NumberFormatException.
			categroy1Index = Integer.parseInt(CategoryId.trim());
			subCategroy1Index = Integer.parseInt(SubCategoryId.trim());

		}
		Log.d("categroy1Index", "categroy1Index" + categroy1Index + "subCategroy1Index" + subCategroy1Index);
		// Coordinates are copied once here; onLocationChanged later updates AMapLocalParam but not
		// these two fields.
		postShopGoods.latitude = AMapLocalParam.mLocationLat + "";
		postShopGoods.longitude = AMapLocalParam.mLocationlng + "";
		// The indices are sent as strings. Without extras every filter is 0, so the first request
		// sends "0" for each; with extras, CategroyId carries the caller's id unchanged, for
		// example "3".
		postShopGoods.CategroyId = categroy1Index + "";
		postShopGoods.SubCategoryId = subCategroy1Index + "";
		postShopGoods.AreaId = categroy2Index + "";
		postShopGoods.partareaid = subCategroy2Index + "";
		postShopGoods.sequenceType = categroy3Index + "";
		// Turns the caller's 1-based category id into a 0-based row for the first popup, after the
		// raw value has been sent above: "3" becomes row 2. With no extras it becomes -1, which
		// the range check in show1PopupWindow treats as no selection, so the child list stays
		// empty.
		categroy1Index = categroy1Index - 1;
		serviceAdapter = new ServiceAdapter(ServicePageActivity.this);
		mContext = ServicePageActivity.this;
		listShopGoodsInfo = new ListShopGoodsInfo();
		xlv_service_list = (XListView) findViewById(R.id.xlv_service_list);
		xlv_service_list.setOnItemClickListener(this);
		xlv_service_list.setXListViewListener(this);
		xlv_service_list.setPullLoadEnable(true);
		xlv_service_list.setAdapter(serviceAdapter);

		ll_my_car_info = (LinearLayout) findViewById(R.id.ll_my_car_info);
		ll_service = (RelativeLayout) findViewById(R.id.ll_service_service);
		ll_address = (RelativeLayout) findViewById(R.id.ll_service_all);
		ll_paixu = (RelativeLayout) findViewById(R.id.ll_service_paixu);

		MainService.allActivity.add(this);
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		ll_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent01 = new Intent(ServicePageActivity.this, NearSearchActivity.class);
				startActivity(intent01);
			}
		});
		item_title = (TextView) findViewById(R.id.item_title);
		item_left = (ImageView) findViewById(R.id.item_left);
		// The header back icon opens the main screen and finishes this one, the same as the back
		// key in onKeyDown.
		item_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ServicePageActivity.this, BiHuMainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		tv_my_car_info = (TextView) findViewById(R.id.tv_my_car_info);
		// onResume sets this flag back, so it holds "servicecar" only while the car page is in
		// front.
		ll_my_car_info.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				SharedPerUtils.getInstanse(ServicePageActivity.this).setfromchoosecar("servicecar");
				Intent toMyCar = new Intent(ServicePageActivity.this, PersonalMyCarActivity.class);
				startActivity(toMyCar);
			}
		});
		riv_mycar_image = (RemoteImageView) findViewById(R.id.riv_mycar_image);

		// 定位
		img = (AnimImageView) findViewById(R.id.progressbar_addressfresh);
		// The loading animation starts hidden and is shown only during a location refresh
		// requested by the user.
		Drawable draw = getApplicationContext().getResources().getDrawable(R.drawable.loading_web_anim);
		img.setBackgroundDrawable(draw);
		img.setVisibility(View.GONE);
		riv_localtion = (ImageView) findViewById(R.id.riv_localtion);
		tv_localtion = (TextView) findViewById(R.id.tv_localtion);
		ly_localtion = (LinearLayout) findViewById(R.id.ly_localtion);
		// A tap restarts the location request and shows the spinner. Two seconds later RESH_ADRESS
		// hides the spinner and shows the address known by then, or the placeholder if the city is
		// still empty.
		ly_localtion.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				img.setVisibility(View.VISIBLE);
				riv_localtion.setVisibility(View.GONE);
				tv_localtion.setText("正在定位中……");
				init();
				Message msg = new Message();
				msg.what = RESH_ADRESS;
				mHandler.sendMessageDelayed(msg, 2000);
			}
		});
		ly_error = (LinearLayout) findViewById(R.id.ly_error);
		ly_error.setVisibility(View.GONE);
		error_text = (TextView) findViewById(R.id.erro);
		// The progress bar is hidden only by message 108 in mHandler; an onError reply leaves it
		// as it is.
		signProgressBar = (ProgressBar) findViewById(R.id.progressbar_autorefresh);
		ly_content = (LinearLayout) findViewById(R.id.ll_service_list);
		ly_noDate = (LinearLayout) findViewById(R.id.ll_nodate_all_order);
		ly_noDate.setVisibility(View.GONE);
		// Both the list and the empty view start hidden, and the first reply decides which one
		// shows.
		ly_content.setVisibility(View.GONE);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver();
		// Location is requested at startup, but the list is not loaded here; the first request
		// comes from onResume.
		init();
	}

	/**
	 * Fetches the menu tree off the main thread and hands it to mHandler as message 888, which
	 * stores it on the main thread; a null result is ignored there.
	 */
	void localMenuData() {
		Thread thread = new Thread() {

			@Override
			public void run() {
				ListMenuInfo listMenu = DataFactory.GetListMenu(ServicePageActivity.this);
				Message msg = new Message();
				msg.what = 888;
				msg.obj = listMenu;
				mHandler.sendMessage(msg);
			}
		};
		thread.start();
	}

	/**
	 * 初始化定位
	 */
	private void init() {
		// Requests network-based ("lbs") AMap locations with GPS off, at an interval of 60 * 1000
		// ms (one minute) and a minimum distance of 15. Results are delivered to
		// onLocationChanged(AMapLocation).
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		mLocationManagerProxy.setGpsEnable(false);
		mLocationManagerProxy.requestLocationData("lbs", 60 * 1000, 15, this);

		// Shows the address saved from an earlier location result, or the placeholder while the
		// city is still empty.
		if (AMapLocalParam.mLocationCity.equals("")) {
			tv_localtion.setText("正在定位中……");
		} else {
			tv_localtion.setText(AMapLocalParam.mLocationCity + AMapLocalParam.mLocationCounty
					+ AMapLocalParam.mLocationRoad + AMapLocalParam.mLocationPOI);
		}

	}

	/**
	 * Message code for restoring the location row; 0x888 is 2184, so it does not clash with the
	 * decimal 888 used for the menu.
	 */
	public static final int RESH_ADRESS = 0x888;

	/**
	 * Runs on every onResume, so text1 shows the current MenuName again and new listeners replace
	 * the previous ones.
	 */
	private void initPopupWindow() {
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		text1.setText(MenuName);
		text1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				item_icon_1.setImageResource(R.drawable.arrow_up);
				// The popup opens only once listMenuInfo has been set, either in onCreate or by
				// message 888.
				if (listMenuInfo != null) {
					show1PopupWindow(linLayout.getWidth(), linLayout.getHeight());
				}
			}
		});

		// The click handlers above use item_icon_1, which is assigned only here; this works
		// because no click can run before this method returns.
		item_icon_1 = (RemoteImageView) findViewById(R.id.item_icon_1);
		item_icon_2 = (RemoteImageView) findViewById(R.id.item_icon_2);
		item_icon_3 = (RemoteImageView) findViewById(R.id.item_icon_3);
		linLayout = (RelativeLayout) findViewById(R.id.layout_service);
		// The category cell behaves exactly like a tap on text1.
		ll_service.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				item_icon_1.setImageResource(R.drawable.arrow_up);
				if (listMenuInfo != null) {
					show1PopupWindow(linLayout.getWidth(), linLayout.getHeight());
				}

			}
		});
		ll_address.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				item_icon_2.setImageResource(R.drawable.arrow_up);
				if (listMenuInfo != null) {
					show2PopupWindow(linLayout.getWidth(), linLayout.getHeight());
				}
			}
		});
		// The sort popup also waits for listMenuInfo, although its rows come from title.
		ll_paixu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				item_icon_3.setImageResource(R.drawable.arrow_up);
				if (listMenuInfo != null) {
					show3PopupWindow(linLayout.getWidth(), linLayout.getHeight());
				}
			}
		});

	}

	private void show1PopupWindow(int width, int height) {
		// This popup and the area one return when their menu is missing. The sort popup continues
		// after the toast.
		if (listMenuInfo.getGoodsMenuListItems() == null) {
			BiHuToast.showCenter(this, "获取数据失败，请检查网络");
			return;
		}
		// Root rows are rebuilt from the goods menu on every opening, each map holding a "name"
		// and a "count".
		itemList = new ArrayList<HashMap<String, Object>>();

		layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.popup_category, null);
		beijing_ll = (LinearLayout) layout.findViewById(R.id.beijing_ll);
		beijing_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPopWin.dismiss();
			}
		});
		rootList = (ListView) layout.findViewById(R.id.rootcategory);
		for (int i = 0; i < listMenuInfo.getGoodsMenuListItems().size(); i++) {
			HashMap<String, Object> items2 = new HashMap<String, Object>();
			items2.put("name", listMenuInfo.getGoodsMenuListItems().get(i).getMenuName());
			items2.put("count", listMenuInfo.getGoodsMenuListItems().get(i).getGoodsCount());
			itemList.add(items2);
		}

		// Highlights categroy1Index; the arrow display is turned on for the root lists of the
		// first two popups only.
		cla = new CategoryListAdapter(mContext, itemList, categroy1Index);
		cla.SetDisplayArrow(true);

		rootList.setAdapter(cla);
		flChild = (LinearLayout) layout.findViewById(R.id.child_lay);
		childList = (ListView) layout.findViewById(R.id.childcategory);
		ArrayList<HashMap<String, Object>> itemList2 = new ArrayList<HashMap<String, Object>>();
		// The child list is filled only for an in-range root index. The -1 left by onCreate
		// without extras, or an index past a shorter menu, leaves it empty until a root row is
		// tapped.
		if (categroy1Index >= 0 && categroy1Index < listMenuInfo.getGoodsMenuListItems().size()) {
			List<MenuItem> slm = listMenuInfo.getGoodsMenuListItems().get(categroy1Index).getItems();
			for (int i = 0; i < slm.size(); i++) {
				HashMap<String, Object> items = new HashMap<String, Object>();
				items.put("name", slm.get(i).getMenuName());
				items.put("count", slm.get(i).getGoodsCount());
				itemList2.add(items);
			}

		}

		scla = new CategoryListAdapter(mContext, itemList2, subCategroy1Index);
		childList.setAdapter(scla);
		scla.notifyDataSetChanged();

		// Width comes from the layout_service container and height fills the parent. All three
		// popups drop down from text1, offset 5 px right and 1 px down, so they open in the same
		// place.
		mPopWin = new PopupWindow(layout, width, LayoutParams.FILL_PARENT, true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		mPopWin.setBackgroundDrawable(dw);
		mPopWin.showAsDropDown(text1, 5, 1);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.update();
		// Every dismissal, whether by a background tap, an outside touch or an item choice, turns
		// the arrow back down.
		mPopWin.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				item_icon_1.setImageResource(R.drawable.arrow_down);
			}
		});

		// Choosing a root row only changes the highlight and the child rows, and nothing is
		// requested until a child row is chosen. The sub index is reset so the new child list gets
		// highlight 0.
		rootList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				flChild.setVisibility(View.VISIBLE);
				categroy1Index = position;
				Log.d("categroy1Index", categroy1Index + "");
				subCategroy1Index = 0;
				cla.setHighLightId(categroy1Index);
				cla.notifyDataSetInvalidated();
				ArrayList<HashMap<String, Object>> itemList2 = new ArrayList<HashMap<String, Object>>();
				List<MenuItem> slm = listMenuInfo.getGoodsMenuListItems().get(position).getItems();

				for (int i = 0; i < slm.size(); i++) {
					HashMap<String, Object> items = new HashMap<String, Object>();
					items.put("name", slm.get(i).getMenuName());
					items.put("count", slm.get(i).getGoodsCount());
					itemList2.add(items);
				}
				// A new adapter replaces the child list's adapter here, while scla keeps the list
				// built when the popup opened.
				CategoryListAdapter clac = new CategoryListAdapter(mContext, itemList2, subCategroy1Index);
				childList.setAdapter(clac);
				clac.notifyDataSetChanged();
			}

		});

		// Choosing a child row commits both levels: CategroyId and SubCategoryId become menu ids
		// rather than row positions, the title and text1 show the child name, and the list reloads
		// from page 1. For example, root row 2 then child row 0 sends the ids of those two menu
		// items.
		childList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				subCategroy1Index = position;
				Log.d("categroy1Index", "subCategroy1Index" + subCategroy1Index);
				postShopGoods.CategroyId = listMenuInfo.getGoodsMenuListItems().get(categroy1Index).getMenuId();
				text1.setText(listMenuInfo.getGoodsMenuListItems().get(categroy1Index).getItems()
						.get(subCategroy1Index).getMenuName());
				item_title.setText(listMenuInfo.getGoodsMenuListItems().get(categroy1Index).getItems()
						.get(subCategroy1Index).getMenuName());
				MenuName = listMenuInfo.getGoodsMenuListItems().get(categroy1Index).getItems().get(subCategroy1Index)
						.getMenuName();

				postShopGoods.SubCategoryId = listMenuInfo.getGoodsMenuListItems().get(categroy1Index).getItems()
						.get(position).getMenuId();
				// The page is reset before the request so the reply replaces the list instead of
				// appending to it.
				pageNum = 1;
				localData();
				mPopWin.dismiss();

			}
		});

	}

	/**
	 * Area counterpart of show1PopupWindow: it reads getAreaMenuListItems and the categroy2 and
	 * subCategroy2 indices, and its choice fills AreaId and partareaid.
	 */
	private void show2PopupWindow(int width, int height) {
		if (listMenuInfo.getAreaMenuListItems() == null) {
			BiHuToast.showCenter(this, "获取数据失败，请检查网络");
			return;
		}
		itemList = new ArrayList<HashMap<String, Object>>();
		layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.popup_area_category, null);
		beijing_ll = (LinearLayout) layout.findViewById(R.id.beijing_ll);
		beijing_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPopWin.dismiss();
			}
		});
		rootList = (ListView) layout.findViewById(R.id.rootcategory);
		for (int i = 0; i < listMenuInfo.getAreaMenuListItems().size(); i++) {
			HashMap<String, Object> items = new HashMap<String, Object>();
			items.put("name", listMenuInfo.getAreaMenuListItems().get(i).getMenuName());
			items.put("count", listMenuInfo.getAreaMenuListItems().get(i).getGoodsCount());
			itemList.add(items);
		}

		cla = new CategoryListAdapter(mContext, itemList, categroy2Index);
		cla.SetDisplayArrow(true);
		rootList.setAdapter(cla);
		flChild = (LinearLayout) layout.findViewById(R.id.child_lay);
		childList = (ListView) layout.findViewById(R.id.childcategory);
		ArrayList<HashMap<String, Object>> itemList2 = new ArrayList<HashMap<String, Object>>();
		if (categroy2Index >= 0 && categroy2Index < listMenuInfo.getAreaMenuListItems().size()) {
			List<MenuItem> slm = listMenuInfo.getAreaMenuListItems().get(categroy2Index).getItems();
			for (int i = 0; i < slm.size(); i++) {
				HashMap<String, Object> items = new HashMap<String, Object>();
				items.put("name", slm.get(i).getMenuName());
				items.put("count", slm.get(i).getGoodsCount());
				itemList2.add(items);
			}

		}

		scla = new CategoryListAdapter(mContext, itemList2, subCategroy2Index);
		childList.setAdapter(scla);
		scla.notifyDataSetChanged();
		mPopWin = new PopupWindow(layout, width, LayoutParams.FILL_PARENT, true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		mPopWin.setBackgroundDrawable(dw);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.showAsDropDown(text1, 5, 1);
		mPopWin.update();
		mPopWin.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				item_icon_2.setImageResource(R.drawable.arrow_down);
			}
		});

		rootList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				categroy2Index = position;
				subCategroy2Index = 0;
				Log.d("categroy1Index", "categroy2Index" + categroy2Index);
				cla.setHighLightId(categroy2Index);
				cla.notifyDataSetInvalidated();
				flChild.setVisibility(View.VISIBLE);
				List<MenuItem> slm = listMenuInfo.getAreaMenuListItems().get(position).getItems();
				ArrayList<HashMap<String, Object>> itemList2 = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < slm.size(); i++) {
					HashMap<String, Object> items = new HashMap<String, Object>();
					items.put("name", slm.get(i).getMenuName());
					items.put("count", slm.get(i).getGoodsCount());
					itemList2.add(items);
				}
				CategoryListAdapter clac = new CategoryListAdapter(mContext, itemList2, subCategroy2Index);
				childList.setAdapter(clac);
				clac.notifyDataSetChanged();
			}

		});

		childList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Commits the area choice: AreaId gets the root row's menu id, partareaid gets the
				// child's, and page 1 is reloaded. Unlike the category popup, it leaves item_title
				// and MenuName unchanged.
				subCategroy2Index = position;
				Log.d("categroy1Index", "subCategroy2Index" + subCategroy2Index);
				postShopGoods.AreaId = listMenuInfo.getAreaMenuListItems().get(categroy2Index).getMenuId();
				text2.setText(listMenuInfo.getAreaMenuListItems().get(categroy2Index).getItems()
						.get(subCategroy2Index).getMenuName());
				postShopGoods.partareaid = listMenuInfo.getAreaMenuListItems().get(categroy2Index).getItems()
						.get(subCategroy2Index).getMenuId();
				pageNum = 1;
				localData();
				mPopWin.dismiss();
				// The dismiss listener also sets this arrow.
				item_icon_2.setImageResource(R.drawable.arrow_down);

			}
		});
	}

	/**
	 * Sort popup: one fixed list built from title, with count 0 and no child panel, so only
	 * categroy3Index is used.
	 */
	private void show3PopupWindow(int width, int height) {
		if (listMenuInfo.getGoodsMenuListItems() == null) {
			BiHuToast.showCenter(this, "获取数据失败，请检查网络");
		}
		itemList = new ArrayList<HashMap<String, Object>>();
		layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.popup_pai_category, null);
		beijing_ll = (LinearLayout) layout.findViewById(R.id.beijing_ll);
		beijing_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPopWin.dismiss();
			}
		});
		rootList = (ListView) layout.findViewById(R.id.rootcategory);
		for (int i = 0; i < title.length; i++) {
			HashMap<String, Object> items = new HashMap<String, Object>();
			items.put("name", title[i]);
			items.put("count", 0);
			itemList.add(items);
		}

		cla = new CategoryListAdapter(mContext, itemList, categroy3Index);
		rootList.setAdapter(cla);
		flChild = (LinearLayout) layout.findViewById(R.id.child_lay);

		mPopWin = new PopupWindow(layout, width, LayoutParams.FILL_PARENT, true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		mPopWin.setBackgroundDrawable(dw);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.showAsDropDown(text1, 5, 1);
		mPopWin.update();
		// The child panel is hidden after showing because the sort list has no second level.
		flChild.setVisibility(View.GONE);
		mPopWin.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				item_icon_3.setImageResource(R.drawable.arrow_down);
			}
		});
		rootList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position itself becomes sequenceType, 0, 1 or 2 for the three entries of
				// title. The request starts before the popup closes, and its reply arrives later
				// through mHandler.
				categroy3Index = position;
				postShopGoods.sequenceType = categroy3Index + "";
				pageNum = 1;
				localData();
				text3.setText(title[categroy3Index]);
				layout.setVisibility(View.GONE);
				mPopWin.dismiss();
				item_icon_3.setImageResource(R.drawable.arrow_down);

			}
		});
	}

	/**
	 * Sends the current filters, car ids and pageNum as a form map, and delivers the reply to
	 * mHandler as message 108 on the main thread. Every field is read at call time, so callers
	 * must set pageNum and the filters first.
	 */
	void localData() {
		String topUrl = "http://api.carservice.example/api/shop/PostShopGoodsList";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("latitude", postShopGoods.latitude);
		map.put("longitude", postShopGoods.longitude);
		map.put("carlineid", postShopGoods.carlineid);
		map.put("cartypeid", postShopGoods.cartypeid);
		map.put("CategoryId", postShopGoods.CategroyId);
		map.put("SubCategoryId", postShopGoods.SubCategoryId);
		map.put("AreaId", postShopGoods.AreaId);
		map.put("partareaid", postShopGoods.partareaid);
		// pageIndex is the 1-based page, and Source is the fixed value 3.
		map.put("pageIndex", pageNum + "");
		map.put("sequenceType", postShopGoods.sequenceType);
		map.put("Source", String.valueOf(3));
		map.put("Version", String.valueOf(AppUtils.getVersionName(getApplicationContext())));
		// Records the car sent with this request; onResume compares the stored car with these
		// values to decide whether to reload.
		carTypeID = postShopGoods.cartypeid;
		carLineId = postShopGoods.carlineid;
		GalHttpRequest request = GalHttpRequest.requestWithURL(this, topUrl, map, false);
		request.startAsynRequestObject(ShopGoodsListEntity.class, new GalHttpRequest.GalHttpLoadObjectCallBack(this) {

			@Override
			public void objectLoaded(Object obj) {
				// A null object posts nothing, so the list, spinner and pull indicators stay as
				// they are.
				if (obj != null)
				{
					ShopGoodsListEntity lgi = (ShopGoodsListEntity) obj;
					Message mess = mHandler.obtainMessage(108, lgi);
					mHandler.sendMessage(mess);
				}
			}

			@Override
			public void onError(RootPojo errorObj, Throwable e) {
				super.onError(errorObj, e);
				// Steps the page back so the next load-more asks for the same page; for example, a
				// failed page 3 leaves pageNum at 2. The error layout appears only for the
				// socket-timeout state.
				pageNum = pageNum - 1;
				if (errorObj != null && errorObj.equals(ErrorState.SOKETOUTTIME)) {
					ly_error.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailed() {
				super.onFailed();
			}
		});

	}

	/**
	 * Created on the activity's thread, so results from the worker thread and the network touch
	 * views only inside this handler.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Menu tree from localMenuData; a null result keeps the previous value.
			case 888:
				if (msg.obj != null) {
					listMenuInfo = (ListMenuInfo) msg.obj;
				}
				break;
			case 108:
				// msg.obj is never null here because objectLoaded posts only non-null replies; the
				// inner info can still be null, and then the else branch runs.
				ShopGoodsListEntity tmp = (ShopGoodsListEntity) msg.obj;
				ListShopGoodsInfo lsgi = tmp.getShopGoodsListInfo();

				if (lsgi != null && serviceAdapter != null) {
					listShopGoodsInfo = lsgi;
					// Page 1 replaces the adapter contents; an empty page 1 shows the no-data
					// layout instead of the list.
					if (pageNum == 1) {

						if (lsgi.getShopGoodsList().size() == 0) {
							ly_content.setVisibility(View.GONE);
							signProgressBar.setVisibility(View.GONE);
							ly_noDate.setVisibility(View.VISIBLE);
						} else {
							ly_content.setVisibility(View.VISIBLE);
							xlv_service_list.setVisibility(View.VISIBLE);
							signProgressBar.setVisibility(View.GONE);
							ly_noDate.setVisibility(View.GONE);
						}

						// 第一页

						serviceAdapter.setListPageItemsClear();
						serviceAdapter.updateOrdericList(lsgi.getShopGoodsList());
						serviceAdapter.setPostShopGoods(postShopGoods);
						// stateShow sets the footer from this reply's size, and onLoad ends any
						// pull indicator in progress.
						stateShow();
						onLoad();
					} else {
						// 非第一页
						if (lsgi.getShopGoodsList().size() > 0) {
							// Later pages append. A full page keeps load-more available, a short
							// one (for example 4 rows of 10) hides the footer as the last page,
							// and an empty one calls showAllData.
							if (lsgi.getShopGoodsList().size() < PAGE_SIZE) {// 分页处理
								xlv_service_list.hideMore();
							} else {
								onLoad();
							}
							serviceAdapter.updateOrdericList(lsgi.getShopGoodsList());
							serviceAdapter.notifyDataSetChanged();
						} else {
							xlv_service_list.showAllData();
						}
						ly_content.setVisibility(View.VISIBLE);
						xlv_service_list.setVisibility(View.VISIBLE);
						signProgressBar.setVisibility(View.GONE);
						ly_noDate.setVisibility(View.GONE);
					}
				} else {
					// The reply carries no info: the empty layout and load error are shown, and a
					// later page is stepped back so the next load-more requests it again; page 1
					// stays 1.
					signProgressBar.setVisibility(View.GONE);
					ly_content.setVisibility(View.GONE);
					xlv_service_list.setVisibility(View.GONE);
					ly_noDate.setVisibility(View.VISIBLE);
					xlv_service_list.showLoadError();
					 if (pageNum!=1) {
					 pageNum = pageNum - 1;
					 }
				}
				break;

			case RESH_ADRESS:
				// Two seconds after a location tap, the spinner is swapped back for the icon and
				// the newest address text is shown.
				img.setVisibility(View.GONE);
				riv_localtion.setVisibility(View.VISIBLE);
				if (AMapLocalParam.mLocationCity.equals("")) {
					tv_localtion.setText("正在定位中……");
				} else {
					tv_localtion.setText(AMapLocalParam.mLocationCity + AMapLocalParam.mLocationCounty
							+ AMapLocalParam.mLocationRoad + AMapLocalParam.mLocationPOI);
				}

				break;

			default:
				break;
			}
		};
	};

	/**
	 * 设置加载状态
	 */
	private void stateShow() {
		// Fewer than PAGE_SIZE rows on the first page means nothing more to load; exactly 10 keeps
		// the footer, since another page may follow.
		if (listShopGoodsInfo.getShopGoodsList().size() < PAGE_SIZE) {
			xlv_service_list.hideMore();
		} else {
			xlv_service_list.showMore();
		}
	}

	/**
	 * Ends both pull indicators; called after page 1 and after any full later page.
	 */
	private void onLoad() {
		xlv_service_list.stopRefresh();
		xlv_service_list.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Posted to the handler, so the request starts on the main thread after this callback
		// returns.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				pageNum = 1;
				localData();
			}

		});
	}

	@Override
	public void onLoadMore() {
		// Incremented before posting, so the queued localData already sends the next page;
		// failures undo this increment.
		pageNum++;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				localData();
			}

		});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {

	}

	/**
	 * carInfo holds the first stored car as read in onResume; carTypeID and carLineId hold the car
	 * ids sent by the latest localData.
	 */
	LoveCarInfoDao carInfo = new LoveCarInfoDao();
	String carTypeID = "";
	String carLineId = "";

	@SuppressWarnings("unchecked")
	public void GetCarInfo() {
		LoveCarInfoDao carInfo = new LoveCarInfoDao();
		if (SharedPerUtils.getInstanse(ServicePageActivity.this).getUserLoginState()) {
			try {
				carInfo = BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
				if (carInfo != null) {

					riv_mycar_image.setImageUrl(carInfo.getImgPath());
					tv_my_car_info.setText(carInfo.getCarBand() + " " + carInfo.getCarLine() + " "
							+ carInfo.getCarType());
					postShopGoods.carlineid = carInfo.getCarLineID();
					postShopGoods.cartypeid = carInfo.getCarTypeID();

				}
			} catch (SQLException e) {

				e.printStackTrace();
			}

		} else {
			try {
				carInfo = BiHuApplication.MyLoveCarDao.queryBuilder().where().eq("UserId", "-1")
						.queryForFirst();
				if (carInfo != null) {

					riv_mycar_image.setImageUrl(carInfo.getImgPath());
					tv_my_car_info.setText(carInfo.getCarBand() + " " + carInfo.getCarLine() + " "
							+ carInfo.getCarType());
					postShopGoods.carlineid = carInfo.getCarLineID();
					postShopGoods.cartypeid = carInfo.getCarTypeID();

				}
			} catch (SQLException e) {

				e.printStackTrace();
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("cilre", "servicepageonResume");
		// The car is loaded first so postShopGoods carries its ids before any reload below;
		// initPopupWindow then rebinds the headers to the current MenuName.
		GetCarInfo();
		item_title.setText(MenuName);
		initPopupWindow();
		try {
			// This lookup takes the first row without the UserId filter that GetCarInfo applies
			// when logged out; if it throws, carInfo keeps its earlier value.
			carInfo = BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
			if (carInfo != null) {
				carInfo.getCarLineID();
				carInfo.getCarTypeID();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Reloads page 1 only when both the type id and the line id differ from those last sent.
		// Both start as "", so on the first resume any stored car whose ids are not "" triggers
		// the initial load; with no stored car, no request is made here.
		if (carInfo != null && !carTypeID.equals(carInfo.getCarTypeID())
				&& !carLineId.equals(carInfo.getCarLineID())) {
			pageNum = 1;
			localData();
		}
		SharedPerUtils.getInstanse(ServicePageActivity.this).setfromchoosecar("homecar");
		SharedPerUtils.getInstanse(ServicePageActivity.this).setpaygoods("homepage");

		// Umeng page and session tracking, closed by the matching calls in onPause.
		MobclickAgent.onPageStart("服务列表页面"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("服务列表页面");
		MobclickAgent.onPause(this);
	}

	/**
	 * Only the AMapLocation overload below does any work; these framework location callbacks are
	 * empty.
	 */
	@Override
	public void onLocationChanged(Location arg0) {
	}

	@Override
	public void onProviderDisabled(String arg0) {
	}

	@Override
	public void onProviderEnabled(String arg0) {
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	}

	@Override
	public void onLocationChanged(AMapLocation arg0) {
		// Error code 0 means the location succeeded; a null location or any other code is only
		// logged.
		if (arg0 != null && arg0.getAMapException().getErrorCode() == 0) {
			// Results go into the static AMapLocalParam fields, which init() and the RESH_ADRESS
			// message read back for the address row.
			AMapLocalParam.mLocationLat = (float) arg0.getLatitude();
			AMapLocalParam.mLocationlng = (float) arg0.getLongitude();
			AMapLocalParam.mLocationAccurancy = String.valueOf(arg0.getAccuracy());
			AMapLocalParam.mLocationMethod = arg0.getProvider();
			// The location time is stored as year-month-day hour:minute:second text.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date(arg0.getTime());
			AMapLocalParam.mLocationTime = df.format(date);
			AMapLocalParam.mLocationDes = arg0.getAddress();
			AMapLocalParam.mLocationCountry = arg0.getCountry();
			// A missing province is stored as the text "null" rather than a null reference.
			if (arg0.getProvince() == null) {
				AMapLocalParam.mLocationProvince = "null";
			} else {
				AMapLocalParam.mLocationProvince = arg0.getProvince();
			}
			AMapLocalParam.mLocationCity = arg0.getCity();
			AMapLocalParam.mLocationCounty = arg0.getDistrict();
			AMapLocalParam.mLocationRoad = arg0.getRoad();
			AMapLocalParam.mLocationPOI = arg0.getPoiName();

			AMapLocalParam.mLocationCityCode = arg0.getCityCode();
			AMapLocalParam.mLocationAreaCode = arg0.getAdCode();
			// The address text joins city, district, road and POI name with no separator.
			tv_localtion.setText(AMapLocalParam.mLocationCity + AMapLocalParam.mLocationCounty
					+ AMapLocalParam.mLocationRoad + AMapLocalParam.mLocationPOI);
			Utils.logd("AMapLocalParam:" + AMapLocalParam.ToString());
		}
		else {
			Log.e("AmapErr", "Location ERR:" + (arg0 == null ? "null" : arg0.getAMapException().getErrorCode()));
		}

	}

	@Override
	public void InitView() {

	}

	@Override
	public void InitDate() {

	}

	@Override
	public void InitTitleBar() {

	}

	@Override
	public void pageImgLoad(int startIndex, int endIndex) {
	}

	@Override
	public void refreshTime() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location updates requested by init().
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
		}
		unregisterReceiver();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the main screen and finishes this one; super.onKeyDown is never
		// called, and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent intent = new Intent(ServicePageActivity.this, BiHuMainActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}

	/*
	 * 注册广播
	 */
	private void registerReceiver() {
		// Listens for the connectivity change broadcast; the receiver is created here and
		// unregistered in onDestroy.
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		myReceiver = new ConnectionChangeReceiver();
		registerReceiver(myReceiver, filter);
	}

	/*
	 * 取消注册广播
	 */
	private void unregisterReceiver() {
		unregisterReceiver(myReceiver);
	}

	/**
	 * isShowToast is true once the offline toast has been shown, so repeated broadcasts during one
	 * outage show it only once.
	 */
	ConnectionChangeReceiver myReceiver;
	ProgressBar signProgressBar;
	boolean isShowToast = false;

	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Offline means neither the mobile nor the Wi-Fi network reports connected, with a
			// null NetworkInfo counting as not connected. For example, two offline broadcasts in a
			// row show one toast, and a connected broadcast clears the flag so the next outage
			// shows it again.
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
				if (isShowToast) {
					isShowToast = true;
				} else {
					BiHuToast.showNoWiftToast(ServicePageActivity.this);
					isShowToast = true;
				}
			} else {
				isShowToast = false;
			}
		}
	}
}
