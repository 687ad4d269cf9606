/*
 * Shows the agent's messages in a pull-to-refresh list, merging the server's list with read
 * messages stored in a local database, and opens a detail screen when an item is tapped. On each
 * resume it sets up the database and title bar, checks the login token against the server, and
 * starts a timer that triggers a pull-down refresh soon after and then repeatedly. A pull-down
 * refresh requests page one. The response callback stores the list in shared fields and posts to a
 * handler, which appends the database records and refreshes the adapter on the main thread.
 * Tapping a message sends a mark-as-read request. Its success callback writes the tapped item,
 * held in a field, into the database.
 */
package com.obtenix.chexian.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.Activity_Base;
import com.obtenix.chexian.activity.Activity_Main_Message_Issue;
import com.obtenix.chexian.activity.Activity_Message_Daily;
import com.obtenix.chexian.activity.Activity_Personal_Manager;
import com.obtenix.chexian.activity.Activity_Renewal_RecordInfo;
import com.obtenix.chexian.activity.Activity_UserLogin;
import com.obtenix.chexian.adapter.Adapter_Message_List;
import com.obtenix.chexian.callback.DialogCallback;
import com.obtenix.chexian.dao.dababase.MessagelDataBaseImpl;
import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.model.model_renewal.Model_GetToken;
import com.obtenix.chexian.model.model_renewal.Model_Message_Info;
import com.obtenix.chexian.model.model_renewal.Model_Message_Info_Detail;
import com.obtenix.chexian.user.User;
import com.obtenix.chexian.tools.NetworkUtils;
import com.obtenix.chexian.util.SharedPerUtil;
import com.obtenix.chexian.util.UtilString;
import com.obtenix.chexian.util.UtilURLs;
import com.obtenix.chexian.util.Util_App;
import com.obtenix.chexian.view.BiHuDialogSureView;
import com.obtenix.chexian.view.PullRefreshlistView.PullToRefreshBase;
import com.obtenix.chexian.view.PullRefreshlistView.PullToRefreshListView;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @Description: 消息中心
 *
 */
public class Fragment_Message_Center extends Activity_Base {

	/**
	 * Sent as PageSize on every list request.
	 */
	private int Page_Size = 25;
	/**
	 * pageIndex is only ever set to 1 here, so every request asks for page one. The handler treats
	 * 1 as a fresh load that clears and refills the adapter, and any other value as an append.
	 */
	private int pageIndex = 1;
	private int IsOnlyMine = 1;
	/**
	 * Total count from the most recent list response.
	 */
	private int ToatalCount = 0;
	private ImageView title_left_img = null;
	private TextView title_name = null;

	private PullToRefreshListView pullToRefreshListView = null;
	private ListView pulllistview = null;
	private Adapter_Message_List adapter_message_list = null;
	/**
	 * Backs the adapter when it is built. Each list response replaces this reference with the
	 * server's list, and the handler then appends the database records to it.
	 */
	private ArrayList<Model_Message_Info_Detail> details = new ArrayList<>();
	/**
	 * Records read from the local database for the logged-in agent, refilled each time the handler
	 * refreshes the list.
	 */
	private ArrayList<Model_Message_Info_Detail> dabasedetails = new ArrayList<>();

	/**
	 * The item tapped last. The mark-as-read callbacks save whatever this holds when the reply
	 * arrives, so a second tap before then changes which item is stored.
	 */
	private Model_Message_Info_Detail dabsedetail;
	// 网络异常布局
	private LinearLayout nowifi = null;
	private Button reload = null;
	private LinearLayout ll_no_data = null;

	/**
	 * Singleton assigned in InitDate on each resume. Taps and the handler's refresh both use it.
	 */
	private MessagelDataBaseImpl dataBase;

	/**
	 * Created in onResume and cancelled in onPause, so timed refreshes run only between those
	 * calls.
	 */
	Timer timer;
	TimerTask task;

	// 设置定时任务的起始时间和间隔时间
	private boolean mIsStart = true;
	/**
	 * Interval between timed refreshes in milliseconds, that is 50 seconds.
	 */
	private int aginTime = 50000;
	/**
	 * Delay before the first timed refresh after resume, in milliseconds.
	 */
	private int aginTime1 = 500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main_message_center);
		InitView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs before the token check and timer so that the database is assigned before a refresh
		// or tap can need it.
		InitDate();
		if (NetworkUtils.getNetIsVali(this)) {
			// A token that differs from the stored one leads to a forced re-login dialog in
			// GetTokenCallBack.
			GETToken(""+SharedPerUtil.getInstanse(this).getAgentId());
		} else {
			Toast.makeText(this, "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
		}

		// 时间设置
		timer = new Timer();
		// Runs on the Timer's own thread and asks the pull-to-refresh view to refresh, passing a
		// delay of 800.
		task = new TimerTask() {
			@Override
			public void run() {
				pullToRefreshListView.doPullRefreshing(true, 800);

			}
		};
		// First run 500 ms after resume, then every 50 000 ms until onPause cancels it.
		timer.schedule(task, aginTime1, aginTime);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A cancelled java.util.Timer cannot schedule again, so clearing both fields lets the next
		// onResume build a fresh timer and task.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void InitView() {
		ll_no_data = (LinearLayout) this.findViewById(R.id.ll_no_message_data);
		// Hidden at start. The handler shows it only when the merged list is empty.
		ll_no_data.setVisibility(View.GONE);

		// 下拉刷新显示View
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_all_order);
		// The adapter wraps the initial empty list. Later refreshes go through clearList and
		// updateTopicList rather than a new adapter.
		adapter_message_list = new Adapter_Message_List(this, details);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_all_order);
		pulllistview = pullToRefreshListView.getRefreshableView();
		pulllistview.setAdapter(adapter_message_list);
		pulllistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 1、2、6类消息直接标记已读
				// 其它按本地数据库的消息ID来探测

				dabsedetail = (Model_Message_Info_Detail) adapter_message_list.getItem(position);
				// Stamps the current agent id on the item, so the database row written after a
				// successful read carries this user.
				dabsedetail.setCurrentUserID(SharedPerUtil.getInstanse(Fragment_Message_Center.this).getAgentId());
				if (NetworkUtils.getNetIsVali(Fragment_Message_Center.this)) {

					// Types 1, 2 and 6 always send the read request and open the renewal record
					// screen. That screen gets the item's licence, agents, creation time and buid,
					// with editing off.
					if ((dabsedetail.getMsgType() == 1 || dabsedetail.getMsgType() == 2 || dabsedetail.getMsgType() == 6)) {
						ReadMessageInfo("" + dabsedetail.getId(), "" + SharedPerUtil.getInstanse(Fragment_Message_Center.this).getTopAgentId(), "" + SharedPerUtil.getInstanse(Fragment_Message_Center.this).getAgentId(), "" + dabsedetail.getMsgType());
						Intent intent = new Intent(Fragment_Message_Center.this, Activity_Renewal_RecordInfo.class);
						intent.putExtra("LiscenseNo", dabsedetail.getLicenseNo());
						intent.putExtra("SAAgentId", dabsedetail.getOwnerAgent());
						intent.putExtra("AgentId", dabsedetail.getAgentId());
						intent.putExtra("CreatTime", dabsedetail.getCreateTime());
						intent.putExtra("Buid", "" + dabsedetail.getBuid());
						intent.putExtra("sweep_renewalinfo_isedit", false);
						startActivity(intent);

					} else {
						// Other types send the read request only when the message id is not yet in
						// the local database, so an already stored message is not marked again.
						// The screen opened below depends only on the type.
						Log.d("isExistMessageData","dabsedetail.getId()" +  dabsedetail.getId() +"        "
								+ dataBase.isExistMessageData("" + dabsedetail.getId()));
						// 过滤掉重复的消息
						if (!dataBase.isExistMessageData("" + dabsedetail.getId())) {
							ReadMessageInfo("" + dabsedetail.getId(), "" + SharedPerUtil.getInstanse(Fragment_Message_Center.this).getTopAgentId(), "" + SharedPerUtil.getInstanse(Fragment_Message_Center.this).getAgentId(), "" + dabsedetail.getMsgType());
						}

						// 5为每日简讯
						if (dabsedetail.getMsgType() == 5) {
							// Type 5 opens the daily digest screen with the item's title, string
							// id and agent.
							Intent intent = new Intent(Fragment_Message_Center.this, Activity_Message_Daily.class);
							intent.putExtra("Daily_Title", dabsedetail.getTitle());
							intent.putExtra("StrId",  dabsedetail.getStrId());
							intent.putExtra("agent",  "" +dabsedetail.getAgentId());
							startActivity(intent);
						}

						// Type 7 opens the issue screen with the string id and buid. Other types
						// outside 1, 2, 5, 6 and 7 only send the read request.
						if (dabsedetail.getMsgType() == 7) {
							Intent intent = new Intent(Fragment_Message_Center.this, Activity_Main_Message_Issue.class);
							intent.putExtra("StrId", dabsedetail.getStrId());
							intent.putExtra("buid", "" + dabsedetail.getBuid());
							startActivity(intent);
						}

					}
				} else {
					Toast.makeText(Fragment_Message_Center.this, "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
				}

			}
		});

		// 1. 监听下拉刷新
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				mIsStart = true;
				// Reloading from page one makes the handler clear the adapter before refilling it.
				pageIndex = 1;
				if (NetworkUtils.getNetIsVali(Fragment_Message_Center.this)) {
					// RequestMessageInfo recomputes CustKey from the child agent id itself, so the
					// last argument does not change the URL.
					RequestMessageInfo("" + SharedPerUtil.getInstanse(Fragment_Message_Center.this).getAgentId(), "" + SharedPerUtil.getInstanse(Fragment_Message_Center.this).getTopAgentId(), "" + Page_Size, "" + pageIndex, MD5.encryption("" + SharedPerUtil.getInstanse(Fragment_Message_Center.this).getAgentId()));
				} else {
					Toast.makeText(Fragment_Message_Center.this, "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
				}

				System.out.println("向下刷新");
				// Both indicators close at once, before the asynchronous response arrives.
				pullToRefreshListView.onPullUpRefreshComplete();
				pullToRefreshListView.onPullDownRefreshComplete();
				pullToRefreshListView.setHasMoreData(true);

			}

			// 2. 监听上拉刷新
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				System.out.println("向上滑动");
			}

		});
	}

	@Override
	public void InitDate() {
		// 初始化数据库
		dataBase = MessagelDataBaseImpl.getSingleLocalDataBaseImpl(Fragment_Message_Center.this);
		// Scrolls the list view's content by a fixed (10, 10) offset and keeps the list visible on
		// each resume.
		pulllistview.scrollTo(10, 10);
		pulllistview.setVisibility(View.VISIBLE);
		// Runs on every resume because InitDate is called from onResume.
		InitTitleBar();

	}

	@Override
	public void InitTitleBar() {
		title_left_img = (ImageView) findViewById(R.id.title_back_iv);
		title_left_img.setBackgroundResource(R.mipmap.user_all);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("消息");
		// Replaces the background set two lines above, so this icon is the one shown.
		title_left_img.setBackgroundResource(R.mipmap.uesrall);
		title_left_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Fragment_Message_Center.this, Activity_Personal_Manager.class);
				startActivity(intent);
			}
		});

	}

	// 获取消息中心消息列表
	public void RequestMessageInfo(String ChildAgentId, String AgentId, String PageSize, String CurPage, String CustKey) {

		// The SecCode digest is taken over path, which holds the raw token. The URL carries path1,
		// the same fields in the same order with the token URL-encoded. Changing a field in one
		// string and not the other makes the signed text differ from the sent query.
		String path = "ChildAgent=" + ChildAgentId + "&Agent=" + AgentId + "&PageSize=" + PageSize + "&CurPage=" + CurPage + "&CustKey=" + MD5.encryption("" + ChildAgentId) + "&BhToken=" + SharedPerUtil.getInstanse(this).getUSER_TOKEN();
		String path1 = "ChildAgent=" + ChildAgentId + "&Agent=" + AgentId + "&PageSize=" + PageSize + "&CurPage=" + CurPage + "&CustKey=" + MD5.encryption("" + ChildAgentId) + "&BhToken=" + URLEncoder.encode(SharedPerUtil.getInstanse(this).getUSER_TOKEN());
		String url = UtilURLs.MESSAGE_CENTER + path1 + "&SecCode=" + MD5.encryption(path);
		OkHttpUtils.getInstance();
		// The tag groups this request under the current activity in the HTTP library.
		OkHttpUtils.get(url).tag(this).execute(new MessageInfoCallBack(this, Model_Message_Info.class));

	}
	

	public class MessageInfoCallBack extends DialogCallback<Model_Message_Info> {

		public MessageInfoCallBack(Activity activity, Class<Model_Message_Info> clazz) {
			super(activity, clazz);
			// List refreshes, including the timed ones, run without a loading dialog.
			this.setShowDialog(false);
		}

		@Override
		public Model_Message_Info parseNetworkResponse(Response response) {

			String s = null;
			ResponseBody body = response.body();
			Model_Message_Info sentSms = null;

			try {
				// An IOException while reading the body leaves the result null, which onResponse
				// handles as a failed request.
				s = body.string();
				sentSms = new Gson().fromJson(s, Model_Message_Info.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return sentSms;

		}

		@Override
		public void onResponse(boolean b, Model_Message_Info sentSms, Request request, @Nullable Response response) {
			try {
				if (sentSms != null) {

					ToatalCount = sentSms.getTotalCount();
					// The server list replaces details. The handler then merges the database
					// records into it on the main thread.
					details = sentSms.getMsgList();
					// 读取本地数据库并刷新列表
					Message msg = new Message();
					// 8193 is the handler case that reads the database and refreshes the list.
					msg.what = 8193;
					handler.sendMessage(msg);

				} else {

					// 信息请求失败
					Message msg = new Message();
					// The handler's switch has no case for 4098, so this message changes nothing
					// there.
					msg.what = 4098;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {

			}

		}
	}

	// 标记已读消息
	public void ReadMessageInfo(String MsgId, String TopAgentId, String AgentId, String MsgType) {
		HashMap<String, String> hmSecCode = new HashMap<>();
		hmSecCode.put("MsgId", MsgId);
		hmSecCode.put("agent", TopAgentId);
		hmSecCode.put("BhToken", SharedPerUtil.getInstanse(this).getUSER_TOKEN());
		hmSecCode.put("CustKey", MD5.encryption("" + AgentId));
		hmSecCode.put("MsgType", MsgType);
		// Same signing scheme as the list request. The unencoded query is digested, and the query
		// with the URL-encoded token is sent, in the order MsgId, agent, CustKey, MsgType,
		// BhToken.
		String path = "MsgId=" + MsgId + "&agent=" + TopAgentId + "&CustKey=" + MD5.encryption("" + AgentId) + "&MsgType=" + MsgType + "&BhToken=" + SharedPerUtil.getInstanse(this).getUSER_TOKEN();
		String path1 = "MsgId=" + MsgId + "&agent=" + TopAgentId + "&CustKey=" + MD5.encryption("" + AgentId) + "&MsgType=" + MsgType + "&BhToken=" + URLEncoder.encode(SharedPerUtil.getInstanse(this).getUSER_TOKEN());
		String url = UtilURLs.MESSAGE_READ + path1 + "&SecCode=" + MD5.encryption(path);
		OkHttpUtils.getInstance();
		OkHttpUtils.get(url).tag(this).execute(new ReadMessageInfoCallBack(this, Model_Message_Info.class));

	}
	
	

	public class ReadMessageInfoCallBack extends DialogCallback<Model_Message_Info> {

		/**
		 * This callback keeps DialogCallback's default dialog setting, unlike the other two
		 * callbacks.
		 */
		public ReadMessageInfoCallBack(Activity activity, Class<Model_Message_Info> clazz) {
			super(activity, clazz);
		}

		@Override
		public Model_Message_Info parseNetworkResponse(Response response) {
			String s = null;
			ResponseBody body = response.body();
			Model_Message_Info sentSms = null;

			try {
				s = body.string();
				sentSms = new Gson().fromJson(s, Model_Message_Info.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return sentSms;
		}

		@Override
		public void onResponse(boolean b, Model_Message_Info sentSms, Request request, @Nullable Response response) {
			if (sentSms != null) {

				// Status 1 saves the last tapped item with status 1 and the current time in
				// milliseconds. Later taps on an item of another type with that id then skip the
				// read request.
				int Status = sentSms.getBusinessStatus();
				if (Status == 1) {// 返回结果为成功时
					dabsedetail.setMsgStatus(1);
					dabsedetail.setIntsert_Time("" + System.currentTimeMillis());
					dataBase.insertMessageData(dabsedetail);
				}
			}

		}
	}

	public void GETToken(String AgentId) {

		String s = UtilURLs.GETTOKEN;

		// UtilString.sortStringArray turns AgentId, CustKey and KeyCode into one string, and its
		// MD5 is posted as SecCode. KeyCode enters only the digest and is not posted. CustKey is
		// the MD5 of the device id, both here and in the posted params.
		HashMap<String, String> hmSecCode = new HashMap<>();
		hmSecCode.put("AgentId", AgentId);
		hmSecCode.put("CustKey", MD5.encryption(Util_App.getDeviceId(Fragment_Message_Center.this)));
		hmSecCode.put("KeyCode", "YOUR_KEY_CODE");
		String str = UtilString.sortStringArray(hmSecCode);
		OkHttpUtils.getInstance();
		OkHttpUtils.post(UtilURLs.GETTOKEN)
				.tag(this)
				.params("AgentId", AgentId)
				.params("CustKey", MD5.encryption(Util_App.getDeviceId(Fragment_Message_Center.this)))
				.params("SecCode", MD5.encryption(str))
				.execute(new GetTokenCallBack(Fragment_Message_Center.this, Model_GetToken.class) {

				});

	}
	
	


	public class GetTokenCallBack extends DialogCallback<Model_GetToken> {

		public GetTokenCallBack(Activity activity, Class<Model_GetToken> clazz) {
			super(activity, clazz);
			this.setShowDialog(false);

		}

		@Override
		public Model_GetToken parseNetworkResponse(Response response) {

			String s = null;
			ResponseBody body = response.body();
			Model_GetToken sentSms = null;

				try {
					s = body.string();
					sentSms = new Gson().fromJson(s, Model_GetToken.class);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return sentSms;

		}

		@Override
		public void onResponse(boolean b, Model_GetToken sentSms, Request request, @Nullable Response response) {

			// A screen already closed shows no dialog.
			if(sentSms!=null && !isFinishing()){
				// A token that differs from the stored one opens a dialog the user cannot cancel.
				// Its only button opens login and finishes this screen.
				if(sentSms.getBusinessStatus()==1 ) {
					if (!sentSms.gettoken().equals(SharedPerUtil.getInstanse(Fragment_Message_Center.this).getUSER_TOKEN())){
						BiHuDialogSureView sureView = new BiHuDialogSureView(Fragment_Message_Center.this);
						sureView.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								Intent itnet = new Intent(Fragment_Message_Center.this, Activity_UserLogin.class);
								startActivity(itnet);
								finish();
							}
						});
						sureView.setTsingDescrition("登录已失效,请重新登录");
						sureView.setCancelable(false);
						sureView.setCanceledOnTouchOutside(false);
						sureView.show();
					}
				}
			}
		}
	}

	/**
	 * Created while the activity is being built, so it uses that thread's looper and applies list
	 * changes on the main thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			System.out.println(System.currentTimeMillis());
			switch (msg.what) {
				case 4097:// 信息请求成功
					if (msg.obj != null) {

						Model_Message_Info  sentSms = null;
						try
						{
							// msg.obj is parsed as JSON with its toString value. On success the
							// flow matches the direct callback: store count and list, then post
							// 8193.
							sentSms = new Gson().fromJson(msg.obj.toString(), Model_Message_Info.class);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}



						if (sentSms != null) {
							ToatalCount = sentSms.getTotalCount();
							details = sentSms.getMsgList();
							// 2在证明成功的情况下获取本地数据库的值
							Message msg01 = new Message();
							msg01.what = 8193;
							handler.sendMessage(msg01);
						}

					}
					break;
				case 8193:// 读取本地数据库并刷新列表
					try {
						// Keyed by the agent id on the logged-in User, not the shared-preferences
						// id used for requests. If the read fails, the previous dabasedetails
						// stays in use.
						dabasedetails = dataBase.fetchMessageAllData("" + User.getInstance().user_login.getagentId());
						Log.d("dataBase", "dataBase size=" + dabasedetails.size() + "个");
					} catch (Exception e) {
						Log.d("dataBase", "读区数据库个数报错");
					}
					try {
						if (details!=null){
							if (pageIndex == 1) {
								// Database records are appended after the server list, with no
								// check for duplicates between the two. For example, 10 server
								// messages and 3 stored ones give 13 rows.
								details.addAll(dabasedetails);
								// An empty merged list swaps the list view out for the empty-state
								// view. A non-empty one reverses that and reloads the adapter.
								if(details.size()==0){
									ll_no_data.setVisibility(View.VISIBLE);
									pullToRefreshListView.setVisibility(View.GONE);
								}else{
									ll_no_data.setVisibility(View.GONE);
									pullToRefreshListView.setVisibility(View.VISIBLE);
									adapter_message_list.clearList();
									adapter_message_list.updateTopicList(details);
								}

							} else {
								if (details.size()>0){
									adapter_message_list.updateTopicList(details);
								}

							}
						}else {
							// With no server list and a page above one, pageIndex steps back so
							// the same page would be asked for again.
							if (pageIndex != 1) {
								pageIndex--;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;

				case 4101:// 标记已读消息

					if (msg.obj != null) {

						Model_Message_Info sentSms = null;
						try {
							sentSms = new Gson().fromJson(msg.obj.toString(), Model_Message_Info.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (sentSms != null) {

							int Status = sentSms.getBusinessStatus();
							if (Status == 1) {// 返回结果为成功时
								// Same save as ReadMessageInfoCallBack. It writes the item held in
								// dabsedetail when this message is handled.
								dabsedetail.setMsgStatus(1);
								dabsedetail.setIntsert_Time("" + System.currentTimeMillis());
								dataBase.insertMessageData(dabsedetail);
							}
						}
					}
					break;

				case 4102:// 标已读消息请求出错
					// Only logs. Nothing in the list or database changes.
					Log.d("dabebase", "标记已读数据请求出错");
					break;

			}
		}
	};

}
