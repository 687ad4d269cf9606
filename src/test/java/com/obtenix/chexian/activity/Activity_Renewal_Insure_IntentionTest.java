/*
 * Checks how the advisor enters a customer's intention on record 1005, which has no work order
 * yet. setUp opens the record and taps its intention row. It keeps the started-for-result request,
 * which later lets the record reload. The fill helper starts the intention screen from that
 * request and picks an intention. It types the given name and phone and a fixed note. A save with
 * a name must store a work order and show it on the record after the result returns. A save with
 * an empty name must show a toast and store nothing.
 */
package com.obtenix.chexian.activity;

import static com.obtenix.chexian.AppTestSupport.text;
import static com.obtenix.chexian.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** 投保意向: the advisor enters the customer's intention on a record that has none yet. */
@RunWith(RobolectricTestRunner.class)
public class Activity_Renewal_Insure_IntentionTest {

    private StubServer server;
    private Activity_Renewal_RecordInfo info;
    /**
     * Kept so that the saved result can be handed back to the record screen with the same request
     * it made.
     */
    private ShadowActivity.IntentForResult request;

    @Before
    public void setUp() throws Exception {
        RenewalSession.reset();
        server = AppTestSupport.startServer();
        RenewalSession.login(server, "advisor1");
        // 京D99999: the advisor's record, no car data found and no intention yet
        info = RenewalSession.detail(RenewalSession.openRecord("京D99999"));
        // The intention row can be tapped on this record because it has no intention yet.
        info.findViewById(R.id.rl_custom_intention_info).performClick();
        request = shadowOf(info).getNextStartedActivityForResult();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts the screen from the record's own request. It picks index 1 and fills the given name
     * and phone plus a fixed note, leaving the save to the caller.
     */
    private Activity_Renewal_Insure_Intention fill(String name, String phone) {
        Activity_Renewal_Insure_Intention screen = RenewalSession.start(Activity_Renewal_Insure_Intention.class, request.intent);
        screen.findViewById(R.id.rl_initention_value).performClick();
        RenewalSession.pick(screen, R.id.options1, 1);
        ((EditText) screen.findViewById(R.id.input_custom_name_edittext)).setText(name);
        ((EditText) screen.findViewById(R.id.input_tel_number_edittext)).setText(phone);
        ((EditText) screen.findViewById(R.id.input_bz_edittext)).setText("月底再联系");
        return screen;
    }

    @Test
    public void aSavedIntentionIsShownOnTheRecord() {
        Activity_Renewal_Insure_Intention screen = fill("周先生", "13912340000");
        assertEquals("无意向", text(screen, R.id.input_insure_intent));
        screen.findViewById(R.id.title_share_iv).performClick();
        until(screen::isFinishing);

        // A successful save finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The saved intention is stored in the record's WorkOrder as Intention_View 2, together
        // with the phone typed.
        JsonObject order = server.renewal().record(1005).getAsJsonObject("WorkOrder");
        assertEquals(2, order.get("Intention_View").getAsInt());
        assertEquals("13912340000", order.get("Phone").getAsString());
        // back on the record, which reloads
        shadowOf(info).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // The record reloads asynchronously, so the test waits until the new name appears.
        until(() -> "周先生".equals(text(info, R.id.tv_custom_name_content)));
        assertEquals("无意向", text(info, R.id.tv_custom_yes));
        assertEquals("月底再联系", text(info, R.id.tv_tom_bz_content));
    }

    @Test
    public void anIntentionWithoutTheCustomersNameIsNotSent() {
        // An empty name with a valid phone isolates the name check.
        Activity_Renewal_Insure_Intention screen = fill("", "13912340000");
        screen.findViewById(R.id.title_share_iv).performClick();
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The record still has no WorkOrder, so nothing was sent.
        assertNull(server.renewal().record(1005).get("WorkOrder"));
    }
}
