package com.obtenix.chexian.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvetix.pickerview.dao.RegionDAO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtenix.chexian.R;
import com.obtenix.chexian.model.model_renewal.model_login.Model_User_Login;
import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.adapter.Adapter_Satff_ViewPager;
import com.obtenix.chexian.fragment.Fragment_Renewal_Record;
import com.obtenix.chexian.user.User_Manager;
import com.obtenix.chexian.util.SharedPerUtil;
import com.obtenix.chexian.view.PullRefreshlistView.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import server.StubServer;

/** What the renewal screen tests share: a logged-in agent, calls to the stand-in server, pickers. */
public final class RenewalSession {

    private RenewalSession() {
    }

    /** Forgets the statics an earlier test left (an old Application's prefs and files, picker lists). */
    public static void reset() throws Exception {
        Field f = SharedPerUtil.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        RegionDAO.role_info = null;
        RegionDAO.city_info = null;
        // FileProvider keeps the files directory of the first test's Application
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /** Logs in at the server and stores what Activity_UserLogin stores on success. */
    public static Model_User_Login login(StubServer server, String name) throws Exception {
        String body = call(server, "/api/User_Login", "Name=" + name + "&Pwd=123456");
        Model_User_Login root = new Gson().fromJson(body, Model_User_Login.class);
        User_Manager.initUser(root);
        SharedPerUtil prefs = SharedPerUtil.getInstanse(RuntimeEnvironment.getApplication());
        prefs.storageLoginInfo(name, "123456");
        prefs.setUserLoginState(true);
        prefs.setISDaili(root.getisDaiLi() == 1);
        prefs.setAgentId(root.getagentId());
        prefs.setTopAgentId(root.gettopAgentId() + "");
        prefs.setAgentName(root.getagentName() + "");
        prefs.setUserInfo(new Gson().toJson(root));
        prefs.setUSER_IsDistribute(root.getisDistribute());
        prefs.setUSER_TOKEN(root.gettoken());
        return root;
    }

    /** A request straight to the server (GET with a query, or POST when a form is given). */
    public static String call(StubServer server, String pathAndQuery, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + pathAndQuery).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bo.write(buf, 0, n);
            }
            return new String(bo.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    public static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens 查询记录, taps the row of the plate and returns the Intent it sends to the detail screen. */
    public static Intent openRecord(String plate) {
        Fragment_Renewal_Record screen = start(Fragment_Renewal_Record.class,
                new Intent(RuntimeEnvironment.getApplication(), Fragment_Renewal_Record.class));
        ListView list = (ListView) screen.findViewById(R.id.pull_refresh_all_order);
        AppTestSupport.until(() -> rowOf(list, plate) >= 0);
        tapRow(list, rowOf(list, plate));
        return next(screen);
    }

    /**
     * The company's staff list, opened from 个人中心 (which also stores the company's roles), with its
     * current page's list.
     */
    public static Activity_Personal_Staff_List openStaffList() {
        Activity_Personal_Manager manager = start(Activity_Personal_Manager.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Personal_Manager.class));
        SharedPerUtil prefs = SharedPerUtil.getInstanse(manager);
        AppTestSupport.until(() -> !prefs.getRoleInfo(prefs.getAgentId() + "").isEmpty());
        manager.findViewById(R.id.staff_list).performClick();
        return start(Activity_Personal_Staff_List.class, next(manager));
    }

    /** The list of the staff list's page now shown. */
    public static ListView staffPage(Activity_Personal_Staff_List staff) {
        ViewPager pager = (ViewPager) staff.findViewById(R.id.view_tab_vPager);
        View page = (View) ((Adapter_Satff_ViewPager) pager.getAdapter()).getItem(pager.getCurrentItem());
        return ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_all_order)).getRefreshableView();
    }

    /** The detail screen opened with the Intent, once its answer is shown. */
    public static Activity_Renewal_RecordInfo detail(Intent intent) {
        Activity_Renewal_RecordInfo info = start(Activity_Renewal_RecordInfo.class, intent);
        AppTestSupport.until(() -> info.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        return info;
    }

    /** Data rows of the list (without its loading footer). */
    public static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** The position of the record row showing the plate, or -1. */
    public static int rowOf(ListView list, String plate) {
        for (int i = 0; i < rows(list); i++) {
            if (plate.equals(rowText(list, i, R.id.tv_record_license))) {
                return i;
            }
        }
        return -1;
    }

    /** The text of the TextView id inside row position of the list. */
    public static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks the list's row as a tap on it does. */
    public static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The picker panel that show() put over the screen last. */
    public static View shownPicker(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** Drags the wheel of the shown picker up by steps items and presses 确定. */
    public static void pick(Activity activity, int wheelId, int steps) {
        View picker = shownPicker(activity);
        drag(picker.findViewById(wheelId), steps);
        picker.findViewById(R.id.btnSubmit).performClick();
    }

    /** A finger drag on a wheel: up by steps items, held still, then lifted (no fling). */
    public static void drag(View wheel, int steps) {
        wheel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        float item = wheel.getMeasuredHeight() / 5f;   // the wheel shows five items
        long t = SystemClock.uptimeMillis();
        float x = 100, y = 400;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - steps * item / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - steps * item, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - steps * item, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1010, MotionEvent.ACTION_UP, x, y - steps * item, 0));
    }
}
