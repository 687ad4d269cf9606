/*
 * Runs the message centre tab inside the main screen against the stub server, after a RenewalFlow
 * login as advisor1. One test waits for the five messages, checks the reminder row and taps it.
 * The other two first log the same account in again elsewhere, so the centre's session check gets
 * an expired answer. They then check the dialog the centre shows, or that no dialog appears when
 * the screens are already closed.
 */
package com.obtenix.chexian.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okhttputils.OkHttpUtils;
import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.Activity_BiHuMain;
import com.obtenix.chexian.activity.Activity_Renewal_RecordInfo;
import com.obtenix.chexian.activity.Activity_UserLogin;
import com.obtenix.chexian.activity.RenewalFlow;
import com.obtenix.chexian.activity.RenewalSession;
import com.obtenix.chexian.dao.dababase.MessagelDataBaseImpl;
import com.obtenix.chexian.view.BiHuDialogSureView;
import com.obtenix.chexian.view.PullRefreshlistView.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StubServer;

/** The message centre (first tab): checks the login is still valid, lists the messages, marks them read. */
@RunWith(RobolectricTestRunner.class)
public class Fragment_Message_CenterTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        RenewalFlow.freshInstall();
    }

    @After
    public void tearDown() {
        RenewalFlow.closeScreens();
        server.stop();
    }

    @Test
    public void listsTheUnreadMessagesAndOpensTheRecordOfAReminder() {
        Activity_BiHuMain main = RenewalFlow.mainScreen(RenewalFlow.login("advisor1", "123456")).get();
        // The main screen hosts its tabs through a LocalActivityManager, and its current activity
        // here is the first tab, the message centre.
        Fragment_Message_Center center = (Fragment_Message_Center) main.getLocalActivityManager().getCurrentActivity();
        ListView list = ((PullToRefreshListView) center.findViewById(R.id.pull_refresh_all_order)).getRefreshableView();

        // Polls until the list holds all five rows before any row is checked.
        RenewalFlow.runUntil(() -> list.getCount() == 5);
        assertEquals(View.GONE, center.findViewById(R.id.ll_no_message_data).getVisibility());
        assertNotNull(RenewalFlow.row(list, "回访提醒"));
        assertNotNull(RenewalFlow.row(list, "续保日报"));
        assertNotNull(RenewalFlow.row(list, "分配通知"));
        View reminder = RenewalFlow.row(list, "续保到期提醒");
        assertEquals("京A12345 距到期20天", ((TextView) reminder.findViewById(R.id.tv_message_body)).getText().toString());
        // The badge on the reminder row is visible while that message is still unread.
        assertEquals(View.VISIBLE, reminder.findViewById(R.id.img_message_number).getVisibility());

        RenewalFlow.tapRow(list, "续保到期提醒");

        Intent record = AppTestSupport.nextStarted(center);
        assertEquals(Activity_Renewal_RecordInfo.class.getName(), record.getComponent().getClassName());
        assertEquals("京A12345", record.getStringExtra("LiscenseNo"));
        assertEquals("1001", record.getStringExtra("Buid"));
        // The extra defaults to true here, so false proves the centre put it in the Intent as
        // false.
        assertFalse(record.getBooleanExtra("sweep_renewalinfo_isedit", true));
        // The tap marks message 1 in two places: locally, where the store then holds its id, and
        // on the server, where its MsgStatus becomes 1.
        RenewalFlow.runUntil(() -> MessagelDataBaseImpl.db_impl.isExistMessageData("1"));
        assertEquals(1, server.renewal().messages(2669).stream()
                .filter(m -> m.get("Id").getAsInt() == 1).findFirst().get().get("MsgStatus").getAsInt());
    }

    @Test
    public void loginOnAnotherDeviceSendsBackToLogin() throws Exception {
        Intent toMain = RenewalFlow.login("advisor1", "123456");
        // A second login of advisor1 is made directly against the server, so the session the app
        // got from its own login is no longer current when the centre checks it.
        RenewalSession.call(server, "/api/User_Login", "Name=advisor1&Pwd=123456");     // the same account, elsewhere

        Activity_BiHuMain main = RenewalFlow.mainScreen(toMain).get();
        Fragment_Message_Center center = (Fragment_Message_Center) main.getLocalActivityManager().getCurrentActivity();
        // Waits for a BiHuDialogSureView in particular, because the latest alert dialog could be
        // some other kind.
        AppTestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof BiHuDialogSureView);
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(expired.isShowing());
        assertEquals("登录已失效,请重新登录", ((TextView) expired.findViewById(android.R.id.message)).getText().toString());

        expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the button posted before the started Intent is read. A
        // second nextStarted returning null shows the login screen is the only screen opened.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = AppTestSupport.nextStarted(center);
        assertEquals(Activity_UserLogin.class.getName(), next.getComponent().getClassName());
        assertTrue(center.isFinishing());
        assertNull(AppTestSupport.nextStarted(center));
    }

    @Test
    public void aLoginFoundExpiredAfterTheScreenClosedShowsNoDialog() throws Exception {
        Intent toMain = RenewalFlow.login("advisor1", "123456");
        RenewalSession.call(server, "/api/User_Login", "Name=advisor1&Pwd=123456");     // the same account, elsewhere

        synchronized (server) {     // the server answers nothing until the screens are gone
            ActivityController<Activity_BiHuMain> main = Robolectric.buildActivity(Activity_BiHuMain.class, toMain).setup();
            main.get().finish();
            main.pause().stop().destroy();
        }
        // Once the block releases the server, the test waits until OkHttp has no call in flight.
        // It then idles the main looper, so any callback from the late answer has run before the
        // check that no expiry dialog appeared.
        AppTestSupport.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ShadowAlertDialog.getLatestAlertDialog() instanceof BiHuDialogSureView);
    }
}
