/*
 * Shows a paged staff list inside a pull-to-refresh list view and loads each page from the server
 * by a signed POST. pos picks the staff-status filter: showView turns it into an IsUsed value, and
 * postAllOrderList builds the request. The request's SatffListCallBack reads the reply into
 * ordersList and posts a message to handler, which clears or extends the adapter. pageIndex,
 * ToatalCount, ordersList and misRefresh are shared between the refresh listener, the callback and
 * the handler. setPos must be called before setData or a pull, because pos values other than 0 to
 * 3 send no request.
 */
package com.obtenix.chexian.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.Activity_Personal_Satff_Edit;
import com.obtenix.chexian.adapter.Adapter_Satff_Item;
import com.obtenix.chexian.callback.DialogCallback;
import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.model.model_renewal.Model_Personal_Staff;
import com.obtenix.chexian.tools.NetworkUtils;
import com.obtenix.chexian.util.SharedPerUtil;
import com.obtenix.chexian.util.UtilString;
import com.obtenix.chexian.util.UtilURLs;
import com.obtenix.chexian.util.Util_App;
import com.obtenix.chexian.view.PullRefreshlistView.PullToRefreshBase;
import com.obtenix.chexian.view.PullRefreshlistView.PullToRefreshListView;
import com.google.gson.Gson;
import com.dalvetix.pickerview.RegionInfo;
import com.dalvetix.pickerview.view.OptionsPickerView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ViewpagerItem extends FrameLayout{

    private LayoutInflater mInflater;
    private View view;
    PullToRefreshListView pullToRefreshListView = null;
    /**
     * Holds only the rows of the most recent reply, not every row shown; the adapter itself builds
     * up the pages.
     */
    private ArrayList<Model_Personal_Staff.Model_Personal_Staff_Info> ordersList;
    private Model_Personal_Staff orderEntity;
    private Adapter_Satff_Item satff_item;
    /**
     * Context this instance uses for requests, toasts and intents.
     */
    private Context mcontext;
    private ListView pulllistview = null;
    private int page = 1;
    /**
     * Tab index fed to showView: 0, 1, 2 and 3 map to IsUsed -1, 0, 1 and 2.
     */
    private int pos = 0;
    private int totalPage;
    private OptionsPickerView pvOptions;
    static  ArrayList<RegionInfo> item1;
    static  ArrayList<RegionInfo> item2;
    /**
     * Sent as PageSize and also used with ToatalCount to decide when the list has no more pages.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Highest page asked for so far; a reply for a higher page is dropped by the callback.
     */
    private int pageIndex = 1;
    private long currTime;
    /**
     * Total row count from the last successful reply, read when scrolling loads more.
     */
    private int ToatalCount = 0;
    private int editAgentId = 0;
    private Handler mHandler;
    /**
     * Set by the callback before posting to handler: false makes the handler clear the adapter
     * first, true makes it append.
     */
    public boolean misRefresh = false;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * Requests page 1 and resets pageIndex to 1, so the reply is treated as a first page.
     */
    public void setData(){
        pageIndex = 1;
        showView(pos,1);
    }

    public void reload(int pos){

    }

    public void recycle(){

    }

    public ViewpagerItem(Context context){
        super(context);
        mcontext=context;
        setViews();
    }

    public ViewpagerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext=context;
        setViews();
    }

    public void setViews(){
        pvOptions = new OptionsPickerView(mcontext);
        mHandler = new Handler();
        mInflater = LayoutInflater.from(mcontext);
        view = mInflater.inflate(R.layout.viewpager_all_order_one,null);
        currTime = System.currentTimeMillis();
        ordersList = new ArrayList<Model_Personal_Staff.Model_Personal_Staff_Info>();
        satff_item = new Adapter_Satff_Item(mcontext,ordersList);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_all_order);
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(true);
        pulllistview = pullToRefreshListView.getRefreshableView();
        pulllistview.setAdapter(satff_item);
        pulllistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row's fields are copied into extras, so the edit screen works on
                // values taken at tap time rather than on the row object.
                editAgentId = ((Model_Personal_Staff.Model_Personal_Staff_Info) satff_item.getItem(i)).getAgentId();
                Model_Personal_Staff.Model_Personal_Staff_Info info = ((Model_Personal_Staff.Model_Personal_Staff_Info) satff_item.getItem(i));
                Intent it = new Intent(mcontext, Activity_Personal_Satff_Edit.class);
                it.putExtra("name",info.getAgentName());
                it.putExtra("tel",info.getMobile());
                it.putExtra("IsUsed",info.getIsUsed());
                it.putExtra("RoleId",info.getRoleId());
                System.out.println("RoleId:====================="+"========"+info.getRoleId());
                Log.d("satff","RoleId:======================"+info.getRoleId());
                it.putExtra("RoleName",info.getRoleName());
                it.putExtra("editAgentId",editAgentId);
                mcontext.startActivity(it);
            }
        });
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新操作
                pageIndex = 1;
                // Pulling down always restarts at page 1, so the reply replaces the list instead
                // of being appended.
                showView(pos,pageIndex);
                System.out.println("向下刷新");
                // Both indicators are closed right after the request is queued, without waiting
                // for the reply.
                pullToRefreshListView.onPullUpRefreshComplete();
                pullToRefreshListView.onPullDownRefreshComplete();
                pullToRefreshListView.setHasMoreData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载操作
                System.out.println("向上滑动");
                boolean tmpHasMoreDatas = true;
                pageIndex += 1;
                // With ToatalCount 25, going to page 2 gives 20 >= 25, false, so more data
                // remains; going to page 3 gives 30 >= 25, so the footer is told there is nothing
                // further.
                if (pageIndex * PAGE_SIZE >= ToatalCount) {
                    tmpHasMoreDatas = false;
                }
                // pageIndex is moved back when no request is sent.
                if (NetworkUtils.getNetIsVali(mcontext)) {

                    // The has-more flag computed above is applied even when no request is sent.
                    showView(pos,pageIndex);

                }else {
                    pageIndex -= 1;
                    Toast.makeText(mcontext,"网络请求失败,请检查网络",Toast.LENGTH_LONG).show();
                }
                pullToRefreshListView.onPullUpRefreshComplete();
                pullToRefreshListView.onPullDownRefreshComplete();
                pullToRefreshListView.setHasMoreData(tmpHasMoreDatas);
            }
        });
        // The layout was inflated with a null parent, so its size comes from the match-parent
        // values given here.
        addView(view , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    /**
     * All cases send the same URL, top agent id, empty Search, PAGE_SIZE and a CustKey made from
     * the MD5 of the device id; only IsUsed differs.
     */
    private void showView(int pos,int page) {
        Log.d("viewpager","pos="+pos+"page="+page);
        String topUrl = UtilURLs.PERSONAL_SATFF_LIST;
        switch (pos) {
            case 0:
                postAllOrderList(mcontext, topUrl,
                        ""+ SharedPerUtil.getInstanse(mcontext).getTopAgentId(),
                        ""+-1,"",""+page,""+PAGE_SIZE,
                        MD5.encryption((Util_App.getDeviceId(mcontext))),
                        "YOUR_KEY_CODE");
                break;
            case 1:

                postAllOrderList(mcontext, topUrl,
                        ""+ SharedPerUtil.getInstanse(mcontext).getTopAgentId(),
                        ""+0,"",""+page,""+PAGE_SIZE,
                        MD5.encryption((Util_App.getDeviceId(mcontext))),
                        "YOUR_KEY_CODE");
                break;
            case 2://组织分类不使用
                postAllOrderList(mcontext, topUrl,
                        ""+ SharedPerUtil.getInstanse(mcontext).getTopAgentId(),
                        ""+1,"",""+page,""+PAGE_SIZE,
                        MD5.encryption((Util_App.getDeviceId(mcontext))),
                        "YOUR_KEY_CODE");
                break;
            case 3://组织停用
                postAllOrderList(mcontext, topUrl,
                        ""+ SharedPerUtil.getInstanse(mcontext).getTopAgentId(),
                        ""+2,"",""+page,""+PAGE_SIZE,
                        MD5.encryption((Util_App.getDeviceId(mcontext))),
                        "YOUR_KEY_CODE");
                break;
            // Any other pos sends nothing, so the list stays as it is.
            default:
                break;
        }
    }

    //人员列表
    public void postAllOrderList(Context context, String url,
                                 String TopAgentId,String IsUsed,String Search
            ,String PageNum,String PageSize,
                                 String CustKey,String KeyCode) {
        // This map is only the input to SecCode; it includes KeyCode, which is never sent as a
        // parameter of its own.
        final HashMap<String, String> hmSecCode = new HashMap<String, String>();
        hmSecCode.put("TopAgentId",TopAgentId);
        hmSecCode.put("IsUsed", IsUsed);//人员状态(0使用，1不使用，2停用)
        hmSecCode.put("Search", Search);
        hmSecCode.put("PageNum", PageNum);
        hmSecCode.put("PageSize", PageSize);
        hmSecCode.put("CustKey", CustKey);
        hmSecCode.put("KeyCode", KeyCode);
        // PageNum must be a decimal integer string or this throws; callers here always build it
        // from an int.
        final int requestedPage = Integer.parseInt(PageNum);

        // The request is tagged with this view, and SecCode is the MD5 of the sorted parameter
        // map, so it covers the same values that are sent.
        OkHttpUtils.getInstance()//
                .post(url)
                .tag(this)//
                .params("TopAgentId", TopAgentId)//
                .params("IsUsed", IsUsed)//
                .params("Search", Search)//
                .params("PageNum", PageNum)//
                .params("PageSize", PageSize)//
                .params("CustKey", CustKey)//
                .params("SecCode", MD5.encryption(
                        UtilString
                                .sortStringArray(hmSecCode)))
                .execute(new SatffListCallBack((Activity) context, Model_Personal_Staff.class) {
                    {
                        // An instance initializer sets the page number on the callback before
                        // execute is called, so each reply knows which page it answers.
                        requestPage = requestedPage;
                    }
                });
    }
    public class SatffListCallBack extends DialogCallback<Model_Personal_Staff> {

        /**
         * Page this callback's request asked for; it is compared with pageIndex to choose between
         * replacing and appending.
         */
        int requestPage = 1;

        public SatffListCallBack(Activity activity,
                                                     Class<Model_Personal_Staff> classra) {
            super(activity, classra);
        }

        @Override
        public Model_Personal_Staff parseNetworkResponse(
                Response response) {
            Model_Personal_Staff tmpResultModel_All_Order = null;

            try {
                // If reading the body throws IOException, null is returned and onResponse does
                // nothing.
                tmpResultModel_All_Order = new Gson()
                        .fromJson(response.body().string(),
                                Model_Personal_Staff.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return tmpResultModel_All_Order;
        }

        @Override
        public void onResponse(
                boolean isFromCache,
                Model_Personal_Staff tmpmodel_user_login,
                Request request, @Nullable Response response) {

            if (tmpmodel_user_login != null) {
                // The total is stored before the status is checked, so error replies also update
                // ToatalCount.
                ToatalCount = tmpmodel_user_login.getTotalNum();
                switch (tmpmodel_user_login.getBusinessStatus()) {

                    case -10000:
                        Toast.makeText(mcontext,
                                "输入参数错误,请检查您输入的参数是否有空 或者长度不符合要求等",
                                Toast.LENGTH_LONG).show();
                        break;
                    case -10003:
                        Toast.makeText(mcontext, "服务发生异常",
                                Toast.LENGTH_LONG).show();
                        break;
                    case -10004:
                        Toast.makeText(mcontext, "校验失败",
                                Toast.LENGTH_LONG).show();
                        break;
                    // Status 0 shows the server's own message text.
                    case 0:
                        Toast.makeText(
                                mcontext,
                                tmpmodel_user_login
                                        .getStatusMessage(),
                                Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        // A reply for a page beyond pageIndex is dropped; for example, a late
                        // page-3 reply that arrives after a pull-down reset pageIndex to 1 would
                        // otherwise be appended to a fresh page 1.
                        if (requestPage > pageIndex) {
                            break;
                        }
                        if (tmpmodel_user_login.AgentInfo != null) {
                            if (tmpmodel_user_login != null) {
                                ordersList = tmpmodel_user_login.AgentInfo;

                                // Decided by the page the request carried. A
                                // first page clears the adapter; later pages are added without
                                // clearing.
                                if (requestPage == 1) {
                                    // A first-page reply clears the adapter even when it has no
                                    // rows, which leaves the list empty.
                                    misRefresh = false;
                                    if (ordersList.size() == 0) {
                                    }
                                    // The adapter is updated through handler rather than directly
                                    // here.
                                    Message msg = new Message();
                                    msg.what = MESSAGE_ORDER_UPDATE_ALL_VIEW;
                                    handler.sendMessage(msg);
                                } else {
                                    misRefresh = true;
                                    ordersList = tmpmodel_user_login.AgentInfo;
                                    // An empty later page posts no message, so the rows already
                                    // shown stay unchanged.
                                    if (ordersList.size() > 0) {
                                        if (ordersList.size() < 10) {
                                        }
                                        Message msg = new Message();
                                        msg.what = MESSAGE_ORDER_UPDATE_ALL_VIEW;
                                        handler.sendMessage(msg);
                                    }
                                }
                            } else {
                                pageIndex -= 1;
                                Message msg = new Message();
                                msg.what = MESSAGE_ORDER_UPDATE_NODATE;
                                handler.sendMessage(msg);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
    /**
     * 刷新所有
     */
    public static final int MESSAGE_ORDER_UPDATE_ALL_VIEW = 0x0000;
    /**
     * 刷新未付款
     */
    public static final int MESSAGE_ORDER_UPDATE_WAITPAY_VIEW = 0x0001;
    /**
     * 刷新未使用
     */
    public static final int MESSAGE_ORDER_UPDATE_NOUSE = 0x0002;
    /**
     * 刷新待点评
     */
    public static final int MESSAGE_ORDER_UPDATE_WAITDIS = 0x0003;
    /**
     * 没有更多了
     */
    public static final int MESSAGE_ORDER_UPDATE_NODATE = 4;
    /**
     * Created at field initialization with no explicit looper, so it runs on the looper of the
     * thread that constructs the view; it acts only on MESSAGE_ORDER_UPDATE_ALL_VIEW and ignores
     * every other what value.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_ORDER_UPDATE_ALL_VIEW:
                    if (!misRefresh) {
                        satff_item.clearList();
                        satff_item.updateTopicList(ordersList);
                    }else {
                        satff_item.updateTopicList(ordersList);
                    }
                    break;
            }
        }
    };
}
