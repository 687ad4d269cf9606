package com.obtenix.chexian.activity.shop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.PersonalAllOrderActivity;
import com.obtenix.chexian.tools.DataFactory;
import com.obtenix.chexian.widget.ViewpagerItem;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** The shop lists and filter popups of the shop screens, and what the stand-in server answers for a filter. */
final class ShopLists {

    private ShopLists() {
    }

    /** The launcher caches the filter menus (GetListMenu) before any list screen opens. */
    static void launcherCachedMenus() {
        DataFactory.GetListMenu(RuntimeEnvironment.getApplication());
    }

    /** Lets the screens lay out (lists and pagers create their rows in a layout pass). */
    static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The names the server lists for the form, e.g. "CategoryId=1&SubCategoryId=1&pageIndex=1". */
    static List<String> serverShops(StubServer server, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/Shop/PostSearchShopList").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        String body;
        try (InputStream in = c.getInputStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String> names = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("ShopGoodsListInfo")
                .getAsJsonArray("ShopGoodsList")) {
            names.add(e.getAsJsonObject().get("Name").getAsString());
        }
        return names;
    }

    /** The text of view textId in each data row of the list (pull-down header and footer left out). */
    static List<String> rows(ListView list, int textId) {
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The data row of the list whose view textId reads text. */
    static View row(ListView list, int textId, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (text.contentEquals(((TextView) row.findViewById(textId)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Pager page pos of "my orders" (0 all, 1 unused, 2 unpaid, 3 uncommented). */
    static ViewpagerItem orderPage(PersonalAllOrderActivity orders, int pos) {
        ViewPager pager = orders.tabPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewpagerItem item = (ViewpagerItem) pager.getChildAt(i);
            if (item.getPos() == pos) {
                return item;
            }
        }
        throw new AssertionError("no page " + pos);
    }

    /** The order list of pager page pos of "my orders". */
    static ListView orderList(PersonalAllOrderActivity orders, int pos) {
        return (ListView) orderPage(orders, pos).findViewById(R.id.xlv_viewpager_all_order);
    }

    /** Taps "查看更多" under the list. */
    static void loadMore(ListView list) {
        ListAdapter adapter = list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
    }

    /** Taps row position of list view listId in the filter popup the screen opened last. */
    static void pickInPopup(int listId, int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
