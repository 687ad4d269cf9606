package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.OrderDetailsActivity;
import com.obtenix.chexian.activity.OrderPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Submitting an order: two of a goods, logging in with phone and SMS code on the way, then on to paying. */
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
    public void twoOfAGoodsAreOrderedAfterLoggingIn() {
        // nothing in the app opens it; it expects the goods page's link
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
        intent.putExtra("order_url", "http://m.autoshop.example/goods/detail?ServiceId=101&GoodsType=2&CarLine=101");
        OrderDetailsActivity order = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        AppTestSupport.until(() -> AppTestSupport.text(order, R.id.tv_order_name).length() > 0);
        assertEquals("普通洗车(5座轿车)", AppTestSupport.text(order, R.id.tv_order_name));
        assertEquals("25元", AppTestSupport.text(order, R.id.tv_order_price));
        assertEquals("奥迪 奥迪A4L 2019款 35 TFSI 进取版", AppTestSupport.text(order, R.id.tv_order_carlines));
        assertEquals("快捷下单", AppTestSupport.text(order, R.id.submit_order_btn));

        ShopSteps.click(order, R.id.switch_button_next);
        assertEquals("50.00元", AppTestSupport.text(order, R.id.tv_order_total_money));

        ShopSteps.type(order, R.id.phone_number_et, ShopSteps.PHONE);
        ShopSteps.click(order, R.id.get_verification);
        AppTestSupport.until(() -> server.shop().smsCode(ShopSteps.PHONE) != null);
        ShopSteps.type(order, R.id.verification_num, server.shop().smsCode(ShopSteps.PHONE));
        ShopSteps.click(order, R.id.submit_order_btn);

        Intent pay = ShopSteps.next(order);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject placed = server.shop().order(pay.getStringExtra("orderId"));
        assertEquals("101", placed.get("ServiceId").getAsString());
        assertEquals("2", placed.get("Number").getAsString());
        assertEquals("0", placed.get("PaymentState").getAsString());
        assertEquals(ShopSteps.USER_ID, placed.get("UserId").getAsString());
        assertTrue(ShopSteps.prefs().getUserLoginState());
    }
}
