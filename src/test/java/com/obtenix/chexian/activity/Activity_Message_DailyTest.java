/*
 * Logs in as an advisor, opens the daily report from its row in the message centre tab, and checks
 * the report screen once its list area becomes visible. The checks cover the titles, the orders
 * heading, and an orders table made of a header row followed by one row per order. cell reads one
 * text field from a given table row.
 */
package com.obtenix.chexian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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

/** The daily report, opened from its message: yesterday's figures and the orders table. */
@RunWith(RobolectricTestRunner.class)
public class Activity_Message_DailyTest {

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

    /**
     * Row 0 is the column header, so order rows start at index 1.
     */
    private static String cell(ViewGroup table, int row, int id) {
        return ((TextView) table.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void dailyMessageShowsYesterdaysOrders() {
        Activity_BiHuMain main = RenewalFlow.mainScreen(RenewalFlow.login("advisor1", "123456")).get();
        ListView list = ((PullToRefreshListView) main.getLocalActivityManager().getCurrentActivity()
                .findViewById(R.id.pull_refresh_all_order)).getRefreshableView();
        // Messages arrive from the server after the tab opens, so the test waits for the row
        // before the tap.
        RenewalFlow.runUntil(() -> RenewalFlow.row(list, "续保日报") != null);
        RenewalFlow.tapRow(list, "续保日报");
        Intent fromMessage = AppTestSupport.nextStarted(main);

        Activity_Message_Daily daily = Robolectric.buildActivity(Activity_Message_Daily.class, fromMessage).setup().get();
        // ll_list turns visible once the report answer is shown, which signals that the table has
        // been filled.
        AppTestSupport.until(() -> daily.findViewById(R.id.ll_list).getVisibility() == View.VISIBLE);

        assertEquals("日报", AppTestSupport.text(daily, R.id.title_name));
        assertEquals("续保日报", AppTestSupport.text(daily, R.id.daily_time_title));
        assertEquals(View.VISIBLE, daily.findViewById(R.id.tv_order_title).getVisibility());
        ViewGroup table = (ViewGroup) daily.findViewById(R.id.daily_layTable);
        // One header row plus the single order in the server's report.
        assertEquals(2, table.getChildCount());
        assertEquals("车牌号", cell(table, 0, R.id.tv_daily_license));
        assertEquals("京C24680", cell(table, 1, R.id.tv_daily_license));
        assertEquals("李顾问", cell(table, 1, R.id.tv_daily_agent));
    }
}
