/*
 * One page of an order-list pager. It inflates a pull-to-refresh XListView with loading and empty
 * panels, and fills the list from a paged order endpoint chosen by pos. setViews runs from both
 * constructors. setData or a pull-to-refresh asks for page 1, and load-more asks for the next
 * page. The network callback stores shared state (orderEntity, totalPage, ordersList, misRefresh)
 * and then sends a message to handler, which updates the adapter and chooses which of the three
 * panels is visible. onError and onFailed roll pageIndex back, so a later load-more asks for the
 * same page again.
 */
package com.obtenix.chexian.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obtenix.chexian.R;
import com.obtenix.chexian.adapter.setting.Setting_Order_Adapter;
import com.obtenix.chexian.domain.entity.OrderCompositeEntity;
import com.obtenix.chexian.domain.entity.SettingOrderInfoEntity;
import com.obtenix.chexian.net.network.GalHttpRequest;
import com.obtenix.chexian.net.network.RootPojo;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.TimeUtil;
import com.obtenix.chexian.widget.xlistview.XListView;

import java.util.ArrayList;

public class ViewpagerItem extends FrameLayout implements XListView.IXListViewListener{

	public static final int MESSAGE_ORDER_UPDATE_ALL_VIEW=0;
	public static final int MESSAGE_ORDER_UPDATE_WAITPAY_VIEW=1;
	public static final int MESSAGE_ORDER_UPDATE_NOUSE=2;
	public static final int MESSAGE_ORDER_UPDATE_WAITDIS=3;
	public static final int MESSAGE_ORDER_UPDATE_NODATE=4;
    private View view ;
    private LayoutInflater mInflater;
    private Context mcontext;
    private OrderCompositeEntity orderEntity;
    /**
     * Page count derived from the total order count. Load-more stops sending requests once
     * pageIndex passes it.
     */
    private int totalPage;
    private int page = 1;
    private int pos = 0;
    private long currTime;
    private final int PAGE_SIZE = 25;
    /**
     * The page being requested. 1 means a refresh that replaces the list; anything larger appends
     * to it.
     */
    private int pageIndex = 1;
    private XListView xListView;
    private LinearLayout loading_ll,nothing_ll;
	private Handler mHandler;
    private ArrayList<SettingOrderInfoEntity> ordersList;
    private Setting_Order_Adapter orderAdapter;
    /**
     * True when the last response came from load-more, which tells handler to append rather than
     * clear the adapter first.
     */
    public boolean misRefresh = false;
    
	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}
	
	
	/**
	 * The endpoint is picked from pos, so setPos must come before this call.
	 */
	public void setData() {
		pageIndex = 1;
		showView(pos, 1);
	}
	
	public void reload(int pos) {
		
	}
	
	public void recycle() {
		
	}
	
	public void setViews() {
		// Used by onRefresh and onLoadMore to run their requests after the list's callback has
		// returned.
		mHandler = new Handler();
		mInflater = LayoutInflater.from(mcontext);
		view = mInflater.inflate(R.layout.viewpager_all_order_one, null);
		loading_ll = (LinearLayout)view.findViewById(R.id.ll_progress_all_order);
		nothing_ll = (LinearLayout)view.findViewById(R.id.ll_nodate_all_order);
		xListView = (XListView)view.findViewById(R.id.xlv_viewpager_all_order);
		currTime = System.currentTimeMillis();
		xListView.setRefreshTime(TimeUtil.parserTime(currTime));
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		// Starts with only the loading panel visible. handler switches to the list or the empty
		// panel once a response arrives.
		loading_ll.setVisibility(View.VISIBLE);
		nothing_ll.setVisibility(View.GONE);
		xListView.setVisibility(View.GONE);
		// The adapter gets this first list. Later results reach it through updateOrdericList
		// rather than by swapping its list.
		ordersList = new ArrayList<SettingOrderInfoEntity>();
		orderAdapter = new Setting_Order_Adapter(mcontext, ordersList);
		xListView.setAdapter(orderAdapter);
		
		this.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	
	public ViewpagerItem(Context context) {
		super(context);
		mcontext = context;
		setViews();
	}
	
	public ViewpagerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext = context;
		setViews();
	}
	
	private void showView(final int pos, final int page) {
		Log.d("viewpager", "pos="+pos+"page="+page);
		String topUrl;
		// pos 0 asks for all orders, 1 for unused, 2 for unpaid and 3 for uncommented. Any other
		// value sends no request and leaves the loading panel showing.
		switch (pos) {
		case 0:
			topUrl = "https://oc.carinsure.example/api/Orders/GetOrderListWithStatus" +"?pageSize="+PAGE_SIZE+"&pageIndex="+page;
			postAllOrderList(mcontext, topUrl);
			break;
		case 1:
			topUrl = "https://oc.carinsure.example/api/Orders/GetUnUseOrderList" +"?pageSize="+PAGE_SIZE+"&pageIndex="+page;
			postAllOrderList(mcontext, topUrl);
			break;
		case 2:
			topUrl = "https://oc.carinsure.example/api/Orders/GetUnPayOrderList" +"?pageSize="+PAGE_SIZE+"&pageIndex="+page;
			postAllOrderList(mcontext, topUrl);
			break;
		case 3:
			topUrl = "https://oc.carinsure.example/api/Personal/GetUnCommentOrder" +"?pageSize="+PAGE_SIZE+"&pageIndex="+page;
			postAllOrderList(mcontext, topUrl);
			break;

		default:
			break;
		}
	}
	
	public void postAllOrderList(Context context, String url) {
		Log.d("url", url);
		GalHttpRequest miPostRequest = GalHttpRequest.requestWithURL(context,
		      url, true, null);
		miPostRequest.startAsynRequestObject(OrderCompositeEntity.class,
		     new GalHttpRequest.GalHttpLoadObjectCallBack(context) {

				@Override
				public void objectLoaded(Object object) {
					
					if (object != null) {
						orderEntity = (OrderCompositeEntity) object;
						if (null != orderEntity) {
							// A count of "0" shows the empty panel without touching the list.
							if(orderEntity.getOrderComposites().getCount().equals("0")){
								 Message message=new Message();
								 message.what=MESSAGE_ORDER_UPDATE_NODATE;
								 handler.sendMessage(message);
							}else{
								// Integer division plus one. 60 orders at 25 per page give 60 / 25
								// + 1 = 3 pages, and exactly 50 also give 3.
								totalPage = Integer.valueOf(orderEntity.getOrderComposites().getCount())/PAGE_SIZE+1;
								ordersList = orderEntity.getOrderComposites().getOrdersList();
								if(pageIndex == 1){//如果是正在刷新
									// Refresh path: clearing misRefresh makes handler empty the
									// adapter before adding this page.
									misRefresh =false;
									if(ordersList.size()==0){
										xListView.setVisibility(View.GONE);
										nothing_ll.setVisibility(View.VISIBLE);
									}
									stateShow();
									onLoad();
									Message message=new Message();
									message.what=ordersList.size()==0?MESSAGE_ORDER_UPDATE_NODATE:MESSAGE_ORDER_UPDATE_ALL_VIEW;
									handler.sendMessage(message);
								}else{//如果是正在加载
									misRefresh =true;
									if(ordersList.size()>0){
										// A page shorter than PAGE_SIZE is treated as the last
										// one, so the load-more footer is hidden.
										if (ordersList.size() < PAGE_SIZE) {
											xListView.hideMore();
										} else {
											onLoad();
										}
										Message message=new Message();
										message.what=MESSAGE_ORDER_UPDATE_ALL_VIEW;
										handler.sendMessage(message);
									}else{
										xListView.hideMore();
									}
								}
							}
						} else {
							xListView.setVisibility(View.GONE);
							nothing_ll.setVisibility(View.VISIBLE);
							xListView.showLoadError();
							pageIndex--;
							Message message=new Message();
							 message.what=MESSAGE_ORDER_UPDATE_NODATE;
							 handler.sendMessage(message);
						}
					}
				
			}

				@Override
				public void onError(RootPojo rootPojo, Throwable error) {
					super.onError(rootPojo, error);
					Log.d("error", "数据请求错误");
					// Undoes the increment from onLoadMore without going below 1, so the next
					// load-more asks for the same page. For example, a failed page 3 returns
					// pageIndex to 2.
					pageIndex--;
					if (pageIndex <= 1) {
						pageIndex = 1;
					}
					onLoad();
					loading_ll.setVisibility(View.GONE);
					if (rootPojo == null) {
						Log.d("error", "数据为空");
					} else {
						loading_ll.setVisibility(View.GONE);
						// Only a timeout message shows the no-network toast. Other errors just
						// hide the loading panel.
						if (rootPojo.getErrMsg().equals("java.net.SocketTimeoutException")) {
							BiHuToast.showNoNetwork(mcontext);
						}
					}
				}

				@Override
				public void onFailed() {
					super.onFailed();
					// Same rollback as onError.
					pageIndex--;
					if (pageIndex <= 1) {
						pageIndex = 1;
					}
					onLoad();
					loading_ll.setVisibility(View.GONE);
					Log.d("error", "请求ViewPageItemOnFailed");
				}
		     });
	}
	
	private void stateShow() {
		// After a refresh, the load-more footer appears only when the first page came back full.
		if (ordersList.size() < PAGE_SIZE) {
			xListView.hideMore();
		} else {
			xListView.showMore();
		}
	}

	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

//显示日期  
	@Override
	public void refreshTime() {
		xListView.setRefreshTime(TimeUtil.parserTime(currTime));
	}

	@Override
	public void onRefresh() {
		// Posted so the request starts after the list's refresh callback has returned.
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				pageIndex=1;
				showView(pos,pageIndex);
			}
		});
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request, and onError and onFailed roll it back. Once it passes
		// totalPage, e.g. 4 with 3 pages, a toast reports that all data has been loaded and no
		// request is sent.
		pageIndex++;
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if(pageIndex<=totalPage)
					showView(pos,pageIndex);
				else
					Toast.makeText(mcontext, "已经获取全部数据", Toast.LENGTH_LONG).show();
			}
		});
	}
    
	/**
	 * Runs on the thread that built the view and applies results. ALL_VIEW replaces or appends
	 * ordersList in the adapter, depending on misRefresh, and shows the list. NODATE shows the
	 * empty panel. The other codes do nothing.
	 */
	public Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case MESSAGE_ORDER_UPDATE_ALL_VIEW://全部订单
				if(misRefresh){
					// Append path for load-more. The callback sets misRefresh just before sending
					// the message.
					orderAdapter.updateOrdericList(ordersList,getPos());
				}else{
					orderAdapter.clearOrderList();
					orderAdapter.updateOrdericList(ordersList,getPos());
				}
				loading_ll.setVisibility(View.GONE);
				nothing_ll.setVisibility(View.GONE);
				xListView.setVisibility(View.VISIBLE);
				break;
			case MESSAGE_ORDER_UPDATE_WAITPAY_VIEW://待支付
				break;
			case MESSAGE_ORDER_UPDATE_NOUSE://未使用
				break;
			case MESSAGE_ORDER_UPDATE_WAITDIS://待点评
				break;
			case MESSAGE_ORDER_UPDATE_NODATE://无数据
				loading_ll.setVisibility(View.GONE);
				nothing_ll.setVisibility(View.VISIBLE);
				xListView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void pageImgLoad(int start, int end) {}
}
