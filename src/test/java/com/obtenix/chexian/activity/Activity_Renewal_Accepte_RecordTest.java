/*
 * Checks how an advisor adds a follow-up to record 1001. setUp opens the record as advisor1 and
 * taps the follow-up row. It keeps the started-for-result request so the result can later be
 * handed back to the record screen. The first test fills the result, the company and the next
 * visit time, saves, and checks the new detail entry on the server. It then returns the result so
 * the record reloads and shows the new row. The second test saves with nothing filled and checks
 * that the missing time stops the send.
 */
package com.obtenix.chexian.activity;

import static com.obtenix.chexian.AppTestSupport.text;
import static com.obtenix.chexian.AppTestSupport.until;
import static com.obtenix.chexian.activity.RenewalSession.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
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

/** 回访记录: the advisor adds a follow-up to a record's work order. */
@RunWith(RobolectricTestRunner.class)
public class Activity_Renewal_Accepte_RecordTest {

    private StubServer server;
    private Activity_Renewal_RecordInfo info;
    private Activity_Renewal_Accepte_Record screen;
    /**
     * Kept so that receiveResult can answer the record screen with the same request it made.
     */
    private ShadowActivity.IntentForResult request;

    @Before
    public void setUp() throws Exception {
        RenewalSession.reset();
        server = AppTestSupport.startServer();
        RenewalSession.login(server, "advisor1");
        info = RenewalSession.detail(RenewalSession.openRecord("京A12345"));
        info.findViewById(R.id.rl_accept_edit).performClick();
        // The follow-up screen is started for a result, so the record screen knows to reload when
        // it returns.
        request = shadowOf(info).getNextStartedActivityForResult();
        screen = RenewalSession.start(Activity_Renewal_Accepte_Record.class, request.intent);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSavedFollowUpIsAddedToTheRecord() {
        screen.findViewById(R.id.rl_result_record).performClick();
        // Picker index 1 for the result; the screen then shows that result text.
        RenewalSession.pick(screen, R.id.options1, 1);
        screen.findViewById(R.id.rl_compamy).performClick();
        // Picker index 2 for the company; the screen then shows that company's name.
        RenewalSession.pick(screen, R.id.options1, 2);
        screen.findViewById(R.id.rl_accepte_time).performClick();
        // Confirms the date picker's preselected time, so the time field is filled without
        // choosing a date.
        RenewalSession.shownPicker(screen).findViewById(R.id.btnSubmit).performClick();
        ((EditText) screen.findViewById(R.id.input_bz_edittext)).setText("下周再打");
        assertEquals("改日回访", text(screen, R.id.input_insure_intent));
        assertEquals("人保车险", text(screen, R.id.input_insure_comnapy_name));
        // The shown time is kept because the time that is stored must equal it.
        String next = text(screen, R.id.input_insure_accepte_time);
        screen.findViewById(R.id.title_share_iv).performClick();
        until(screen::isFinishing);

        JsonArray details = server.renewal().record(1001).getAsJsonArray("DetailList");
        // Record 1001 starts with one follow-up, as the second test shows, so one save makes two.
        assertEquals(2, details.size());
        JsonObject added = details.get(1).getAsJsonObject();
        // The picked result and company are stored as the numbers 2 and 2.
        assertEquals(2, added.get("Result_Status").getAsInt());
        assertEquals(2, added.get("IntentionCompany").getAsInt());
        assertEquals(next, added.get("Recall_Time").getAsString());
        // back on the record, which reloads
        shadowOf(info).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        ListView followUps = (ListView) info.findViewById(R.id.listview_accept_record);
        // The reload is asynchronous, so the test waits for the second row before reading it.
        until(() -> followUps.getAdapter().getCount() == 2);
        assertEquals("人保车险", rowText(followUps, 1, R.id.tv_accept_company_content));
        assertEquals("下周再打", rowText(followUps, 1, R.id.tv_accept_bz_content));
    }

    @Test
    public void aFollowUpWithoutTheNextVisitTimeIsNotSent() {
        // Saves at once, with nothing picked or typed.
        screen.findViewById(R.id.title_share_iv).performClick();
        assertEquals("请填写下次回访时间", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Still one follow-up, so nothing reached the server.
        assertEquals(1, server.renewal().record(1001).getAsJsonArray("DetailList").size());
    }
}
