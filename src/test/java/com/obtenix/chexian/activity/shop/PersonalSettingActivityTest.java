/*
 * Checks the settings screen of a logged-in user. Tapping the message switch must store 1 as the
 * notice state. Tapping logout opens a confirmation dialog, and its positive button must finish
 * the screen. That button must also clear the login flag, session key and user id in prefs, and
 * the phone and token of the stored user.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.PersonalSettingActivity;
import com.obtenix.chexian.domain.entity.UserInfoDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** Settings: the notification switch is kept, and logging out forgets the user. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        ShopSteps.freshInstall();
        ShopSteps.loggedIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void switchIsSavedAndLogoutForgetsTheUser() throws Exception {
        // the personal tab's settings row sends this Intent
        PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        assertEquals("设置", AppTestSupport.text(settings, R.id.title_name));
        ShopSteps.click(settings, R.id.iv_message);
        // A single tap is expected to leave the state at 1.
        assertEquals(1, ShopSteps.prefs().getNoticeCheckState());

        Button logout = (Button) settings.findViewById(R.id.setting_submit_login_btn);
        assertTrue(logout.isShown());
        logout.performClick();
        // The logout button opens this dialog; the test confirms through its positive button.
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(sure.isShowing());
        sure.findViewById(R.id.dialog_positive_btn).performClick();

        assertTrue(settings.isFinishing());
        assertFalse(ShopSteps.prefs().getUserLoginState());
        assertEquals("", ShopSteps.prefs().getSessionKey());
        assertEquals("", ShopSteps.prefs().getCurrentUserId());
        // The user row is expected to remain with emptied fields; if it were removed,
        // queryForFirst would give null and the next line would fail.
        UserInfoDao user = BiHuApplication.UserInfoDao.queryBuilder().queryForFirst();
        assertEquals("", user.getPhone());
        assertEquals("", user.getToken());
    }
}
