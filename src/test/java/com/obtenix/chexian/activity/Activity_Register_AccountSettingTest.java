/*
 * Checks the second registration step, where the user sets a login name and a password. setUp runs
 * step 1 as a user would to get a real Intent for this screen. That run types the phone number,
 * requests the SMS code, reads the code from the stub server, and fills in the name and invitation
 * code. The first test submits matching passwords and checks the login screen, the toast and the
 * stored agent. The second test shows that passwords which differ leave the server untouched.
 */
package com.obtenix.chexian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.view.View_Register_InputBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Registration, step 2: login name and password; the new account waits for the company's approval. */
@RunWith(RobolectricTestRunner.class)
public class Activity_Register_AccountSettingTest {

    /**
     * Typed in step 1 and later compared with the Mobile field of the stored agent, which proves
     * the value was carried from step 1 through the Intent.
     */
    private static final String MOBILE = "13900005678";

    private StubServer server;
    private Activity_Register_AccountSetting account;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        RenewalFlow.freshInstall();
        // Built from the Intent that phoneStep returns, so this screen gets the extras step 1
        // really sends.
        account = Robolectric.buildActivity(Activity_Register_AccountSetting.class, phoneStep()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Step 1 as the user does it; returns the Intent it sends to step 2. */
    private Intent phoneStep() {
        Activity_Register_Phone phone = Robolectric.buildActivity(Activity_Register_Phone.class).setup().get();
        RenewalFlow.type(phone, R.id.view_input_phone, MOBILE);
        ((View_Register_InputBox) phone.findViewById(R.id.view_input_verification)).rightBtn.performClick();
        // The request is answered asynchronously; the code can be typed only after the stub has
        // stored it for this number.
        AppTestSupport.until(() -> server.renewal().smsCode(MOBILE) != null);
        RenewalFlow.type(phone, R.id.view_input_verification, server.renewal().smsCode(MOBILE));
        RenewalFlow.type(phone, R.id.view_input_name, "钱多多");
        // This invitation code is what ties the new account to a company; see TopAgentId below.
        RenewalFlow.type(phone, R.id.choosetype_personal_invitation_input, "3668");
        RenewalFlow.click(phone, R.id.regist_phone_next_btn);
        // A one-element array lets the lambda store the Intent, because a lambda can only capture
        // effectively final locals.
        final Intent[] next = new Intent[1];
        AppTestSupport.until(() -> (next[0] = AppTestSupport.nextStarted(phone)) != null);
        return next[0];
    }

    @Test
    public void submitRegistersTheAccountAndOpensLogin() {
        RenewalFlow.type(account, R.id.pwdsetting_accountname_view, "qianduoduo");
        RenewalFlow.type(account, R.id.pwdsetting_password_view, "abc123");
        RenewalFlow.type(account, R.id.pwdsetting_qrpassword_view, "abc123");
        RenewalFlow.click(account, R.id.submit_btn);

        final Intent[] next = new Intent[1];
        // The submit is answered asynchronously, so the test waits until a screen has been
        // started.
        AppTestSupport.until(() -> (next[0] = AppTestSupport.nextStarted(account)) != null);
        assertEquals(Activity_UserLogin.class.getName(), next[0].getComponent().getClassName());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JsonObject agent = server.renewal().agentByName("qianduoduo");
        assertEquals(MOBILE, agent.get("Mobile").getAsString());
        assertEquals("钱多多", agent.get("AgentName").getAsString());
        // With invitation code 3668 from step 1, the stored agent belongs to the top agent 2668 in
        // the stub's data.
        assertEquals(2668, agent.get("TopAgentId").getAsInt());
    }

    @Test
    public void differentPasswordsAreNotSent() {
        RenewalFlow.type(account, R.id.pwdsetting_accountname_view, "qianduoduo");
        RenewalFlow.type(account, R.id.pwdsetting_password_view, "abc123");
        // The two passwords differ only in their last character, and that alone must stop the
        // submit.
        RenewalFlow.type(account, R.id.pwdsetting_qrpassword_view, "abc124");
        RenewalFlow.click(account, R.id.submit_btn);

        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // A null result means no account was created under this name.
        assertNull(server.renewal().agentByName("qianduoduo"));
    }
}
