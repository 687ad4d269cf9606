/*
 * Drives Activity_UserLogin against StubServer from a fresh install. A correct login must store
 * the agent's details and server token in SharedPerUtil and open Activity_BiHuMain. A wrong
 * password must show the server's message and leave the login state false. The login button is
 * enabled only while both boxes hold text. Text goes into the View_Register_InputBox widgets
 * through RenewalFlow.type, and AppTestSupport.until waits for the asynchronous login answer.
 */
package com.obtenix.chexian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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

/** Logging in with name and password. */
@RunWith(RobolectricTestRunner.class)
public class Activity_UserLoginTest {

    private StubServer server;
    private Activity_UserLogin login;
    private View loginBtn;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Resets the statics, recreates the message database and grants permissions, so no prefs
        // from an earlier test can already show a logged-in user.
        RenewalFlow.freshInstall();
        // the welcome pages send this Intent
        login = Robolectric.buildActivity(Activity_UserLogin.class).setup().get();
        // The same button view is checked after each change to the boxes.
        loginBtn = login.findViewById(R.id.login_btn);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginStoresTheAgentAndOpensTheMainScreen() {
        RenewalFlow.type(login, R.id.account_input_view, "advisor1");
        RenewalFlow.type(login, R.id.password_input_view, "123456");
        assertTrue(loginBtn.isEnabled());
        loginBtn.performClick();

        final Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand out the Intent it found. Polling stops at the
        // first non-null result, which is kept for the asserts below.
        AppTestSupport.until(() -> (next[0] = AppTestSupport.nextStarted(login)) != null);

        assertEquals(Activity_BiHuMain.class.getName(), next[0].getComponent().getClassName());
        assertTrue(login.isFinishing());
        SharedPerUtil prefs = SharedPerUtil.getInstanse(login);
        assertTrue(prefs.getUserLoginState());
        assertEquals(2669, prefs.getAgentId());
        assertEquals("2668", prefs.getTopAgentId());
        assertEquals("李顾问", prefs.getAgentName());
        assertFalse(prefs.getISDaili());
        // The stored token must equal the one the server issued for agent 2669.
        assertEquals(server.renewal().token(2669), prefs.getUSER_TOKEN());
        assertEquals("", prefs.getLoginPwd());     // no password is kept on the device
    }

    @Test
    public void wrongPasswordShowsTheServersAnswerAndStays() {
        RenewalFlow.type(login, R.id.account_input_view, "advisor1");
        RenewalFlow.type(login, R.id.password_input_view, "654321");
        loginBtn.performClick();

        // The error arrives asynchronously as a toast, so this waits for any toast before
        // comparing its text.
        AppTestSupport.until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(AppTestSupport.nextStarted(login));
        // Nothing was started and the login state stayed false, so a failed login leaves the
        // device logged out.
        assertFalse(SharedPerUtil.getInstanse(login).getUserLoginState());
    }

    @Test
    public void loginButtonWaitsForBothFields() {
        // Enabling follows both boxes. It is false with none filled and false with only the
        // account. It is true with both, and false again once the password is cleared, so removing
        // text counts as much as typing it.
        assertFalse(loginBtn.isEnabled());
        RenewalFlow.type(login, R.id.account_input_view, "advisor1");
        assertFalse(loginBtn.isEnabled());
        RenewalFlow.type(login, R.id.password_input_view, "123456");
        assertTrue(loginBtn.isEnabled());
        RenewalFlow.type(login, R.id.password_input_view, "");
        assertFalse(loginBtn.isEnabled());
    }
}
