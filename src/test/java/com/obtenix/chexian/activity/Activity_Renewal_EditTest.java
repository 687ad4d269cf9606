/*
 * Checks the plate-scan path as advisor1. setUp loads the city list from the stub server into
 * RegionDAO, where the edit screen reads it. The scan helper starts the scan screen and answers
 * its camera request with a success result. It then checks that the edit screen receives the same
 * file the camera was told to write. The first test picks a city, searches a known plate and
 * checks the record that opens and the one stored on the server. The second test picks another
 * province from the popup grid, searches a plate with no car data, and checks the empty sections.
 */
package com.obtenix.chexian.activity;

import static com.obtenix.chexian.AppTestSupport.text;
import static com.obtenix.chexian.activity.RenewalSession.next;
import static com.obtenix.chexian.activity.RenewalSession.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dalvetix.pickerview.RegionInfo;
import com.dalvetix.pickerview.dao.RegionDAO;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.fragment.Fragment_Sweep_License;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

import server.StubServer;

/** 扫车牌: the camera takes the plate's picture, the user types the plate and looks it up. */
@RunWith(RobolectricTestRunner.class)
public class Activity_Renewal_EditTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        RenewalSession.reset();
        server = AppTestSupport.startServer();
        RenewalSession.login(server, "advisor1");
        app = RuntimeEnvironment.getApplication();
        // the city list, as Activity_Loading keeps it
        ArrayList<RegionInfo> cities = new ArrayList<>();
        // Asks the stub for the cities of agent 2668 and turns each entry into a RegionInfo with
        // its id and name.
        for (JsonElement e : RenewalSession.json(RenewalSession.call(server, "/api/CityList?Agent=2668", null)).getAsJsonArray("Cities")) {
            RegionInfo city = new RegionInfo();
            city.setId(e.getAsJsonObject().get("CityId").getAsInt());
            city.setName(e.getAsJsonObject().get("CityName").getAsString());
            cities.add(city);
        }
        // Stored statically, so the edit screen reads this list.
        RegionDAO.setCity_info(cities);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The camera button of the main tabs: the scan screen, the camera's picture, then the edit screen. */
    private Activity_Renewal_Edit scan() {
        Fragment_Sweep_License sweep = start(Fragment_Sweep_License.class, new Intent(app, Fragment_Sweep_License.class));
        // The scan screen asks the camera for a picture through an image-capture request started
        // for a result.
        ShadowActivity.IntentForResult camera = shadowOf(sweep).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The file location the camera was told to write to.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Answers with RESULT_OK and no data, because the picture is expected at the output
        // location and not in the result.
        shadowOf(sweep).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // After the camera returns, the scan screen starts the edit screen and finishes itself.
        Intent edit = next(sweep);
        assertTrue(sweep.isFinishing());
        assertFalse(edit.getBooleanExtra("renewal_isedit", true));
        assertEquals("", edit.getStringExtra("sweep_license_name"));
        // the picture handed on is the file the camera was told to write
        File picture = new File(edit.getStringExtra("sweep_image_path"));
        // The path passed on, turned into a content URI through the app's FileProvider authority,
        // must equal the URI given to the camera.
        assertEquals(output, FileProvider.getUriForFile(app, "com.obtenix.chexian.fileprovider", picture));
        return start(Activity_Renewal_Edit.class, edit);
    }

    /**
     * Types the plate's number part, presses search, and builds the record screen from the Intent
     * that search started.
     */
    private Activity_Renewal_RecordInfo search(Activity_Renewal_Edit edit, String number) {
        ((EditText) edit.findViewById(R.id.input_text)).setText(number);
        edit.findViewById(R.id.btn_renewal_search).performClick();
        return RenewalSession.detail(next(edit));
    }

    @Test
    public void aTypedPlateOfAKnownCarIsEnteredAndShown() {
        Activity_Renewal_Edit edit = scan();
        // The province is preset before any pick.
        assertEquals("京", text(edit, R.id.tv_province));
        // The search stays disabled while no number has been typed.
        assertFalse(edit.findViewById(R.id.btn_renewal_search).isEnabled());
        edit.findViewById(R.id.rl_city).performClick();
        // Picker index 0 of the city list loaded in setUp.
        RenewalSession.pick(edit, R.id.options1, 0);
        assertEquals("北京", text(edit, R.id.left_addressname_textview));

        Activity_Renewal_RecordInfo info = search(edit, "N11111");
        // The Intent joins the province and the typed number into one plate, and carries the
        // picked city as AreaId 1.
        assertEquals("京N11111", info.getIntent().getStringExtra("LiscenseNo"));
        assertEquals(1, info.getIntent().getIntExtra("AreaId", 0));
        assertEquals("京N11111", text(info, R.id.licenseNo));
        assertEquals("日产轩逸 1.6L 自动", text(info, R.id.tv_modeltype_content));
        assertEquals("录入: 李顾问", text(info, R.id.tv_input_person_name));
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_custom_intention_info).getVisibility());
        // The lookup stored a new record 2002 with this plate under agent 2669.
        JsonObject record = server.renewal().record(2002);
        assertEquals("京N11111", record.get("LicenseNo").getAsString());
        assertEquals(2669, record.get("Agent").getAsInt());
        // the title's camera scans the next plate
        info.findViewById(R.id.title_share_iv).performClick();
        assertEquals(Fragment_Sweep_License.class.getName(), next(info).getComponent().getClassName());
    }

    @Test
    public void aPlateOfAnUnknownCarShowsNoCarInformation() {
        Activity_Renewal_Edit edit = scan();
        edit.findViewById(R.id.ll_province).performClick();
        // The province chooser is a PopupWindow, read back as the app's latest popup.
        PopupWindow provinces = shadowOf(app).getLatestPopupWindow();
        GridView grid = (GridView) provinces.getContentView().findViewById(R.id.gridview_province);
        // Clicks grid item 2 as the list itself would, passing its view, its position and an id of
        // 2.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals("沪", text(edit, R.id.tv_province));

        Activity_Renewal_RecordInfo info = search(edit, "Z12345");
        assertEquals("沪Z12345", text(info, R.id.licenseNo));
        // With no car data, the no-car section is shown and the car details are hidden; the policy
        // section likewise shows its empty form.
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_no_licenseinfo).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.rl_license_info).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_no_policy_info).getVisibility());
    }
}
