/*
 * Runs the splash screen against a StubServer in two states. On a first install it must load the
 * city list into RegionDAO and open the welcome pages. With a stored login and the welcome pages
 * already seen, it must open the main screen and restore the logged-in agent. afterSplash polls
 * the main looper until the splash has launched its next screen.
 */
package com.obtenix.chexian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dalvetix.pickerview.RegionInfo;
import com.dalvetix.pickerview.dao.RegionDAO;
import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.user.User;
import com.obtenix.chexian.util.SharedPerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import server.StubServer;

/** The launcher of program A: the splash reads the city list and then routes by the stored state. */
@RunWith(RobolectricTestRunner.class)
public class Activity_LoadingTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        RenewalFlow.freshInstall();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent afterSplash(Activity_Loading splash) {
        // The array carries the Intent out of the polling lambda.
        final Intent[] next = new Intent[1];
        AppTestSupport.until(() -> (next[0] = AppTestSupport.nextStarted(splash)) != null);
        return next[0];
    }

    @Test
    public void firstStartLoadsTheCitiesAndOpensTheWelcomePages() {
        Activity_Loading splash = Robolectric.buildActivity(Activity_Loading.class).setup().get();

        Intent next = afterSplash(splash);

        assertEquals(Activity_Welcome.class.getName(), next.getComponent().getClassName());
        // the splash's timer thread starts the next screen, then finishes
        AppTestSupport.until(splash::isFinishing);
        // The city list fetched during the splash is read back through RegionDAO.
        ArrayList<RegionInfo> cities = RegionDAO.getCity_info(splash);
        // The server's city answer holds six cities, the first with id 1.
        assertEquals(6, cities.size());
        assertEquals("北京", cities.get(0).getPickerViewText());
        assertEquals(1, cities.get(0).getId());
    }

    @Test
    public void storedLoginOpensTheMainScreen() {
        RenewalFlow.login("advisor1", "123456");
        SharedPerUtil.getInstanse(RuntimeEnvironment.getApplication()).setIsFirstInstallInfo(false);     // the welcome pages were seen
        // The in-memory user is reset, so the agent id checked below can only come from what the
        // splash restores.
        User.getInstance().initUser(null);                                   // the app was closed

        Activity_Loading splash = Robolectric.buildActivity(Activity_Loading.class).setup().get();
        Intent next = afterSplash(splash);

        assertEquals(Activity_BiHuMain.class.getName(), next.getComponent().getClassName());
        assertEquals(2669, User.getInstance().user_login.getagentId());
    }
}
