/*
 * Follows one purchase across three screens: the goods web page, the order form and the start of
 * payment. The buy link is taken from the page the stub server serves and passed straight to the
 * WebView's client, because no page is rendered; the Intent this starts builds the order form. On
 * the form the test doubles the quantity, logs in with the SMS code the stub recorded for the test
 * phone, and submits. It then checks the order the server stored and the saved login state.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.AtherWebDetailsActivity;
import com.obtenix.chexian.activity.OrderDetailsActivity;
import com.obtenix.chexian.activity.OrderPayActivity;
import com.obtenix.chexian.net.network.UrlUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Submitting an order from a goods page's buy link: two of it, logging in with phone and SMS code on the way, then on to paying. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        ShopSteps.freshInstall();
        ShopSteps.chooseCar();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void twoOfAGoodsAreOrderedFromItsPageAfterLoggingIn() throws Exception {
        // an order card's goods link, as the order screens build it
        String goodsPage = UrlUtils.gethttpUrl("m.service.example", "/groupon/AppMrDetail?", "101", "101", "3");
        Intent web = new Intent(RuntimeEnvironment.getApplication(), AtherWebDetailsActivity.class);
        web.putExtra("order_url", goodsPage);
        AtherWebDetailsActivity page = Robolectric.buildActivity(AtherWebDetailsActivity.class, web).setup().get();
        // Selects the link whose href starts with the bihuemption: scheme, which is the page's buy
        // link.
        String buy = ShopSteps.served(goodsPage).select("a[href^=bihuemption:]").attr("href");
        WebView view = (WebView) page.findViewById(R.id.topic_details_webview);
        // A true result means the client handled the link itself instead of letting the WebView
        // load it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, buy));
        Intent intent = AppTestSupport.nextStarted(page);
        assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The order form receives the buy link unchanged as its order_url extra.
        assertEquals(buy, intent.getStringExtra("order_url"));

        OrderDetailsActivity order = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        AppTestSupport.until(() -> AppTestSupport.text(order, R.id.tv_order_name).length() > 0);
        assertEquals("普通洗车(5座轿车)", AppTestSupport.text(order, R.id.tv_order_name));
        assertEquals("25元", AppTestSupport.text(order, R.id.tv_order_price));
        // The car line is built from the car chosen in setup: brand, series and model joined by
        // spaces.
        assertEquals("奥迪 奥迪A4L 2019款 35 TFSI 进取版", AppTestSupport.text(order, R.id.tv_order_carlines));
        assertEquals("快捷下单", AppTestSupport.text(order, R.id.submit_order_btn));

        ShopSteps.click(order, R.id.switch_button_next);
        // One tap on the next switch makes the quantity 2, so the total is 2 × 25 = 50.00元.
        assertEquals("50.00元", AppTestSupport.text(order, R.id.tv_order_total_money));

        ShopSteps.type(order, R.id.phone_number_et, ShopSteps.PHONE);
        ShopSteps.click(order, R.id.get_verification);
        // The code exists only once the request has reached the stub, so the test waits for it
        // before typing it.
        AppTestSupport.until(() -> server.shop().smsCode(ShopSteps.PHONE) != null);
        ShopSteps.type(order, R.id.verification_num, server.shop().smsCode(ShopSteps.PHONE));
        ShopSteps.click(order, R.id.submit_order_btn);

        Intent pay = ShopSteps.next(order);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The placed order is looked up on the server by the order id extra the pay screen was
        // started with.
        JsonObject placed = server.shop().order(pay.getStringExtra("orderId"));
        assertEquals("101", placed.get("ServiceId").getAsString());
        // The quantity is 2 from the switch tap, and payment state 0 is the same unpaid value the
        // pay tests start from.
        assertEquals("2", placed.get("Number").getAsString());
        assertEquals("0", placed.get("PaymentState").getAsString());
        assertEquals(ShopSteps.USER_ID, placed.get("UserId").getAsString());
        // The SMS login leaves the user recorded as logged in in the preferences.
        assertTrue(ShopSteps.prefs().getUserLoginState());
    }
}
