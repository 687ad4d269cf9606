/*
 * Checks the company account's staff list and its search. The first test waits for the full page
 * to load its four rows, then switches to the waiting tab. From that tab a row tap must start the
 * edit screen with the agent id and the IsUsed flag. The second test opens the search screen in
 * its staff mode, searches by one character of a name, and checks the single hit and the id its
 * tap passes on. Rows load asynchronously, so each check first waits with until.
 */
package com.obtenix.chexian.activity;

import static com.obtenix.chexian.AppTestSupport.until;
import static com.obtenix.chexian.activity.RenewalSession.next;
import static com.obtenix.chexian.activity.RenewalSession.rowText;
import static com.obtenix.chexian.activity.RenewalSession.rows;
import static com.obtenix.chexian.activity.RenewalSession.staffPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.view.PullRefreshlistView.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** 员工列表: the company account's staff, one page per state, and the search by name. */
@RunWith(RobolectricTestRunner.class)
public class Activity_Personal_Staff_ListTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        RenewalSession.reset();
        server = AppTestSupport.startServer();
        // Only the manager login can see the staff list.
        RenewalSession.login(server, "manager");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachTabListsTheStaffInThatState() {
        Activity_Personal_Staff_List staff = RenewalSession.openStaffList();
        ListView all = staffPage(staff);
        // The all-staff page shows 4 rows once the server has answered; row 0 is checked for its
        // name and role text.
        until(() -> rows(all) == 4);
        assertEquals("李顾问", rowText(all, 0, R.id.tv_satff_name));
        assertEquals("续保顾问", rowText(all, 0, R.id.tv_satff_type));

        staff.findViewById(R.id.btn_no_use).performClick();
        // Reads the page again after the tab click, so the waiting tab's list is the one checked.
        ListView waiting = staffPage(staff);
        until(() -> rows(waiting) == 1);
        assertEquals("孙新人", rowText(waiting, 0, R.id.tv_satff_name));
        assertEquals("待审核", rowText(waiting, 0, R.id.tv_satff_state));
        RenewalSession.tapRow(waiting, 0);
        // The tapped waiting row starts the edit screen. Its extras carry agent id 2671 and IsUsed
        // 0, where a missing IsUsed would default to -1.
        Intent edit = next(staff);
        assertEquals(Activity_Personal_Satff_Edit.class.getName(), edit.getComponent().getClassName());
        assertEquals(2671, edit.getIntExtra("editAgentId", 0));
        assertEquals(0, edit.getIntExtra("IsUsed", -1));
    }

    @Test
    public void theSearchFindsStaffByName() {
        Activity_Personal_Staff_List staff = RenewalSession.openStaffList();
        // The search field opens the shared search screen with isSatffSearch set to true, and that
        // flag selects the staff search.
        staff.findViewById(R.id.ll_search).performClick();
        Intent intent = next(staff);
        assertTrue(intent.getBooleanExtra("isSatffSearch", false));
        Activity_Renewal_Search search = RenewalSession.start(Activity_Renewal_Search.class, intent);
        ((EditText) search.findViewById(R.id.cet_research)).setText("赵");
        search.findViewById(R.id.tv_search).performClick();
        // The result list sits inside a pull-to-refresh wrapper, so its rows are read from the
        // refreshable view.
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.pull_refresh_all_order)).getRefreshableView();
        until(() -> rows(list) == 1);
        assertEquals("赵顾问", rowText(list, 0, R.id.tv_satff_name));

        RenewalSession.tapRow(list, 0);
        // A tapped hit passes its own agent id, 2670, to the next screen.
        assertEquals(2670, next(search).getIntExtra("editAgentId", 0));
    }
}
