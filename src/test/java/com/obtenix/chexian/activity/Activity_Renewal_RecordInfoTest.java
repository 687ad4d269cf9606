/*
 * Checks the record detail screen as advisor1. The first test opens record 1001 from the list and
 * checks its car, policy, customer and follow-up rows. It also checks which edit rows are shown
 * for the advisor's own record that has a work order. The second test opens another company's
 * record the way the message centre does. It expects a failure dialog whose button closes the
 * screen. The third test adds a follow-up with a company id that has no name on the server. It
 * then makes the list reuse a row view, to show that the company text is cleared and not carried
 * over.
 */
package com.obtenix.chexian.activity;

import static com.obtenix.chexian.AppTestSupport.text;
import static com.obtenix.chexian.AppTestSupport.until;
import static com.obtenix.chexian.activity.RenewalSession.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StubServer;

/** 查询详情: a renewal record with its car, last policy, customer intention and follow-ups. */
@RunWith(RobolectricTestRunner.class)
public class Activity_Renewal_RecordInfoTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        RenewalSession.reset();
        server = AppTestSupport.startServer();
        RenewalSession.login(server, "advisor1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRecordFromTheListShowsCarPolicyCustomerAndFollowUps() {
        Intent fromList = RenewalSession.openRecord("京A12345");
        // The list passes the record id as the string 1001 in Buid.
        assertEquals("1001", fromList.getStringExtra("Buid"));
        Activity_Renewal_RecordInfo info = RenewalSession.detail(fromList);

        assertEquals("查询详情", text(info, R.id.title_name));
        assertEquals("京A12345", text(info, R.id.licenseNo));
        assertEquals("大众朗逸 1.6L 自动舒适版", text(info, R.id.tv_modeltype_content));
        assertEquals("2016-05-12", text(info, R.id.tv_register_content));
        assertEquals("录入: 李顾问", text(info, R.id.tv_input_person_name));
        assertEquals("李顾问", text(info, R.id.tv_renewal_gwname));
        assertEquals("平安车险", text(info, R.id.tv_ly_source_content));
        assertEquals("有意向", text(info, R.id.tv_custom_yes));
        assertEquals("张伟", text(info, R.id.tv_custom_name_content));
        assertEquals("下周到店", text(info, R.id.tv_tom_bz_content));
        ListView followUps = (ListView) info.findViewById(R.id.listview_accept_record);
        // One follow-up row, with its result and note read from row 0.
        assertEquals(1, followUps.getAdapter().getCount());
        assertEquals("改日回访", rowText(followUps, 0, R.id.tv_accept_result_content));
        assertEquals("客户出差,改日回访", rowText(followUps, 0, R.id.tv_accept_bz_content));
        // the advisor's own record with a work order: a follow-up can be added, nothing else
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_accept_edit).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.rl_custom_intention_info).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.ui_satff_allot).getVisibility());
    }

    @Test
    public void aRecordOfAnotherCompanyIsNotFoundAndTheScreenCloses() {
        // as the message centre opens a record; a message read earlier may carry no CreatTime
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Renewal_RecordInfo.class);
        intent.putExtra("LiscenseNo", "粤B88888");
        // The agent extras name agent 3001 and not the logged-in advisor, and the lookup of this
        // record fails.
        intent.putExtra("SAAgentId", 3001);
        intent.putExtra("AgentId", 3001);
        intent.putExtra("Buid", "2001");
        intent.putExtra("sweep_renewalinfo_isedit", false);
        Activity_Renewal_RecordInfo info = RenewalSession.detail(intent);

        // The lookup failure shows an alert dialog, and its message is read through the
        // Robolectric shadow.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("查询信息失败", ((ShadowAlertDialog) Shadow.extract(dialog)).getMessage().toString());
        // The no-car section is shown even while the dialog is up.
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_no_licenseinfo).getVisibility());
        // Confirming the dialog finishes the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(info::isFinishing);
    }

    @Test
    public void aFollowUpOfACompanyWithoutANameShowsNoCompanyInAReusedRow() {
        // Changed on the server before the record opens, so the screen loads the extra follow-up.
        JsonArray details = server.renewal().record(1001).getAsJsonArray("DetailList");
        JsonObject other = details.get(0).getAsJsonObject().deepCopy();     // 平安车险 (0)
        // A new Id keeps the copy distinct, and company 7 is a company with no name on the server.
        other.addProperty("Id", 803);
        other.addProperty("IntentionCompany", 7);
        details.add(other);
        Activity_Renewal_RecordInfo info = RenewalSession.detail(RenewalSession.openRecord("京A12345"));
        ListView followUps = (ListView) info.findViewById(R.id.listview_accept_record);
        Adapter cells = followUps.getAdapter();

        // the list hands the first row's view on to the second record, as it does when scrolling
        View row = cells.getView(1, cells.getView(0, null, followUps), followUps);
        // An empty company text shows that the row reused from record 0 lost its earlier company
        // name.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_accept_company_content)).getText().toString());
    }
}
