/*
 * Background service that fetches app data on a worker thread and hands the results to screens on
 * the main thread. Callers queue Task objects with newTask into the shared static allTask list,
 * which is locked on itself. The thread started in onCreate polls once per second, takes the
 * oldest task and runs doTask. doTask switches on the task id, calls DataFactory with parameters
 * read from the task's map, and sends the result as a Message whose what is the task id, or -100
 * after an exception. The Handler forwards ids 14, 15 and 16 to the matching registered activity
 * through ISaleActivity.refresh. The static activity registry also drives exitApp and promptExit.
 */
package com.obtenix.chexian.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.obtenix.chexian.domain.Comment;
import com.obtenix.chexian.domain.DetailPage;
import com.obtenix.chexian.domain.Favorite;
import com.obtenix.chexian.domain.ListBanners;
import com.obtenix.chexian.domain.ListNearMallPages;
import com.obtenix.chexian.domain.ListPageItems;
import com.obtenix.chexian.domain.Province;
import com.obtenix.chexian.domain.SignLog;
import com.obtenix.chexian.domain.User;
import com.obtenix.chexian.tools.DataFactory;
import com.obtenix.chexian.tools.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainService extends Service implements Runnable {

	/**
	 * Volatile so the worker thread sees the false written by onDestroy.
	 */
	public volatile boolean isrun = true;

	/**
	 * Registry of live activities, searched by getActivityByName and finished by exitApp; it has
	 * no lock, so it should be used from the main thread.
	 */
	public static ArrayList<Activity> allActivity = new ArrayList<Activity>();
	public static int lastActivityId = 0;
	public static String deviceId = "000000000000000";
	public static String deviceVersion = "2.2";
	public static String userAgent = "";
	public static int CITY_BJ = 110100 ;
	public static int CITY_SH = 310100 ;
	public static int CITY_GZ = 440100 ;
	public static int CITY_SZ = 440300 ;
	public static List<Province> citys = new ArrayList<Province>();

	/**
	 * Returns the first activity in list order whose fully qualified class name contains item
	 * anywhere, so a short name also matches longer class names that include it; returns null when
	 * none match.
	 */
	public static Activity getActivityByName(String item) {
		for (final Activity ac : allActivity) {
			if (ac.getClass().getName().indexOf(item) >= 0)
				return ac;
		}
		return null;
	}

	/**
	 * 新任务
	 * 
	 * @param task
	 */
	public static void newTask(Task task) {
		// Adding under the list lock keeps this from racing with the worker's get and remove;
		// tasks run first-in first-out because the worker always takes index 0.
		synchronized (allTask) {
			allTask.add(task);
		}
	}

	/**
	 * 待处理的任务列表
	 */
	public static ArrayList<Task> allTask = new ArrayList<Task>();

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	/**
	 * The no-argument Handler uses the looper of the thread that creates the service, which is the
	 * main thread, so handleMessage can safely touch activities.
	 */
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only these three ids reach a screen; results of every other task, and -100 failures,
			// are dropped here. msg.obj is null when a task's checks failed.
			switch (msg.what) {
			case 14: // sign log list
				// The lookup result is cast, so the matched activity must implement ISaleActivity
				// or a ClassCastException is thrown on the main thread.
				ISaleActivity act = (ISaleActivity) MainService.getActivityByName("UserSignLogListActivity");
				if (act != null) {
					act.refresh(14, (List<DetailPage>) msg.obj);
				}
				break;
			case 15: // user message list
				act = (ISaleActivity) MainService
						.getActivityByName("LoveMessageActivity");
				if (act != null) {
					act.refresh(15, (List<DetailPage>) msg.obj);
				}
				break;
			case 16: // user login
				act = (ISaleActivity) MainService
						.getActivityByName("UserActivity");
				if (act != null) {
					act.refresh(16, (User)msg.obj);
				}
				break; 
			} 
		}
	};

	public void doTask(Task task) {
		// The pooled message is bound to hand, and its what carries the task id so the handler can
		// route the result.
		Message mess = hand.obtainMessage();
		mess.what = task.getTaskID();
		// Everything in the switch is caught, including the NullPointerException thrown when
		// unboxing a missing "pagenum" or "region", which turns into what = -100.
		try {
			Object rcv = null;
			// Ids with no case (8, 10, above 20) and cases whose checks fail leave rcv null, and
			// the message is still sent.
			switch (task.getTaskID()) {
			case 0:
				{
					int region = (Integer)task.getTaskParam().get("region");
					rcv = DataFactory.BannerData(getApplicationContext(), String.valueOf(region));
				}
				break;
			case 1:
				{ 
					int region = (Integer)task.getTaskParam().get("region");
					int page = (Integer)task.getTaskParam().get("pagenum");
					String pageNum = String.valueOf(page);
					String cityId = String.valueOf(region);
					rcv = DataFactory.TopData(pageNum,
							cityId, getApplicationContext());
				}
				break;
			case 2:
				{  
					ListPageItems pageItems = (ListPageItems)task.getTaskParam().get("data");
					if(null !=pageItems){
						rcv = DataFactory.DetailData(getApplicationContext(), pageItems);
						
					}
				}
				break;
			case 3:
				{
					String lonlat = (String)task.getTaskParam().get("lonlat");
					int page = (Integer)task.getTaskParam().get("pagenum");
					// Runs only with a non-empty coordinate string and a page of at least 1.
					if(!TextUtils.isEmpty(lonlat) && page >0) {
						String n_lonlat = "";
						if(!TextUtils.isEmpty(n_lonlat)){
							lonlat = n_lonlat;
						}
						String pageNum = String.valueOf(page);
						rcv = DataFactory.NearMallData(getApplicationContext(), lonlat, pageNum);
					}
				}
				break;
			case 4:
				{
					ListNearMallPages pageItems = (ListNearMallPages)task.getTaskParam().get("data");
					if(null !=pageItems){
						rcv = DataFactory.DetailData(getApplicationContext(), pageItems);
					}
				}
				break;
			case 5:
				{ 
					String lonlat = (String)task.getTaskParam().get("lonlat");
					int page = (Integer)task.getTaskParam().get("pagenum");
					if(!TextUtils.isEmpty(lonlat) && page >0) {
						String n_lonlat = "";
						if(!TextUtils.isEmpty(n_lonlat)){
							lonlat = n_lonlat;
						}
						String pageNum = String.valueOf(page);
						rcv = DataFactory.NearActivityData(getApplicationContext(), lonlat, pageNum);
					}
				}
				break;
			case 6:
				{ 
					ListNearMallPages pageItems = (ListNearMallPages)task.getTaskParam().get("data");
					if(null !=pageItems){
						rcv = DataFactory.DetailData(getApplicationContext(), pageItems);
					}
				}
				break;
			case 7:
				{ 
					String regionId =  (String)task.getTaskParam().get("region");
					int page = (Integer)task.getTaskParam().get("pagenum");
					if(!TextUtils.isEmpty(regionId) && page >0) {
						String pageNum = String.valueOf(page);
						// A two-step fetch: list the malls for the region, then enrich that list
						// with details; the second call is skipped when the first returns null.
						rcv = DataFactory.RegionMallData(getApplicationContext(), regionId, pageNum);
						if(null !=rcv){
							rcv = DataFactory.DetailData(getApplicationContext(), (ListNearMallPages)rcv);
						}
					}
				}
				break;
			case 9:
				{ 
					int page = (Integer)task.getTaskParam().get("pagenum");
					String fid = (String)task.getTaskParam().get("fid");
					String ftype = (String)task.getTaskParam().get("ftype");
					if(!(TextUtils.isEmpty(fid)) && !(TextUtils.isEmpty(ftype)) && page >0) {
						String pageNum = String.valueOf(page);
						rcv = DataFactory.SonsData(getApplicationContext(),fid,ftype,
								pageNum);
						if (rcv != null) {
							rcv = DataFactory.DetailData(getApplicationContext(),
									(ListPageItems) rcv);
						}
					}
				}
				break;
			case 11:
				{
					int page = (Integer)task.getTaskParam().get("pagenum");
					String tid = (String)task.getTaskParam().get("tid");
					String ttype = (String)task.getTaskParam().get("ttype");
					// The flag must be present, since unboxing a missing Boolean throws. When it
					// is true, credentials come from saved settings instead of the task and the
					// page is not checked.
					boolean isUserPostList = (Boolean)task.getTaskParam().get("commentType");
					if(isUserPostList){
						String token = Utils.getSettingByString(getApplicationContext(),"token", "");
						String uid = Utils.getSettingByString(getApplicationContext(), "userid", "");
						if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(uid)){
							String pageNum = String.valueOf(page);
							rcv = DataFactory.UserPostList(getApplicationContext(), uid, token,pageNum);
						}
					}else {
						if(!(TextUtils.isEmpty(tid)) && !(TextUtils.isEmpty(ttype)) && page >0) {
							String pageNum = String.valueOf(page);
							rcv = DataFactory.CommentData(getApplicationContext(),tid,ttype,
									pageNum);
						}
					}
				}
				break;
			case 12:
				{  
					int pageNum = (Integer)task.getTaskParam().get("pagenum");
					String token = (String)task.getTaskParam().get("token");
					String uid = (String)task.getTaskParam().get("uid");
					// Requires both token and uid to be non-empty and a page of at least 1.
					if(!(TextUtils.isEmpty(token) || TextUtils.isEmpty(uid)) && pageNum > 0) {
						ListNearMallPages retDatas = DataFactory.UserSubscribeList(getApplicationContext(), uid, token, String.valueOf(pageNum)); 
						 if(null != retDatas){
							rcv = DataFactory.DetailData(getApplicationContext(), retDatas);
						}
					}
				}
				break;
			case 13:
				{ 
					int pageNum = (Integer)task.getTaskParam().get("pagenum");
					String token = (String)task.getTaskParam().get("token");
					String uid = (String)task.getTaskParam().get("uid");
					if(!(TextUtils.isEmpty(token) || TextUtils.isEmpty(uid)) && pageNum > 0) {
						List<Favorite> retDatas = DataFactory.UserFavoriteList(getApplicationContext(), uid, token, String.valueOf(pageNum));  
						if(null != retDatas){
							rcv = DataFactory.DetailFavoriteData(getApplicationContext(), retDatas);
						}
					}
				}
				break;
			case 14:
				{ 
					int pageNum = (Integer) task.getTaskParam().get("pagenum");
					String token = (String) task.getTaskParam().get("token");
					String uid = (String) task.getTaskParam().get("uid");
					if (!(TextUtils.isEmpty(token) || TextUtils.isEmpty(uid))
							&& pageNum > 0) {
						List<SignLog> retDatas = DataFactory.UserSignList(
								getApplicationContext(), uid, token,
								String.valueOf(pageNum));
						if (null != retDatas) {
							rcv = DataFactory.DetailSingLogData(
									getApplicationContext(), retDatas);
						}
					} 
				}
				break;
			case 15:
				{ 
					int pageNum = (Integer) task.getTaskParam().get("pagenum");
					String token = (String) task.getTaskParam().get("token");
					String uid = (String) task.getTaskParam().get("uid");
					if (!(TextUtils.isEmpty(token) || TextUtils.isEmpty(uid))
							&& pageNum > 0) {
						List<com.obtenix.chexian.domain.Message> retDatas = DataFactory.UserMessageList(
								getApplicationContext(), uid, token,
								String.valueOf(pageNum));
						if (null != retDatas) {
							rcv = DataFactory.DetailMessageData(
									getApplicationContext(), retDatas);
						}
					} 
				}
				break;
			case 16:
				{
					String uname = (String) task.getTaskParam().get("uname");
					String upass = (String) task.getTaskParam().get("upass");
					// Login runs only when both name and password are non-empty; the User result
					// is delivered to UserActivity by the handler.
					if (!(TextUtils.isEmpty(upass) || TextUtils.isEmpty(uname))) {
						rcv = DataFactory.UserLogin(getApplicationContext(), uname, upass);
					} 
				}
				break;
			case 17:
				{ 
					int region = (Integer)task.getTaskParam().get("region");
					int page = (Integer)task.getTaskParam().get("pagenum");
					String pageNum = String.valueOf(page);
					String cityId = String.valueOf(region);
					rcv = DataFactory.TopData(pageNum,
							cityId, getApplicationContext());
				}
				break;
			case 18:
				{  
					ListPageItems pageItems = (ListPageItems)task.getTaskParam().get("data");
					if(null !=pageItems){
						rcv = DataFactory.DetailData(getApplicationContext(), pageItems);
						
					}
				}
				break;
			case 19:
				{
					String lonlat = (String)task.getTaskParam().get("lonlat");
					int page = (Integer)task.getTaskParam().get("pagenum");
					if(!TextUtils.isEmpty(lonlat) && page >0) {
						String n_lonlat = "";
						if(!TextUtils.isEmpty(n_lonlat)){
							lonlat = n_lonlat;
						}
						String pageNum = String.valueOf(page);
						rcv = DataFactory.NearMallData(getApplicationContext(), lonlat, pageNum);
					}
				}
				break;
			case 20:
				{
					ListNearMallPages pageItems = (ListNearMallPages)task.getTaskParam().get("data");
					if(null !=pageItems){
						rcv = DataFactory.DetailData(getApplicationContext(), pageItems);
					}
				}
				break; 
			}
			// Set only on success; on an exception obj stays as obtained, which is null.
			mess.obj = rcv;
		} catch (Exception e) {
			mess.what = -100; // 异常
			e.printStackTrace();
		}
		// Sent in both outcomes, before the task is removed; the task stays at index 0 until then,
		// and since only this thread runs tasks it is not picked twice.
		hand.sendMessage(mess);
		// 移除本次处理完的任务
		synchronized (allTask) {
			// remove drops only the first equal element, so a task queued twice runs twice.
			allTask.remove(task);
		}
	}

	@Override
	public void run() {
		// Each pass runs at most one task and then sleeps one second, so three queued tasks take
		// at least three seconds plus their own run time.
		while (isrun) {
			Task task = null;
			synchronized (allTask) {
				if (allTask.size() > 0) {
					task = allTask.get(0);
				}
			}
			if (task != null) {
				// The task, including its network calls, runs without holding the lock on
				// allTask.
				doTask(task);
			}
			try {
				Thread.sleep(1000L);
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		isrun = true;
		// Each onCreate starts a new worker thread that shares the static queue.
		Thread t = new Thread(this);
		t.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The loop notices this only after the current task and sleep finish.
		isrun = false;
	}

	/**
	 * Exceptions while finishing activities are swallowed so the service is still stopped, using
	 * an intent whose action is the service's class name.
	 */
	public static void exitApp(final Context con) {
		try {
			for (final Activity ac : allActivity) {
				ac.finish();
			}
		} catch (final Exception e) {
		}
		final Intent it = new Intent("com.obtenix.chexian.logic.MainService");
		con.stopService(it);
	}

	public static void promptExit(final Activity con) {
		final AlertDialog.Builder ab = new AlertDialog.Builder(con);
		ab.setTitle("提示");
		ab.setMessage("确认退出?");
		ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				MainService.exitApp(con);
				// After the service is stopped the whole process is ended; the negative button
				// only dismisses the dialog.
				System.exit(0);
			}
		});
		ab.setNegativeButton("取消", null);
		ab.show();
	}
}
