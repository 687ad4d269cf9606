/*
 * Drives the renewal record screen under Robolectric against a StubServer started fresh for each
 * test. Each test logs an advisor in through RenewalSession, changes what the server will answer
 * where needed, opens the screen with start, and then waits with until for the list to fill or for
 * a toast to appear. Rows are counted without the list's footer views.
 */
package com.obtenix.chexian.fragment;

import static com.obtenix.chexian.AppTestSupport.until;
import static com.obtenix.chexian.activity.RenewalSession.call;
import static com.obtenix.chexian.activity.RenewalSession.enc;
import static com.obtenix.chexian.activity.RenewalSession.rowText;
import static com.obtenix.chexian.activity.RenewalSession.start;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.RenewalSession;
import com.obtenix.chexian.util.SharedPerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** 查询记录 (tab 2): the advisor's renewal records, ten a page. */
@RunWith(RobolectricTestRunner.class)
public class Fragment_Renewal_RecordTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before the server starts, so each test begins from RenewalSession's reset state
        // rather than whatever an earlier test left behind.
        RenewalSession.reset();
        server = AppTestSupport.startServer();
        AppTestSupport.grantPermissions();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int rows(ListView list) {
        // The adapter's count includes footer views, so they are taken off here: with one footer,
        // a count of 11 gives 10 rows. Header views are not subtracted.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private Fragment_Renewal_Record open() {
        return start(Fragment_Renewal_Record.class, new Intent(RuntimeEnvironment.getApplication(), Fragment_Renewal_Record.class));
    }

    @Test
    public void listsTheAdvisorsRecordsTenAPageAndLoadsTheNextOnScroll() throws Exception {
        RenewalSession.login(server, "advisor1");
        // nine more plates entered by the advisor today (newest first in the list)
        String token = SharedPerUtil.getInstanse(RuntimeEnvironment.getApplication()).getUSER_TOKEN();
        // The loop adds the plates 京E10001 to 京E10009. Together with the records the stub already
        // holds for advisor1, that makes 12 in all, so the first page is full and the second page
        // holds 2.
        for (int i = 1; i <= 9; i++) {
            // The token stored by login is sent as BhToken, and the body is null.
            call(server, "/api/Getreinfo?LicenseNo=" + enc("京E1000" + i) + "&CityCode=1&Agent=2668&ChildAgent=2669&BhToken=" + token, null);
        }
        Fragment_Renewal_Record screen = open();
        ListView list = (ListView) screen.findViewById(R.id.pull_refresh_all_order);
        // The first page stops at ten rows. Row 9, the last and oldest on it, is a plate the loop
        // did not enter.
        until(() -> rows(list) == 10);
        assertEquals("京C24680", rowText(list, 9, R.id.tv_record_license));

        // Selecting the last row of the first page is what makes the screen ask for the next page.
        list.setSelection(9);
        // 10 rows from page one plus 2 from page two gives 12.
        until(() -> rows(list) == 12);
        assertEquals("京A12345", rowText(list, 10, R.id.tv_record_license));
        assertEquals("京D99999", rowText(list, 11, R.id.tv_record_license));
        assertEquals("有意向", rowText(list, 10, R.id.tv_isthink));
    }

    @Test
    public void aQueryTheServerNeverAnswersIsToldAsFailed() throws Exception {
        RenewalSession.login(server, "advisor1");
        // The server is stopped after login, so the record query opened next never gets an answer.
        server.stop();
        Fragment_Renewal_Record screen = open();
        until(() -> "续保查询失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed query leaves the list with no rows.
        assertEquals(0, rows((ListView) screen.findViewById(R.id.pull_refresh_all_order)));
    }

    @Test
    public void aLoginThatExpiredIsToldAndNothingIsListed() throws Exception {
        RenewalSession.login(server, "advisor1");
        // the same account logs in on another phone: the stored token is no longer valid
        call(server, "/api/User_Login", "Name=advisor1&Pwd=123456");
        Fragment_Renewal_Record screen = open();
        until(() -> "登录已失效,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows((ListView) screen.findViewById(R.id.pull_refresh_all_order)));
    }
}
