/*
 * Shows a paged list of topics fetched from a server for the car stored first in the local car
 * table, and starts AtherWebDetailsActivity with a topic's link when certain topic types are
 * tapped. InitView builds the list and adapter, then InitDate reads the car line and type ids and
 * starts GetDataTask. The task posts the request with the current pageIndex, parses the reply and
 * sends the page to dateHandler, which replaces or extends topic_List and sets the footer and
 * empty view. Pull-to-refresh resets pageIndex to 1, while load-more raises it and fetches only
 * while it does not exceed totalPage.
 */
package com.obtenix.chexian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.R;
import com.obtenix.chexian.adapter.topicadapter.Topic_Adapter;
import com.obtenix.chexian.domain.AMapLocalParam;
import com.obtenix.chexian.domain.entity.LoveCarInfoDao;
import com.obtenix.chexian.domain.entity.TopicFEntity;
import com.obtenix.chexian.domain.entity.TopicInfoEntity;
import com.obtenix.chexian.jsonparser.JsonParser;
import com.obtenix.chexian.net.HttpTool;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.TimeUtil;
import com.obtenix.chexian.widget.WaiterView;
import com.obtenix.chexian.widget.xlistview.XListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 专题
 */
public class TopicListActivity extends BaseActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener{

	private ImageView back_imgview;
	private TextView title_name_textview;
	WaiterView waiter;
	private XListView topiclistView;     //专题列表
	private Topic_Adapter topicAdapter;  //Adapter
	/**
	 * onItemClick reads rows from this static list by position, so it has to hold the same rows in
	 * the same order as the adapter shows.
	 */
	public static ArrayList<TopicInfoEntity> topic_List ; //专题列表
	public static TopicFEntity infoEnity;
	private LinearLayout noDataLayout ; 
	/**
	 * 1-based page number sent as PageIndex; onRefresh resets it and onLoadMore raises it before
	 * checking it against totalPage.
	 */
	private int pageIndex = 1;
	private final int PAGE_SIZE = 10;
	public static String CARLINEID="CarLineId";
	public static String CARTYPED="CarTypeId";
	public static String SOURCE="Source";
	public static String PAGEINDEX="PageIndex";
	private String carLineId ="";
	private String carTypeId = "";
	/**
	 * Page count rounded up from the server's topic count in GetDataTask; it stays 0 until a reply
	 * is parsed.
	 */
	private int totalPage;
	
	public Handler dateHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MESSAGE_TOPIC_UPDATE_VIEW:
				@SuppressWarnings("unchecked")
				ArrayList<TopicInfoEntity> page = (ArrayList<TopicInfoEntity>) msg.obj;
				// A null page means the reply could not be parsed; only the refresh and load
				// indicators stop, and the list is left as it was.
				if (page == null) {
					onLoad();
					break;
				}
				// Page 1 (first load or refresh) replaces the list; later pages are appended.
				if (pageIndex == 1) {
					topic_List = new ArrayList<TopicInfoEntity>(page);
				} else {
					topic_List.addAll(page);
				}
				if (topic_List==null || topic_List.size()==0) {
					noDataLayout.setVisibility(View.VISIBLE);
					topiclistView.setVisibility(View.GONE);
					onLoad();
				}else {
					noDataLayout.setVisibility(View.GONE);
					topiclistView.setVisibility(View.VISIBLE);
				
				// On page 1 the adapter is reset with the page, and stateShow picks the footer
				// from the size of the whole list.
				if (pageIndex == 1) {
					if (topic_List.size() == 0) {
						noDataLayout.setVisibility(View.VISIBLE);
						topiclistView.setVisibility(View.GONE);
					}
					topicAdapter.rushTopicData(page);
					
					stateShow();
					onLoad();
				}else {
					
					if (page.size() > 0) {
						topicAdapter.updateTopicList(page);
						// A short page, for example 7 rows with PAGE_SIZE 10, marks the last page,
						// so the load-more footer is hidden instead of just stopped.
						if (page.size() < PAGE_SIZE) {
							topiclistView.hideMore();
						}else {
							onLoad();
						}
					} else {
						topiclistView.hideMore();
					}
					
				}
				}
				
				break;
			}
		}
	};
	
	public static final int MESSAGE_TOPIC_UPDATE_VIEW = 0;

	private Handler mHandler;
	private long currTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_subject_avtivity);
		InitView();
		InitTitleBar();
	}

	@Override
	public void InitView() {
		topiclistView = (XListView) findViewById(R.id.xlv_topic_list);
		noDataLayout = (LinearLayout) findViewById(R.id.ll_nodate_all_order);
		topic_List = new ArrayList<TopicInfoEntity>();
		topicAdapter = new Topic_Adapter(getApplicationContext(), topic_List);
		topiclistView.setAdapter(topicAdapter);
		topiclistView.setOnItemClickListener(this);
		topiclistView.setPullLoadEnable(true);
		topiclistView.setXListViewListener(this);
		currTime = System.currentTimeMillis();
		topiclistView.setRefreshTime(TimeUtil.parserTime(currTime));
		topiclistView.hideMore();
		mHandler = new Handler();
		InitDate();

	}

	@Override
	public void InitDate() {
		setWaiter();
		try {
			// The first row of the car table supplies the ids; with no row or a SQLException both
			// ids keep their initial values and are still sent.
			LoveCarInfoDao carInfo=BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
			if(carInfo!=null){
				carLineId = carInfo.getCarLineID();
				carTypeId = carInfo.getCarTypeID();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		new GetDataTask().execute();
	}

	private class GetDataTask extends AsyncTask<Void, Void, ArrayList<TopicInfoEntity>> {

		public GetDataTask() {
			super();
		}
		
		@Override
		protected ArrayList<TopicInfoEntity> doInBackground(Void... params) {
			// Runs off the UI thread; the page is handed to dateHandler from here, so the list
			// update and onPostExecute run as separate main-thread callbacks.
			String result = postTopicList(getApplicationContext());
			infoEnity = JsonParser.getInstances(getApplicationContext()).getTopicList(result);
			ArrayList<TopicInfoEntity> page = null;
			if (infoEnity !=null) {
				page = infoEnity.getFentity().getToicInfoList();
				// Rounds up: 25 topics gives (25 + 9) / 10 = 3 pages, and 20 topics gives 29 / 10
				// = 2.
				totalPage = (infoEnity.getFentity().getTopicCount() + PAGE_SIZE - 1) / PAGE_SIZE;
			}
			Message msg = new Message();
			msg.what = MESSAGE_TOPIC_UPDATE_VIEW;
			msg.obj = page;
			dateHandler.sendMessage(msg);
			return page;
		}
		@Override
		protected void onPostExecute(ArrayList<TopicInfoEntity> topic_List) {
			topicAdapter.notifyDataSetChanged();
			// The waiter is dismissed only if setWaiter created it with setNeedMiss(true) and it
			// is still showing; any exception from dismiss is printed and ignored.
			if (waiter != null && waiter.isNeedMiss() && waiter.isShowing()) {
				try {
					waiter.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(topic_List);
		}
	}
	
	
	
	/**
	 * Creates and shows the waiter once per activity; later refreshes find it non-null and do not
	 * show it again.
	 */
	private void setWaiter() {
		if (waiter == null) {
			waiter = new WaiterView(this);
			waiter.setMessage(R.string.order_loading);
			try {
				waiter.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			waiter.setNeedMiss(true);
		}
	}
	
	
	
	/**
	 * 专题信息请求方法
	 */
	public String postTopicList(Context context){
		String result = new String();
		List<NameValuePair> params =new ArrayList<NameValuePair>();
		
		// The request carries the car ids, a fixed Source value, the current pageIndex and the
		// last location stored in AMapLocalParam.
		params.add(new BasicNameValuePair(CARLINEID, carLineId));
		params.add(new BasicNameValuePair(CARTYPED, carTypeId));
		params.add(new BasicNameValuePair(SOURCE,"3"));
		params.add(new BasicNameValuePair(PAGEINDEX, String.valueOf(pageIndex)));
		params.add(new BasicNameValuePair("lat", String.valueOf(AMapLocalParam.mLocationLat)));
		params.add(new BasicNameValuePair("lon", String.valueOf(AMapLocalParam.mLocationlng)));
		String topUrl = "http://192.168.1.17:9001/api/Topic/PostTopicList";
		result = HttpTool.getPostData(context, topUrl, params);
		// This query-string form, such as ?CarLineId=...&CarTypeId=..., is built only for the
		// debug log; the request itself goes through HttpTool.getPostData with the params list.
		StringBuffer  pairs = new StringBuffer();
		if(params!=null&&params.size()>0){
			pairs.append("?");
			for(int i = 0 ; i <params.size();i++){
				if(i==0){
					pairs.append(params.get(i).toString());
				}else{
					pairs.append("&"+params.get(i).toString());
				}
			}
		}
		Log.d("connectUrl", "final url is "+topUrl+pairs.toString());
		return result;
	}
	
	
	
	@Override
	public void onRefresh() {
		// Posting to mHandler runs the reset and the new task after the listener callback returns.
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				pageIndex = 1;
				new GetDataTask().execute();
			}
		});
	}


	

	@Override
	public void onLoadMore() {
		// pageIndex is raised before the check, so once it passes totalPage each further call
		// keeps raising it and sends no request; for example, with totalPage 3, pageIndex 4 starts
		// no task.
		pageIndex++;
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if (pageIndex <= totalPage) {
					new GetDataTask().execute();
				}
			}
		});
	}

	
	private void stateShow() {
		// The footer shows only when the list holds at least one full page: 10 rows show it, 9
		// rows hide it.
		if (topic_List.size() < PAGE_SIZE) {
			topiclistView.hideMore();
		} else {
			topiclistView.showMore();
		}
	}
	
	private void onLoad() {
		topiclistView.stopRefresh();
		topiclistView.stopLoadMore();
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		TopicInfoEntity info  = new TopicInfoEntity();
		Log.d("itemclick", "当前选中"+arg2);
		// the list has a header view, so positions are shifted by one
		int tmpCurrentPostion = arg2-1;
	    info = topic_List.get(tmpCurrentPostion);
		if (info != null) {
			// TopicType is parsed as an integer; types 1 and 4 both open AtherWebDetailsActivity
			// with the topic's HrefUrl as "order_url", and any other type does nothing.
			int Topictype = Integer.valueOf(info.getTopicType());
			switch (Topictype) {
			case 1:
				Intent intent01 = new Intent(TopicListActivity.this,AtherWebDetailsActivity.class);
				intent01.putExtra("order_url", info.getHrefUrl());
				startActivity(intent01);
				break;
			case 4:
				Intent intent = new Intent(TopicListActivity.this,AtherWebDetailsActivity.class);
				intent.putExtra("order_url", info.getHrefUrl());
				startActivity(intent);
				break;

			default:
				break;
			}
		}
		
	}
	
	

	@Override
	public void InitTitleBar() {
		back_imgview= (ImageView)findViewById(R.id.title_back_iv);
		title_name_textview = (TextView)findViewById(R.id.title_name);
		// The back arrow is hidden, so the title bar shows only the title.
		back_imgview.setVisibility(View.GONE);
		title_name_textview.setText("专题");
	}

	@Override
	public void pageImgLoad(int startIndex, int endIndex) {
		
	}

	@Override
	public void refreshTime() {
		// currTime is set only in InitView, so this shows the time the list was first built.
		topiclistView.setRefreshTime(TimeUtil.parserTime(currTime));
	}

	
}
