/*
 * Shows a paged list of nearby shops that can be filtered by a two-level category menu, a
 * two-level area menu and a three-way sort order, and reloads when the stored car changes. Filter
 * menus come from cached JSON in shared preferences or from a background fetch that posts message
 * 888. Each search goes through postAllSellerList, whose asynchronous callback posts message 108
 * to mHandler, and that handler fills the adapter and switches the content, spinner, no-data and
 * error panels. The fields pageNum and postShopGoods hold the shared request state: filter picks
 * and refresh reset pageNum to 1, load-more increments it, and failures step it back. A
 * connectivity receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.obtenix.chexian.activity.fragment;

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
import com.obtenix.chexian.activity.BaseActivity;
import com.obtenix.chexian.activity.NearSearchActivity;
import com.obtenix.chexian.adapter.CategoryListAdapter;
import com.obtenix.chexian.adapter.NearShopAdapter;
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
import com.obtenix.chexian.tools.TimeUtil;
import com.obtenix.chexian.widget.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class NearPageFragment extends BaseActivity implements XListView.IXListViewListener
{

	private NearShopAdapter nearShopAdapter;
	private XListView index_near_listView;
	private ProgressBar signProgressBar;
	private LinearLayout ly_content, ly_noDate;

	private PopupWindow mPopWin;
	private TextView text1;// 分类
	private TextView text2;// 地区
	private TextView text3;// 排序
	LinearLayout beijing_ll;// 弹出
	private ImageView item_icon_1;
	private ImageView item_icon_2;
	private ImageView item_icon_3;
	private LinearLayout linLayout;
	private LinearLayout flChild;
	private LinearLayout ll_service;
	private LinearLayout ll_address;
	private LinearLayout ll_paixu;
	private LinearLayout ll_left, ll_right;
	private LinearLayout layout;

	/**
	 * Current search filter; the popups write ids into it and postAllSellerList copies its fields
	 * into the request map, so a filter choice stays in force for later refreshes and pages.
	 */
	private PostShopGoods postShopGoods = new PostShopGoods();
	/**
	 * One-based page index sent as pageIndex; when it is 1 the handler replaces the list, and for
	 * higher values it appends.
	 */
	private int pageNum = 1;
	private ArrayList<HashMap<String, Object>> itemList;
	private CategoryListAdapter scla, cla;
	/**
	 * Sort labels; the row position chosen here is sent as sequenceType, so the second row sends
	 * "1".
	 */
	private String[] title = { "智能排序", "离我最近", "评价最高" };
	/**
	 * Selected root and child positions for each popup (1 is category, 2 is area, 3 is sort); they
	 * are passed to CategoryListAdapter as the highlighted row and survive between popup openings.
	 */
	private int categroy1Index = 0;
	private int subCategroy1Index = 0;
	private int categroy2Index = 0;
	private int subCategroy2Index = 0;
	private int categroy3Index = 0;
	private int subCategroy3Index = 0;
	private String categroy_MenuID;
	private String subCategroy_MenuID;
	private String categroy_aera_MenuID;
	private String subCategroy_aera_MenuID;
	private String categroy_paixu_MenuID;

	private ListMenuInfo listMenuInfo;
	private ListShopGoodsInfo listShopGoodsInfo;
	private int fristPostData = -1;
	/**
	 * A page that returns fewer rows than this is treated as the last one, so the load-more footer
	 * is hidden.
	 */
	private int PAGE_SIZE = 10;
	public boolean misRefresh = false;
	private ListView rootList;
	private ListView childList;

	private long currTime;
	private TextView error_text;
	private LinearLayout ly_error;

	/**
	 * Created on the thread that builds the activity, so messages from the menu thread and the
	 * HTTP callback are handled on the UI thread; what 108 carries a shop page and what 888
	 * carries menu data.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 108:

				// Only posted from objectLoaded after a null check, so entity itself is non-null
				// here; the inner info may still be null.
				ShopGoodsListEntity entity = (ShopGoodsListEntity) msg.obj;
				ListShopGoodsInfo lsgi = entity.getShopGoodsListInfo();
				if (lsgi != null) {
					listShopGoodsInfo = lsgi;
					ly_error.setVisibility(View.GONE);
					index_near_listView.setVisibility(View.VISIBLE);
					// First page: the adapter is cleared before refilling so results from an
					// earlier filter do not remain, and the no-data panel appears only when zero
					// rows come back.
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
						nearShopAdapter.updateOrdericList(lsgi
								.getShopGoodsList());
						stateShow();
						onLoad();
					} else {
						// Later pages are appended; for example 7 rows with PAGE_SIZE 10 hides the
						// footer, 10 rows just ends the loading state, and 0 rows marks the list
						// as complete.
						if (lsgi.getShopGoodsList().size() > 0) {
							if (lsgi.getShopGoodsList().size() < PAGE_SIZE) {
								index_near_listView.hideMore();
							} else {
								onLoad();
							}
							nearShopAdapter.updateOrdericList(lsgi
									.getShopGoodsList());
							nearShopAdapter.notifyDataSetChanged();
						} else {
							index_near_listView.showAllData();
						}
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
					if (pageNum != 1) {
						pageNum--;
					}
				}

				break;
			case 888:
				// The menu thread may deliver null, and in that case any menu already held is
				// kept.
				if (msg.obj != null) {
					listMenuInfo = (ListMenuInfo) msg.obj;
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_near);

		registerReceiver();

		pageNum = 1;
		if (SharedPerUtils.getInstanse(this).getMemuInfo().equals("")) {
			if (NetInfo.isNetworkAvailable(this)) {
				localMenuData();
			}

		} else {
			try {
				String result = SharedPerUtils.getInstanse(this).getMemuInfo();
				if (!TextUtils.isEmpty(result)) {
					// A parse failure is caught below, so the screen still opens with no menu
					// loaded.
					listMenuInfo = new ListMenuInfo();
					listMenuInfo = JsonParserFactory.getInstances(this)
							.ParserJsonMenuItems(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		InitView();

	}

	void localMenuData() {
		// DataFactory is called off the UI thread; until message 888 arrives, tapping a filter tab
		// only flips its arrow because the click handlers check listMenuInfo for null.
		new Thread() {
			public void run() {
				ListMenuInfo info = DataFactory.GetListMenu(NearPageFragment.this);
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
		index_near_listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Position 0 belongs to the list header, so adapter rows are offset by
						// one.
						if (arg2 != 0) {
							nearShopAdapter.getItem(arg2 - 1);
						}
					}
				});
		index_near_listView.setPullLoadEnable(true);
		index_near_listView.setAdapter(nearShopAdapter);
		currTime = System.currentTimeMillis();
		// The pull-to-refresh header shows the time this screen was set up.
		index_near_listView.setRefreshTime(TimeUtil.parserTime(currTime));
		index_near_listView.setPullLoadEnable(true);
		index_near_listView.setXListViewListener(this);

		ll_service = (LinearLayout) findViewById(R.id.ll_service);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		ll_paixu = (LinearLayout) findViewById(R.id.ll_paixu);

		ly_error = (LinearLayout) findViewById(R.id.ly_error);
		ly_error.setVisibility(View.GONE);
		error_text = (TextView) findViewById(R.id.erro);
		
		
		initPopupWindow();
		ly_content = (LinearLayout) findViewById(R.id.ly_content);
		signProgressBar = (ProgressBar) findViewById(R.id.progressbar_autorefresh);
		// Adds this activity to the shared list kept by MainService.
		MainService.allActivity.add(this);
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		ll_left.setVisibility(View.GONE);
		ll_right=(LinearLayout)findViewById(R.id.ll_right);
		ll_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent01 = new Intent(NearPageFragment.this, NearSearchActivity.class);
				startActivity(intent01);
			}
		});
		ly_noDate = (LinearLayout) findViewById(R.id.ll_nodate_all_order);
		ly_noDate.setVisibility(View.GONE);
		initDate();
	}

	/**
	 * Seeds the first request with the current location and the filter indices used as ids; since
	 * every index starts at 0, the first search sends "0" for category, subcategory, area, part
	 * area and sort.
	 */
	private void initDate() {
		ly_content.setVisibility(View.GONE);
		signProgressBar.setVisibility(View.VISIBLE);
		postShopGoods.latitude = AMapLocalParam.mLocationLat + "";
		postShopGoods.longitude = AMapLocalParam.mLocationlng + "";
		postShopGoods.CategroyId = categroy1Index + "";
		postShopGoods.SubCategoryId = subCategroy1Index + "";
		postShopGoods.AreaId = categroy2Index + "";
		postShopGoods.partareaid = subCategroy2Index + "";
		postShopGoods.sequenceType = categroy3Index + "";
		localData();
	}

	/**
	 * Each tab click turns its arrow up, and the popup dismiss listener turns it back down; the
	 * popup opens only once menu data exists.
	 */
	private void initPopupWindow() {

		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		item_icon_1 = (ImageView) findViewById(R.id.item_icon_1);
		item_icon_2 = (ImageView) findViewById(R.id.item_icon_2);
		item_icon_3 = (ImageView) findViewById(R.id.item_icon_3);
		linLayout = (LinearLayout) findViewById(R.id.layout_near);
		ll_service.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				item_icon_1.setImageResource(R.drawable.arrow_up);
				if (listMenuInfo != null) {
					show1PopupWindow(linLayout.getWidth(), linLayout.getHeight());
				}

			}
		});
		ll_address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				item_icon_2.setImageResource(R.drawable.arrow_up);
				if (listMenuInfo != null) {
					show2PopupWindow(linLayout.getWidth(), linLayout.getHeight());
				}

			}
		});
		ll_paixu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				item_icon_3.setImageResource(R.drawable.arrow_up);
				if (listMenuInfo != null) {
					show3PopupWindow(linLayout.getWidth(), linLayout.getHeight());
				}

			}
		});
	}

	public void backgroundAlpha(float bgAlpha) {
		// Sets the alpha of the whole window; 1.0 is fully opaque and smaller values make it more
		// transparent.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	// 分类
	private void show1PopupWindow(int width, int height) {
		// Without goods menu items the method shows a toast and builds no popup.
		if (listMenuInfo.getGoodsMenuListItems() == null) {
			BiHuToast.showCenter(this, "\u947e\u5cf0\u5f47\u93c1\u7248\u5d41\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u59ab\ufffd\u93cc\u30e7\u7d89\u7f01\ufffd");
			return;
		}
		// Rows are maps with "name" and "count" keys for CategoryListAdapter, built in the same
		// order as the menu list, so a row position is also the menu index.
		itemList = new ArrayList<HashMap<String, Object>>();
		layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popup_category, null);
		beijing_ll = (LinearLayout) layout.findViewById(R.id.beijing_ll);
		beijing_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPopWin.dismiss();
			}
		});
		rootList = (ListView) layout.findViewById(R.id.rootcategory);
		for (int i = 0; i < listMenuInfo.getGoodsMenuListItems().size(); i++) {
			HashMap<String, Object> items2 = new HashMap<String, Object>();
			items2.put("name", listMenuInfo.getGoodsMenuListItems().get(i)
					.getMenuName());
			items2.put("count", listMenuInfo.getGoodsMenuListItems().get(i)
					.getGoodsCount());
			itemList.add(items2);
		}

		cla = new CategoryListAdapter(this, itemList, categroy1Index);
		cla.SetDisplayArrow(true);
		rootList.setAdapter(cla);
		flChild = (LinearLayout) layout.findViewById(R.id.child_lay);
		childList = (ListView) layout.findViewById(R.id.childcategory);

		ArrayList<HashMap<String, Object>> itemList2 = new ArrayList<HashMap<String, Object>>();

		// A stored index outside the current menu size gives an empty child list instead of an
		// exception, e.g. index 5 with 3 categories.
		if (categroy1Index >= 0
				&& categroy1Index < listMenuInfo.getGoodsMenuListItems().size()) {
			List<MenuItem> slm = listMenuInfo.getGoodsMenuListItems()
					.get(categroy1Index).getItems();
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
		LinearLayout ss = (LinearLayout) layout.findViewById(R.id.ssss);
		// The popup is as wide as the page layout and focusable; giving it a background lets
		// outside touches and the back key dismiss it on older platform versions.
		mPopWin = new PopupWindow(layout, width, android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopWin.setBackgroundDrawable(new BitmapDrawable());
		// Shown below the first tab label, offset 5 pixels right and 1 down.
		mPopWin.showAsDropDown(text1, 5, 1);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.update();
		mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				item_icon_1.setImageResource(R.drawable.arrow_down);

			}
		});

		// Choosing a root row only changes what the child list shows and resets the child pick to
		// 0; no request is sent until a child row is chosen.
		rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				flChild.setVisibility(View.VISIBLE);

				categroy1Index = position;
				subCategroy1Index = 0;
				cla.setHighLightId(categroy1Index);
				cla.notifyDataSetInvalidated();

				ArrayList<HashMap<String, Object>> itemList2 = new ArrayList<HashMap<String, Object>>();

				List<MenuItem> slm = listMenuInfo.getGoodsMenuListItems()
						.get(position).getItems();
				for (int i = 0; i < slm.size(); i++) {
					HashMap<String, Object> items = new HashMap<String, Object>();
					items.put("name", slm.get(i).getMenuName());
					items.put("count", slm.get(i).getGoodsCount());
					itemList2.add(items);
				}

				CategoryListAdapter clac = new CategoryListAdapter(
						NearPageFragment.this, itemList2, subCategroy1Index);
				childList.setAdapter(clac);
				clac.notifyDataSetChanged();
			}
		});

		// Choosing a child commits both levels: the category and subcategory MenuIds go into
		// postShopGoods, the tab shows the child name, and page 1 is reloaded.
		childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				subCategroy1Index = position;
				pageNum = 1;
				scla.setHighLightId(subCategroy1Index);
				scla.notifyDataSetInvalidated();
				postShopGoods.CategroyId = listMenuInfo
						.getGoodsMenuListItems().get(categroy1Index)
						.getMenuId();
				text1.setText(listMenuInfo.getGoodsMenuListItems()
						.get(categroy1Index).getItems().get(subCategroy1Index)
						.getMenuName());
				postShopGoods.SubCategoryId = listMenuInfo
						.getGoodsMenuListItems().get(categroy1Index)
						.getItems().get(subCategroy1Index).getMenuId();
				ly_content.setVisibility(View.VISIBLE);
				signProgressBar.setVisibility(View.VISIBLE);
				pageNum = 1;
				localData();
				mPopWin.dismiss();

			}
		});

	}
	// 地区
	private void show2PopupWindow(int width, int height) {
		// Same two-level pattern as the category popup, built from the area menu instead.
		if (listMenuInfo.getAreaMenuListItems() == null) {
			BiHuToast.showCenter(this, "\u947e\u5cf0\u5f47\u93c1\u7248\u5d41\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u59ab\ufffd\u93cc\u30e7\u7d89\u7f01\ufffd");
			return;
		}
		itemList = new ArrayList<HashMap<String, Object>>();
		layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popup_area_category, null);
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
			items.put("name", listMenuInfo.getAreaMenuListItems().get(i)
					.getMenuName());
			items.put("count", listMenuInfo.getAreaMenuListItems().get(i)
					.getGoodsCount());
			itemList.add(items);
		}
		// The root adapter highlights the previously chosen area when the popup reopens.
		cla = new CategoryListAdapter(this, itemList, categroy2Index);
		cla.SetDisplayArrow(true);
		rootList.setAdapter(cla);
		flChild = (LinearLayout) layout.findViewById(R.id.child_lay);
		childList = (ListView) layout.findViewById(R.id.childcategory);

		ArrayList<HashMap<String, Object>> itemList2 = new ArrayList<HashMap<String, Object>>();

		if (categroy2Index >= 0
				&& categroy2Index < listMenuInfo.getAreaMenuListItems().size()) {
			List<MenuItem> slm = listMenuInfo.getAreaMenuListItems()
					.get(categroy2Index).getItems();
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
		// Like the category popup, this one is anchored below the first tab label.
		mPopWin = new PopupWindow(layout, width, android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.setBackgroundDrawable(new BitmapDrawable());
		mPopWin.showAsDropDown(text1, 5, 1);
		mPopWin.update();
		mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				item_icon_2.setImageResource(R.drawable.arrow_down);
			}
		});

		rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				categroy2Index = position;
				subCategroy2Index = 0;
				cla.setHighLightId(categroy2Index);
				cla.notifyDataSetInvalidated();
				flChild.setVisibility(View.VISIBLE);
				List<MenuItem> slm = listMenuInfo.getAreaMenuListItems()
						.get(position).getItems();

				ArrayList<HashMap<String, Object>> itemList2 = new ArrayList<HashMap<String, Object>>();

				for (int i = 0; i < slm.size(); i++) {
					HashMap<String, Object> items = new HashMap<String, Object>();
					items.put("name", slm.get(i).getMenuName());
					items.put("count", slm.get(i).getGoodsCount());
					itemList2.add(items);
				}
				CategoryListAdapter clac = new CategoryListAdapter(
						NearPageFragment.this, itemList2, subCategroy2Index);
				childList.setAdapter(clac);
				clac.notifyDataSetChanged();

			}
		});

		childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Committing an area sends the root area id as AreaId and the child id as
				// partareaid, then reloads from page 1.
				subCategroy2Index = position;

				pageNum = 1;

				postShopGoods.AreaId = listMenuInfo.getAreaMenuListItems()
						.get(categroy2Index).getMenuId();
				text2.setText(listMenuInfo.getAreaMenuListItems()
						.get(categroy2Index).getItems().get(subCategroy2Index)
						.getMenuName());
				postShopGoods.partareaid = listMenuInfo.getAreaMenuListItems()
						.get(categroy2Index).getItems().get(subCategroy2Index)
						.getMenuId();
				signProgressBar.setVisibility(View.VISIBLE);
				pageNum = 1;
				localData();
				mPopWin.dismiss();
				item_icon_2.setImageResource(R.drawable.arrow_down);
			}
		});

	}

	// 排序
	private void show3PopupWindow(int width, int height) {
		// Sort rows do not come from the menu data; the null check here only decides whether the
		// toast appears.
		if (listMenuInfo.getGoodsMenuListItems() == null) {
			BiHuToast.showCenter(this, "\u947e\u5cf0\u5f47\u93c1\u7248\u5d41\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u59ab\ufffd\u93cc\u30e7\u7d89\u7f01\ufffd");
		}
		itemList = new ArrayList<HashMap<String, Object>>();
		layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popup_pai_category, null);
		beijing_ll = (LinearLayout) layout.findViewById(R.id.beijing_ll);
		beijing_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPopWin.dismiss();
			}
		});
		rootList = (ListView) layout.findViewById(R.id.rootcategory);
		// Each row's count is its own index.
		for (int i = 0; i < title.length; i++) {
			HashMap<String, Object> items = new HashMap<String, Object>();
			items.put("name", title[i]);
			items.put("count", i);
			itemList.add(items);
		}

		cla = new CategoryListAdapter(this, itemList, categroy3Index);
		rootList.setAdapter(cla);
		flChild = (LinearLayout) layout.findViewById(R.id.child_lay);
		mPopWin = new PopupWindow(layout, width, android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopWin.setBackgroundDrawable(new BitmapDrawable());
		mPopWin.showAsDropDown(text1, 5, 1);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.update();
		// The sort popup has one level, so its child panel is hidden.
		flChild.setVisibility(View.GONE);
		mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				item_icon_3.setImageResource(R.drawable.arrow_down);
			}
		});
		rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The sort position is sent as-is as sequenceType, and the search restarts at page
				// 1.
				categroy3Index = position;
				postShopGoods.sequenceType = categroy3Index + "";
				signProgressBar.setVisibility(View.VISIBLE);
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
	 * Requests the page in pageNum when online; offline it hides the spinner, content and no-data
	 * panels.
	 */
	void localData() {
		if (NetInfo.isNetworkAvailable(this)) {
			String topUrl = "http://shop.example/api/Shop/PostSearchShopList";
			postAllSellerList(NearPageFragment.this, topUrl);
		} else {
			signProgressBar.setVisibility(View.GONE);
			ly_content.setVisibility(View.GONE);
			ly_noDate.setVisibility(View.GONE);
		}
	}
	/**
	 * Car ids sent with the last request; onResume compares them with the stored car to decide
	 * whether to reload.
	 */
	String carTypeID = "";
	String carLineId = "";
	/**
	 * Keeps the offline toast to one per outage; the receiver sets it when the toast is shown and
	 * clears it once a connection returns.
	 */
	boolean isShowToast=false;
	@Override
	public void onResume() {
		super.onResume();
		Log.d("fragment", "onResume");
		
		try {
			carInfo = BiHuApplication.MyLoveCarDao.queryBuilder()
					.queryForFirst();
			if (carInfo != null) {
				String carLineID = carInfo.getCarLineID();
				String carTypeID = carInfo.getCarTypeID();
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (carInfo != null && ((!carTypeID.equals(carInfo.getCarTypeID())) || (!carLineId.equals(carInfo.getCarLineID())))) {
			if (NetInfo.isNetworkAvailable(this)) {
				signProgressBar.setVisibility(View.VISIBLE);
				localData();
			} else {
				signProgressBar.setVisibility(View.GONE);
				BiHuToast.showNoWiftToast(this);
			}			
		}
		
        // Page tracking starts here and ends in onPause, so the two calls are paired.
        MobclickAgent.onPageStart("\u935f\u55d7\ue18d\u59af\u2033\u6f61\u6924\u7538\u6f70");
        MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("fragment", "onPause");
        MobclickAgent.onPageEnd("\u935f\u55d7\ue18d\u59af\u2033\u6f61\u6924\u7538\u6f70");
        MobclickAgent.onPause(this);
	}

	/**
	 * Hooks declared by BaseActivity that this screen leaves empty; its setup is done in InitView
	 * and initDate.
	 */
	@Override
	public void pageImgLoad(int startIndex, int endIndex) {
	}

	@Override
	public void refreshTime() {

	}

	@Override
	public void InitDate() {

	}

	@Override
	public void InitTitleBar() {

	}

	/**
	 * Unregisters the receiver that onCreate registered; a receiver still registered when the
	 * activity is destroyed is reported as leaked.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
	}

	/**
	 * Replaced in onResume by the first stored car, which may be null when none is stored.
	 */
	LoveCarInfoDao carInfo = new LoveCarInfoDao();

	/**
	 * 获取全部商品
	 * */
	public void postAllSellerList(Context context, String url) {
		// Coordinates are read fresh on every request, so refresh and load-more use the latest
		// location.
		postShopGoods.latitude = AMapLocalParam.mLocationLat + "";
		postShopGoods.longitude = AMapLocalParam.mLocationlng + "";
		try {
			LoveCarInfoDao carInfo = BiHuApplication.MyLoveCarDao
					.queryBuilder().queryForFirst();
			// Car ids go into the request only when a car is stored; otherwise the earlier values
			// in postShopGoods are sent again.
			if (carInfo != null) {
				String carLineID = carInfo.getCarLineID();
				String carTypeID = carInfo.getCarTypeID();
				postShopGoods.carlineid = carLineID;
				postShopGoods.cartypeid = carTypeID;
				// Remembers the sent ids for the comparison in onResume.
				this.carTypeID=carInfo.getCarTypeID();
				carLineId=carInfo.getCarLineID();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Form fields for the search; the Source and productbrandid values are fixed and sent
		// unchanged with every request.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("latitude", postShopGoods.latitude);
		map.put("longitude", postShopGoods.longitude);
		map.put("carlineid", postShopGoods.carlineid);
		map.put("cartypeid", postShopGoods.cartypeid);
		map.put("CategoryId", postShopGoods.CategroyId);
		map.put("SubCategoryId", postShopGoods.SubCategoryId);
		map.put("AreaId", postShopGoods.AreaId);
		map.put("partareaid", postShopGoods.partareaid);
		map.put("pageIndex", pageNum + "");
		map.put("sequenceType", postShopGoods.sequenceType);
		map.put("Source", String.valueOf(3));
		map.put("Version",
				AppUtils.getVersionName(getApplicationContext()) + "");
		map.put("productbrandid", "0");
		GalHttpRequest request = GalHttpRequest.requestWithURL(this, url, map,
				false);

		// The response is parsed as ShopGoodsListEntity and sent to mHandler as message 108, so
		// all view updates happen in the handler on the UI thread.
		request.startAsynRequestObject(ShopGoodsListEntity.class,
				new GalHttpRequest.GalHttpLoadObjectCallBack(this) {
					@Override
					public void objectLoaded(Object obj) {
						if (obj != null) {
							ShopGoodsListEntity lgi = (ShopGoodsListEntity) obj;
							Message mess = mHandler.obtainMessage(
									108, lgi);
							mHandler.sendMessage(mess);
						}
					}

					@Override
					public void onError(RootPojo errorObj, Throwable e) {
						super.onError(errorObj, e);
						// A failed request steps pageNum back, hides the spinner and stops refresh
						// or load-more; the timeout error state also shows the no-network toast.
						pageNum--;
						signProgressBar.setVisibility(View.GONE);
						onLoad();
						if (errorObj != null && errorObj.equals(ErrorState.SOKETOUTTIME)){
							BiHuToast.showNoWiftToast(NearPageFragment.this);
						}
					}

					@Override
					public void onFailed() {
						super.onFailed();
					}
				});

	}

	/**
	 * Uses the last page the handler stored; for example 4 rows hides the footer and 10 rows shows
	 * it.
	 */
	private void stateShow() {
		if (listShopGoodsInfo.getShopGoodsList().size() < PAGE_SIZE) {
			index_near_listView.hideMore();
		} else {
			index_near_listView.showMore();
		}
	}

	/**
	 * Ends both the pull-to-refresh and load-more indicators, whichever one is running.
	 */
	private void onLoad() {
		index_near_listView.stopRefresh();
		index_near_listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		if (NetInfo.isNetworkAvailable(this)) {
			// 发送请求
			 mHandler.post(new Runnable() {
				@Override
				public void run() {
					pageNum = 1;
					String topUrl = "http://shop.example/api/Shop/PostSearchShopList";
					postAllSellerList(NearPageFragment.this, topUrl);

				}
			});
		} else {
			onLoad();
			BiHuToast.showNoWiftToast(NearPageFragment.this);
		}
	}

	@Override
	public void onLoadMore() {
		if (NetInfo.isNetworkAvailable(this)) {
			// 发送请求
			pageNum++;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					String topUrl = "http://shop.example/api/Shop/PostSearchShopList";
					postAllSellerList(NearPageFragment.this, topUrl);

				}
			});

		} else {
			onLoad();
			BiHuToast.showNoWiftToast(NearPageFragment.this);
		}
	}

	ConnectionChangeReceiver myReceiver;

	/**
	 * Listens for connectivity broadcasts while the activity is alive.
	 */
	private void registerReceiver() {
		// 新建IntentFilter
		final IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		myReceiver = new ConnectionChangeReceiver();
		this.registerReceiver(myReceiver, filter);
	}

	private void unregisterReceiver() {
		this.unregisterReceiver(myReceiver);
	}

	/**
	 * The device counts as offline only when neither mobile nor Wi-Fi is connected; the first
	 * offline broadcast hides the spinner and shows the toast, later ones stay silent until a
	 * connected broadcast clears isShowToast.
	 */
	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {

				if (isShowToast) {
					isShowToast=true;
				} else {
					signProgressBar.setVisibility(View.GONE);
					BiHuToast.showNoWiftToast(NearPageFragment.this);
					isShowToast=true;
				}

			} else {
				isShowToast=false;
			}
		}
	}

}
