/*
 * Walks the three car-choice screens in order, building each one from the Intent the previous
 * screen started. It then checks what the last choice leaves behind: the started main screen, the
 * preference flags and the saved car row. A second test waits for the brand list to load, switches
 * the shadow connectivity state to no network, and checks that a toast appears while the screen
 * stays open. Setup only starts the stub server and resets to a fresh install with no car chosen,
 * because choosing one is what is under test.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.BiHuMainActivity;
import com.obtenix.chexian.activity.CarBandActivity;
import com.obtenix.chexian.activity.CarBandLineAvtivity;
import com.obtenix.chexian.activity.CarBandTypeActivity;
import com.obtenix.chexian.domain.entity.LoveCarInfoDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Choosing the car: brand (A-Z list), then series, then model; the model is stored and the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class CarPickerTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        ShopSteps.freshInstall();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void brandSeriesModelStoresTheCarAndOpensTheMainScreen() throws Exception {
        // the intro pages send this Intent
        CarBandActivity brands = Robolectric.buildActivity(CarBandActivity.class).setup().get();
        ListView brandList = (ListView) brands.findViewById(R.id.country_lvcountry);
        AppTestSupport.until(() -> brandList.getAdapter().getCount() > 0);
        // sorted by pinyin: 奥迪 (A) first, then the B brands
        assertEquals("奥迪", ShopSteps.rowText(brandList, 0, R.id.tv_band_name));
        // The catalog header of the first row is the letter of its group, so the first brand's row
        // carries "A".
        assertEquals("A", ShopSteps.rowText(brandList, 0, R.id.tv_catalog));
        ShopSteps.tapRow(brandList, R.id.tv_band_name, "宝马");

        // Each screen is only asserted to have started the next one. The next activity is then
        // built from that exact Intent, so its extras, such as the brand shown as the title, are
        // checked through the next screen.
        Intent toLines = AppTestSupport.nextStarted(brands);
        CarBandLineAvtivity lines = Robolectric.buildActivity(CarBandLineAvtivity.class, toLines).setup().get();
        assertEquals("宝马", AppTestSupport.text(lines, R.id.title_name));
        ListView lineList = (ListView) lines.findViewById(R.id.country_lvcountry);
        // Waits for exactly two rows rather than any, so a list of any other length does not
        // satisfy the wait.
        AppTestSupport.until(() -> lineList.getAdapter().getCount() == 2);
        ShopSteps.tapRow(lineList, R.id.tv_line_name, "宝马3系");

        Intent toTypes = AppTestSupport.nextStarted(lines);
        CarBandTypeActivity types = Robolectric.buildActivity(CarBandTypeActivity.class, toTypes).setup().get();
        assertEquals("宝马3系", AppTestSupport.text(types, R.id.title_name));
        ListView typeList = (ListView) types.findViewById(R.id.country_lvcountry);
        AppTestSupport.until(() -> typeList.getAdapter().getCount() == 2);
        ShopSteps.tapRow(typeList, R.id.tv_line_name, "2019款 325Li 豪华套装");

        Intent next = AppTestSupport.nextStarted(types);
        assertEquals(BiHuMainActivity.class.getName(), next.getComponent().getClassName());
        // The model screen finishes itself after starting the main screen, so it is removed from
        // the back stack.
        assertTrue(types.isFinishing());
        assertTrue(ShopSteps.prefs().getIsChooseCarInfo());
        // The stored car type is the id of the chosen model, kept as a string.
        assertEquals("20102", ShopSteps.prefs().getCAR_TYPEInfo());
        // Looks up the first saved car row whose UserId is -1. The brand, series id and model name
        // must all match what was tapped on the three screens.
        LoveCarInfoDao car = BiHuApplication.MyLoveCarDao.queryBuilder().where().eq("UserId", "-1").queryForFirst();
        assertEquals("宝马", car.getCarBand());
        assertEquals("201", car.getCarLineID());
        assertEquals("2019款 325Li 豪华套装", car.getCarType());
    }

    @Test
    public void wifiOnlyDeviceLosingItsNetworkIsTold() {
        CarBandActivity brands = Robolectric.buildActivity(CarBandActivity.class).setup().get();
        ListView brandList = (ListView) brands.findViewById(R.id.country_lvcountry);
        AppTestSupport.until(() -> brandList.getAdapter().getCount() > 0);

        // a tablet without a mobile radio: the system has no mobile network info at all
        ConnectivityManager cm = (ConnectivityManager) brands.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile entry is the case under test: the code that reads network state must cope
        // with getting no mobile info at all.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // Wi-Fi exists but is disconnected, so no network is up at all.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Changing the shadow's state notifies no one by itself, so the connectivity broadcast is
        // sent by hand to reach any receiver the screen registered.
        brands.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.until(() -> ShadowToast.shownToastCount() > 0);

        // After the toast the screen must still be open, and its refresh spinner hidden rather
        // than left spinning.
        assertFalse(brands.isFinishing());
        assertEquals(View.GONE, brands.findViewById(R.id.progressbar_autorefresh).getVisibility());
    }
}
