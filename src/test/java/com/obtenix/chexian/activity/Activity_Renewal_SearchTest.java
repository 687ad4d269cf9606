/*
 * Checks the plate search reached from the records screen. Each test resets the statics, logs
 * advisor1 in at a fresh StubServer, opens Fragment_Renewal_Record, clicks its search bar and
 * starts Activity_Renewal_Search with the Intent that bar sent. One test searches the partial
 * plate 京A, waits for the single hit and follows it to the detail screen, checking the extras that
 * Intent carries. The other clicks search with an empty box and expects the refusal toast.
 */
package com.obtenix.chexian.activity;

import static com.obtenix.chexian.AppTestSupport.until;
import static com.obtenix.chexian.activity.RenewalSession.next;
import static com.obtenix.chexian.activity.RenewalSession.rowText;
import static com.obtenix.chexian.activity.RenewalSession.rows;
import static com.obtenix.chexian.activity.RenewalSession.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.fragment.Fragment_Renewal_Record;
import com.obtenix.chexian.view.PullRefreshlistView.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Searching the advisor's records by plate, from the search box of 查询记录. */
@RunWith(RobolectricTestRunner.class)
public class Activity_Renewal_SearchTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Clears the prefs singleton, picker lists and FileProvider cache that an earlier test
        // left. It must run before login, which writes through SharedPerUtil.
        RenewalSession.reset();
        server = AppTestSupport.startServer();
        // Logs in straight at the server and copies the answer into prefs, so the screens below
        // start as advisor1 without going through the login screen.
        RenewalSession.login(server, "advisor1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity_Renewal_Search openSearch() {
        Fragment_Renewal_Record records = start(Fragment_Renewal_Record.class,
                new Intent(RuntimeEnvironment.getApplication(), Fragment_Renewal_Record.class));
        records.findViewById(R.id.ll_search).performClick();
        // The records screen's click only records the Intent it would start; next() takes it so it
        // can be checked and then started by hand.
        Intent intent = next(records);
        // The default passed here is true, so a missing extra fails the check and only an explicit
        // false passes.
        assertFalse(intent.getBooleanExtra("isSatffSearch", true));
        return start(Activity_Renewal_Search.class, intent);
    }

    @Test
    public void aPlateFindsTheAdvisorsRecordAndOpensIt() {
        Activity_Renewal_Search search = openSearch();
        ((EditText) search.findViewById(R.id.cet_research)).setText("京A");
        search.findViewById(R.id.tv_search).performClick();
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.pull_refresh_all_order)).getRefreshableView();
        // The search answer arrives asynchronously, so this polls until exactly one data row is
        // shown; rows() leaves out the loading footer, so an adapter count of 2 with one footer
        // counts as 1.
        until(() -> rows(list) == 1);
        assertEquals("京A12345", rowText(list, 0, R.id.tv_record_license));

        RenewalSession.tapRow(list, 0);
        Intent detail = next(search);
        assertEquals(Activity_Renewal_RecordInfo.class.getName(), detail.getComponent().getClassName());
        assertEquals("京A12345", detail.getStringExtra("LiscenseNo"));
        assertEquals("1001", detail.getStringExtra("Buid"));
        // 2669 is the agent id that the login test expects advisor1's login to store.
        assertEquals(2669, detail.getIntExtra("AgentId", 0));
    }

    @Test
    public void anEmptySearchIsRefused() {
        Activity_Renewal_Search search = openSearch();
        // Nothing was typed, so the click must stop at the toast; the expected text is compared
        // character for character.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("搜索内容不能未空", ShadowToast.getTextOfLatestToast());
    }
}
