/*
 * Shows a salesperson's renewal query records as a paged list with pull-to-refresh, load-more on
 * scroll, a search entry point and a detail screen per row. Each page request goes through
 * GetRenewalRecordList, which builds a signed GET URL and hands the result to
 * RenwalRecordInfoCallBack. That callback re-serialises the parsed model to JSON and posts it to
 * the handler as message 4097, or posts 4098 on error. The handler parses the JSON again on the
 * thread that created the activity, fills the adapter, sets the list footer state and dismisses
 * the loading dialog. The shared pageIndex is bumped before a load-more request and rolled back
 * whenever that page fails, so the next scroll asks for the same page again.
 */
package com.obtenix.chexian.fragment;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.Activity_Base;
import com.obtenix.chexian.activity.Activity_Personal_Manager;
import com.obtenix.chexian.activity.Activity_Renewal_RecordInfo;
import com.obtenix.chexian.activity.Activity_Renewal_Search;
import com.obtenix.chexian.adapter.Adapter_Renewal_Record;
import com.obtenix.chexian.callback.DialogCallback;
import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.model.model_renewal.Model_Renewal_Record;
import com.obtenix.chexian.util.SharedPerUtil;
import com.obtenix.chexian.util.UtilURLs;
import com.obtenix.chexian.view.LoadingDialog;
import com.obtenix.chexian.view.LoadingFooter;
import com.obtenix.chexian.view.OnLoadNextListener;
import com.obtenix.chexian.view.SwipeListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 业务员-续保查询页面
 */
public class Fragment_Renewal_Record extends Activity_Base implements LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener {
    private int totalPage = 0;//接口总页数
    /**
     * Sent as PageSize and also used with pageIndex to decide whether the last page has been
     * reached.
     */
    private int Page_Size = 10;//接口一页条数 ,默认10条
    /**
     * One-based page sent as CurPage. onLoadNext increments it before the request and every
     * failure path decrements it unless it is 1, so a failed page 2 returns it to 1.
     */
    private int pageIndex = 1;//接口当前页，1开始
    /**
     * Sent to the server as the IsOnlyMine string, "1" by default.
     */
    private int IsOnlyMine = 1;//是否是我的
    /**
     * Total record count reported by the server, refreshed from each successful response.
     */
    private int ToatalCount=0;//总的条数


    /**
     * Starts empty and is the list the adapter is built with; each successful response replaces
     * this reference with the page just received.
     */
    ArrayList<Model_Renewal_Record.Model_Renewal_Record_List> relnfoList = new ArrayList<Model_Renewal_Record.Model_Renewal_Record_List>();
    Adapter_Renewal_Record adapterrecord = null;

    /**
     * Row last tapped, whose fields are copied into the detail screen's extras.
     */
    Model_Renewal_Record.Model_Renewal_Record_List item = null;

    private SwipeListView pulllistview = null;
    private ImageView title_left_img = null;//标题栏用户点击事件
    private TextView title_name = null;//标题栏标题
    private LinearLayout ll_search = null;
    private LinearLayout ll_no_data = null;
    SwipeRefreshLayout mSwipeLayout = null;
    private EditText editText=null;

    private boolean mIsStart = true;
    private boolean isRequest = false;
    /**
     * Shown once in onCreate and dismissed by the handler on every outcome of a request.
     */
    LoadingDialog waiterView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // InitView must run before the first load because loadData reads mSwipeLayout and the
        // handler updates the list views it finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_renewal_record);
        InitView();
        InitTitleBar();
        waiterView = new LoadingDialog(this, R.style.dialog);
        waiterView.setCanceledOnTouchOutside(false);
        waiterView.show();
        loadFirstAndScrollToTop();

    }
    /**
     * 初始化界面控件
     */
    @Override
    public void InitView() {
        mSwipeLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The user must pull this far before onRefresh fires and reloads page one.
        mSwipeLayout.setDistanceToTriggerSync(400);// in dips
        mSwipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // The spinner is on from the start, so loadData's check finds it already refreshing and
        // does not set it again.
        mSwipeLayout.setRefreshing(true);
        ll_no_data = (LinearLayout) this.findViewById(R.id.ll_no_record_data);
        ll_no_data.setVisibility(View.GONE);

        editText=(EditText) this.findViewById(R.id.cet_research);
        // Tapping the search field only opens the search screen; text is not typed here.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent itent = new Intent(Fragment_Renewal_Record.this, Activity_Renewal_Search.class);
                // The same search screen is opened with this flag set to false from both the field
                // and the container.
                itent.putExtra("isSatffSearch", false);
                startActivity(itent);
            }
        });

        ll_search = (LinearLayout) this.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent itent = new Intent(Fragment_Renewal_Record.this, Activity_Renewal_Search.class);
                itent.putExtra("isSatffSearch", false);
                startActivity(itent);
            }
        });
        adapterrecord = new Adapter_Renewal_Record(this, relnfoList);
        pulllistview = (SwipeListView) this.findViewById(R.id.pull_refresh_all_order);
        pulllistview.setAdapter(adapterrecord);
        // Fires when the list scrolls to its end; the page number is advanced first so loadNext
        // requests the following page.
        pulllistview.setLoadNextListener(new OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                pageIndex++;
                loadNext();
            }
        });
        pulllistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                item = (Model_Renewal_Record.Model_Renewal_Record_List) adapterrecord.getItem(position);
                Intent intent = new Intent(Fragment_Renewal_Record.this, Activity_Renewal_RecordInfo.class);
                // Extras are read from the tapped row; the licence number comes from its nested
                // user info.
                intent.putExtra("LiscenseNo", item.getUserInfo().getLicenseNo());
                intent.putExtra("SAAgentId", item.getSaAgent());
                intent.putExtra("AgentId", item.getAgent());
                intent.putExtra("CreatTime",item.getCreateTime());
                intent.putExtra("Buid",item.getBuid());
                intent.putExtra("IsDistrib", item.getIsDistrib());
                intent.putExtra("sweep_renewalinfo_isedit", false);
                startActivity(intent);
            }
        });

    }

    private long mExitTime;
    private long mUpTime;
    @Override
    public void InitDate() {
        // Runs on every resume; only the first call differs, and it just clears isFirstInto.
        if(!isFirstInto){
        }
        isFirstInto=false;
    }

    public boolean isFirstInto=true;
    /**
     * 加载标题栏
     */
    @Override
    public void InitTitleBar() {
        title_left_img = (ImageView) this.findViewById(R.id.title_back_iv);
        title_left_img.setBackgroundResource(R.mipmap.user_all);
        title_name = (TextView) this.findViewById(R.id.title_name);
        title_name.setText("查询记录");
        // This second background replaces the one set two lines above.
        title_left_img.setBackgroundResource(R.mipmap.uesrall);
        title_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Fragment_Renewal_Record.this, Activity_Personal_Manager.class);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onResume(){
        super.onResume();
        InitDate();
    }
    /**
     * Handler消息处理类
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            System.out.println(System.currentTimeMillis());
            // 4097 carries the response as a JSON string in obj; 4098 is an empty message sent on
            // request error.
            switch (msg.what) {
                case 4097:
                    Model_Renewal_Record root=null;
                    // A null model reaches here as the text "null", which Gson parses back to
                    // null, so it takes the root == null branch below.
                    if (msg.obj != null) {
                        try {
                               Type type= new TypeToken<Model_Renewal_Record>(){}.getType();
                               root = new Gson().fromJson(msg.obj.toString(), type);
                        } catch (Exception e) {
                            Toast.makeText(Fragment_Renewal_Record.this, "解析续保信息数据失败", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Unparseable or empty data stops the spinner, rolls back a load-more page and
                    // dismisses the dialog without touching the list.
                    if (root == null) {
                        mSwipeLayout.setRefreshing(false);
                        if (pageIndex != 1) {
                            pageIndex--;
                        }
                        if (waiterView != null && waiterView.isShowing()) {
                            waiterView.dismiss();
                        }
                        break;
                    }
                    // Only status 1 counts as success; any other status shows the server's
                    // message.
                    if(root.getBusinessStatus()==1) {
                        // The total count arrives as a string and is converted for the end-of-list
                        // test.
                        ToatalCount=Integer.parseInt(root.getTotalCount());
                        if (root.getRelnfoList() != null) {
                            relnfoList = root.getRelnfoList();
                            try {
                                if (relnfoList != null) {
                                    //第一次加载数据
                                    if(pageIndex==1) {
                                        // An empty first page clears the old adapter contents
                                        // and shows the no-data view.
                                        if (relnfoList.size() == 0) {
                                            ll_no_data.setVisibility(View.VISIBLE);
                                            adapterrecord.clearList();
                                            adapterrecord.updateTopicList(relnfoList);
                                            mSwipeLayout.setRefreshing(false);
                                        } else {
                                            mSwipeLayout.setRefreshing(false);
                                            ll_no_data.setVisibility(View.GONE);
                                            adapterrecord.clearList();
                                            // Example: total 25 gives 1 * 10 = 10 < 25, so the
                                            // footer stays idle and more pages can load; total 8
                                            // gives 10 >= 8, so it shows the end.
                                            if ((pageIndex * Page_Size) >= ToatalCount) {
                                                pulllistview.setState(LoadingFooter.State.TheEnd);
                                            } else {
                                                pulllistview.setState(LoadingFooter.State.Idle);
                                            }
                                            adapterrecord.updateTopicList(relnfoList);
                                        }
                                    }else{
                                        // Later pages skip clearList, so the adapter's existing
                                        // rows are not cleared before the new page is passed in;
                                        // an empty later page changes nothing.
                                        if (relnfoList.size() > 0) {
                                            pulllistview.setState(LoadingFooter.State.FIRST);
                                            ll_no_data.setVisibility(View.GONE);
                                            adapterrecord.updateTopicList(relnfoList);
                                            // Example: page 3 with total 25 gives 30 >= 25, so the
                                            // footer switches to the end state after being reset
                                            // to FIRST.
                                            if ((pageIndex * Page_Size) >= ToatalCount) {
                                                pulllistview.setState(LoadingFooter.State.TheEnd);
                                            }
                                        }
                                    }
                                } else {
                                    // A null list on a later page undoes the page increment so
                                    // that page is requested again.
                                    if (pageIndex != 1) {
                                        pageIndex--;
                                    }
                                }
                                if (waiterView != null && waiterView.isShowing()) {
                                    waiterView.dismiss();
                                }
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }

                        } else {
                            if (pageIndex != 1) {
                                pageIndex--;
                            }
                            if (waiterView != null && waiterView.isShowing()) {
                                waiterView.dismiss();
                            }
                        }
                    }else{
                        // Non-success status: the server message is shown and the same rollback as
                        // other failures is applied.
                        Toast.makeText(Fragment_Renewal_Record.this, root.getStatusMessage(), Toast.LENGTH_LONG).show();
                        mSwipeLayout.setRefreshing(false);
                        if (pageIndex != 1) {
                            pageIndex--;
                        }
                        if (waiterView != null && waiterView.isShowing()) {
                            waiterView.dismiss();
                        }
                    }
                    break;
                case 4098:
                    // Network or callback error: the same cleanup as a parse failure, plus a
                    // failure toast.
                    Toast.makeText(Fragment_Renewal_Record.this, "续保查询失败", Toast.LENGTH_LONG).show();
                    mSwipeLayout.setRefreshing(false);
                    if (pageIndex != 1) {
                        pageIndex--;
                    }
                    if (waiterView != null && waiterView.isShowing()) {
                        waiterView.dismiss();
                    }
                    break;
            }
        }
    };


    /**
     * 加载续保记录
     */
    public class RenwalRecordInfoCallBack extends DialogCallback<Model_Renewal_Record> {

        public RenwalRecordInfoCallBack(Activity activity, Class<Model_Renewal_Record> clazz) {
            super(activity, clazz);
            // DialogCallback shows no dialog of its own; the activity's LoadingDialog is the one
            // the handler dismisses.
            setShowDialog(false);
        }

        @Override
        public Model_Renewal_Record parseNetworkResponse(Response response) {
            ResponseBody body = response.body();
            Model_Renewal_Record t = null;
            try {
                Gson gson=new Gson();
                t = gson.fromJson(body.string(), Model_Renewal_Record.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return t;
        }

        @Override
        public void onResponse(boolean isFromCache, Model_Renewal_Record t, Request request, @Nullable Response response) {
            Message message = new Message();
            message.what = 4097;
            message.obj = new Gson().toJson(t);
            handler.sendMessage(message);
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            // The superclass handles the error first, then 4098 triggers the handler's failure
            // path.
            super.onError(isFromCache, call, response, e);
            handler.sendEmptyMessage(4098);
        }

    }
    /************************************* 加载续保信息 **********************************************************/
    private void GetRenewalRecordList(String Agent, String ChildAgent, String CurPage, String CustKey, String IsOnlyMine, String LicenseNo, String PageSize) {
        // The signed string uses the token as stored. The URL version below differs only in the
        // URL-encoded token, so both must keep the same parameter order.
        String param = "Agent=" + Agent + "&ChildAgent=" + ChildAgent + "&CurPage=" + CurPage + "&CustKey=" + CustKey + "&IsOnlyMine=" + IsOnlyMine + "&LicenseNo=" + LicenseNo + "&PageSize=" + PageSize + "&BhToken=" +
                SharedPerUtil.getInstanse(this).getUSER_TOKEN();
        String param1 = "Agent=" + Agent + "&ChildAgent=" + ChildAgent + "&CurPage=" + CurPage + "&CustKey=" + CustKey + "&IsOnlyMine=" + IsOnlyMine + "&LicenseNo=" + LicenseNo + "&PageSize=" + PageSize + "&BhToken=" +
                 URLEncoder.encode(SharedPerUtil.getInstanse(this).getUSER_TOKEN());
        // The signature is computed by MD5.encryption over the unencoded parameters and appended
        // to the URL as SecCode.
        String SECCODE = MD5.encryption(param);
        // The variable is reused to hold the full request URL: endpoint, encoded parameters, then
        // SecCode.
        SECCODE = UtilURLs.GetReInfoList + param1 + "&SecCode=" + SECCODE;
        isRequest=true;
        OkHttpUtils.getInstance();
        // The request is tagged with this activity and its result is delivered to a new callback
        // for each call.
        OkHttpUtils.get(SECCODE)
                .tag(this)
                .execute(new Fragment_Renewal_Record.RenwalRecordInfoCallBack(this, Model_Renewal_Record.class));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onRefresh() {
        loadFirst();
    }

    /***
     * 加载第一页数据
     * **/
    private void loadFirst() {
        // Resetting to 1 makes the handler clear the adapter and recompute the footer when the
        // response arrives. The CustKey sent is MD5.encryption of the agent id, and the licence
        // filter is empty.
        pageIndex = 1;
        //调取接口
        GetRenewalRecordList("" + SharedPerUtil.getInstanse(this).getTopAgentId(), "" + SharedPerUtil.getInstanse(this).getAgentId(), String.valueOf(pageIndex), MD5.encryption("" + SharedPerUtil.getInstanse(this).getAgentId()), "" + IsOnlyMine, "", String.valueOf(Page_Size));

    }

    /**
     * 加载分页数据
     */
    private void loadNext() {
        //调取接口
        GetRenewalRecordList("" + SharedPerUtil.getInstanse(this).getTopAgentId(), "" + SharedPerUtil.getInstanse(this).getAgentId(), String.valueOf(pageIndex), MD5.encryption("" + SharedPerUtil.getInstanse(this).getAgentId()), "" + IsOnlyMine, "", String.valueOf(Page_Size));
    }

    /**
     * Called from onCreate to load the current page.
     */
    public void loadFirstAndScrollToTop() {
        // In onCreate pageIndex is still 1, so this requests the first page.
        loadData(pageIndex);
    }

    /**
     * @param page 为1且未在刷新时显示刷新动画
     */
    private void loadData(int page) {

        // The animation is started only for page 1 when not already spinning. The request itself
        // always uses the pageIndex field rather than the page argument.
        if (!mSwipeLayout.isRefreshing() && 1 == page) {
            setRefreshing(true);
        }

        //调取接口
        GetRenewalRecordList("" + SharedPerUtil.getInstanse(this).getTopAgentId(), "" + SharedPerUtil.getInstanse(this).getAgentId(), String.valueOf(pageIndex), MD5.encryption("" + SharedPerUtil.getInstanse(this).getAgentId()), "" + IsOnlyMine, "", String.valueOf(Page_Size));
    }

    /**
     * Remind the refresh view to be real refreshing
     */
    private void setRefreshing(boolean refreshing) {
        // Passes the flag straight to the swipe layout's spinner.
        mSwipeLayout.setRefreshing(refreshing);
    }
}
