/*
 * Checks the first registration step, opened from the login screen's register link. A code request
 * with a phone number shows a toast and starts a countdown on the button. The stored code, a
 * nickname and an invitation code then open the account step with all four values as extras. A
 * wrong code leads to an error toast and no next screen. Without a phone number, the button only
 * asks for one and keeps its text.
 */
package com.obtenix.chexian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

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

import java.time.Duration;

import server.StubServer;

/** Registration, step 1: phone number, SMS code, nickname and invitation code. */
@RunWith(RobolectricTestRunner.class)
public class Activity_Register_PhoneTest {

    /**
     * The same number is typed and then used to read the stub's stored code, so both must match.
     */
    private static final String MOBILE = "13900001234";

    private StubServer server;
    private Activity_Register_Phone phone;
    /**
     * The request button that lives inside the custom verification input box.
     */
    private Button codeBtn;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        RenewalFlow.freshInstall();
        Activity_UserLogin login = Robolectric.buildActivity(Activity_UserLogin.class).setup().get();
        RenewalFlow.click(login, R.id.text_register);
        // Built from the Intent that the register link started, as it is in the app.
        phone = Robolectric.buildActivity(Activity_Register_Phone.class, AppTestSupport.nextStarted(login)).setup().get();
        codeBtn = ((View_Register_InputBox) phone.findViewById(R.id.view_input_verification)).rightBtn;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void requestCode() {
        RenewalFlow.type(phone, R.id.view_input_phone, MOBILE);
        codeBtn.performClick();
        // The toast appears only after the server answers the request, so the helper waits for it.
        AppTestSupport.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsCodeAndInvitationOpenTheAccountStep() {
        assertEquals(View.VISIBLE, codeBtn.getVisibility());
        assertEquals("获取验证码", codeBtn.getText().toString());
        requestCode();
        // Moves the main looper's clock by 100 ms so that the countdown's first update runs before
        // its text is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("59秒后重发", codeBtn.getText().toString());

        // The stub keeps the code it sent for each number, and the test reads it back to type it.
        String code = server.renewal().smsCode(MOBILE);
        RenewalFlow.type(phone, R.id.view_input_verification, code);
        RenewalFlow.type(phone, R.id.view_input_name, "张三");
        RenewalFlow.type(phone, R.id.choosetype_personal_invitation_input, "3668");
        assertTrue(phone.findViewById(R.id.regist_phone_next_btn).isEnabled());
        RenewalFlow.click(phone, R.id.regist_phone_next_btn);

        final Intent[] next = new Intent[1];
        AppTestSupport.until(() -> (next[0] = AppTestSupport.nextStarted(phone)) != null);
        assertEquals(Activity_Register_AccountSetting.class.getName(), next[0].getComponent().getClassName());
        // The extras keys are checked exactly as the screen spells them.
        assertEquals(MOBILE, next[0].getStringExtra("phone_numer"));
        assertEquals(code, next[0].getStringExtra("veritaion"));
        assertEquals("张三", next[0].getStringExtra("personal_name"));
        assertEquals("3668", next[0].getStringExtra("personal_invit"));
        // The latest toast comes from the invitation check and includes the name linked to code
        // 3668.
        assertEquals("邀请码有效:王经理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        requestCode();
        // Picks whichever of the two codes differs from the stored one. For example, a stored
        // 000000 leads to 111111, so the typed code never matches.
        String wrong = "000000".equals(server.renewal().smsCode(MOBILE)) ? "111111" : "000000";
        RenewalFlow.type(phone, R.id.view_input_verification, wrong);
        RenewalFlow.type(phone, R.id.view_input_name, "张三");
        RenewalFlow.type(phone, R.id.choosetype_personal_invitation_input, "3668");
        RenewalFlow.click(phone, R.id.regist_phone_next_btn);

        AppTestSupport.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Null means the screen started nothing after the refusal.
        assertNull(AppTestSupport.nextStarted(phone));
    }

    @Test
    public void codeButtonWithoutPhoneAsksForIt() {
        // No number has been typed, so no request is sent.
        codeBtn.performClick();

        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // The text is unchanged, so no countdown has started.
        assertEquals("获取验证码", codeBtn.getText().toString());
    }
}
