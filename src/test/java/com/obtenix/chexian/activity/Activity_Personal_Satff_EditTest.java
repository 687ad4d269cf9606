/*
 * Checks that the company account can approve a staff member who is waiting for approval. The test
 * opens the staff list on the manager login and switches to the waiting tab. It taps the single
 * row, which opens the edit screen, and sets the state and role through the option picker. It then
 * saves and reads the stored agent back from the stub server, so the check covers both the screen
 * and the data that was sent.
 */
package com.obtenix.chexian.activity;

import static com.obtenix.chexian.AppTestSupport.text;
import static com.obtenix.chexian.AppTestSupport.until;
import static com.obtenix.chexian.activity.RenewalSession.rows;
import static com.obtenix.chexian.activity.RenewalSession.staffPage;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** A staff member's state and role, set by the company account. */
@RunWith(RobolectricTestRunner.class)
public class Activity_Personal_Satff_EditTest {

    /**
     * Started again for each test and stopped in tearDown, so every test reads its own fresh
     * server data.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Clears RenewalSession before a new server is started and the manager logs in against it.
        RenewalSession.reset();
        server = AppTestSupport.startServer();
        RenewalSession.login(server, "manager");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aNewcomerIsApprovedAsAnAdvisor() {
        Activity_Personal_Staff_List staff = RenewalSession.openStaffList();
        // Switches the list to the tab that holds staff waiting for approval.
        staff.findViewById(R.id.btn_no_use).performClick();
        // Read after the click, because the page that staffPage returns depends on the selected
        // tab.
        ListView waiting = staffPage(staff);
        // The page fills only after the server answers, so the test waits for the one waiting row
        // before tapping it.
        until(() -> rows(waiting) == 1);
        RenewalSession.tapRow(waiting, 0);
        // Builds the edit screen from the Intent that the tapped row started, so it gets the same
        // extras the list passes on.
        Activity_Personal_Satff_Edit edit = RenewalSession.start(Activity_Personal_Satff_Edit.class, RenewalSession.next(staff));
        assertEquals("孙新人", text(edit, R.id.input_custom_name_text));
        assertEquals("13800002671", text(edit, R.id.input_tel_number_text));
        assertEquals("待审核", text(edit, R.id.input_insure_state));

        // The state row and the role row each open the same picker id, and index 1 is chosen in
        // both.
        edit.findViewById(R.id.rl_initention_value).performClick();
        RenewalSession.pick(edit, R.id.options1, 1);
        edit.findViewById(R.id.rl_satff_type).performClick();
        RenewalSession.pick(edit, R.id.options1, 1);
        assertEquals("可用", text(edit, R.id.input_insure_state));
        assertEquals("续保顾问", text(edit, R.id.input_satff_type));
        edit.findViewById(R.id.title_share_iv).performClick();
        until(edit::isFinishing);

        // 2671 is the agent id that the waiting row hands to the edit screen; after saving it must
        // read IsUsed 1 and RoleId 2.
        JsonObject newcomer = server.renewal().agent(2671);
        assertEquals(1, newcomer.get("IsUsed").getAsInt());
        assertEquals(2, newcomer.get("RoleId").getAsInt());
    }
}
