package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.activity.LuncherActivity;
import com.obtenix.chexian.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The shop's splash screen: after 1.5 s a fresh install goes on to the intro pages. */
@RunWith(RobolectricTestRunner.class)
public class LuncherActivityTest {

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
    public void freshInstallGoesToTheIntroAndCachesTheServersMenu() throws InterruptedException {
        LuncherActivity splash = Robolectric.buildActivity(LuncherActivity.class).setup().get();

        Intent next = ShopSteps.next(splash);

        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the menu fetch runs on its own thread beside the timer
        AppTestSupport.until(() -> ShopSteps.prefs().getMemuInfo().contains("GoodsMenuList"));
        assertTrue(ShopSteps.prefs().getMemuInfo().contains("精致洗车"));
        // it goes on parsing after caching: let it end before Robolectric resets for the next test
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().startsWith(LuncherActivity.class.getName() + "$")) {
                t.join(15000);
            }
        }
    }
}
