/*
 * Logs in with the company account, waits for the closed-order message to appear in the message
 * centre tab, taps it, and builds the notice screen from the Intent the tap launched. The order
 * details arrive asynchronously, so the test waits until the licence number is filled in and then
 * checks each field of the order.
 */
package com.obtenix.chexian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.view.PullRefreshlistView.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The closed-order notice, opened from its message in the company account's message centre. */
@RunWith(RobolectricTestRunner.class)
public class Activity_Main_Message_IssueTest {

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
    public void closedOrderMessageShowsTheOrder() {
        Activity_BiHuMain main = RenewalFlow.mainScreen(RenewalFlow.login("manager", "123456")).get();
        // The pull-to-refresh view wraps the ListView whose rows carry the messages.
        ListView list = ((PullToRefreshListView) main.getLocalActivityManager().getCurrentActivity()
                .findViewById(R.id.pull_refresh_all_order)).getRefreshableView();
        // The list is filled after a server answer, so the test waits for the row before tapping
        // it.
        RenewalFlow.runUntil(() -> RenewalFlow.row(list, "出单通知") != null);
        RenewalFlow.tapRow(list, "出单通知");
        // The tap comes from the child tab, but the launch is read from the main screen, the tab's
        // parent.
        Intent fromMessage = AppTestSupport.nextStarted(main);

        Activity_Main_Message_Issue issue = Robolectric.buildActivity(Activity_Main_Message_Issue.class, fromMessage).setup().get();
        // An empty licence field means the order answer has not been applied yet.
        AppTestSupport.until(() -> !AppTestSupport.text(issue, R.id.input_license_no_textview).isEmpty());

        assertEquals("出单通知", AppTestSupport.text(issue, R.id.title_name));
        assertEquals("京C24680", AppTestSupport.text(issue, R.id.input_license_no_textview));
        assertEquals("丰田卡罗拉 1.2T 自动", AppTestSupport.text(issue, R.id.left_modle_name_content));
        assertEquals("太平洋车险", AppTestSupport.text(issue, R.id.left_company_content));
        assertEquals("已续保太平洋,全险", AppTestSupport.text(issue, R.id.left_bz_content));
        assertEquals("李顾问", AppTestSupport.text(issue, R.id.left_car_gw_content));
        assertEquals("王经理", AppTestSupport.text(issue, R.id.left_fw_gw_content));
    }
}
