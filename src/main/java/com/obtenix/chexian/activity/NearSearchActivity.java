/*
 * Search screen for nearby shops. On open it hides the content area, focuses the search box, and
 * raises the keyboard after about a second. It also requests hot keywords asynchronously using the
 * stored car and the last location from AMapLocalParam. When the keywords arrive, they fill the
 * list and the content is shown. Typing a keyword and tapping the search icon, or tapping a hot
 * keyword, opens HotSeachInfoActivity with a "keyword" extra. A second path fetches the shop list
 * and menu on background threads and hands results to mHandler by message code. Refresh and
 * load-more reset or advance pageNum before refetching.
 */
package com.obtenix.chexian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.R;
import com.obtenix.chexian.adapter.HotSeachAdapter;
import com.obtenix.chexian.adapter.NearShopAdapter;
import com.obtenix.chexian.domain.AMapLocalParam;
import com.obtenix.chexian.domain.PostSearchShop;
import com.obtenix.chexian.domain.entity.HotStringEntity;
import com.obtenix.chexian.domain.entity.ListMenuInfo;
import com.obtenix.chexian.domain.entity.ListShopGoodsInfo;
import com.obtenix.chexian.domain.entity.LoveCarInfoDao;
import com.obtenix.chexian.net.network.GalHttpRequest;
import com.obtenix.chexian.net.network.RootPojo;
import com.obtenix.chexian.tools.AppUtils;
import com.obtenix.chexian.tools.DataFactory;
import com.obtenix.chexian.widget.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 邻近门店 包括搜索功能
 * 
 */
public class NearSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private Button btn_left;
	private LinearLayout ly_content;
	private EditText mClearEditText;
	private ListView index_near_listView;
	private ImageView iv_search;
	private NearShopAdapter nearShopAdapter;
	private ListShopGoodsInfo listShopGoodsInfo;
	private ListMenuInfo listMenuInfo;
	private PostSearchShop postSearchShop = new PostSearchShop();
	/**
	 * Adapter actually attached to the ListView; it shows the hot keywords in hots.
	 */
	private HotSeachAdapter dapter;
	/**
	 * Replaced by the server list when hot keywords load; onItemClick indexes it by position, so
	 * it must stay the same list the adapter shows.
	 */
	private ArrayList<String> hots = new ArrayList<String>();// 搜索热词
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_near_search);
		nearShopAdapter = new NearShopAdapter(getApplicationContext());
		dapter = new HotSeachAdapter(this, hots, false);

		ly_content = (LinearLayout) findViewById(R.id.ly_content);
		// Stays hidden until hot keywords or a shop result arrive, so an empty list is never
		// shown.
		ly_content.setVisibility(View.GONE);
		listShopGoodsInfo = new ListShopGoodsInfo();

		index_near_listView = (ListView) findViewById(R.id.xlv_near_list);
		index_near_listView.setOnItemClickListener(this);
		index_near_listView.setAdapter(dapter);

		btn_left = (Button) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mClearEditText = (EditText) findViewById(R.id.cet_research);
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mClearEditText.setFocusable(true);
		mClearEditText.setFocusableInTouchMode(true);
		mClearEditText.requestFocus();

		// 延时弹出软键盘
		final Timer timer = new Timer();
		// Runs once after 998 ms on the timer's own thread, then cancels the timer so that thread
		// ends.
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mClearEditText.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mClearEditText, 0);
				timer.cancel();
			}

		}, 998);

		iv_search = (ImageView) findViewById(R.id.iv_search);
		iv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String keyword = mClearEditText.getText().toString();
				String str = keyword.trim();
				// Whitespace-only input is rejected with a toast. Otherwise the untrimmed keyword
				// is passed on, so " abc " is sent as " abc ".
				if (keyword.equals("") || TextUtils.isEmpty(str)) {
					Toast.makeText(NearSearchActivity.this, "请填写搜索内容", Toast.LENGTH_LONG).show();
				} else {
					Intent itent =  new Intent(NearSearchActivity.this,HotSeachInfoActivity.class);
					itent.putExtra("keyword", keyword);
					startActivity(itent);
				}
			}

		});
		
		searchHotCi();

	}
	


	/**
	 * Hides the content, then queries on a worker thread. The result goes back to the main thread
	 * as message 0x6c, with a possibly null object.
	 */
	void localData() {
		ly_content.setVisibility(View.GONE);
		new Thread() {
			public void run() {
				ListShopGoodsInfo lgi = new ListShopGoodsInfo();
				postSearchShop.latitude = String.valueOf(AMapLocalParam.mLocationLat);
				postSearchShop.longitude = String.valueOf(AMapLocalParam.mLocationlng);
				try {
					// Uses only the saved car row whose UserId is "-1"; a failed query leaves the
					// previous car fields in postSearchShop.
					LoveCarInfoDao mLoveCarInfoDao = BiHuApplication.MyLoveCarDao.queryBuilder().where().eq("UserId", "-1")
							.queryForFirst();
					if (mLoveCarInfoDao != null) {
						postSearchShop.cartypeid = mLoveCarInfoDao.getCarLineID();
						postSearchShop.cartypeid = mLoveCarInfoDao.getCarTypeID();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				lgi = DataFactory.PostSearchShopList(getApplicationContext(), postSearchShop);
				Message mess = mHandler.obtainMessage(0x6c, lgi);
				mHandler.sendMessage(mess);
			};
		}.start();
	}

	/**
	 * Fetches the menu on a worker thread and delivers it as message 0x6d.
	 */
	void localMenuData() {
		new Thread() {
			public void run() {
				ListMenuInfo lmi = new ListMenuInfo();
				lmi = DataFactory.GetListMenu(getApplicationContext());
				Message mess = mHandler.obtainMessage(0x6d, lmi);
				mHandler.sendMessage(mess);
			};
		}.start();
	}
	
	public void searchHotCi() {
		String CarLineId = "";
		String CarTypeId = "";
		try {
			// Takes the first stored car regardless of owner. With no row, or a failed query, the
			// car parameters go out as empty strings.
			LoveCarInfoDao mLoveCarInfoDao = BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
			if (mLoveCarInfoDao != null) {
				CarLineId = mLoveCarInfoDao.getCarLineID();
				CarTypeId = mLoveCarInfoDao.getCarTypeID();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Latitude", String.valueOf(AMapLocalParam.mLocationLat));
		params.put("Longitude", String.valueOf(AMapLocalParam.mLocationlng));
		params.put("CarLineId", CarLineId);
		params.put("CarTypeId", CarTypeId);
		params.put("Source", String.valueOf(3));
		params.put("Version", String.valueOf(AppUtils.getVersionName(getApplicationContext())));

		GalHttpRequest request = GalHttpRequest.requestWithURL(this, "http://api.carshop.example/api/shop/PostHotSearch", params, false);
		// The callback receives the parsed HotStringEntity.
		request.startAsynRequestObject(HotStringEntity.class, new GalHttpRequest.GalHttpLoadObjectCallBack(this) {

			@Override
			public void objectLoaded(Object obj) {

				// A null result leaves the content hidden and the old keywords in place.
				if (obj != null) {
					HotStringEntity entity = (HotStringEntity) obj;
					hots = entity.getKeyWordList();
					dapter.updateListView(hots);
					ly_content.setVisibility(View.VISIBLE);

				}

			}

			@Override
			public void onError(RootPojo errorObj, Throwable e) {
				super.onError(errorObj, e);
			}

			@Override
			public void onFailed() {
				super.onFailed();
			}
		});
	}

	/**
	 * Created on the main thread, so the worker results are applied to views there.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0x6c:
				ly_content.setVisibility(View.VISIBLE);
				listShopGoodsInfo = (ListShopGoodsInfo) msg.obj;
				if (null != listShopGoodsInfo) {
					listMenuInfo = listShopGoodsInfo.getListMenuInfo();
				}

				// The adapter is updated only when a result exists and its shop list is non-empty;
				// an empty result keeps the previous items.
				if (null != listShopGoodsInfo && !listShopGoodsInfo.getShopGoodsList().isEmpty()) {
					if (null != nearShopAdapter) {
						nearShopAdapter.setListPageItems(listShopGoodsInfo.getShopGoodsList());
						nearShopAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 0x6d:
				listMenuInfo = (ListMenuInfo) msg.obj;
				break;
			default:
				break;
			}
		};
	};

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
	public void onRefresh() {
		// Refresh restarts at page 1 and load-more advances the page; both refetch through
		// localData.
		pageNum = 1;
		localData();
	}

	@Override
	public void onLoadMore() {
		pageNum++;
		localData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Fills the box with the chosen word and puts the cursor at its end before opening the
		// results screen.
		mClearEditText.setText(hots.get(position));
		mClearEditText.setSelection(mClearEditText.getText().toString().length());
		Intent itent =  new Intent(NearSearchActivity.this,HotSeachInfoActivity.class);
		itent.putExtra("keyword", hots.get(position));
		startActivity(itent);
	}

	public void addString(final String str) {
		final int index = getEditSelection();
		// getSelectionStart returns -1 with no selection, and a cursor equal to the length is the
		// end; both append. Otherwise the text is inserted at the cursor: "abc" with the cursor at
		// 1 plus "X" gives "aXbc".
		if (index < 0 || index >= mClearEditText.length()) {
			mClearEditText.append(str);
		} else {
			Editable edit = mClearEditText.getEditableText();
			edit.insert(index, str);
		}
	}

	public int getEditSelection() {
		return mClearEditText.getSelectionStart();
	}

	public String getEditTextViewString() {
		return mClearEditText.getText().toString();
	}

	public void clearText() {
		mClearEditText.getText().clear();
	}

	/**
	 * Removes the single character before index, so index must be between 1 and the text length.
	 */
	public void deleteEditValue(int index) {
		mClearEditText.getText().delete(index - 1, index);
	}

	public void setEditSelectionLoc(int index) {
		mClearEditText.setSelection(index);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page-start here pairs with page-end in onPause, so the analytics time for this page
		// spans only the time it is visible.
		MobclickAgent.onPageStart("搜索页面"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("搜索页面");
		MobclickAgent.onPause(this);
	}

}
