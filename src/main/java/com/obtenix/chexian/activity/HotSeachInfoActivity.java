/*
 * Shows the shops that match a search keyword as a pull-to-refresh, paged list, and lets the user
 * narrow that list with three drop-down filters: goods category, area and sort order. Filter picks
 * and paging state are written into the shared postShopGoods and pageNum fields. localData and the
 * list's refresh and load-more callbacks then call postAllSellerList, which posts those values
 * with the location, the stored car and the keyword, and passes the parsed page to mHandler. The
 * handler replaces or appends rows in nearShopAdapter and switches between the content, empty and
 * progress views. The filter menus come from a cached JSON string or from a background load that
 * also reports through mHandler, and a connectivity receiver lives from onCreate to onDestroy.
 */
package com.obtenix.chexian.activity;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.R;
import com.obtenix.chexian.adapter.CategoryListAdapter;
import com.obtenix.chexian.adapter.NearShopAdapter;
import com.obtenix.chexian.config.ErrorState;
import com.obtenix.chexian.domain.AMapLocalParam;
import com.obtenix.chexian.domain.MenuItem;
import com.obtenix.chexian.domain.PostShopGoods;
import com.obtenix.chexian.domain.ShopGoods;
import com.obtenix.chexian.domain.entity.ListMenuInfo;
import com.obtenix.chexian.domain.entity.ListShopGoodsInfo;
import com.obtenix.chexian.domain.entity.LoveCarInfoDao;
import com.obtenix.chexian.domain.entity.ShopGoodsListEntity;
import com.obtenix.chexian.jsonparser.JsonParserFactory;
import com.obtenix.chexian.logic.MainService;
import com.obtenix.chexian.net.network.GalHttpRequest;
import com.obtenix.chexian.net.network.RootPojo;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.DataFactory;
import com.obtenix.chexian.tools.NetInfo;
import com.obtenix.chexian.tools.SharedPerUtils;
import com.obtenix.chexian.tools.TimeUtil;
import com.obtenix.chexian.widget.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotSeachInfoActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Read from the launching intent's "keyword" extra; it is shown in the title and sent as
     * KeyWord with every page request.
     */
    private String keyWord;
    private TextView nametview;
    private LinearLayout ll_left, ll_right;
    private XListView index_near_listView;
    private LinearLayout ll_service, ll_address, layout;
    private ImageView item_icon_1, item_icon_2, item_icon_3;
    private TextView text1, text2, text3;
    private LinearLayout ll_paixu;
    LinearLayout beijing_ll;
    /**
     * Rows of the root list in whichever popup was built last, each mapping "name" and "count";
     * each popup method rebuilds it.
     */
    private ArrayList<HashMap<String, Object>> itemList;
    /**
     * Filter menus; null until the cached JSON is parsed or the background load arrives, and the
     * three filter tabs open nothing while it is null.
     */
    private ListMenuInfo listMenuInfo;
    /**
     * Last page result taken from a response; stateShow reads its list size to decide whether to
     * offer more pages.
     */
    private ListShopGoodsInfo listShopGoodsInfo;
    /**
     * Request parameters shared by the filter popups and postAllSellerList; every field holds a
     * string, so numeric indices are turned into text with + "" before storing.
     */
    private PostShopGoods postShopGoods = new PostShopGoods();
    private ProgressBar signProgressBar;
    private LinearLayout ly_content;
    private LinearLayout ly_noDate;
    /**
     * One-based page index sent as pageIndex. Filter picks and onRefresh reset it to 1, onLoadMore
     * raises it, and failed loads step it back.
     */
    private int pageNum = 1;
    private LinearLayout ly_error;
    private TextView error_text;
    /**
     * Sort labels for the third popup; a label's position in this array is what gets sent as
     * sequenceType.
     */
    private String[] title = {"智能排序", "离我最近", "评价最高"};
    /**
     * Root-list adapter of the popup currently built; replaced each time a popup opens.
     */
    private CategoryListAdapter cla;
    /**
     * Child-list adapter created when a two-level popup opens.
     */
    private CategoryListAdapter scla;
    private ListView rootList;
    private ListView childList;
    /**
     * Selected positions per popup: 1 is category, 2 is area, 3 is sort. They survive between
     * openings, so a reopened popup highlights the last choice, and all start at 0.
     */
    private int categroy1Index = 0;
    private int subCategroy1Index = 0;
    private int categroy2Index = 0;
    private int subCategroy2Index = 0;
    private int categroy3Index = 0;
    private int subCategroy3Index = 0;
    private long currTime;
    private String categroy_MenuID;
    private String subCategroy_MenuID;
    private String categroy_paixu_MenuID;
    private String categroy_aera_MenuID;
    private String subCategroy_aera_MenuID;
    private LinearLayout flChild;
    private NearShopAdapter nearShopAdapter;
    private int fristPostData = -1;
    /**
     * The popup currently shown; each show method replaces it, and its background tap, item picks
     * and outside touches dismiss it.
     */
    private PopupWindow mPopWin;
    /**
     * A page with fewer rows than this is treated as the last one. For example, a page of 7 rows
     * hides the load-more footer, while a page of 10 keeps it.
     */
    private int PAGE_SIZE = 10;
    public boolean misRefresh = false;
    /**
     * Its width sets the popup width when a filter tab is tapped.
     */
    private LinearLayout linLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_near);
        // The keyword must be read before InitView, which shows it in the title and fires the
        // first request that sends it.
        keyWord = getIntent().getStringExtra("keyword");
        registerReceiver();
        InitView();
    }

    /**
     * Left empty; this screen does its setup in InitView, which onCreate calls directly.
     */
    @Override
    public void InitDate() {

    }

    /**
     * Left empty; the title bar is filled inside InitView instead.
     */
    @Override
    public void InitTitleBar() {

    }

    @Override
    public void InitView() {

        nearShopAdapter = new NearShopAdapter(this);
        listShopGoodsInfo = new ListShopGoodsInfo();

        ly_error = (LinearLayout) findViewById(R.id.ly_error);
        ly_error.setVisibility(View.GONE);
        error_text = (TextView) findViewById(R.id.erro);
        index_near_listView = (XListView) findViewById(R.id.xlv_viewpager_all_order);

        index_near_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // The code treats list position 0 as a row ahead of the shops, so the adapter
                // index is one less: tapping the first shop gives position 1 and reads item 0.
                ShopGoods sg = nearShopAdapter.getItem(arg2 - 1);
                Intent intent01 = new Intent(HotSeachInfoActivity.this, XiyiWebDetailsActivity.class);
                // The detail screen receives the shop's page URL and its name as the title.
                intent01.putExtra("order_url", sg.getShopUrl());
                intent01.putExtra("title", sg.getName());
                HotSeachInfoActivity.this.startActivity(intent01);
            }
        });
        index_near_listView.setPullLoadEnable(true);
        index_near_listView.setAdapter(nearShopAdapter);
        // Stamps the refresh header with the time this screen was built.
        currTime = System.currentTimeMillis();
        index_near_listView.setRefreshTime(TimeUtil.parserTime(currTime));
        // 设置滑动更新监听
        index_near_listView.setPullLoadEnable(true);
        // Makes this activity receive the onRefresh and onLoadMore callbacks below.
        index_near_listView.setXListViewListener(this);

        ll_service = (LinearLayout) findViewById(R.id.ll_service);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);

        nametview = (TextView) findViewById(R.id.item_title);
        nametview.setText("当前搜索:"+keyWord);
        ll_paixu = (LinearLayout) findViewById(R.id.ll_paixu);

        // Must run after ll_service and ll_address are looked up, because it attaches click
        // listeners to them; called earlier it would hit null fields.
        initPopupWindow();

        ly_content = (LinearLayout) findViewById(R.id.ly_content);
        signProgressBar = (ProgressBar) findViewById(R.id.progressbar_autorefresh);

        // Adds this activity to the shared activity list kept in MainService.
        MainService.allActivity.add(this);

        ll_left=(LinearLayout)findViewById(R.id.ll_left);
        ll_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                HotSeachInfoActivity.this.finish();
            }
        });
        ll_right=(LinearLayout)findViewById(R.id.ll_right);
        ll_right.setVisibility(View.GONE);
        ll_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent01 = new Intent(HotSeachInfoActivity.this, NearSearchActivity.class);
                HotSeachInfoActivity.this.startActivity(intent01);
            }
        });

        ly_noDate = (LinearLayout) findViewById(R.id.ll_nodate_all_order);
        ly_noDate.setVisibility(View.GONE);

        // Fills the location and default filter values into postShopGoods before the first
        // request, so that request carries "0" for category, sub-category, area, sub-area and
        // sort.
        initDate();
        // Content stays hidden until the first page arrives; the handler then shows either it or
        // the no-data view.
        ly_content.setVisibility(View.GONE);
        // Without a network only a toast appears and no request is made; the list stays hidden
        // until a pull or a filter pick.
        if (NetInfo.isNetworkAvailable(this)) {
            localData();
        } else {
            BiHuToast.showNoWiftToast(this);
        }
    }

    /**
     * 初始化数据
     */
    private void initDate() {

        // An empty cached menu string means nothing has been stored yet, so the menus are fetched
        // in the background; with no network as well, listMenuInfo stays null.
        if (SharedPerUtils.getInstanse(this).getMemuInfo().equals("")) {
            if (NetInfo.isNetworkAvailable(this)) {
                localMenuData();
            }
        } else {
            // If parsing throws, the error is printed and listMenuInfo remains the freshly created
            // object rather than null, so tab clicks reach the null-list checks in the popup
            // methods.
            try {
                String result = SharedPerUtils.getInstanse(this).getMemuInfo();
                if (!TextUtils.isEmpty(result)) {
                    listMenuInfo = new ListMenuInfo();
                    listMenuInfo = JsonParserFactory.getInstances(this).ParserJsonMenuItems(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The location is copied from the static fields of AMapLocalParam here and copied again
        // before every request in postAllSellerList.
        postShopGoods.latitude = AMapLocalParam.mLocationLat + "";
        postShopGoods.longitude = AMapLocalParam.mLocationlng + "";

        // Indices stand in as the starting filter values; once the user picks from a popup, these
        // fields hold menu IDs instead.
        postShopGoods.CategroyId = categroy1Index + "";
        postShopGoods.SubCategoryId = subCategroy1Index + "";
        postShopGoods.AreaId = categroy2Index + "";
        postShopGoods.partareaid = subCategroy2Index + "";
        postShopGoods.sequenceType = categroy3Index + "";

    }

    /**
     * 获取本地菜单
     */
    void localMenuData() {
        // DataFactory.GetListMenu runs on a worker thread, and its result travels as message 888
        // so that listMenuInfo is assigned inside mHandler rather than on the worker.
        new Thread() {
            @Override
            public void run() {

                ListMenuInfo info = DataFactory.GetListMenu(HotSeachInfoActivity.this);
                Message msg = new Message();
                msg.what = 888;
                msg.obj = info;
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Binds the tab labels and arrow icons, then gives each of the three tabs a listener that
     * flips its arrow up and opens its popup at linLayout's size. A popup opens only once
     * listMenuInfo exists.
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
            public void onClick(View v) {
                item_icon_1.setImageResource(R.drawable.arrow_up);

                if (listMenuInfo != null) {
                    show1PopupWindow(linLayout.getWidth(), linLayout.getHeight());
                }
            }
        });

        ll_address.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                item_icon_2.setImageResource(R.drawable.arrow_up);

                if (listMenuInfo != null) {

                    show2PopupWindow(linLayout.getWidth(), linLayout.getHeight());
                }
            }
        });

        ll_paixu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                item_icon_3.setImageResource(R.drawable.arrow_up);
                if (listMenuInfo != null) {
                    show3PopupWindow(linLayout.getWidth(), linLayout.getHeight());
                }
            }
        });
    }

    /**
     * Two-level category picker. The root list shows the goods menu, and the child list shows the
     * items under the selected root. Tapping a root only refreshes the child list; tapping a child
     * commits the filter and reloads page 1.
     */
    private void show1PopupWindow(int width, int height) {
        if (listMenuInfo.getGoodsMenuListItems() == null) {
            BiHuToast.showCenter(this, "获取数据失败，请检查网络");
            return;
        }

        itemList = new ArrayList<HashMap<String, Object>>();

        layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_category, null);
        beijing_ll = (LinearLayout) layout.findViewById(R.id.beijing_ll);

        beijing_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopWin.dismiss();

            }
        });

        rootList = (ListView) layout.findViewById(R.id.rootcategory);

        // Each root row maps the menu's name and goods count, the two keys CategoryListAdapter is
        // given.
        for (int i = 0; i < listMenuInfo.getGoodsMenuListItems().size(); i++) {
            HashMap<String, Object> items2 = new HashMap<String, Object>();
            items2.put("name", listMenuInfo.getGoodsMenuListItems().get(i).getMenuName());
            items2.put("count", listMenuInfo.getGoodsMenuListItems().get(i).getGoodsCount());
            itemList.add(items2);
        }

        // Highlights the root chosen last time, because categroy1Index keeps its value between
        // openings.
        cla = new CategoryListAdapter(this, itemList, categroy1Index);
        cla.SetDisplayArrow(true);
        rootList.setAdapter(cla);

        flChild = (LinearLayout) layout.findViewById(R.id.child_lay);

        childList = (ListView) layout.findViewById(R.id.childcategory);

        ArrayList<HashMap<String, Object>> itemList2 = new ArrayList<HashMap<String, Object>>();
        // categroy1Index only ever holds a list position, so it is never negative, and the child
        // list is prefilled with the items of the previously chosen root.
        if (categroy1Index >= 0) {
            List<MenuItem> slm = listMenuInfo.getGoodsMenuListItems().get(categroy1Index).getItems();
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

        // The popup spans linLayout's width and the full height and is focusable; a background
        // drawable is set so that outside touches and the back key can dismiss it.
        mPopWin = new PopupWindow(layout, width, LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopWin.setBackgroundDrawable(new BitmapDrawable());

        mPopWin.showAsDropDown(text1, 5, 1);
        mPopWin.setFocusable(true);
        mPopWin.setOutsideTouchable(true);
        mPopWin.update();

        // Every way of closing the popup, whether a pick, a background tap or an outside touch,
        // turns the arrow back down.
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                item_icon_1.setImageResource(R.drawable.arrow_down);
            }

        });

        rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                flChild.setVisibility(View.VISIBLE);
                // Choosing a root changes only the selection state; postShopGoods is not touched
                // and no request is sent until a child is chosen.
                categroy1Index = position;
                subCategroy1Index = 0;
                cla.setHighLightId(categroy1Index);
                cla.notifyDataSetInvalidated();
                ArrayList<HashMap<String, Object>> itemList2 = new ArrayList<HashMap<String, Object>>();
                List<MenuItem> slm = listMenuInfo.getGoodsMenuListItems().get(position).getItems();

                for (int i = 0; i < slm.size(); i++) {
                    HashMap<String, Object> items = new HashMap<String, Object>();
                    items.put("name", slm.get(i).getMenuName());
                    items.put("count", slm.get(i).getGoodsCount());
                    itemList2.add(items);
                }

                CategoryListAdapter clac = new CategoryListAdapter(HotSeachInfoActivity.this, itemList2, subCategroy1Index);
                childList.setAdapter(clac);
                clac.notifyDataSetChanged();
            }
        });

        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Both stored IDs come from the menu tree, not from positions. For example, root 2
                // with child 0 sends root 2's MenuId as CategroyId and its first item's MenuId as
                // SubCategoryId.
                subCategroy1Index = position;
                // Resetting to page 1 makes the handler replace the list instead of appending to
                // it.
                pageNum = 1;
                scla.setHighLightId(subCategroy1Index);
                scla.notifyDataSetInvalidated();
                postShopGoods.CategroyId = listMenuInfo.getGoodsMenuListItems().get(categroy1Index).getMenuId();
                text1.setText(listMenuInfo.getGoodsMenuListItems().get(categroy1Index).getItems().get(subCategroy1Index).getMenuName());

                postShopGoods.SubCategoryId = listMenuInfo.getGoodsMenuListItems().get(categroy1Index).getItems().get(subCategroy1Index).getMenuId();
                if (NetInfo.isNetworkAvailable(HotSeachInfoActivity.this)) {
                    // The content area is shown before the request so the spinner inside it is
                    // visible while loading.
                    ly_content.setVisibility(View.VISIBLE);
                    signProgressBar.setVisibility(View.VISIBLE);
                    localData();
                } else {
                    BiHuToast.showNoWiftToast(HotSeachInfoActivity.this);
                }
                // The popup is dismissed after the request has been started, and its dismiss
                // listener resets the arrow.
                mPopWin.dismiss();
            }
        });

    }

    /**
     * Area picker with the same two-level structure as the category picker, built from the area
     * menu. Choosing a child commits AreaId and partareaid and reloads page 1.
     */
    private void show2PopupWindow(int width, int height) {
        if (listMenuInfo.getAreaMenuListItems() == null) {
            BiHuToast.showCenter(this, "获取数据失败，请检查网络");
            return;
        }

        itemList = new ArrayList<HashMap<String, Object>>();

        layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_area_category, null);
        beijing_ll = (LinearLayout) layout.findViewById(R.id.beijing_ll);

        beijing_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopWin.dismiss();

            }
        });

        rootList = (ListView) layout.findViewById(R.id.rootcategory);

        for (int i = 0; i < listMenuInfo.getAreaMenuListItems().size(); i++) {
            HashMap<String, Object> items = new HashMap<String, Object>();
            items.put("name", listMenuInfo.getAreaMenuListItems().get(i).getMenuName());
            items.put("count", listMenuInfo.getAreaMenuListItems().get(i).getGoodsCount());
            itemList.add(items);
        }

        cla = new CategoryListAdapter(this, itemList, categroy2Index);
        cla.SetDisplayArrow(true);
        rootList.setAdapter(cla);

        flChild = (LinearLayout) layout.findViewById(R.id.child_lay);

        childList = (ListView) layout.findViewById(R.id.childcategory);

        ArrayList<HashMap<String, Object>> itemList2 = new ArrayList<HashMap<String, Object>>();
        // categroy2Index is always a list position, so the child list opens on the areas of the
        // last chosen root.
        if (categroy2Index >= 0) {
            List<MenuItem> slm = listMenuInfo.getAreaMenuListItems().get(categroy2Index).getItems();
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

        mPopWin = new PopupWindow(layout, width, LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopWin.setBackgroundDrawable(new BitmapDrawable());

        mPopWin.showAsDropDown(text1, 5, 1);
        mPopWin.setFocusable(true);
        mPopWin.setOutsideTouchable(true);
        mPopWin.update();

        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                item_icon_2.setImageResource(R.drawable.arrow_down);
            }

        });

        rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Like the category picker, a root choice resets the sub-selection to 0 and sends
                // nothing.
                categroy2Index = position;
                subCategroy2Index = 0;
                cla.setHighLightId(categroy2Index);
                cla.notifyDataSetInvalidated();
                flChild.setVisibility(View.VISIBLE);
                List<MenuItem> slm = listMenuInfo.getAreaMenuListItems().get(position).getItems();
                ArrayList<HashMap<String, Object>> itemList2 = new ArrayList<HashMap<String, Object>>();
                for (int i = 0; i < slm.size(); i++) {
                    HashMap<String, Object> items = new HashMap<String, Object>();
                    items.put("name", slm.get(i).getMenuName());
                    items.put("count", slm.get(i).getGoodsCount());
                    itemList2.add(items);
                }

                CategoryListAdapter clac = new CategoryListAdapter(HotSeachInfoActivity.this, itemList2, subCategroy2Index);
                childList.setAdapter(clac);
                clac.notifyDataSetChanged();
            }
        });

        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subCategroy2Index = position;
                pageNum = 1;
                // The root area's MenuId goes to AreaId and the child's MenuId to partareaid;
                // text2 shows the child's name.
                postShopGoods.AreaId = listMenuInfo.getAreaMenuListItems().get(categroy2Index).getMenuId();
                text2.setText(listMenuInfo.getAreaMenuListItems().get(categroy2Index).getItems().get(subCategroy2Index).getMenuName());

                postShopGoods.partareaid = listMenuInfo.getAreaMenuListItems().get(categroy2Index).getItems().get(subCategroy2Index).getMenuId();
                if (NetInfo.isNetworkAvailable(HotSeachInfoActivity.this)) {
                    signProgressBar.setVisibility(View.VISIBLE);
                    localData();
                } else {
                    BiHuToast.showNoWiftToast(HotSeachInfoActivity.this);
                }
                mPopWin.dismiss();

                item_icon_2.setImageResource(R.drawable.arrow_down);
            }
        });
    }

    /**
     * Sort picker with a single level, built from the fixed title labels instead of server menus.
     * Its child pane is hidden, and a pick sends the label's position as the sort type.
     */
    private void show3PopupWindow(int width, int height) {
        if (listMenuInfo.getGoodsMenuListItems() == null) {
            BiHuToast.showCenter(this, "获取数据失败，请检查网络");
        }

        itemList = new ArrayList<HashMap<String, Object>>();
        layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_pai_category, null);
        beijing_ll = (LinearLayout) layout.findViewById(R.id.beijing_ll);

        beijing_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopWin.dismiss();

            }
        });

        rootList = (ListView) layout.findViewById(R.id.rootcategory);

        // The count column carries the label's index, since there are no goods counts for sort
        // options.
        for (int i = 0; i < title.length; i++) {
            HashMap<String, Object> items = new HashMap<String, Object>();
            items.put("name", title[i]);
            items.put("count", i);
            itemList.add(items);
        }

        cla = new CategoryListAdapter(this, itemList, categroy3Index);

        rootList.setAdapter(cla);

        flChild = (LinearLayout) layout.findViewById(R.id.child_lay);

        // This local layout shadows the field, which is why the popup below names this.layout
        // explicitly.
        LinearLayout layout = (LinearLayout) this.layout.findViewById(R.id.ssss);

        mPopWin = new PopupWindow(this.layout, width, LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopWin.setBackgroundDrawable(new BitmapDrawable());

        mPopWin.showAsDropDown(text1, 5, 1);
        mPopWin.setFocusable(true);
        mPopWin.setOutsideTouchable(true);
        mPopWin.update();

        // Hides the child pane after showing, since sorting has only one level.
        flChild.setVisibility(View.GONE);

        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                item_icon_3.setImageResource(R.drawable.arrow_down);
            }

        });

        rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                categroy3Index = position;
                pageNum = 1;
                // The position goes out as text; for example, picking the third label sends "2".
                postShopGoods.sequenceType = categroy3Index + "";
                if (NetInfo.isNetworkAvailable(HotSeachInfoActivity.this)) {
                    signProgressBar.setVisibility(View.VISIBLE);
                    localData();
                } else {
                    BiHuToast.showNoWiftToast(HotSeachInfoActivity.this);
                }
                text3.setText(title[categroy3Index]);
                // Hides the popup's content view before the dismiss.
                HotSeachInfoActivity.this.layout.setVisibility(View.GONE);
                mPopWin.dismiss();

                item_icon_3.setImageResource(R.drawable.arrow_down);
            }
        });
    }

    /**
     * Shows the spinner, then requests the current page with whatever filters postShopGoods holds.
     */
    void localData() {

        signProgressBar.setVisibility(View.VISIBLE);
        String topUrl = "http://api.carshop.example/api/Shop/PostSearchShopList";
        postAllSellerList(this, topUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking; the page name must match the one passed to onPageEnd in onPause so
        // the visit is paired.
        MobclickAgent.onPageStart("热门搜索结果页"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("热门搜索结果页");
        MobclickAgent.onPause(this);

    }

    /**
     * Builds the form map for one search request and starts it asynchronously. The location is
     * refreshed on every call, and the car IDs come from the first stored car record if there is
     * one. If the query throws SQLException, carlineid and cartypeid keep whatever values they
     * already had.
     */
    public void postAllSellerList(Context context, String url) {
        postShopGoods.latitude = AMapLocalParam.mLocationLat + "";
        postShopGoods.longitude = AMapLocalParam.mLocationlng + "";
        try {
            LoveCarInfoDao carInfo = BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
            if (carInfo != null) {
                postShopGoods.carlineid = carInfo.getCarLineID();
                postShopGoods.cartypeid = carInfo.getCarTypeID();
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("latitude", postShopGoods.latitude);

        map.put("longitude", postShopGoods.longitude);
        map.put("carlineid", postShopGoods.carlineid);
        map.put("cartypeid", postShopGoods.cartypeid);

        // The server key is CategoryId, although the field on postShopGoods is spelled CategroyId.
        map.put("CategoryId", postShopGoods.CategroyId);
        map.put("SubCategoryId", postShopGoods.SubCategoryId);
        map.put("AreaId", postShopGoods.AreaId);
        map.put("partareaid", postShopGoods.partareaid);
        // pageNum must already be set by the caller: 1 for a fresh list, or raised by onLoadMore.
        map.put("pageIndex", pageNum + "");
        map.put("sequenceType", postShopGoods.sequenceType);
        // Constant parameters sent unchanged with every request.
        map.put("source", "3");

        map.put("KeyWord", keyWord);
        map.put("productbrandid", "0");


        GalHttpRequest request = GalHttpRequest.requestWithURL(this, url, map, false);

        // The response is parsed into ShopGoodsListEntity. A non-null result is handed to mHandler
        // as message 108, so the list update runs in handleMessage.
        request.startAsynRequestObject(ShopGoodsListEntity.class, new GalHttpRequest.GalHttpLoadObjectCallBack(this) {

            @Override
            public void onFailed() {
                super.onFailed();
            }

            @Override
            public void objectLoaded(Object obj) {

                if (obj != null) {
                    ShopGoodsListEntity lgi = (ShopGoodsListEntity) obj;
                    Message mess = mHandler.obtainMessage(108, lgi);
                    mHandler.sendMessage(mess);

                }
            }

            @Override
            public void onError(RootPojo errorObj, Throwable e) {
                super.onError(errorObj, e);
                // Steps the page back so the next load-more asks for the same page again. For
                // example, a failed page 3 leaves pageNum at 2, and the next onLoadMore requests
                // 3.
                pageNum = pageNum - 1;
                signProgressBar.setVisibility(View.GONE);
                onLoad();
                // The error panel appears only for the socket-timeout state; other errors just
                // stop the indicators.
                if (errorObj != null && errorObj.equals(ErrorState.SOKETOUTTIME)) {
                    ly_error.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Left empty; this screen does no extra work when a page range of images loads.
     */
    @Override
    public void pageImgLoad(int startIndex, int endIndex) {

    };

    /**
     * Built without a Looper argument on the main thread, so its messages run on the UI thread:
     * 108 carries a page of shops and 888 carries the filter menus.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 108:
                    ShopGoodsListEntity entity = (ShopGoodsListEntity) msg.obj;
                    ListShopGoodsInfo lsgi = entity.getShopGoodsListInfo();
                    // A null list info means the response had no usable payload. That case shows
                    // the no-data view and a load error, and rolls back pageNum.
                    if (lsgi != null) {
                        listShopGoodsInfo = lsgi;
                        index_near_listView.setVisibility(View.VISIBLE);
                        // Page 1 replaces the adapter's contents. An empty first page shows the
                        // no-data view, and stateShow then decides whether to offer more pages.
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

                            nearShopAdapter.updateOrdericList(lsgi.getShopGoodsList());
                            stateShow();
                            onLoad();
                        } else {
                            // Later pages are appended. A short page hides the footer; a full page
                            // only stops the loading indicator so another page can be requested.
                            // For example, page 3 with 4 rows appends them and hides more, and an
                            // empty page shows the all-loaded marker.
                            if (lsgi.getShopGoodsList().size() > 0) {
                                if (lsgi.getShopGoodsList().size() < PAGE_SIZE) {
                                    index_near_listView.hideMore();
                                } else {
                                    onLoad();
                                }
                                nearShopAdapter.updateOrdericList(lsgi.getShopGoodsList());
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
                        // Page 1 is not rolled back, so the counter never drops below 1 here.
                        if (pageNum != 1) {
                            pageNum--;
                        }

                    }

                    break;

                case 888:
                    // A null menu result leaves any earlier listMenuInfo in place.
                    if (msg.obj != null) {
                        listMenuInfo = (ListMenuInfo) msg.obj;
                    }

                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 根据本页条数显示或隐藏加载更多
     */
    private void stateShow() {
        // Reads listShopGoodsInfo, which the handler assigns just before calling this. For
        // example, a first page of 10 rows shows the load-more footer, and 6 rows hides it.
        if (listShopGoodsInfo.getShopGoodsList().size() < PAGE_SIZE) {
            index_near_listView.hideMore();
        } else {
            index_near_listView.showMore();
        }
    }

    private void onLoad() {
        // Stops both the pull-down header and the load-more footer, whichever one was active.
        index_near_listView.stopRefresh();
        index_near_listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {

        // The page reset and the request both run in the posted Runnable on the handler's thread.
        // Without a network the indicators are stopped and a toast is shown instead.
        if (NetInfo.isNetworkAvailable(this)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    pageNum = 1;

                    String topUrl = "http://api.carshop.example/api/Shop/PostSearchShopList";
                    postAllSellerList(HotSeachInfoActivity.this, topUrl);
                }
            });
        } else {
            onLoad();
            BiHuToast.showNoWiftToast(this);
        }
    }

    @Override
    public void onLoadMore() {
        if (NetInfo.isNetworkAvailable(this)) {
            // The page is raised before posting so the request asks for the next page; without a
            // network the counter is left untouched.
            pageNum++;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String topUrl = "http://api.carshop.example/api/Shop/PostSearchShopList";
                    postAllSellerList(HotSeachInfoActivity.this, topUrl);
                }
            });
        } else {
            onLoad();
            BiHuToast.showNoWiftToast(this);
        }
    }

    @Override
    public void refreshTime() {

    }

    /**
     * True once the offline toast has been shown and reset when a network connects again, so only
     * the first offline broadcast after a connection shows a toast and hides the spinner.
     */
    boolean isShowToast = false;

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate must be unregistered here, or Android reports the
        // receiver as leaked when the activity is destroyed.
        super.onDestroy();

        unregisterReceiver();
    }

    private void registerReceiver() {

        // CONNECTIVITY_ACTION is broadcast whenever network connectivity changes.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        myReceiver = new ConnectionChangeReceiver();

        registerReceiver(myReceiver, filter);

    }

    private void unregisterReceiver() {

        unregisterReceiver(myReceiver);

    }

    ConnectionChangeReceiver myReceiver;

    /**
     * Treats the device as offline only when neither the mobile nor the Wi-Fi network is
     * connected, with a missing NetworkInfo counted as not connected; other network types are not
     * checked.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            final NetworkInfo mobNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            final NetworkInfo wifiNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if ((mobNetInfo == null || !mobNetInfo.isConnected())
                    && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {// 断网

                if (isShowToast) {

                    isShowToast = true;

                } else {
                    signProgressBar.setVisibility(View.GONE);
                    BiHuToast.showNoWiftToast(HotSeachInfoActivity.this);

                    isShowToast = true;
                }

            } else {

                isShowToast = false;
            }

        }
    }

}
