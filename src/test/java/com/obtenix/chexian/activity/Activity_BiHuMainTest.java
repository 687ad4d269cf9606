/*
 * Logs in as an advisor and builds the main tab screen. It checks that the bottom bar swaps the
 * hosted tab activity and recolours the tab titles, that returning to the first tab reuses the
 * same message activity, and that the camera button launches the scanner. Each test starts a
 * StubServer before resetting the app, and closes the screens before stopping the server.
 */
package com.obtenix.chexian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.fragment.Fragment_Message_Center;
import com.obtenix.chexian.fragment.Fragment_Renewal_Record;
import com.obtenix.chexian.fragment.Fragment_Sweep_License;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The main screen: message centre and renewal records as tabs, switched by the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class Activity_BiHuMainTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started first so the server address setting exists before any screen builds a request.
        server = AppTestSupport.startServer();
        RenewalFlow.freshInstall();
    }

    @After
    public void tearDown() {
        RenewalFlow.closeScreens();
        server.stop();
    }

    @Test
    public void bottomBarSwitchesTabsAndCameraOpensTheScanner() {
        Activity_BiHuMain main = RenewalFlow.mainScreen(RenewalFlow.login("advisor1", "123456")).get();
        // The tab host's current child activity is the content of the first tab.
        Activity messages = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(messages instanceof Fragment_Message_Center);
        assertEquals("消息", ((TextView) messages.findViewById(R.id.title_name)).getText().toString());

        RenewalFlow.click(main, R.id.radio_button3_layout);
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof Fragment_Renewal_Record);
        // The selected tab's title turns login_red while the others keep the item text colour.
        assertEquals(main.getResources().getColor(R.color.login_red), ((TextView) main.findViewById(R.id.title3)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.subject_item_sell_text), ((TextView) main.findViewById(R.id.title0)).getCurrentTextColor());

        RenewalFlow.click(main, R.id.radio_button0_layout);
        // Switching back returns the instance created at start, so the first tab is not rebuilt.
        assertSame(messages, main.getLocalActivityManager().getCurrentActivity());
        assertEquals(main.getResources().getColor(R.color.login_red), ((TextView) main.findViewById(R.id.title0)).getCurrentTextColor());

        RenewalFlow.click(main, R.id.btn_main_camera);
        Intent scan = AppTestSupport.nextStarted(main);
        assertEquals(Fragment_Sweep_License.class.getName(), scan.getComponent().getClassName());
    }
}
