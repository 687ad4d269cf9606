package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.domain.entity.LoveCarInfoDao;
import com.obtenix.chexian.domain.entity.UserInfoDao;
import com.obtenix.chexian.net.network.BihuHttpClient;
import com.obtenix.chexian.net.network.GalDBHelper;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.SharedPerUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;

/** What the shop (program B) screen tests share: a fresh install, a chosen car, a logged-in user, list rows. */
final class ShopSteps {

    static final String PHONE = "13900001111";
    static final String USER_ID = "10001";

    private ShopSteps() {
    }

    /** The app keeps its settings and toast in static singletons that outlive one test's Application. */
    static void freshInstall() throws Exception {
        clear(SharedPerUtils.class, "instance");
        clear(BiHuToast.class, "toast");
        clear(GalDBHelper.class, "instance");
        AppTestSupport.grantPermissions();
    }

    private static void clear(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    static SharedPerUtils prefs() {
        return SharedPerUtils.getInstanse(RuntimeEnvironment.getApplication());
    }

    /** The car the model picker stores (CarBandTypeActivity): 奥迪 奥迪A4L 2019款 35 TFSI 进取版. */
    static void chooseCar() throws Exception {
        LoveCarInfoDao car = new LoveCarInfoDao();
        car.setUserId("-1");
        car.setCarBand("奥迪");
        car.setCarBandID("1");
        car.setCarLine("奥迪A4L");
        car.setCarLineID("101");
        car.setCarType("2019款 35 TFSI 进取版");
        car.setCarTypeID("10101");
        BiHuApplication.MyLoveCarDao.create(car);
        prefs().setIsChooseCarInfo(true);
    }

    /** What a successful SMS login leaves behind (UserLoginActivity), on the app and on the server. */
    static void loggedIn(server.StubServer server) throws Exception {
        String token = server.shop().login(PHONE);
        prefs().setUserLoginState(true);
        prefs().setUserPhoneNumber(PHONE);
        prefs().setCurrentUserId(USER_ID);
        prefs().setSessionKey(token);
        UserInfoDao user = new UserInfoDao();
        user.setUserid(USER_ID);
        user.setPhone(PHONE);
        user.setToken(token);
        BiHuApplication.UserInfoDao.create(user);
    }

    /** The page the stand-in server (chexian.server) serves for a web screen's link. */
    static Document served(String url) throws IOException {
        return Jsoup.connect(BihuHttpClient.toServer(url)).get();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The Intent the activity started, waiting for it (answers come on other threads). */
    static Intent next(Activity activity) {
        final Intent[] next = new Intent[1];
        AppTestSupport.until(() -> (next[0] = AppTestSupport.nextStarted(activity)) != null);
        return next[0];
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The text of view textId in the adapter's row at position. */
    static String rowText(AdapterView<?> list, int position, int textId) {
        Adapter adapter = list.getAdapter();
        View row = adapter.getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    /** Taps the list row (adapter position, header rows included) whose view textId reads text. */
    static void tapRow(AdapterView<?> list, int textId, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView t = row == null ? null : (TextView) row.findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) {
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
        assertNotNull("no row " + text, null);
    }
}
