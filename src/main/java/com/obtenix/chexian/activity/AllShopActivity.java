/*
 * Shows a paged, pull-to-refresh list of shops near the device's location, filtered by three
 * drop-down pickers: a two-level service category, a two-level area, and a single-level sort
 * order. Picker menus come from a JSON string cached in SharedPerUtils. If that string is empty
 * and the network is up, a background thread loads them instead and hands the result to mHandler
 * with code 888. Each committed filter choice, refresh, load-more, or change of the stored car
 * seen in onResume goes through postAllSellerList. That method sends the filters held in
 * postShopGoods and posts the parsed reply to mHandler with code 108, where rows are replaced or
 * appended depending on pageNum. A connectivity receiver registered in onCreate and unregistered
 * in onDestroy shows a toast when both mobile data and Wi-Fi drop.
 */
package com.obtenix.chexian.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.R;
import com.obtenix.chexian.adapter.CategoryListAdapter;
import com.obtenix.chexian.adapter.NearShopAdapter;
import com.obtenix.chexian.config.ErrorState;
import com.obtenix.chexian.domain.AMapLocalParam;
import com.obtenix.chexian.domain.MenuItem;
import com.obtenix.chexian.domain.PostShopGoods;
import com.obtenix.chexian.domain.ShopGoods;
import com.obtenix.chexian.domain.entity.ListMenuInfo;
import com.obtenix.chexian.domain.entity.ListShopGoodsInfo;
import com.obtenix.chexian.domain.entity.LoveCarInfoDao;
import com.obtenix.chexian.domain.entity.ShopGoodsListEntity;
import com.obtenix.chexian.jsonparser.JsonParserFactory;
import com.obtenix.chexian.logic.MainService;
import com.obtenix.chexian.net.network.GalHttpRequest;
import com.obtenix.chexian.net.network.RootPojo;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.DataFactory;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.NetInfo;
import com.obtenix.chexian.tools.SharedPerUtils;
import com.obtenix.chexian.tools.TimeUtil;
import com.obtenix.chexian.widget.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements XListView.IXListViewListener so the list's pull-down and pull-up gestures arrive in
 * onRefresh and onLoadMore.
 */
@SuppressLint("NewApi")
public class AllShopActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * Request parameters kept for the activity's lifetime; each picker overwrites only its own
	 * fields, so every new request also carries the filters chosen earlier.
	 */
	private PostShopGoods postShopGoods = new PostShopGoods();
	/**
	 * Stays null until menu data is parsed or delivered by message 888; the three filter bars
	 * check it and open nothing while it is null.
	 */
	private ListMenuInfo listMenuInfo;
	private LinearLayout ll_service; // 服务类别
	private LinearLayout ll_address; // 区域
	private LinearLayout ll_paixu; // 排序

	private ListView rootList;
	private ListView childList;
	private CategoryListAdapter cla;
	private CategoryListAdapter scla;
	private LinearLayout linLayout; // 选择的view
	private TextView text1, text2, text3; // 选择的view
	private ImageView item_icon_1, item_icon_2, item_icon_3; // 图标

	private PopupWindow mPopWin;
	private LinearLayout layout;
	LinearLayout beijing_ll;
	private LinearLayout flChild;
	private ArrayList<HashMap<String, Object>> itemList;
	private LinearLayout ll_right; // 搜索
	private LinearLayout ll_left; // 返回
	private ListShopGoodsInfo listShopGoodsInfo;
	private LinearLayout ll_back;
	private TextView title_name; // 标题名称
	private LinearLayout ll_search; // 搜索区域
	private String categroy_MenuID;
	private String categroy_paixu_MenuID;
	private String categroy_aera_MenuID;
	private String subCategroy_MenuID;
	private String subCategroy_aera_MenuID;

	private ProgressBar signProgressBar;

	/**
	 * One-based page sent as pageIndex. onLoadMore raises it before requesting, and the error
	 * paths lower it again so a failed page is asked for once more.
	 */
	private int pageNum = 1;
	private XListView index_near_listView;
	private NearShopAdapter nearShopAdapter;

	private long currTime; // 刷新的时间

	/**
	 * Labels of the sort picker; a row's index in this array, not its text, is what gets sent as
	 * sequenceType.
	 */
	private String[] title = { "\u93c5\u9e3f\u5158\u93ba\u6391\u7c2d", "\u7ec2\u7ed8\u579c\u93c8\ufffd\u6769\ufffd",
			"\u7487\u52ea\u73af\u93c8\ufffd\u6942\ufffd" };
	/**
	 * Selected rows per picker (1 service, 2 area, 3 sort): categroyN is the root row and
	 * subCategroyN the child row. They start at 0, so initDate sends "0" for every filter before
	 * any choice is made.
	 */
	private int categroy1Index = 0;
	private int subCategroy1Index = 0;
	private int categroy2Index = 0;
	private int subCategroy2Index = 0;
	private int categroy3Index = 0; // 排序的下标
	private int subCategroy3Index = 0;
	private int fristPostData = -1;
	private LinearLayout ly_content;
	private LinearLayout ly_error;
	private LinearLayout ly_noDate;
	private TextView error_text;
	/**
	 * A page returning fewer rows than this is treated as the last one, and the load-more footer
	 * is hidden.
	 */
	private int PAGE_SIZE = 10;
	public boolean misRefresh = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_near);
		// Registered first so connectivity changes are reported from the start; onDestroy is the
		// matching unregister.
		registerReceiver();
		InitTitleBar();

		pageNum = 1;
		// An empty cached menu string means nothing was stored, so menus are fetched in the
		// background. Without a network nothing is fetched, listMenuInfo stays null, and the
		// filter bars stay inert.
		if (SharedPerUtils.getInstanse(this).getMemuInfo().equals("")) {
			 if (NetInfo.isNetworkAvailable(this)) {
			localMenuData();
			 }
		} else {
			try {
				String result = SharedPerUtils.getInstanse(AllShopActivity.this).getMemuInfo();
				if(!TextUtils.isEmpty(result))
				{
					// The placeholder is replaced by the parser's result. If parsing throws, the
					// placeholder remains, so listMenuInfo is non-null but holds no parsed data.
					listMenuInfo = new ListMenuInfo();
					listMenuInfo = JsonParserFactory.getInstances(AllShopActivity.this).ParserJsonMenuItems(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Runs after the menu load has started, so the first shop request does not wait for the
		// menus.
		InitView();
	}

	/**
	 * Builds the menu off the main thread and delivers it through mHandler, so listMenuInfo is
	 * assigned on the thread that owns the views; a null result leaves the current value in place.
	 */
	void localMenuData() {
		new Thread() {
			public void run() {
				ListMenuInfo info = DataFactory.GetListMenu(AllShopActivity.this);
				Message msg = new Message();
				msg.what = 888;
				msg.obj = info;
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public void InitView() {
		nearShopAdapter = new NearShopAdapter(this);
		listShopGoodsInfo = new ListShopGoodsInfo();
		index_near_listView = (XListView) findViewById(R.id.xlv_viewpager_all_order);
		index_near_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 is not a shop row; the adapter index is position minus one, so tapping
				// position 1 opens adapter item 0.
				if (position != 0) {
					ShopGoods sg = nearShopAdapter.getItem(position - 1);

					// Opens the shop's page in the web detail screen, passing its URL and name as
					// extras.
					Intent intent01 = new Intent(AllShopActivity.this, XiyiWebDetailsActivity.class);
					intent01.putExtra("order_url", sg.getShopUrl());
					intent01.putExtra("title", sg.getName());
					startActivity(intent01);
				}
			}
		});

		index_near_listView.setPullLoadEnable(true);
		index_near_listView.setAdapter(nearShopAdapter);

		// Records the current time as the label for the list's last refresh.
		currTime = System.currentTimeMillis();
		index_near_listView.setRefreshTime(TimeUtil.parserTime(currTime));

		index_near_listView.setPullLoadEnable(true);
		index_near_listView.setXListViewListener(this);

		ll_service = (LinearLayout) findViewById(R.id.ll_service); // 服务类别
		ll_address = (LinearLayout) findViewById(R.id.ll_address); // 区域
		ll_paixu = (LinearLayout) findViewById(R.id.ll_paixu); // 排序

		ly_error = (LinearLayout) findViewById(R.id.ly_error);
		ly_error.setVisibility(View.GONE);

		error_text = (TextView) findViewById(R.id.erro);
		initPopupWindow();

		ly_content = (LinearLayout) findViewById(R.id.ly_content);
		signProgressBar = (ProgressBar) findViewById(R.id.progressbar_autorefresh);

		// Adds this activity to the list held in MainService.allActivity.
		MainService.allActivity.add(this);

		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		ll_left.setVisibility(View.VISIBLE);

		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		ll_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent01 = new Intent(AllShopActivity.this, NearSearchActivity.class);
				startActivity(intent01);
			}
		});
		ly_noDate = (LinearLayout) findViewById(R.id.ll_nodate_all_order);
		ly_noDate.setVisibility(View.GONE);

		// Must come last, because initDate hides ly_content and starts the request, both of which
		// need the views found above.
		initDate();
	}

	private void initDate() {

		ly_content.setVisibility(View.GONE);

		// Location is read from the static fields in AMapLocalParam; postAllSellerList reads them
		// again just before sending, so later requests use fresh values.
		postShopGoods.latitude = String.valueOf(AMapLocalParam.mLocationLat);
		postShopGoods.longitude = String.valueOf(AMapLocalParam.mLocationlng);
		// Before any pick these ids are row indices turned to strings ("0"); after a pick they are
		// menu ids taken from listMenuInfo.
		postShopGoods.CategroyId = String.valueOf(categroy1Index);
		postShopGoods.SubCategoryId = String.valueOf(subCategroy1Index);
		postShopGoods.AreaId = String.valueOf(categroy2Index);
		postShopGoods.partareaid = String.valueOf(subCategroy2Index);
		postShopGoods.sequenceType = String.valueOf(categroy3Index);

		localData();

	}

	/**
	 * Wires the three filter bars. Each one turns its arrow up and opens a popup as wide as
	 * linLayout; the popup's dismiss listener turns the arrow back down.
	 */
	private void initPopupWindow() {
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		item_icon_1 = (ImageView) findViewById(R.id.item_icon_1);
		item_icon_2 = (ImageView) findViewById(R.id.item_icon_2);
		item_icon_3 = (ImageView) findViewById(R.id.item_icon_3);

		linLayout = (LinearLayout) findViewById(R.id.layout_near); // 选择view
		ll_service.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				item_icon_1.setImageResource(R.drawable.arrow_up);
				if (listMenuInfo != null) {
					show1PopupWindow(linLayout.getWidth(), linLayout.getHeight()); // 第一个单选框位置
				}

			}
		});
		ll_address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				item_icon_2.setImageResource(R.drawable.arrow_up);
				if (listMenuInfo != null) {
					show2PopupWindow(linLayout.getWidth(), linLayout.getHeight());
				}
			}
		});
		ll_paixu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				item_icon_3.setImageResource(R.drawable.arrow_up);
				if (listMenuInfo != null) {
					show3PopupWindow(linLayout.getWidth(), linLayout.getHeight());
				}
			}
		});

	}

	/**
	 * Dims or restores the whole window by setting the alpha of its layout attributes; 1f is fully
	 * opaque.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/*************************************************** 服务类别 ***************************************************************************************************************************/

	private void show1PopupWindow(int width, int height) {

		// Stops with a toast when the service menu list is missing, before any popup is built.
		if (listMenuInfo.getGoodsMenuListItems() == null) {
			BiHuToast.showCenter(AllShopActivity.this,
					"\u947e\u5cf0\u5f47\u93c1\u7248\u5d41\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u59ab\ufffd\u93cc\u30e7\u7d89\u7f01\ufffd");
			return;
		}

		// Each opening inflates a fresh layout and replaces rootList, childList, cla, scla and
		// mPopWin, so the listeners below always act on the popup currently shown.
		itemList = new ArrayList<HashMap<String, Object>>();
		layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_category, null);
		beijing_ll = (LinearLayout) layout.findViewById(R.id.beijing_ll);
		// A tap on the backdrop area around the lists closes the popup.
		beijing_ll.setOnClickListener(new View.OnClickListener() {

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
		// Passing the saved root index highlights the previous choice when the popup reopens.
		cla = new CategoryListAdapter(this, itemList, categroy1Index);
		cla.SetDisplayArrow(true);
		rootList.setAdapter(cla);

		// 子列表
		flChild = (LinearLayout) layout.findViewById(R.id.child_lay);
		childList = (ListView) layout.findViewById(R.id.childcategory);
		ArrayList<HashMap<String, Object>> itemList2 = new ArrayList<HashMap<String, Object>>();
		// The bounds check leaves the child list empty when the saved index does not fit the
		// current menu, for example after a reload returns fewer root items.
		if (categroy1Index >= 0 && categroy1Index < listMenuInfo.getGoodsMenuListItems().size()) {
			List<MenuItem> slm = listMenuInfo.getGoodsMenuListItems().get(categroy1Index).getItems();
			for (int i = 0; i < slm.size(); i++) {
				HashMap<String, Object> items = new HashMap<String, Object>();
				items.put("name", slm.get(i).getMenuName());
				items.put("count", slm.get(i).getGoodsCount());
				itemList2.add(items);
			}
		}
		scla = new CategoryListAdapter(this, itemList2, subCategroy1Index);

		childList.setAdapter(scla);
		scla.notifyDataSetChanged();

		LinearLayout layout = (LinearLayout) this.layout.findViewById(R.id.ssss);
		// Width follows linLayout, height -1 is MATCH_PARENT, and true makes the popup focusable.
		mPopWin = new PopupWindow(this.layout, width, -1, true);
		// A background drawable is set so that, together with outside touchability, touches
		// outside the popup close it.
		mPopWin.setBackgroundDrawable(new BitmapDrawable());
		mPopWin.showAsDropDown(text1, 5, 1);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.update();

		// Restores the down arrow however the popup closes: backdrop tap, outside touch, or a
		// committed choice.
		mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() { // 弹出框消失时的动作
					@Override
					public void onDismiss() {
						item_icon_1.setImageResource(R.drawable.arrow_down);
					}
				});

		rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				flChild.setVisibility(View.VISIBLE);
				// Picking a root row only moves the highlight and refills the child list; the
				// child index resets to 0 and no request is sent until a child row is picked.
				categroy1Index = position;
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

				CategoryListAdapter clac = new CategoryListAdapter(AllShopActivity.this, itemList2, subCategroy1Index);
				childList.setAdapter(clac);
				clac.notifyDataSetChanged();
			}

		});

		childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A child pick commits the filter. For root 2 and child 0, CategroyId becomes root
				// item 2's menu id and SubCategoryId becomes that item's child 0 menu id; text1
				// shows the child's name.
				subCategroy1Index = position;
				pageNum = 1;
				scla.setHighLightId(subCategroy1Index);
				scla.notifyDataSetInvalidated();
				postShopGoods.CategroyId = listMenuInfo.getGoodsMenuListItems().get(categroy1Index).getMenuId();
				text1.setText(listMenuInfo.getGoodsMenuListItems().get(categroy1Index).getItems().get(subCategroy1Index).getMenuName());
				postShopGoods.SubCategoryId = listMenuInfo.getGoodsMenuListItems().get(categroy1Index).getItems().get(subCategroy1Index).getMenuId();
				// Shows the content area and spinner; handleMessage hides the spinner once the
				// reply arrives.
				ly_content.setVisibility(View.VISIBLE);
				signProgressBar.setVisibility(View.VISIBLE);
				pageNum = 1;
				localData();
				mPopWin.dismiss();
			}

		});

	}

	/*************************************************** 区域 ***************************************************************************************************************************/

	private void show2PopupWindow(int width, int height) {

		// Same guard as the service picker, applied to the area menu list.
		if (listMenuInfo.getAreaMenuListItems() == null) {
			BiHuToast.showCenter(AllShopActivity.this,
					"\u947e\u5cf0\u5f47\u93c1\u7248\u5d41\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u59ab\ufffd\u93cc\u30e7\u7d89\u7f01\ufffd");
			return;
		}

		itemList = new ArrayList<HashMap<String, Object>>();
		// Built the same way as the service picker, from the area menu and layout, with the
		// results stored in AreaId and partareaid.
		layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_area_category, null);
		rootList = (ListView) layout.findViewById(R.id.rootcategory);
		beijing_ll = (LinearLayout) layout.findViewById(R.id.beijing_ll);
		beijing_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPopWin.dismiss();
			}
		});

		for (int i = 0; i < listMenuInfo.getAreaMenuListItems().size(); i++) {
			HashMap<String, Object> items = new HashMap<String, Object>();
			items.put("name", listMenuInfo.getAreaMenuListItems().get(i).getMenuName());
			items.put("count", listMenuInfo.getAreaMenuListItems().get(i).getGoodsCount());
			itemList.add(items);
		}
		cla = new CategoryListAdapter(this, itemList, categroy2Index);
		cla.SetDisplayArrow(true);
		rootList.setAdapter(cla);

		// 子列表
		flChild = (LinearLayout) layout.findViewById(R.id.child_lay);
		childList = (ListView) layout.findViewById(R.id.childcategory);

		ArrayList<HashMap<String, Object>> itemList2 = new ArrayList<HashMap<String, Object>>();
		// Keeps the child list empty if the saved area index no longer fits the area menu.
		if (categroy2Index >= 0 && categroy2Index < listMenuInfo.getAreaMenuListItems().size()) {
			List<MenuItem> slm = listMenuInfo.getAreaMenuListItems().get(categroy2Index).getItems();
			for (int i = 0; i < slm.size(); i++) {
				HashMap<String, Object> items = new HashMap<String, Object>();
				items.put("name", slm.get(i).getMenuName());
				items.put("count", slm.get(i).getGoodsCount());
				itemList2.add(items);
			}
		}

		scla = new CategoryListAdapter(this, itemList2, subCategroy2Index);
		childList.setAdapter(scla);
		scla.notifyDataSetChanged();

		mPopWin = new PopupWindow(layout, width, -1, true);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.setBackgroundDrawable(new BitmapDrawable());
		mPopWin.showAsDropDown(text1, 5, 1);
		mPopWin.update();

		mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() { // 弹出框消失时的动作
					@Override
					public void onDismiss() {
						item_icon_2.setImageResource(R.drawable.arrow_down);
					}
				});

		rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Selecting an area root row resets the child index and refills the child list;
				// nothing is requested yet.
				categroy2Index = position;
				subCategroy2Index = 0;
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
				CategoryListAdapter clac = new CategoryListAdapter(AllShopActivity.this, itemList2, subCategroy2Index);
				childList.setAdapter(clac);
				clac.notifyDataSetChanged();
			}

		});

		childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Commits the area choice: AreaId comes from the root item's menu id and
				// partareaid from the child's. Unlike the service picker, ly_content is left for
				// the handler to show or hide.
				subCategroy2Index = position;
				pageNum = 1;
				postShopGoods.AreaId = listMenuInfo.getAreaMenuListItems().get(categroy2Index).getMenuId();
				text2.setText(listMenuInfo.getAreaMenuListItems().get(categroy2Index).getItems().get(subCategroy2Index).getMenuName());
				postShopGoods.partareaid = listMenuInfo.getAreaMenuListItems().get(categroy2Index).getItems().get(subCategroy2Index).getMenuId();
				signProgressBar.setVisibility(View.VISIBLE);
				pageNum = 1;
				localData();
				mPopWin.dismiss();
				item_icon_2.setImageResource(R.drawable.arrow_down);
			}

		});

	}

	/*************************************************** 排序 ***************************************************************************************************************************/

	private void show3PopupWindow(int width, int height) {

		if (listMenuInfo.getGoodsMenuListItems() == null) {
			BiHuToast.showCenter(AllShopActivity.this,
					"\u947e\u5cf0\u5f47\u93c1\u7248\u5d41\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u59ab\ufffd\u93cc\u30e7\u7d89\u7f01\ufffd");
		}

		// Sort rows come from the title array, not from listMenuInfo; "count" carries the row
		// index.
		itemList = new ArrayList<HashMap<String, Object>>();

		layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_pai_category, null);
		beijing_ll = (LinearLayout) layout.findViewById(R.id.beijing_ll);
		beijing_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPopWin.dismiss();
			}
		});
		rootList = (ListView) layout.findViewById(R.id.rootcategory);

		for (int i = 0; i < title.length; i++) {
			HashMap<String, Object> items = new HashMap<String, Object>();
			items.put("name", title[i]);
			items.put("count", i);

			itemList.add(items);
		}
		// Highlights the sort order currently in effect.
		cla = new CategoryListAdapter(this, itemList, categroy3Index);
		rootList.setAdapter(cla);

		// 子列表
		flChild = (LinearLayout) layout.findViewById(R.id.child_lay);

		mPopWin = new PopupWindow(layout, width, -1, true);
		mPopWin.setBackgroundDrawable(new BitmapDrawable());
		mPopWin.showAsDropDown(text1, 5, 1);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.update();
		// The child pane is hidden because sorting has only one level.
		flChild.setVisibility(View.GONE);

		mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() { // 弹出框消失时的动作
					@Override
					public void onDismiss() {
						item_icon_3.setImageResource(R.drawable.arrow_down);
					}
				});

		rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				categroy3Index = position;
				// The row index becomes sequenceType; picking the third row sends "2". The page
				// resets to 1 because the order changes.
				postShopGoods.sequenceType = String.valueOf(categroy3Index);
				signProgressBar.setVisibility(View.VISIBLE);
				pageNum = 1;
				localData();

				text3.setText(title[categroy3Index]);
				// Hides the popup's content before dismissing it.
				layout.setVisibility(View.GONE);
				mPopWin.dismiss();
				item_icon_3.setImageResource(R.drawable.arrow_down);
			}

		});

	}

	/**
	 * With a network, sends the search with the current filters; without one, hides both content
	 * and no-data views and sends nothing.
	 */
	void localData() {
		if (NetInfo.isNetworkAvailable(this)) {
			String topUrl = "http://api.example/api/Shop/PostSearchShopList";

			postAllSellerList(this, topUrl);

		} else {
			ly_content.setVisibility(View.GONE);
			ly_noDate.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("fragment", "onResume");
		try {
			// Reads the first stored car so it can be compared with the ids used by the last
			// request.
			carInfo = BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();

			if (carInfo != null) {
				String carLineID = carInfo.getCarLineID();
				String carTypeid = carInfo.getCarTypeID();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Reloads only when the stored car differs from the one sent last time. Normally
		// onCreate's request has already recorded the ids, so the first resume matches and skips.
		// If onCreate was offline, carTypeID is still null while a car exists, so the list loads
		// here.
		if (carInfo != null && (!TextUtils.equals(carTypeID, carInfo.getCarTypeID())
				|| !TextUtils.equals(carLineId, carInfo.getCarLineID()))) {
			if (NetInfo.isNetworkAvailable(AllShopActivity.this)) {
				signProgressBar.setVisibility(View.VISIBLE);
				localData();
			} else {
				signProgressBar.setVisibility(View.GONE);
				BiHuToast.showNoWiftToast(AllShopActivity.this);

			}
		}
		// Page tracking with MobclickAgent; onPause ends the page under the same name.
		MobclickAgent.onPageStart("\u93cc\u30e7\u6e45\u934f\u3129\u5134\u6924\u7538\u6f70");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("fragment", "onPause");
		MobclickAgent.onPageEnd("\u93cc\u30e7\u6e45\u934f\u3129\u5134\u6924\u7538\u6f70");
		MobclickAgent.onPause(this);
	}

	/**
	 * 注销广播
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver();

	}

	/**
	 * Fills the location and car fields, then posts all filters as a form map; the reply is
	 * handled asynchronously, so this returns at once.
	 */
	public void postAllSellerList(Context context, String url) {
		postShopGoods.latitude = String.valueOf(AMapLocalParam.mLocationLat);
		postShopGoods.longitude = String.valueOf(AMapLocalParam.mLocationlng);
		try {
			LoveCarInfoDao carInfo = BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();

			if (carInfo != null) {
				postShopGoods.carlineid = carInfo.getCarLineID(); // CarLineID
				postShopGoods.cartypeid = carInfo.getCarTypeID(); // CarTypeID
				// Remembers the car ids that were sent so onResume can detect a car change. With
				// no stored car, the previous ids in postShopGoods are sent again.
				carTypeID = carInfo.getCarTypeID();
				carLineId = carInfo.getCarLineID();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("latitude", postShopGoods.latitude);
		map.put("longitude", postShopGoods.longitude);
		map.put("carlineid", postShopGoods.carlineid);
		map.put("cartypeid", postShopGoods.cartypeid);
		map.put("CategoryId", postShopGoods.CategroyId);
		map.put("SubCategoryId", postShopGoods.SubCategoryId);
		map.put("AreaId", postShopGoods.AreaId);
		map.put("partareaid", postShopGoods.partareaid);
		map.put("pageIndex", String.valueOf(pageNum));
		map.put("sequenceType", postShopGoods.sequenceType);
		map.put("source", "3");
		map.put("productbrandid", "0");

		// The request is built with the filters as they are at this moment; later picks affect
		// only later requests.
		GalHttpRequest request = GalHttpRequest.requestWithURL(this, url, map, false);
		request.startAsynRequestObject(ShopGoodsListEntity.class, new GalHttpRequest.GalHttpLoadObjectCallBack(this) {

			// Hands the parsed reply to mHandler so all view changes happen in handleMessage on
			// the thread that created the handler.
			public void objectLoaded(Object obj) {
				if (obj != null) {
					ShopGoodsListEntity lgi = (ShopGoodsListEntity) obj;
					Message mess = mHandler.obtainMessage(108, lgi);
					mHandler.sendMessage(mess);
				}
			};

			public void onError(RootPojo errorObj, Throwable e) {
				super.onError(errorObj, e);
				// Undoes the load-more increment: if page 3 fails, pageNum falls back to 2 and the
				// next pull asks for 3 again. Page 1 is never lowered.
				if (pageNum != 1)
					pageNum = pageNum - 1;
				signProgressBar.setVisibility(View.GONE);
				onLoad();
				// The no-network toast is shown only when the error object equals the
				// socket-timeout state.
				if(errorObj != null && errorObj.equals(ErrorState.SOKETOUTTIME)){
				   BiHuToast.showNoWiftToast(AllShopActivity.this);
					}
			};

			public void onFailed() {
				super.onFailed();

			}
		});

	}

	@Override
	public void InitDate() {

	}

	/**
	 * Receives two messages: 108 carries a page of shops and 888 carries loaded menu data.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 108:
				ShopGoodsListEntity entity = (ShopGoodsListEntity) msg.obj;
				ListShopGoodsInfo lsgi = entity.getShopGoodsListInfo();
				// A reply without list info is treated as a failure: the list is hidden, the
				// no-data view and load error are shown, and the page is stepped back.
				if (lsgi != null) {
					listShopGoodsInfo = lsgi;
					ly_error.setVisibility(View.GONE);
					index_near_listView.setVisibility(View.VISIBLE);
					// The first page replaces the adapter's rows; an empty first page shows the
					// no-data view instead of the list.
					if (pageNum == 1) {

						if (lsgi.getShopGoodsList().size() == 0) {
							ly_content.setVisibility(View.GONE);
							signProgressBar.setVisibility(View.GONE);
							ly_noDate.setVisibility(View.VISIBLE);
						} else {
							ly_content.setVisibility(View.VISIBLE);
							signProgressBar.setVisibility(View.GONE);
							ly_noDate.setVisibility(View.GONE);
						}
						nearShopAdapter.clearList();
						nearShopAdapter.updateOrdericList(lsgi.getShopGoodsList());
						// stateShow relies on listShopGoodsInfo, which was just set to this page.
						stateShow();
						onLoad();

					} else {
						if (lsgi.getShopGoodsList().size() > 0) {
							// A later page with fewer rows than PAGE_SIZE is the last one; for
							// example, 7 rows hides load-more, while 10 rows ends the loading
							// state so the user can pull again.
							if (lsgi.getShopGoodsList().size() < PAGE_SIZE) {
								index_near_listView.hideMore();
							} else {
								onLoad();
							}
							nearShopAdapter.updateOrdericList(lsgi.getShopGoodsList());
							nearShopAdapter.notifyDataSetChanged();
						} else
							index_near_listView.showAllData();
						ly_content.setVisibility(View.VISIBLE);
						signProgressBar.setVisibility(View.GONE);
						ly_noDate.setVisibility(View.GONE);
					}
				} else {
					signProgressBar.setVisibility(View.GONE);
					ly_content.setVisibility(View.GONE);
					index_near_listView.setVisibility(View.GONE);
					ly_noDate.setVisibility(View.VISIBLE);
					index_near_listView.showLoadError();
					if (pageNum != 1)
						pageNum = pageNum - 1;
				}

				break;

			case 888:
				if (msg.obj != null) {
					listMenuInfo = (ListMenuInfo) msg.obj;
				}

				break;
			}
		}

	};

	/**
	 * Decides from the size of the latest page only, not the adapter's total.
	 */
	private void stateShow() {

		if (listShopGoodsInfo.getShopGoodsList().size() < PAGE_SIZE) { // 列表条数不足一页时隐藏加载更多
			index_near_listView.hideMore();
		} else {
			index_near_listView.showMore();
		}

	}

	/**
	 * Used by onResume to hold the stored car it has just read.
	 */
	LoveCarInfoDao carInfo = new LoveCarInfoDao();

	/**
	 * Car ids sent with the most recent request, set in postAllSellerList.
	 */
	String carTypeID;
	String carLineId;

	/**
	 * Ends both the pull-to-refresh and the load-more indicators; it is called on success, error,
	 * and offline paths.
	 */
	private void onLoad() {
		index_near_listView.stopRefresh();
		index_near_listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		if (NetInfo.isNetworkAvailable(AllShopActivity.this)) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Resets to page 1 inside the posted runnable so a refresh always reloads from
					// the start.
					pageNum = 1;
					String topUrl = "http://api.example/api/Shop/PostSearchShopList";
					postAllSellerList(AllShopActivity.this, topUrl);
				}
			});
		} else {
			onLoad();
			BiHuToast.showNoWiftToast(AllShopActivity.this);
		}

	}

	@Override
	public void onLoadMore() {
		if (NetInfo.isNetworkAvailable(AllShopActivity.this)) {
			// Raised before the request is posted so it asks for the next page; when offline it
			// stays unchanged.
			pageNum++;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					String topUrl = "http://api.example/api/Shop/PostSearchShopList";
					postAllSellerList(AllShopActivity.this, topUrl);

				}
			});
		} else {
			onLoad();
			BiHuToast.showNoWiftToast(AllShopActivity.this);
		}

	}

	/**
	 * Shows the no-network toast once per outage. isShowToast latches after the first disconnected
	 * broadcast, so a second one in a row stays silent. Any connected mobile or Wi-Fi network
	 * clears the latch.
	 */
	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
				if (isShowToast) {
					isShowToast = true;
				} else {
					signProgressBar.setVisibility(View.GONE);
					BiHuToast.showNoWiftToast(AllShopActivity.this);
					isShowToast = true;
				}
			} else {
				isShowToast = false;
			}
		}

	}

	boolean isShowToast = false;

	private void registerReceiver() {
		// Listens for the system connectivity-change broadcast.
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		myReceiver = new ConnectionChangeReceiver();
		registerReceiver(myReceiver, filter);
	}

	private void unregisterReceiver() {
		unregisterReceiver(myReceiver);
	}

	ConnectionChangeReceiver myReceiver;

	@Override
	public void pageImgLoad(int startIndex, int endIndex) {

	}

	@Override
	public void refreshTime() {

	}

	/**
	 * Finds the same ll_left and ll_right views that InitView later wires. Here the right-hand
	 * view is hidden, and the left one closes the screen.
	 */
	@Override
	public void InitTitleBar() {
		ll_back = (LinearLayout) findViewById(R.id.ll_left);
		title_name = (TextView) findViewById(R.id.item_title);
		title_name.setText("\u935f\u55d7\ue18d");

		ll_search = (LinearLayout) findViewById(R.id.ll_right);
		ll_back.setVisibility(View.VISIBLE);
		ll_search.setVisibility(View.GONE);

		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

}
