/*
 * Checks a logged-in user's personal page against counts the test computes itself from the stub
 * server's orders for ShopSteps.PHONE. The page is expected to hide its logged-out block, show the
 * masked phone number, fill three order counters and open the my-car screen from its car row.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.PersonalMyCarActivity;
import com.obtenix.chexian.activity.fragment.PersonalPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The personal tab of a logged-in user: masked phone number and the order counters from the server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        ShopSteps.freshInstall();
        ShopSteps.loggedIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheUserAndHisOrderCounts() {
        // Only unpaid needs two flags, IsAvailable true and PaymentState 0, so an unpaid order
        // whose IsAvailable is false is left out; unused and uncommented read one flag each.
        int unused = 0, unpaid = 0, uncommented = 0;
        for (JsonObject o : server.shop().orders(ShopSteps.PHONE)) {
            // The flags arrive as strings, so they are compared as text.
            boolean live = o.get("IsAvailable").getAsString().equals("true");
            unpaid += live && o.get("PaymentState").getAsString().equals("0") ? 1 : 0;
            unused += o.get("IsUnUse").getAsString().equals("true") ? 1 : 0;
            uncommented += o.get("IsUnComment").getAsString().equals("true") ? 1 : 0;
        }

        // the main screen's fourth tab
        PersonalPageFragment me = Robolectric.buildActivity(PersonalPageFragment.class).setup().get();
        assertEquals(View.GONE, me.findViewById(R.id.ll_pcenter_nologin).getVisibility());
        assertEquals("139****1111", AppTestSupport.text(me, R.id.tv_pcenter_name));
        // A filled unused counter signals that the counts have arrived; the other two are read
        // without waiting, as if filled in the same step.
        AppTestSupport.until(() -> !AppTestSupport.text(me, R.id.tv_pcenter_nouse_count).isEmpty());
        assertEquals(String.valueOf(unused), AppTestSupport.text(me, R.id.tv_pcenter_nouse_count));
        assertEquals(String.valueOf(unpaid), AppTestSupport.text(me, R.id.tv_pcenter_waitpay_count));
        assertEquals(String.valueOf(uncommented), AppTestSupport.text(me, R.id.tv_pcenter_waitping_count));

        ShopSteps.click(me, R.id.ll_pcenter_my_car);
        Intent car = AppTestSupport.nextStarted(me);
        assertEquals(PersonalMyCarActivity.class.getName(), car.getComponent().getClassName());
    }
}
