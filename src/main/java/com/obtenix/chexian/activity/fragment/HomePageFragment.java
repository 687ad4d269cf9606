/*
 * Builds the app's home screen as an activity and fills it from the network, the local database
 * and the AMap location service. onCreate wires up the views and starts a background thread that
 * loads the menu list, and each onResume with a connection sends three async requests: weather,
 * hot topics and hot goods. Each result and the menu list reach the UI thread as a Message on
 * mHandler, keyed by its own what code. Location fixes are written into static AMapLocalParam
 * fields, and the requests read their latitude and longitude from there, so they send whatever fix
 * was stored last. A connectivity receiver shows a no-network toast once per loss of connection.
 */
package com.obtenix.chexian.activity.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.AllShopActivity;
import com.obtenix.chexian.activity.BaseActivity;
import com.obtenix.chexian.activity.CarBandActivity;
import com.obtenix.chexian.activity.NearSearchActivity;
import com.obtenix.chexian.activity.PersonalMyCarActivity;
import com.obtenix.chexian.activity.UserLoginActivity;
import com.obtenix.chexian.adapter.GoodsTypeAdapter;
import com.obtenix.chexian.adapter.HotGoodsAdapter;
import com.obtenix.chexian.adapter.HotTopicAdapter;
import com.obtenix.chexian.domain.AMapLocalParam;
import com.obtenix.chexian.domain.Goods;
import com.obtenix.chexian.domain.Menu;
import com.obtenix.chexian.domain.PostSearchShop;
import com.obtenix.chexian.domain.entity.HotGoodsEntity;
import com.obtenix.chexian.domain.entity.HotTopicEntity;
import com.obtenix.chexian.domain.entity.HotTopicInfoEntity;
import com.obtenix.chexian.domain.entity.ListMenuInfo;
import com.obtenix.chexian.domain.entity.LoveCarInfoDao;
import com.obtenix.chexian.domain.entity.WeaTherEntity;
import com.obtenix.chexian.logic.MainService;
import com.obtenix.chexian.net.network.GalHttpRequest;
import com.obtenix.chexian.net.network.RootPojo;
import com.obtenix.chexian.tools.AppUtils;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.DataFactory;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.NetInfo;
import com.obtenix.chexian.tools.PhoneUtils;
import com.obtenix.chexian.tools.SharedPerUtils;
import com.obtenix.chexian.tools.Utils;
import com.obtenix.chexian.widget.ExScrollView;
import com.obtenix.chexian.widget.ViewFlow;
import com.obtenix.chexian.widget.scrollview.RefreshableView;
import com.obtenix.chexian.widget.xlistview.DGridViewForScrollView;
import com.obtenix.chexian.widget.xlistview.DListViewForScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements list clicks, AMap location callbacks and the refresh callback itself, so `this` is
 * passed as the listener to each of them.
 */
@SuppressLint("NewApi")
public class HomePageFragment extends BaseActivity implements AdapterView.OnItemClickListener, AMapLocationListener,RefreshableView.RefreshListener
{

	private GoodsTypeAdapter goodsTypeAdapter;
	private HotGoodsAdapter hotGoodsAdapter;
	private HotTopicAdapter topicAdapter;

	private ViewFlow viewFlow;
	private DListViewForScrollView index_near_listView;

	private DGridViewForScrollView hottopic_gv;
	private LinearLayout ll_mycar;
	private LinearLayout ll_research;

	private RelativeLayout rl_explosion;
	private EditText 	cet_research;
	private ImageView	insurance_img;

	/**
	 * The what code for weather results; the handler also uses 108 for hot goods, 110 for menus
	 * and 111 for hot topics.
	 */
	private static final int MESSAGE_UPDATE_WEATHER = 1025;

	private TextView tv_Temperature;
	private TextView tv_TailNumber;
	private TextView tv_WeatherDesc;
	private TextView tv_WashCarTip;
	private TextView tv_WashCarlabel;
	ExScrollView mPullRefreshScrollView;
	private ScrollView sv;

	//爆款适配器控件
    private ImageView img_explosion_left;
    private ImageView img_explosion01_right;
    private ImageView img_explosion02_right;

    private TextView  tv_explosion_main_left;
    private TextView  tv_explosion01_main_right;
    private TextView  tv_explosion02_main_right;

    private TextView tv_explosion_fu_left;
    private TextView tv_explosion01_fu_right;
    private TextView tv_explosion02_fu_right;

    private LinearLayout explosion_area_loading;
    private LinearLayout explosion_area_content;

    private LinearLayout ll_left_explosion;
    private LinearLayout ll_right01_explosion;
    private LinearLayout ll_right02_explosion;

    /**
     * Holds the most recent weather response; it is also passed as the message payload that the
     * handler reads.
     */
    private WeaTherEntity weatherInfo;

	/**
	 * Request parameters shared by localHotData and localHotTOPICData; each one overwrites the car
	 * line and type IDs from the database before building its form map.
	 */
	PostSearchShop postHotSHop=new PostSearchShop();

	private LocationManagerProxy mLocationManagerProxy;

	/**
	 * Menu pages for the ViewFlow, with up to 8 Menu entries per inner list, filled in handler
	 * case 110.
	 */
	private ArrayList<ArrayList<Menu>> m_listlistMenu;
	private List<Goods>      m_listGoods;
	private LinearLayout home_layout;
	private ExScrollView home_scrollview;

	/**
	 * Every topic from the last successful hot-topic response; the handler splits it into the two
	 * lists below by hotType.
	 */
	private ArrayList<HotTopicInfoEntity> localHotTopicData =new ArrayList<HotTopicInfoEntity>();
	/**
	 * Topics whose hotType is "1"; the three featured tiles read indices 0 to 2 from it when
	 * clicked.
	 */
	private ArrayList<HotTopicInfoEntity> explosion_HotTopicData =new ArrayList<HotTopicInfoEntity>();
	/**
	 * All other topics, indexed by grid position when a grid cell is clicked.
	 */
	private ArrayList<HotTopicInfoEntity> topic_HotTopicData =new ArrayList<HotTopicInfoEntity>();

	private int  pageNum=1;

	private LoveCarInfoDao carInfo=new LoveCarInfoDao();
	/**
	 * Order matters here: initView runs addFootView, which creates loadingLayout, and initData
	 * then attaches that footer, so initData must come after initView.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_frist);
		m_listlistMenu = new ArrayList<ArrayList<Menu>>();
		goodsTypeAdapter = new GoodsTypeAdapter(this);
		// 设置屏幕宽度信息
		int width = PhoneUtils.getScreenWidth(this);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver();
		SharedPerUtils.getInstanse(this).setScreenInfoWidth(width);
		initView();
		initData();
		// Adds this activity to the shared activity list; finish removes it again.
		MainService.allActivity.add(HomePageFragment.this);
	}
	/**
	 * Starts network-only location updates with GPS turned off; 60 * 1000 ms asks for a fix about
	 * every 60 s, with 15 given as the distance argument. Results arrive in
	 * onLocationChanged(AMapLocation).
	 */
	private void init()
	{
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		// 此方法为每隔固定时间会发起一次定位请求
		mLocationManagerProxy.setGpsEnable(false);
		mLocationManagerProxy.requestLocationData(
				"lbs", 60 * 1000, 15, this);

	}

	/**
	 * Starts location updates and builds the footer before looking up views, then attaches click
	 * handlers to the car entry, search box and three featured tiles.
	 */
	private void initView()
	{
		init();
		addFootView();
		home_scrollview =(ExScrollView)findViewById(R.id.home_scroolview);
		home_layout =(LinearLayout)findViewById(R.id.ly_content);
		insurance_img =(ImageView)findViewById(R.id.home_insurance_imgview);
	   tv_Temperature  	= (TextView)findViewById(R.id.tv_weather_temp_info);
	   tv_WashCarTip    = (TextView)findViewById(R.id.tv_washcar_info);
       tv_WashCarlabel	= (TextView)findViewById(R.id.tv_limit_label);
	   tv_TailNumber 	= (TextView)findViewById(R.id.tv_limit_info);
	   tv_WeatherDesc   =(TextView) findViewById(R.id.tv_weather_info);

		index_near_listView = (DListViewForScrollView) findViewById(R.id.xlv_frist_recommend_list);//推荐店铺
		index_near_listView.setOnItemClickListener(this);
		hottopic_gv =(DGridViewForScrollView)findViewById(R.id.gv_hotpic);

		// These centered params, built from nav_item_width, are not applied to any view in this
		// method.
		float item_width = getResources().getDimension(R.dimen.nav_item_width);
		RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams((int)item_width, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow.setAdapter(goodsTypeAdapter);
		
		ll_mycar =(LinearLayout) findViewById(R.id.ll_cartype);
		ll_mycar.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				// Both branches store "homecar" as the origin; a car already chosen opens the
				// personal car screen, otherwise the car brand picker opens.
				if(SharedPerUtils.getInstanse(HomePageFragment.this).getIsChooseCarInfo())
				{
					SharedPerUtils.getInstanse(HomePageFragment.this).setfromchoosecar("homecar");
					Intent intent=new Intent(HomePageFragment.this, PersonalMyCarActivity.class);
					
					startActivity(intent);
				}else {
					SharedPerUtils.getInstanse(HomePageFragment.this).setfromchoosecar("homecar");
					Intent intent=new Intent(HomePageFragment.this, CarBandActivity.class);
					
					startActivity(intent);
				}
				
			}
		});
		
		ll_research =(LinearLayout) findViewById(R.id.ll_research);
		cet_research =(EditText) findViewById(R.id.cet_research);
		// The search box works as a button: a click opens the nearby-search screen instead of
		// taking text input here.
		cet_research.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0) {
				Intent intent =new Intent(HomePageFragment.this,NearSearchActivity.class);
				startActivity(intent);
			}
		});
		insurance_img.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
			}
		});
		//爆款
		rl_explosion = (RelativeLayout)findViewById(R.id.rl_exploeion);
		rl_explosion.setVisibility(View.VISIBLE);
		//爆款控件初始化
		img_explosion_left =(ImageView)findViewById(R.id.left_explosion_image);
		img_explosion01_right =(ImageView)findViewById(R.id.right_explosion_image01);
		img_explosion02_right =(ImageView)findViewById(R.id.right_explosion_image02);
		//左上
		tv_explosion_main_left=(TextView)findViewById(R.id.left_main_name01);

		tv_explosion01_main_right=(TextView)findViewById(R.id.right_main_name01);

		tv_explosion02_main_right=(TextView)findViewById(R.id.right_main_name02);

		tv_explosion_fu_left=(TextView)findViewById(R.id.left_fu_name01);

		tv_explosion01_fu_right=(TextView)findViewById(R.id.right_fu_name01);

		tv_explosion02_fu_right=(TextView)findViewById(R.id.right_fu_name02);

		explosion_area_loading=(LinearLayout)findViewById(R.id.explosion_loading);

		explosion_area_content=(LinearLayout)findViewById(R.id.explosion_area_content);
		// The featured area starts with its loading view showing and its content hidden;
		// InitHotTopicData swaps them once topics arrive.
		explosion_area_loading.setVisibility(View.VISIBLE);
		explosion_area_content.setVisibility(View.GONE);

		//左右两块布局
		ll_left_explosion =(LinearLayout)findViewById(R.id.left_area_explosion);
		ll_right01_explosion =(LinearLayout)findViewById(R.id.right_top_contnet);
		ll_right02_explosion =(LinearLayout)findViewById(R.id.right_bottom_contnet);

		// Logs a Umeng event, then looks at the first featured topic's isLogin flag. Only "1"
		// combined with a logged-out user opens the login screen, passing the topic URL and title
		// plus "to_tequan" as the reason; "0" or any other value does nothing here.
		ll_left_explosion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("explosion","ll_left_explosion");
				MobclickAgent.onEvent(HomePageFragment.this, "bihu_hotSubject");
				// isLogin为1且未登录时跳转到登录界面
				if (!explosion_HotTopicData.get(0).getIsLogin().equals("0"))
				{
					if (explosion_HotTopicData.get(0).getIsLogin().equals("1")&& !SharedPerUtils.getInstanse(HomePageFragment.this).getUserLoginState())
					{ // 需要登陆，并且没有登陆所以跳到登陆
						Intent intent = new Intent(HomePageFragment.this, UserLoginActivity.class);
						intent.putExtra("order_url",explosion_HotTopicData.get(0).getHrefUrl());
						intent.putExtra("topic_name",explosion_HotTopicData.get(0).getTopicTitle());
						intent.putExtra("to_login", "to_tequan");
						startActivity(intent);
					}
				}
			}
		});

		// Same login check as the left tile, but reads featured topic index 1.
		ll_right01_explosion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("explosion","ll_right01_explosion");
				MobclickAgent.onEvent(HomePageFragment.this, "bihu_hotSubject");
				// isLogin为1且未登录时跳转到登录界面
				if (!explosion_HotTopicData.get(1).getIsLogin().equals("0"))
				{
					if (explosion_HotTopicData.get(1).getIsLogin().equals("1")&& !SharedPerUtils.getInstanse(HomePageFragment.this).getUserLoginState())
					{ // 需要登陆，并且没有登陆所以跳到登陆
						Intent intent = new Intent(HomePageFragment.this, UserLoginActivity.class);
						intent.putExtra("order_url",explosion_HotTopicData.get(1).getHrefUrl());
						intent.putExtra("topic_name",explosion_HotTopicData.get(1).getTopicTitle());
						intent.putExtra("to_login", "to_tequan");
						startActivity(intent);
					}
				}
			}
		});

		// Same login check, reading featured topic index 2.
		ll_right02_explosion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("explosion","ll_right02_explosion");
				MobclickAgent.onEvent(HomePageFragment.this, "bihu_hotSubject");
				// isLogin为1且未登录时跳转到登录界面
				if (!explosion_HotTopicData.get(2).getIsLogin().equals("0"))
				{
					if (explosion_HotTopicData.get(2).getIsLogin().equals("1")&& !SharedPerUtils.getInstanse(HomePageFragment.this).getUserLoginState())
					{ // 需要登陆，并且没有登陆所以跳到登陆
						Intent intent = new Intent(HomePageFragment.this, UserLoginActivity.class);
						intent.putExtra("order_url",explosion_HotTopicData.get(2).getHrefUrl());
						intent.putExtra("topic_name",explosion_HotTopicData.get(2).getTopicTitle());
						intent.putExtra("to_login", "to_tequan");
						startActivity(intent);
					}
				}
			}
		});

	}
	
	
	private LinearLayout loadingLayout;
	/**
	 * Builds the list footer in code: a 110 px "查看全部" text row, a divider image and a 40 px
	 * colored strip, stacked vertically and centered inside loadingLayout. initData attaches it
	 * under the hot goods list.
	 */
	public void addFootView() {
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams FFlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,110);
		LinearLayout.LayoutParams FF_BootomlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,40);
		LinearLayout.LayoutParams FF_linetParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(this);
		LinearLayout bootomlayout = new LinearLayout(this);
		bootomlayout.setOrientation(LinearLayout.HORIZONTAL);
		bootomlayout.setBackgroundColor(getResources().getColor(R.color.subject_background));
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView textView = new TextView(this);
		textView.setText("查看全部");
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(getResources().getColor(R.color.login_red));
		textView.setTextSize(16);
		layout.addView(textView, FFlayoutParams);
		//分割线
		ImageView lineImageView=new ImageView(this);
		lineImageView.setBackground(getResources().getDrawable(R.drawable.line));

		layout.addView(lineImageView, FF_linetParams);
		layout.setGravity(Gravity.CENTER);
		layout.addView(bootomlayout,FF_BootomlayoutParams);
		loadingLayout = new LinearLayout(this);
		loadingLayout.addView(layout, mLayoutParams);
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//全部商家
				if(NetInfo.isNetworkAvailable(HomePageFragment.this))
				{
					Intent intet=new Intent(HomePageFragment.this,AllShopActivity.class);
					startActivity(intet);
				}else
				{
					BiHuToast.showNoWiftToast(HomePageFragment.this);
				}
			}
		});
	}
	
	
	void localMenuData()
	{
		new Thread()
		{
			public void run()
			{
				ListMenuInfo	menuInfo = new ListMenuInfo();
				DataFactory.GetListMenu(HomePageFragment.this);
				
			}
		}.start();
	}
	/**
	 * Sets up the hot goods list with its footer, the topic grid and its click handling, then
	 * starts the menu load. Goods and topics are not fetched here; onResume does that.
	 */
	private void initData()
	{
		hotGoodsAdapter = new HotGoodsAdapter(this);

		// The footer is hidden while it is added and the adapter is set, then shown again.
		loadingLayout.setVisibility(View.GONE);
		index_near_listView.addFooterView(loadingLayout);
		index_near_listView.setAdapter(hotGoodsAdapter);
		loadingLayout.setVisibility(View.VISIBLE);
		
		topicAdapter = new HotTopicAdapter(HomePageFragment.this);
		hottopic_gv.setAdapter(topicAdapter);
		hottopic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// isLogin为1且未登录时跳转到登录界面
				if (!topic_HotTopicData.get(position).getIsLogin().equals("0"))
				{
					if (topic_HotTopicData.get(position).getIsLogin().equals("1")&& !SharedPerUtils.getInstanse(HomePageFragment.this).getUserLoginState())
					{ // 需要登陆，并且没有登陆所以跳到登陆
						Intent intent = new Intent(HomePageFragment.this, UserLoginActivity.class);
						intent.putExtra("order_url",topic_HotTopicData.get(position).getHrefUrl());
						intent.putExtra("topic_name",topic_HotTopicData.get(position).getTopicTitle());
						intent.putExtra("to_login", "to_tequan");
						startActivity(intent);
					}
				}
			}
		});
		m_listGoods = new ArrayList();
		
		List<Goods> listPageGoodsList = new ArrayList();
		localTypeData();

	}
	
	
	/**
	 * Shows the topic list in the grid, then fills featured slots based on list size: 1 fills the
	 * left slot, 2 fills left and top right, 3 fills all three, and slots with no data are hidden.
	 * An empty list hides the whole featured block. The handler calls this on the UI thread.
	 */
	public void InitHotTopicData(ArrayList<HotTopicInfoEntity> explosion_data, ArrayList<HotTopicInfoEntity> topicdata)
	{
		topicAdapter.setListPageItems(topicdata);

		if(explosion_data.size()>0)
		{
			// Images are cached on disk only and decoded as RGB_565, with power-of-two subsampling
			// to keep bitmap memory low.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(false)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.build();
			ImageLoader imageLoader = ImageLoader.getInstance();
			if(explosion_data.size()==1)
			{
				imageLoader.displayImage(explosion_data.get(0).getLogoImg(),img_explosion_left,options);
				tv_explosion_main_left.setText(explosion_data.get(0).getTopicTitle());
				tv_explosion_fu_left.setText(explosion_data.get(0).getTopicName());

				ll_left_explosion.setVisibility(View.VISIBLE);
				ll_right01_explosion.setVisibility(View.GONE);
				ll_right02_explosion.setVisibility(View.GONE);

			}else if(explosion_data.size()==2)
			{
				imageLoader.displayImage(explosion_data.get(0).getLogoImg(),img_explosion_left,options);
				tv_explosion_main_left.setText(explosion_data.get(0).getTopicTitle());
				tv_explosion_fu_left.setText(explosion_data.get(0).getTopicName());

				imageLoader.displayImage(explosion_data.get(1).getLogoImg(),img_explosion01_right,options);
				tv_explosion01_main_right.setText(explosion_data.get(1).getTopicTitle());
				tv_explosion01_fu_right.setText(explosion_data.get(1).getTopicName());

				ll_left_explosion.setVisibility(View.VISIBLE);
				ll_right01_explosion.setVisibility(View.VISIBLE);
				ll_right02_explosion.setVisibility(View.GONE);

			}else if(explosion_data.size()==3)
			{
				imageLoader.displayImage(explosion_data.get(0).getLogoImg(),img_explosion_left,options);
				tv_explosion_main_left.setText(explosion_data.get(0).getTopicTitle());
				tv_explosion_fu_left.setText(explosion_data.get(0).getTopicName());

				imageLoader.displayImage(explosion_data.get(1).getLogoImg(),img_explosion01_right,options);

				imageLoader.displayImage(explosion_data.get(2).getLogoImg(),img_explosion02_right,options);
				tv_explosion01_main_right.setText(explosion_data.get(1).getTopicTitle());
				tv_explosion02_main_right.setText(explosion_data.get(2).getTopicTitle());

				tv_explosion01_fu_right.setText(explosion_data.get(1).getTopicName());
				tv_explosion02_fu_right.setText(explosion_data.get(2).getTopicName());

				ll_left_explosion.setVisibility(View.VISIBLE);
				ll_right01_explosion.setVisibility(View.VISIBLE);

				ll_right02_explosion.setVisibility(View.VISIBLE);
			}
			// For any non-empty list, the loading view is hidden and the content is shown.
			rl_explosion.setVisibility(View.VISIBLE);
			explosion_area_loading.setVisibility(View.GONE);
			explosion_area_content.setVisibility(View.VISIBLE);
		}else
		{
			rl_explosion.setVisibility(View.GONE);
			explosion_area_loading.setVisibility(View.GONE);
			explosion_area_content.setVisibility(View.GONE);

		}

	}
	/**
	 * Builds a GET URL from the stored latitude and longitude with Source=3 and requests a
	 * WeaTherEntity asynchronously. Before the first location fix, it sends whatever values the
	 * static fields hold.
	 */
	public void localWeatherInfo()
	{

		String topUrl = "https://api.carapp.example/api/Home/GetWeatherInfo?Source=3&Latitude="+String.valueOf(AMapLocalParam.mLocationLat)+"&Longitude="+String.valueOf(AMapLocalParam.mLocationlng);

		// 创建request，若有需要登录验证的，则传入登录验证的通信机
        GalHttpRequest request = GalHttpRequest.requestWithURL(HomePageFragment.this, topUrl, false, null);
        request.startAsynRequestObject(WeaTherEntity.class, new GalHttpRequest.GalHttpLoadObjectCallBack(this)
        {
        	@Override
            public void objectLoaded(Object obj)
			{
        		// A null result sends no message, and errors only run the base-class handling, so
        		// the weather views keep their earlier text.
        		if(obj!=null )
				{
					weatherInfo =(WeaTherEntity) obj;
					Message mess = mHandler.obtainMessage(MESSAGE_UPDATE_WEATHER, weatherInfo);
					mHandler.sendMessage(mess);
				}

			}

			@Override
			public void onError(RootPojo errorObj, Throwable e)
			{
				super.onError(errorObj, e);
			}

			@Override
			public void onFailed()
			{
				super.onFailed();
			}
        });



	}
	// ---------------------Handler处理-----------------------
		private Handler mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Runs on the thread that created the activity, so network callbacks and the menu
				// thread reach views only by posting here.
				switch (msg.what)
				{
				case 108:
					// The goods list is kept in a field; an empty or null list leaves the
					// adapter's current items in place.
					localGoodsData = (List<Goods>) msg.obj;
					if (null != localGoodsData && !localGoodsData.isEmpty()) {
						if (null != hotGoodsAdapter) {

							hotGoodsAdapter.setListPageItems(localGoodsData);

							hotGoodsAdapter.notifyDataSetChanged();
						}

					}

					break;
				// 初始化菜单类型
				case 110:
					// Cuts the menu list into pages of 8. With 19 entries, i = 7 and i = 15 close
					// pages of 8, and i = 18, the last index, closes a page of 3. The i / 8 < 8
					// test keeps only indices 0 to 63, so at most 8 pages are built.
					List<Menu> localMenuData = (List<Menu>) msg.obj;
					if (null != localMenuData && !localMenuData.isEmpty()) {
						if (null != hotGoodsAdapter) {
							ArrayList<Menu> lm = new ArrayList<Menu>();
							for (int i = 0; i < localMenuData.size(); i++)
							{

								Menu m = localMenuData.get(i);
								if (i / 8 < 8)
								{

									if(i==0)
									{
										lm = new ArrayList<Menu>();
									}
									lm.add(m);
									if (i % 8 == 7 || i == (localMenuData.size() - 1)) {
										// 每8个菜单为一页
										m_listlistMenu.add(lm);
										lm = new ArrayList<Menu>();
									}
								}

							}

							goodsTypeAdapter.setListMenu(m_listlistMenu);
							goodsTypeAdapter.notifyDataSetChanged();
						}
					}
					break;

				// 热门专题，hotType为1的是爆款
				case 111:
					HotTopicEntity result = (HotTopicEntity) msg.obj;
					// Only an error code of "0" counts as success; on any other code the featured
					// area keeps its current state.
					if (result.getErrCode() != null && result.getErrCode().equals("0"))
					{
						localHotTopicData = result.getHotTopicList();
						explosion_HotTopicData.clear();
						topic_HotTopicData.clear();
						for(int i =0;i<localHotTopicData.size();i++)
						{
							// Splits each response into featured topics (hotType "1") and grid
							// topics. Both lists are cleared first, so each response replaces the
							// previous one.
							if(localHotTopicData.get(i).getHotType().equals("1") )//爆款
							{

								explosion_HotTopicData.add(localHotTopicData.get(i));
							}else //专题
							{
								topic_HotTopicData.add(localHotTopicData.get(i));
							}
						}
						InitHotTopicData(explosion_HotTopicData,topic_HotTopicData);
					}
					break;

				// A null WeaTherEntity is skipped, but a present one is expected to hold a
				// non-null weather info.
				case MESSAGE_UPDATE_WEATHER:
					WeaTherEntity entity = (WeaTherEntity)msg.obj;
					if(entity!=null)
					{
						tv_Temperature.setText(entity.getWeatherInfo().getTemperature());
						// Treats null, an empty string and the literal text "null" all as no tip,
						// and clears the view in those cases; otherwise a fixed suffix string is
						// appended.
						if(entity.getWeatherInfo().getWashCarTip()!=null &&!entity.getWeatherInfo().getWashCarTip().equals("")&&!entity.getWeatherInfo().getWashCarTip().equals("null") )//防止返回的洗车数据为空
						{
							tv_WashCarTip.setText(entity.getWeatherInfo().getWashCarTip()+"\u5a32\u6944\u6e85");
						}else
						{
						tv_WashCarTip.setText("");
						}
						if(entity.getWeatherInfo().getTailNumber() !=null &&!entity.getWeatherInfo().getTailNumber().equals(""))//防止返回的限号数据为空
						{
							// When the tail number equals this fixed string, the limit label is
							// hidden and only the string is shown. Any other non-empty value shows
							// both.
							if(entity.getWeatherInfo().getTailNumber().equals("\u6d93\u5d89\u6aba\u741b\ufffd"))
							{
								tv_WashCarlabel.setVisibility(View.GONE);
								tv_TailNumber.setText(entity.getWeatherInfo().getTailNumber());
							}else
							{
								tv_WashCarlabel.setVisibility(View.VISIBLE);
								tv_TailNumber.setText(entity.getWeatherInfo().getTailNumber() );
							}
						}else
						{
							tv_TailNumber.setText("");
						}
						tv_WeatherDesc.setText(entity.getWeatherInfo().getWeatherDesc());
					}
				   break;
					
				
				}

			}
		};
		
		
		private List<Goods> localGoodsData;

		/**
		 * Loads the first car in the local database so the hot goods request matches that car's
		 * line and type. On SQLException it logs the error and sends the IDs already held in
		 * postHotSHop.
		 */
		void localHotData()
		{
			try {
				LoveCarInfoDao carInfo = BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
				if(carInfo!=null)
				{
				postHotSHop.carlineid=carInfo.getCarLineID();//根据车型去取对应的数据
				postHotSHop.cartypeid=carInfo.getCarTypeID();
				// Also copies the IDs into carLineId and carTypeID; the topic request does not
				// update these two fields.
				carLineId = carInfo.getCarLineID();
				carTypeID = carInfo.getCarTypeID();
				}

			} catch (SQLException e) {
				e.printStackTrace();
				Log.d("exception","db_\u5bee\u509a\u7236");
			}
			String topUrl = "https://api.carapp.example/api/home/PostHotGoodsList";

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("Source", String.valueOf(3));
			map.put("Version", String.valueOf(AppUtils.getVersionName(getApplicationContext())));
			map.put("CarLineId", postHotSHop.carlineid);
			map.put("CarTypeId", postHotSHop.cartypeid);

			map.put("Latitude", String.valueOf(AMapLocalParam.mLocationLat));
			map.put("Longitude", String.valueOf(AMapLocalParam.mLocationlng));
			// Sends a fixed "20" for pageIndex, so each call asks for the same page.
			map.put("pageIndex", "20");
			 // 创建request，若有需要登录验证的，则传入登录验证的通信机
	        GalHttpRequest request = GalHttpRequest.requestWithURL(HomePageFragment.this, topUrl, map, false);
	        request.startAsynRequestObject(HotGoodsEntity.class, new GalHttpRequest.GalHttpLoadObjectCallBack(this)
	        {
	        	@Override
	            public void objectLoaded(Object obj)
				{

					if(obj!=null )
					{
						HotGoodsEntity result = (HotGoodsEntity)obj;

						// Only the goods list is forwarded; handler case 108 puts it into the
						// adapter.
						Message mess = mHandler.obtainMessage(108, result.getGoodsList());
						mHandler.sendMessage(mess);
					}

				}
                @Override
                public void onError(RootPojo errorObj,Throwable e) {
                    super.onError(errorObj, e);
					// Unlike the other requests, a goods request error also shows the no-network
					// toast.
					Log.d("erroe","onError");
					//没网提醒
					BiHuToast.showNoWiftToast(HomePageFragment.this);
                }
                @Override
                public void onFailed() {
                    super.onFailed();
					Log.d("erroe","onError");
                }
	        });


		}
		
		//初始化一级菜单

		void localTypeData()
		{
			// DataFactory.GetHomeMenu runs off the UI thread, and its result goes to handler case
			// 110 to be paged.
			new Thread()
			{
				public void run()
				{

					//下面是动态加载menu数据的地方
					List<Menu> listMenu = DataFactory.GetHomeMenu(HomePageFragment.this);
					Message mess = mHandler.obtainMessage(110, listMenu);
					mHandler.sendMessage(mess);


				}
			}.start();
		}

		@Override
		public void finish() {
			super.finish();
			try {
				
				// Removes this activity from the shared list added in onCreate; any exception here
				// is ignored, so finish never fails because of it.
				MainService.allActivity.remove(HomePageFragment.this);
			} catch (Exception e) {
				
			}
			
			
		}
		
		
		long mExitTime = 0;
		String carTypeID="";
		String carLineId="";
	
        /**
         * Starts false so the first lost connection seen by the receiver shows the toast.
         */
        boolean isShowToast=false;//初始化不显示没网提示

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Updates mExitTime only when more than 2000 ms have passed since the stored time. Because
		// it starts at 0, the first click always stores the current time; a second click 1500 ms
		// later leaves it unchanged.
		if (System.currentTimeMillis() - mExitTime > 2000) {

			mExitTime = System.currentTimeMillis();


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
	public void onResume() {
		super.onResume();
		Log.d("circle", "onResume");
		try {
			// Each resume refetches weather, topics and goods in that order, or shows the
			// no-network toast instead. Exceptions thrown while starting these requests are
			// printed, and the Umeng page tracking below still runs.
			if(NetInfo.isNetworkAvailable(this))
			{
				localWeatherInfo();//天气资讯
				//热门专题
				localHotTOPICData();
				//热销商品
				localHotData();
			}else
			{
				//没网提醒
				BiHuToast.showNoWiftToast(HomePageFragment.this);
			}

		}catch (Exception e)
		{
			e.printStackTrace();
		}
		// Starts Umeng page tracking under a fixed page name; onPause ends it with the same
		// string, and the two strings must match for the page time to be paired.
		MobclickAgent.onPageStart("\u68e3\u682d\u3009\u59af\u2033\u6f61\u6924\u7538\u6f70"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("circle", "onPause");
		MobclickAgent.onPageEnd("\u68e3\u682d\u3009\u59af\u2033\u6f61\u6924\u7538\u6f70");
		MobclickAgent.onPause(this);

	}
	
	   @Override
	    protected void onDestroy() {
	        /* 移除广播接收器 */
	        super.onDestroy();
	        // Stops location updates started in init, so no fixes are delivered to a destroyed
	        // activity.
	        unregisterReceiver();
	        mLocationManagerProxy.removeUpdates(this);
	    }

	@Override
	public void onRefresh(RefreshableView view) {
		
		
	}



	/**
	 * The platform Location callbacks are empty; fixes are handled in the AMapLocation overload.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}
	
	
	@Override
	public void onProviderDisabled(String provider) {

	}

	
	@Override
	public void onProviderEnabled(String provider) {
	}

	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}


	/**
	 * On an error code of 0, copies the fix into the static AMapLocalParam fields that later
	 * requests read. Any other code, or a null location, only logs the error and keeps the
	 * previous values.
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		Log.d("amplocaion","onLocationChanged");
		if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0)
		{
			//14个定位参数填充
			AMapLocalParam.mLocationLat = (float) aMapLocation.getLatitude();//getLatitude  纬度
			AMapLocalParam.mLocationlng = (float) aMapLocation.getLongitude();//getLongitude
			AMapLocalParam.mLocationAccurancy= String.valueOf(aMapLocation.getAccuracy());// 定位精度信息，单位为米
			AMapLocalParam.mLocationMethod=aMapLocation.getProvider();//定位信息提供者类型
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定义提示信息时间的格式
			Date date = new Date(aMapLocation.getTime());
			// The fix time in milliseconds is stored as local time, e.g. "2000-01-31 08:05:09" for
			// the pattern above.
			AMapLocalParam.mLocationTime=df.format(date);

			AMapLocalParam.mLocationDes=aMapLocation.getAddress(); //getAddress 地址名称，国内高德的POI名称
			AMapLocalParam.mLocationCountry=aMapLocation.getCountry();//国家信息
			// A missing province is stored as the text "null" rather than a null reference.
			if(aMapLocation.getProvince()==null)
			{
				AMapLocalParam.mLocationProvince="null";//不能为空
			} else {
				AMapLocalParam.mLocationProvince = aMapLocation.getProvince();//省信息
			}
			AMapLocalParam.mLocationCity=aMapLocation.getCity();//城市信息
			AMapLocalParam.mLocationCounty=aMapLocation.getDistrict();//城区信息
			AMapLocalParam.mLocationRoad=aMapLocation.getRoad();//道路信息
			AMapLocalParam.mLocationPOI= aMapLocation.getPoiName();//POI信息
			AMapLocalParam.mLocationCityCode=aMapLocation.getCityCode();//城市编码
			AMapLocalParam.mLocationAreaCode=aMapLocation.getAdCode();//地区编码

			Utils.logd("AMapLocalParam:"+AMapLocalParam.ToString());
		} else
		{
			Log.e("AmapErr", "Location ERR:" + (aMapLocation != null ? aMapLocation.getAMapException().getErrorCode() : "null"));
		}
	}


	/**
	 * This handler only calls the base implementation, so any message sent to it is dropped.
	 */
	Handler mmhandler = new Handler(){
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
		}
	};



//注册广播
	private void registerReceiver() {
		// Listens for the platform connectivity-change broadcast; onReceive then checks the mobile
		// and Wi-Fi states directly.
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		myReceiver = new ConnectionChangeReceiver();
		registerReceiver(myReceiver, filter);
	}
	/**
	 * 注销广播接收
	 */
	private void unregisterReceiver(){
		unregisterReceiver(myReceiver);
	}
	ConnectionChangeReceiver myReceiver;
    //接受广播
	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Either mobile or Wi-Fi being connected counts as online. Each of the two may come
			// back null, which counts as not connected.
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			// Reconnecting resets the flag, so the next lost connection shows the toast again.
			if ((mobNetInfo != null && mobNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
				isShowToast=false;
			} else {
				// Shows the toast only on the first offline broadcast after being online. Offline,
				// offline, online, offline shows it twice: on the first and the fourth broadcast.
				if(isShowToast)//直接不显示
				{
					isShowToast=true;
				}else
				{
					BiHuToast.showNoWiftToast(context);
					isShowToast=true;
				}


			}
		}
	}

	/**
	 * Builds the same form fields as the goods request, minus pageIndex, and requests hot topics;
	 * a success reaches handler case 111. Errors and failures are only logged, so the featured
	 * area keeps showing its loading state until a request succeeds.
	 */
	void localHotTOPICData()
	{
		try {
			// Overwrites the shared postHotSHop IDs from the first stored car. On SQLException it
			// keeps the previous IDs and sends those.
			LoveCarInfoDao carInfo = BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();

			if(carInfo!=null)
			{
				postHotSHop.carlineid=carInfo.getCarLineID();//根据车型去取对应的数据
				postHotSHop.cartypeid=carInfo.getCarTypeID();
			}


		} catch (SQLException e) {
			e.printStackTrace();
		}
		HashMap<String, String> map = new HashMap<String, String>();


		map.put("Source", String.valueOf(3));
		map.put("Version", String.valueOf(AppUtils.getVersionName(getApplicationContext())));
		map.put("CarLineId", postHotSHop.carlineid);
		map.put("CarTypeId",  postHotSHop.cartypeid);
		map.put("Latitude", String.valueOf(AMapLocalParam.mLocationLat));
		map.put("Longitude", String.valueOf(AMapLocalParam.mLocationlng));


		String topUrl = "https://api.carapp.example/api/Home/PostHotTopic";

		// 创建request，若有需要登录验证的，则传入登录验证的通信机
		GalHttpRequest request =GalHttpRequest.requestWithURL(this, topUrl, map, false);

		request.startAsynRequestObject(HotTopicEntity.class, new GalHttpRequest.GalHttpLoadObjectCallBack(this) {
			@Override
			public void objectLoaded(Object obj) {

				if (obj != null) {
					HotTopicEntity result = (HotTopicEntity) obj;
					// The whole entity is forwarded because the handler checks its error code
					// before reading the topic list.
					Message mess = mHandler.obtainMessage(111, result);
					mHandler.sendMessage(mess);
				}
			}

			@Override
			public void onError(RootPojo errorObj, Throwable e) {
				super.onError(errorObj, e);
				Log.d("erroe","localHotTOPICDataonError");
			}

			@Override
			public void onFailed() {
				super.onFailed();
				Log.d("erroe","localHotTOPICDataononFailed");
			}


		});
	}






}
