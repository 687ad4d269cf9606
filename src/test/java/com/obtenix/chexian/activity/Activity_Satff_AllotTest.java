/*
 * Walks the manager's 分配员工 flow for one record and then checks the result on the server. The
 * manager logs in, opens the record for plate 京B67890 from 查询记录, presses the allot button on its
 * detail screen and moves the staff wheel from the first name to the second. Saving must finish
 * the screen and send the user to Activity_BiHuMain. The final asserts read record 1002 from the
 * server, so they check what was stored, not what is shown.
 */
package com.obtenix.chexian.activity;

import static com.obtenix.chexian.AppTestSupport.text;
import static com.obtenix.chexian.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalvetix.pickerview.view.View_Satff_WheelView;
import com.google.gson.JsonObject;
import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** 分配员工: the company account gives a record that is not distributed yet to an advisor. */
@RunWith(RobolectricTestRunner.class)
public class Activity_Satff_AllotTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        RenewalSession.reset();
        server = AppTestSupport.startServer();
        RenewalSession.login(server, "manager");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theManagerGivesARecordToAnAdvisor() {
        // detail() waits until the scroll view is visible, so the allot button's visibility is
        // read only after the record's answer has been shown.
        Activity_Renewal_RecordInfo info = RenewalSession.detail(RenewalSession.openRecord("京B67890"));
        View allot = info.findViewById(R.id.ui_satff_allot);
        assertEquals(View.VISIBLE, allot.getVisibility());
        allot.performClick();
        // The click starts the next screen asynchronously; peek leaves the Intent in place, so
        // next() below still gets it.
        until(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent intent = RenewalSession.next(info);
        assertEquals("京B67890", intent.getStringExtra("LiscenseNo"));

        Activity_Satff_Allot screen = RenewalSession.start(Activity_Satff_Allot.class, intent);
        assertEquals("王经理", text(screen, R.id.input_staff_name));
        View_Satff_WheelView wheel = (View_Satff_WheelView) screen.findViewById(R.id.satff_wheelview);
        // Dragging up by one item moves the wheel from 王经理 to the next name; the name field
        // changes only once the wheel settles, hence the wait below.
        RenewalSession.drag(wheel.findViewById(R.id.my_wheelview), 1);
        until(() -> "李顾问".equals(text(screen, R.id.input_staff_name)));
        screen.findViewById(R.id.title_save_iv).performClick();
        // Saving talks to the server, and the screen finishes only after that answer arrives.
        until(screen::isFinishing);

        assertEquals(Activity_BiHuMain.class.getName(), RenewalSession.next(screen).getComponent().getClassName());
        JsonObject record = server.renewal().record(1002);
        assertEquals(2669, record.get("Agent").getAsInt());
        // Agent 2669 and IsDistrib 1 mark the record as given to the advisor picked on the wheel.
        assertEquals(1, record.get("IsDistrib").getAsInt());
    }
}
