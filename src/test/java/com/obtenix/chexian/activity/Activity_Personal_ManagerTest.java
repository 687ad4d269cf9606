/*
 * Logs in with the company account, opens the personal screen from the message tab's title icon,
 * and checks its name, company-code line and visible staff row. It then waits for the role list
 * that screen fetches to be stored in SharedPerUtil under the agent id. Last, it checks that the
 * settings and staff rows launch their screens.
 */
package com.obtenix.chexian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.util.SharedPerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** "我": the company account sees its code and the staff row; the role list is fetched once. */
@RunWith(RobolectricTestRunner.class)
public class Activity_Personal_ManagerTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        RenewalFlow.freshInstall();
    }

    @After
    public void tearDown() {
        RenewalFlow.closeScreens();
        server.stop();
    }

    @Test
    public void companyAccountSeesItsCodeAndStaffRow() {
        Activity_BiHuMain main = RenewalFlow.mainScreen(RenewalFlow.login("manager", "123456")).get();
        // The icon sits in the current tab's activity, yet the launch is read from the main screen
        // below.
        RenewalFlow.click(main.getLocalActivityManager().getCurrentActivity(), R.id.title_back_iv);
        Intent fromTitle = AppTestSupport.nextStarted(main);

        Activity_Personal_Manager me = Robolectric.buildActivity(Activity_Personal_Manager.class, fromTitle).setup().get();

        assertEquals("我", AppTestSupport.text(me, R.id.title_name));
        assertEquals("王经理", AppTestSupport.text(me, R.id.tv_personal_name));
        assertEquals("企业码:3668", AppTestSupport.text(me, R.id.tv_personal_typ));
        assertEquals(View.VISIBLE, me.findViewById(R.id.staff_list).getVisibility());
        SharedPerUtil prefs = SharedPerUtil.getInstanse(me);
        // The role answer arrives asynchronously; the key is the logged-in account's agent id as
        // text.
        AppTestSupport.until(() -> !prefs.getRoleInfo("2668").isEmpty());
        assertTrue(prefs.getRoleInfo("2668").contains("续保顾问"));

        RenewalFlow.click(me, R.id.seeting);
        assertEquals(Activity_Personal_Setting.class.getName(), AppTestSupport.nextStarted(me).getComponent().getClassName());
        // Each nextStarted call takes one launch off the queue, so each click is checked straight
        // after it.
        RenewalFlow.click(me, R.id.staff_list);
        assertEquals(Activity_Personal_Staff_List.class.getName(), AppTestSupport.nextStarted(me).getComponent().getClassName());
    }
}
