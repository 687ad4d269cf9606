/*
 * Builds the expired-order screen from an Intent assembled out of the stub server's record for one
 * order, then checks that the screen shows those same fields. It also checks that tapping the
 * order card starts the web detail screen for the ordered goods. Every expected value is read from
 * the server's record, so the order's contents are not hard-coded. Setup only resets to a fresh
 * install; no car is chosen and no one logs in.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.AtherWebDetailsActivity;
import com.obtenix.chexian.activity.OrderAvailableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** An expired order: what the list knew of it; the card still opens the goods page. */
@RunWith(RobolectricTestRunner.class)
public class OrderAvailableActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        ShopSteps.freshInstall();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheExpiredOrderAndItsGoodsPage() {
        JsonObject order = server.shop().order("5005");
        // Guards the data: the record must be marked unavailable, compared as the string "false".
        assertEquals("false", order.get("IsAvailable").getAsString());
        // the order list sends this Intent for an order no longer available
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderAvailableActivity.class);
        intent.putExtra("orderContent", order.get("ServiceName").getAsString());
        intent.putExtra("money", order.get("RMBAmount").getAsString());
        intent.putExtra("orderId", "5005");
        intent.putExtra("goodsTIME", order.get("OrderTime").getAsString());
        // The image extra is the host and the file name joined as they are, with nothing added
        // between them.
        intent.putExtra("goodsimge", order.get("ImgNameHost").getAsString() + order.get("ImgName").getAsString());
        OrderAvailableActivity expired = Robolectric.buildActivity(OrderAvailableActivity.class, intent).setup().get();
        // Waits for the id field to show the passed id before asserting the other fields.
        AppTestSupport.until(() -> AppTestSupport.text(expired, R.id.tv_order_unpay_orderid).equals("5005"));

        assertEquals(order.get("ServiceName").getAsString(), AppTestSupport.text(expired, R.id.tv_order_uncomment_item_content));
        // The price is shown with two decimals, so an amount of 25 is expected as 总价:25.00元.
        assertEquals(String.format("总价:%.2f元", order.get("RMBAmount").getAsDouble()),
                AppTestSupport.text(expired, R.id.tv_order_uncomment_item_price));
        assertEquals(order.get("OrderTime").getAsString(), AppTestSupport.text(expired, R.id.tv_order_downtime));

        ShopSteps.click(expired, R.id.ll_order_item);
        Intent goods = AppTestSupport.nextStarted(expired);
        assertEquals(AtherWebDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // Only the start of the goods address is fixed: a goods id equal to the order's ServiceId
        // followed by an ampersand, so later query parameters may vary.
        assertTrue(goods.getStringExtra("order_url").startsWith("http://m.carshop.example/groupon/AppSsDetail?goodsid="
                + order.get("ServiceId").getAsString() + "&"));
    }
}
