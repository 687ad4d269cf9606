/*
 * Checks the settings screen, reached the way a user reaches it. The test logs in as the manager,
 * leaves the message centre through its back button into the personal screen, and opens settings
 * from there. It then checks the version text and the toast for clearing the cache. Logging out
 * must open the login screen and finish both the settings screen and the message centre tab. It
 * must also reset every stored login value in SharedPerUtil.
 */
package com.obtenix.chexian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.util.SharedPerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Settings: version, clearing the message cache, logging out (which also closes the message centre). */
@RunWith(RobolectricTestRunner.class)
public class Activity_Personal_SettingTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Starts from a fresh install, so no earlier login state is left in the preferences.
        RenewalFlow.freshInstall();
    }

    @After
    public void tearDown() {
        // Closes the screens this test opened before the server stops.
        RenewalFlow.closeScreens();
        server.stop();
    }

    @Test
    public void logoutForgetsTheLoginAndClosesTheMainScreen() {
        // The main screen hosts its tabs through a LocalActivityManager, so the message centre is
        // read back as that manager's current activity.
        Activity_BiHuMain main = RenewalFlow.mainScreen(RenewalFlow.login("manager", "123456")).get();
        Activity center = main.getLocalActivityManager().getCurrentActivity();
        // The centre's back button starts the personal screen through the main screen, so the next
        // Intent is read from main and not from the centre.
        RenewalFlow.click(center, R.id.title_back_iv);
        Activity_Personal_Manager me = Robolectric.buildActivity(Activity_Personal_Manager.class, AppTestSupport.nextStarted(main)).setup().get();
        RenewalFlow.click(me, R.id.seeting);
        Activity_Personal_Setting settings = Robolectric.buildActivity(Activity_Personal_Setting.class, AppTestSupport.nextStarted(me)).setup().get();

        assertEquals("设置", AppTestSupport.text(settings, R.id.title_name));
        assertEquals("当前版本1.0", AppTestSupport.text(settings, R.id.input_baben_text));
        // Clearing the cache only shows a toast here; no screen changes.
        RenewalFlow.click(settings, R.id.rl_clear_data);
        assertEquals("已清除缓存数据", ShadowToast.getTextOfLatestToast());

        RenewalFlow.click(settings, R.id.exit_btn);

        // Logging out starts the login screen.
        Intent next = AppTestSupport.nextStarted(settings);
        assertEquals(Activity_UserLogin.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertTrue(center.isFinishing());      // the message centre tab is closed as well
        // After logging out, the login state is false, the agent id is 0, and the token and user
        // info are empty strings.
        SharedPerUtil prefs = SharedPerUtil.getInstanse(settings);
        assertFalse(prefs.getUserLoginState());
        assertEquals(0, prefs.getAgentId());
        assertEquals("", prefs.getUSER_TOKEN());
        assertEquals("", prefs.getUserInfo());
    }
}
