/*
 * Drives the SMS login screen against the stub server, which records the code it sends for a
 * number and the token it issues per user. The helpers open the screen the way the personal tab
 * does and then request a code. Each test then types a right, wrong or missing value and checks
 * the toast, the saved login state, the user rows and which screen opens next.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.AtherWebDetailsActivity;
import com.obtenix.chexian.activity.UserLoginActivity;
import com.obtenix.chexian.activity.fragment.PersonalPageFragment;
import com.obtenix.chexian.domain.entity.UserInfoDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StubServer;

/** Logging in with phone number and the SMS code the server sends. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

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

    /** The personal tab's login button, pressed by a logged-out user. */
    private UserLoginActivity openFromPersonalPage() {
        // Builds the login screen from the very Intent the personal tab started, so its to_normal
        // extra reaches the activity. The visibility check proves the user starts logged out.
        PersonalPageFragment me = Robolectric.buildActivity(PersonalPageFragment.class).setup().get();
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_pcenter_nologin).getVisibility());
        ShopSteps.click(me, R.id.ib_pcenter_nologint);
        Intent toLogin = AppTestSupport.nextStarted(me);
        assertEquals("to_normal", toLogin.getStringExtra("to_login"));
        return Robolectric.buildActivity(UserLoginActivity.class, toLogin).setup().get();
    }

    /** Types the phone number and asks for a code; returns once the screen says it was sent. */
    private static void requestCode(UserLoginActivity login) {
        ShopSteps.type(login, R.id.phone_number_et, ShopSteps.PHONE);
        // The code button must be enabled once the eleven-digit number is typed. until polls
        // afterwards, because the sent notice only shows after the request completes.
        assertTrue(login.findViewById(R.id.get_verification).isEnabled());
        ShopSteps.click(login, R.id.get_verification);
        AppTestSupport.until(() -> login.findViewById(R.id.send_vif_text).getVisibility() == View.VISIBLE);
    }

    @Test
    public void smsCodeLogsTheUserIn() throws Exception {
        // the blank user row an earlier logout leaves (PersonalSettingActivity)
        UserInfoDao loggedOut = new UserInfoDao();
        // This blank row is present before the login. Afterwards countOf still gives 1 and that
        // row holds user 10001, so the login leaves exactly one user row rather than adding one
        // beside the blank row.
        loggedOut.setUserid("");
        BiHuApplication.UserInfoDao.create(loggedOut);
        UserLoginActivity login = openFromPersonalPage();
        requestCode(login);
        // The server keeps the code it sent for the number, so the test reads the code instead of
        // guessing it.
        String code = server.shop().smsCode(ShopSteps.PHONE);
        assertNotNull(code);
        ShopSteps.type(login, R.id.verification_num, code);
        ShopSteps.click(login, R.id.submint_btn);

        AppTestSupport.until(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShopSteps.prefs().getUserLoginState());
        assertEquals(ShopSteps.PHONE, ShopSteps.prefs().getUserPhoneNumber());
        assertEquals(ShopSteps.USER_ID, ShopSteps.prefs().getCurrentUserId());
        // The session key saved in preferences must equal the token the server issued for user
        // 10001.
        assertEquals(server.shop().token(ShopSteps.USER_ID), ShopSteps.prefs().getSessionKey());
        assertEquals(1, BiHuApplication.UserInfoDao.countOf());
        UserInfoDao user = BiHuApplication.UserInfoDao.queryBuilder().queryForFirst();
        assertEquals(ShopSteps.USER_ID, user.getUserid());
        assertEquals(ShopSteps.PHONE, user.getPhone());
        // the personal tab opened it for a plain login: nothing else opens
        assertNull(AppTestSupport.nextStarted(login));
    }

    @Test
    public void membersOnlyTopicOpensAfterTheLogin() {
        // what the topics tab sends for a members-only topic
        Intent fromTopic = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserLoginActivity.class)
                .putExtra("order_url", "http://m.autoshop.example/topic/3")
                .putExtra("topic_name", "会员特权 免费检测")
                .putExtra("to_login", "to_tequan");
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, fromTopic).setup().get();
        requestCode(login);
        ShopSteps.type(login, R.id.verification_num, server.shop().smsCode(ShopSteps.PHONE));
        ShopSteps.click(login, R.id.submint_btn);

        // next waits for the started Intent, because the topic page opens only after the server
        // accepts the code.
        Intent page = ShopSteps.next(login);
        assertEquals(AtherWebDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.autoshop.example/topic/3", page.getStringExtra("order_url"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongCodeIsRefusedByTheServer() {
        UserLoginActivity login = openFromPersonalPage();
        requestCode(login);
        // Picks a code that cannot match: if the server sent 000000, the test types 111111;
        // otherwise it types 000000.
        String wrong = server.shop().smsCode(ShopSteps.PHONE).equals("000000") ? "111111" : "000000";
        ShopSteps.type(login, R.id.verification_num, wrong);
        ShopSteps.click(login, R.id.submint_btn);

        AppTestSupport.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(ShopSteps.prefs().getUserLoginState());
    }

    @Test
    public void aNumberTypedAgainCanAskForANewCodeOnceTheCountdownEnds() {
        UserLoginActivity login = openFromPersonalPage();
        requestCode(login);
        // Five seconds into the countdown, the number is cut to ten digits and then typed in full
        // again. After 61 more seconds (66 in all), the button must read the resend text and be
        // enabled, so retyping does not leave it stuck.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShopSteps.type(login, R.id.phone_number_et, ShopSteps.PHONE.substring(0, 10));
        ShopSteps.type(login, R.id.phone_number_et, ShopSteps.PHONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        assertEquals("重新发送", AppTestSupport.text(login, R.id.get_verification));
        assertTrue(login.findViewById(R.id.get_verification).isEnabled());
    }

    @Test
    public void codeWithoutPhoneNumberIsNotSent() {
        UserLoginActivity login = openFromPersonalPage();
        ShopSteps.type(login, R.id.verification_num, "123456");
        // The submit button is enabled even with an empty number. The empty-number check therefore
        // happens on the click and ends in a toast, with nothing saved.
        assertTrue(login.findViewById(R.id.submint_btn).isEnabled());
        ShopSteps.click(login, R.id.submint_btn);

        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(ShopSteps.prefs().getUserLoginState());
    }
}
