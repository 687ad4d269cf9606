/*
 * Searches in one of two modes picked by the "isSatffSearch" intent extra: staff members by name
 * or phone, or renewal records by licence plate. The search button, pull-down refresh and scroll
 * load-more each issue an asynchronous OkHttpUtils request for the page held in pageIndex. Renewal
 * responses go through RenwalRecordInfoCallBack and staff responses through SatffListCallBack.
 * Both hand results to the handler as message codes, and the handler fills the matching adapter.
 * pageIndex, ToatalCount and the two result lists are shared between the listeners, the callbacks
 * and the handler, so a page number set before a request decides whether its result replaces or
 * extends the list.
 */
package com.obtenix.chexian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.chexian.R;
import com.obtenix.chexian.adapter.Adapter_Renewal_Record;
import com.obtenix.chexian.adapter.Adapter_Satff_Item;
import com.obtenix.chexian.callback.DialogCallback;
import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.model.model_renewal.Model_Personal_Staff;
import com.obtenix.chexian.model.model_renewal.Model_Renewal_Record;
import com.obtenix.chexian.user.User;
import com.obtenix.chexian.tools.NetworkUtils;
import com.obtenix.chexian.util.SharedPerUtil;
import com.obtenix.chexian.util.UtilString;
import com.obtenix.chexian.util.UtilURLs;
import com.obtenix.chexian.util.Util_App;
import com.obtenix.chexian.view.PullRefreshlistView.PullToRefreshBase;
import com.obtenix.chexian.view.PullRefreshlistView.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Activity_Renewal_Search extends Activity_Base {

    public final static int MESSAGE_ORDER_UPDATE_ALL_VIEW = 0x00;
    public final static int MESSAGE_ORDER_UPDATE_WAITPAY_VIEW = 0x01;
    public final static int MESSAGE_ORDER_UPDATE_NOUSE = 0x02;
    public final static int MESSAGE_ORDER_UPDATE_WAITDIS = 0x03;
    public final static int MESSAGE_ORDER_UPDATE_NODATE = 0x04;
    TextView cancel_tv = null;
    TextView search_tv = null;

    EditText search_edit = null;

    PullToRefreshListView search_listview = null;
    private ListView pulllistview = null;
    private Adapter_Renewal_Record adapter_record = null;
    private Adapter_Satff_Item adatper_satff_item = null;
    /**
     * Backing list for adapter_record at construction. The handler later replaces this reference
     * with each response's list before passing it to updateTopicList.
     */
    private ArrayList<Model_Renewal_Record.Model_Renewal_Record_List> relnfoList = new ArrayList<>();
    Model_Renewal_Record.Model_Renewal_Record_List Recorditem = null;


    /**
     * Filled only by SatffListCallBack when a staff page has at least one entry; read by the
     * handler when it updates adatper_satff_item.
     */
    private ArrayList<Model_Personal_Staff.Model_Personal_Staff_Info> staffList = new ArrayList<>();
    Model_Personal_Staff.Model_Personal_Staff_Info staffitem = null;


    private int totalPage = 0;
    private int Page_Size = 10;
    /**
     * One-based page number sent with every request. Search and pull-down reset it to 1, which
     * makes the handler clear the list rather than append to it.
     */
    private int pageIndex = 1;
    /**
     * Sent as the IsOnlyMine query value of renewal-record requests; nothing in this class changes
     * it from 1.
     */
    private int IsOnlyMine = 1;

    /**
     * Total row count reported by the last response, from totalCount for renewal records or
     * TotalNum for staff, and used by pull-up to decide whether more pages remain.
     */
    private int ToatalCount = 0;
    /**
     * Chooses the mode for the whole screen: the adapter, the hint text, the request sent and the
     * screen opened on item click.
     */
    private boolean isSatffSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_renewal_search);
        // Must be read before InitView, because InitView chooses which adapter the list shows from
        // this flag.
        isSatffSearch = getIntent().getBooleanExtra("isSatffSearch", false);
        InitView();
        // Runs after InitView because it sets hints and listeners on views that InitView looks up.
        InitDate();
    }

    @Override
    public void InitView() {
        cancel_tv = (TextView) findViewById(R.id.tv_cancel);
        search_tv = (TextView) findViewById(R.id.tv_search);
        search_edit = (EditText) findViewById(R.id.cet_research);
        // Both adapters are always built, but only the one matching isSatffSearch is attached to
        // the list below.
        adapter_record = new Adapter_Renewal_Record(this, relnfoList);

        adatper_satff_item = new Adapter_Satff_Item(this, staffList);

        search_listview = (PullToRefreshListView) findViewById(R.id.pull_refresh_all_order);
        // With these flags, more data is loaded by scrolling to the end rather than by pulling up.
        // Either way the request runs in onPullUpToRefresh.
        search_listview.setPullLoadEnabled(false);
        search_listview.setScrollLoadEnabled(true);
        pulllistview = search_listview.getRefreshableView();
        if (isSatffSearch) {
            pulllistview.setAdapter(adatper_satff_item);
        } else {
            pulllistview.setAdapter(adapter_record);
        }

        pulllistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isSatffSearch) {
                    // The position is resolved through the adapter that is attached in this mode,
                    // so the cast matches the adapter's element type.
                    Model_Personal_Staff.Model_Personal_Staff_Info satffitem = (Model_Personal_Staff.Model_Personal_Staff_Info) adatper_satff_item.getItem(position);
                    int editAgentId = satffitem.getAgentId();
                    Intent intent = new Intent(Activity_Renewal_Search.this, Activity_Personal_Satff_Edit.class);
                    intent.putExtra("name", satffitem.getAgentName());
                    intent.putExtra("tel", satffitem.getMobile());
                    intent.putExtra("IsUsed", satffitem.getIsUsed());
                    intent.putExtra("RoleId", satffitem.getRoleId());
                    intent.putExtra("RoleName", satffitem.getRoleName());
                    // The item's IsUsed value is sent twice, under "IsUsed" and under
                    // "currentType", for the edit screen.
                    intent.putExtra("currentType", satffitem.getIsUsed());
                    intent.putExtra("editAgentId", editAgentId);
                    startActivity(intent);
                } else {

                    // The clicked record is kept in a field. Its licence plate, agent ids,
                    // creation time and Buid become extras for the detail screen.
                    Recorditem = (Model_Renewal_Record.Model_Renewal_Record_List) adapter_record.getItem(position);
                    Intent intent = new Intent(Activity_Renewal_Search.this, Activity_Renewal_RecordInfo.class);
                    intent.putExtra("LiscenseNo", Recorditem.getUserInfo().getLicenseNo());
                    intent.putExtra("SAAgentId", Recorditem.getSaAgent());
                    intent.putExtra("AgentId", Recorditem.getAgent());
                    intent.putExtra("CreatTime", Recorditem.getCreateTime());
                    intent.putExtra("Buid", Recorditem.getBuid());
                    // Opens the detail screen with editing turned off.
                    intent.putExtra("sweep_renewalinfo_isedit", false);
                    startActivity(intent);
                }
            }
        });

        search_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh always asks for the first page, so when its result arrives the handler
                // clears the list before adding rows.
                pageIndex = 1;
                if (NetworkUtils.getNetIsVali(Activity_Renewal_Search.this)) {
                    if (isSatffSearch) {
                        // Staff requests send "-1" as IsUsed and the MD5 of the device id as
                        // CustKey.
                        postAllOrderList(Activity_Renewal_Search.this, UtilURLs.PERSONAL_SATFF_LIST, "" + SharedPerUtil.getInstanse(Activity_Renewal_Search.this).getTopAgentId(), "-1", search_edit.getText().toString(), "" + pageIndex, "" + Page_Size, MD5.encryption(Util_App.getDeviceId(Activity_Renewal_Search.this)), "YOUR_KEY_CODE");
                    } else {
                        // Renewal requests send the MD5 of the agent id as CustKey and the edit
                        // text as the plate filter.
                        GetRenewalRecordList("" + SharedPerUtil.getInstanse(Activity_Renewal_Search.this).getTopAgentId(), "" + SharedPerUtil.getInstanse(Activity_Renewal_Search.this).getAgentId(), String.valueOf(pageIndex), MD5.encryption("" + SharedPerUtil.getInstanse(Activity_Renewal_Search.this).getAgentId()), "" + IsOnlyMine, search_edit.getText().toString(), String.valueOf(Page_Size));
                    }
                } else {
                    Toast.makeText(Activity_Renewal_Search.this, "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
                }
                System.out.println("向下刷新");
                // The request is asynchronous, so both refresh indicators are closed as soon as it
                // has been issued, not when the response arrives.
                search_listview.onPullUpRefreshComplete();
                search_listview.onPullDownRefreshComplete();
                // A fresh first page turns load-more back on, even if an earlier pull-up had
                // switched it off.
                search_listview.setHasMoreData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                System.out.println("向上滑动");
                boolean hasMoreDate = true;
                // The next page number is raised before the request, so the response is appended.
                pageIndex++;
                // Compares against ToatalCount from the previous response. With Page_Size 10 and
                // ToatalCount 25: page 2 gives 20, which is less than 25, so more remain; page 3
                // gives 30 ≥ 25, so load-more is switched off after this request.
                if ((pageIndex * Page_Size) >= ToatalCount) {
                    hasMoreDate = false;
                }
                if (NetworkUtils.getNetIsVali(Activity_Renewal_Search.this)) {
                    if (isSatffSearch) {
                        postAllOrderList(Activity_Renewal_Search.this, UtilURLs.PERSONAL_SATFF_LIST, "" + SharedPerUtil.getInstanse(Activity_Renewal_Search.this).getTopAgentId(), "-1", search_edit.getText().toString(), "" + pageIndex, "" + Page_Size, MD5.encryption(Util_App.getDeviceId(Activity_Renewal_Search.this)), "YOUR_KEY_CODE");
                    } else {
                        GetRenewalRecordList("" + SharedPerUtil.getInstanse(Activity_Renewal_Search.this).getTopAgentId(), "" + SharedPerUtil.getInstanse(Activity_Renewal_Search.this).getAgentId(), String.valueOf(pageIndex), MD5.encryption("" + SharedPerUtil.getInstanse(Activity_Renewal_Search.this).getAgentId()), "" + IsOnlyMine, search_edit.getText().toString(), String.valueOf(Page_Size));
                    }
                } else {
                    Toast.makeText(Activity_Renewal_Search.this, "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
                }

                search_listview.onPullUpRefreshComplete();
                search_listview.onPullDownRefreshComplete();
                // The hasMoreDate flag worked out above decides whether further scroll loads can
                // fire.
                search_listview.setHasMoreData(hasMoreDate);
            }
        });

    }

    @Override
    public void InitDate() {
        // The hint tells the user what to type in each mode: a name or phone number for staff, a
        // licence plate for records.
        if (isSatffSearch) {
            search_edit.setHint("姓名或电话");
        } else {
            search_edit.setHint("车牌号");
        }
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Renewal_Search.this.finish();
            }
        });
        search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network, the click only shows a toast and sends nothing.
                if (!NetworkUtils.getNetIsVali(Activity_Renewal_Search.this)) {
                    Toast.makeText(Activity_Renewal_Search.this, "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
                    return;
                }
                // An empty box shows a warning toast instead of a request. A non-empty search
                // restarts at page 1.
                if (!search_edit.getText().toString().isEmpty()) {
                    pageIndex = 1;
                    if (isSatffSearch) {
                        postAllOrderList(Activity_Renewal_Search.this, UtilURLs.PERSONAL_SATFF_LIST, "" + SharedPerUtil.getInstanse(Activity_Renewal_Search.this).getTopAgentId(), "-1", search_edit.getText().toString(), "" + pageIndex, "" + Page_Size, MD5.encryption(Util_App.getDeviceId(Activity_Renewal_Search.this)), "YOUR_KEY_CODE");
                    } else {
                        // On this path the Agent value comes from the logged-in User singleton.
                        // The refresh listeners read it from SharedPerUtil instead.
                        GetRenewalRecordList("" + User.getInstance().user_login.gettopAgentId(), "" + SharedPerUtil.getInstanse(Activity_Renewal_Search.this).getAgentId(), String.valueOf(pageIndex), MD5.encryption("" + SharedPerUtil.getInstanse(Activity_Renewal_Search.this).getAgentId()), "" + IsOnlyMine, search_edit.getText().toString(), String.valueOf(Page_Size));
                    }

                } else {
                    Toast.makeText(Activity_Renewal_Search.this, "搜索内容不能未空", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void InitTitleBar() {

    }

    private void GetRenewalRecordList(String Agent, String ChildAgent, String CurPage, String CustKey, String IsOnlyMine, String LicenseNo, String PageSize) {
        // Unencoded query string. Its MD5 becomes SecCode, so the signature covers the raw token
        // value.
        String path = "Agent=" + Agent + "&ChildAgent=" + ChildAgent + "&CurPage=" + CurPage + "&CustKey=" + CustKey + "&IsOnlyMine=" + IsOnlyMine + "&LicenseNo=" + LicenseNo + "&PageSize=" + PageSize + "&BhToken=" + SharedPerUtil.getInstanse(this).getUSER_TOKEN();
        // Same query as path, except that the token is URL-encoded; this is the form that is
        // actually sent. The other values are concatenated as they are.
        String path1 = "Agent=" + Agent + "&ChildAgent=" + ChildAgent + "&CurPage=" + CurPage + "&CustKey=" + CustKey + "&IsOnlyMine=" + IsOnlyMine + "&LicenseNo=" + LicenseNo + "&PageSize=" + PageSize + "&BhToken=" + URLEncoder.encode(SharedPerUtil.getInstanse(this).getUSER_TOKEN());
        String url = UtilURLs.GetReInfoList + path1 + "&SecCode=" + MD5.encryption(path);
        // The result is discarded. The static get call that follows builds the request.
        OkHttpUtils.getInstance();
        OkHttpUtils.get(url)//
                .tag(this)//
                .execute(new RenwalRecordInfoCallBack(this, Model_Renewal_Record.class));
    }

    /**
     * Turns a renewal-record response into a model and passes it to the handler as JSON text, so
     * the handler does the list work on the main thread.
     */
    public class RenwalRecordInfoCallBack extends DialogCallback<Model_Renewal_Record> {
        public RenwalRecordInfoCallBack(Activity activity, Class<Model_Renewal_Record> cls) {
            super(activity, cls);
            // The progress dialog from DialogCallback is switched off for these requests.
            setShowDialog(false);
        }

        @Override
        public Model_Renewal_Record parseNetworkResponse(Response response) {
            ResponseBody body = response.body();
            Model_Renewal_Record sentSms = null;
            try {
                // Reading the body can throw IOException. In that case null is returned and a
                // 0x1002 message clears the list and shows the no-data toast.
                sentSms = new Gson().fromJson(body.string(), Model_Renewal_Record.class);
            } catch (IOException e) {
                e.printStackTrace();
                Message message = new Message();
                message.what = 0x1002;
                handler.sendMessage(message);
            }
            return sentSms;
        }

        @Override
        public void onResponse(boolean isFromCache, Model_Renewal_Record sentSms, Request request, @Nullable Response response) {
            Message message = new Message();
            message.what = 0x1001;
            // The model is turned back into JSON for the message. A null model becomes Gson's
            // "null" text, which the handler parses back to null and then ignores.
            message.obj = new Gson().toJson(sentSms);
            handler.sendMessage(message);
        }
    }

    /**
     * Message codes: 0x1001 carries a renewal response as JSON, 0x1002 means no data was found,
     * and 0x2001 tells the adapter of the current mode to take the latest result list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            System.out.println(System.currentTimeMillis());
            switch (msg.what) {
                case 0x1001:
                    Model_Renewal_Record root = null;
                    if (msg.obj != null) {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<Model_Renewal_Record>() {
                            }.getType();
                            // Parses the JSON text from onResponse. If parsing fails, a toast is
                            // shown and root stays null, so nothing else happens for this message.
                            root = gson.fromJson(msg.obj.toString(), type);

                        } catch (Exception e) {
                            Toast.makeText(Activity_Renewal_Search.this, "解析续保信息数据失败", Toast.LENGTH_LONG).show();
                        }
                    }
                    if (root != null) {
                        // Updates the total used by pull-up to decide whether more pages remain.
                        ToatalCount = Integer.parseInt(root.getTotalCount());
                        if (root.getRelnfoList() != null) {
                            // The response list replaces the field. The 0x2001 message then adds
                            // it to the adapter.
                            relnfoList = root.getRelnfoList();

                            if (relnfoList != null) {
                                Message message = new Message();
                                message.what = 0x2001;
                                handler.sendMessage(message);
                            }
                        } else {
                            // A response with no record list is handled like an empty result: the
                            // list is cleared and the no-data toast is shown.
                            Message message = new Message();
                            message.what = 0x1002;
                            handler.sendMessage(message);

                        }
                    }
                    break;
                case 0x1002:
                    if (isSatffSearch) {
                        // Clears the adapter of the current mode, so a search with no results
                        // leaves the list empty.
                        adatper_satff_item.clearList();
                    } else {
                        adapter_record.clearList();
                    }
                    Toast.makeText(Activity_Renewal_Search.this, "没有查找到相关数据", Toast.LENGTH_LONG).show();
                    break;
                case 0x2001:
                    try {
                        // Page 1 replaces the list contents. Later pages are appended after the
                        // rows already shown.
                        if (pageIndex == 1) {
                            if (isSatffSearch) {
                                adatper_satff_item.clearList();
                                adatper_satff_item.updateTopicList(staffList);
                            } else {
                                adapter_record.clearList();
                                adapter_record.updateTopicList(relnfoList);
                            }
                        } else {
                            if (isSatffSearch) {
                                adatper_satff_item.updateTopicList(staffList);
                            } else {
                                adapter_record.updateTopicList(relnfoList);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    //获取员工信息
    public void postAllOrderList(Context context, String url, String TopAgentId, String IsUsed, String Search, String PageNum
            , String PageSize, String CustKey, String KeyCode) {
        // This map holds every value that is signed. KeyCode is signed but not sent as a request
        // parameter.
        HashMap<String, String> hmSecCode = new HashMap<String, String>();
        hmSecCode.put("TopAgentId", TopAgentId);
        hmSecCode.put("IsUsed", IsUsed);
        hmSecCode.put("Search", Search);
        hmSecCode.put("PageNum", PageNum);
        hmSecCode.put("PageSize", PageSize);
        hmSecCode.put("CustKey", CustKey);
        hmSecCode.put("KeyCode", KeyCode);

        // Built only for the log line below; the request itself posts to url with form parameters.
        String tmpPaht = url + "?" + UtilString.sortStringArray(hmSecCode).toString();
        System.out.println(tmpPaht);
        OkHttpUtils.getInstance();
        OkHttpUtils.post(url)//
                .tag(this)//
                .params("TopAgentId", TopAgentId)//
                .params("IsUsed", IsUsed)//
                .params("Search", Search)//
                .params("PageNum", PageNum)//
                .params("PageSize", PageSize)//
                .params("CustKey", CustKey)//
                .params("SecCode", MD5.encryption(UtilString.sortStringArray(hmSecCode)))//
                .execute(new SatffListCallBack((Activity) context, Model_Personal_Staff.class) {
                });
    }

    /**
     * Handles staff-list responses. Here the base dialog setting is left unchanged, unlike in the
     * renewal callback.
     */
    public class SatffListCallBack extends DialogCallback<Model_Personal_Staff> {
        public SatffListCallBack(Activity activity, Class<Model_Personal_Staff> cls) {
            super(activity, cls);
        }

        @Override
        public Model_Personal_Staff parseNetworkResponse(Response response) {
            ResponseBody body = response.body();
            Model_Personal_Staff model_user_login = null;
            try {
                // An IOException while reading the body leaves the model null, and onResponse then
                // does nothing.
                model_user_login = new Gson().fromJson(body.string(), Model_Personal_Staff.class);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return model_user_login;
        }

        @Override
        public void onResponse(boolean isFromCache, Model_Personal_Staff model_user_login, Request request, @Nullable Response response) {
            if (model_user_login != null) {
                // ToatalCount is set from TotalNum before the status is checked, so an error
                // response still changes the total used by pull-up.
                ToatalCount = model_user_login.getTotalNum();
                // Each known business status shows its own toast; status values not listed here
                // are ignored.
                switch (model_user_login.getBusinessStatus()) {
                    case -10003:
                        Toast.makeText(Activity_Renewal_Search.this, "服务发生异常", Toast.LENGTH_LONG).show();
                        break;
                    case -10004:
                        Toast.makeText(Activity_Renewal_Search.this, "校验失败", Toast.LENGTH_LONG).show();
                        break;
                    // Status 1 with a non-empty AgentInfo list stores it in staffList and posts
                    // 0x2001. An empty list posts 0x1002. A null AgentInfo posts nothing.
                    case 1:
                        if (model_user_login.AgentInfo != null) {
                            if (model_user_login != null) {
                                if (model_user_login.AgentInfo.size() > 0) {
                                    ToatalCount = model_user_login.getTotalNum();
                                    staffList = model_user_login.AgentInfo;
                                    Message msg = new Message();
                                    msg.what = 0x2001;
                                    handler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = 0x1002;
                                    handler.sendMessage(msg);
                                }
                            } else {
                                Message msg = new Message();
                                msg.what = 0x1002;
                                handler.sendMessage(msg);
                            }
                        }
                        break;
                    case -10000:
                        Toast.makeText(Activity_Renewal_Search.this, "输入参数错误,请检查您输入的参数是否有空 或者长度不符合要求等", Toast.LENGTH_LONG).show();
                        break;
                    case 0:
                        // Status 0 shows the message text sent by the server.
                        Toast.makeText(Activity_Renewal_Search.this, model_user_login.getStatusMessage(), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        }
    }
}
