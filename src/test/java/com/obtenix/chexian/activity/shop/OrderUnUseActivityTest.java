/*
 * Opens the unused-order detail screen through the open helper, which builds the Intent the order
 * list sends, and checks it against the stub server. For order 5002 the test waits until both
 * voucher codes are listed. It then compares title, total, order number and validity date with the
 * server's record. It also checks that tapping the card starts the goods web page with a URL built
 * from the service id. For 5999, which the server does not know, it expects a failure toast and an
 * empty title.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.AtherWebDetailsActivity;
import com.obtenix.chexian.activity.OrderUnUseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.StubServer;

/** An unused order: what was bought, until when, its voucher codes; the card opens the goods page. */
@RunWith(RobolectricTestRunner.class)
public class OrderUnUseActivityTest {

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

    /** The order list sends this Intent. */
    private static OrderUnUseActivity open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderUnUseActivity.class);
        intent.putExtra("orderId", orderId);
        // setup() runs the activity through create, start and resume, so its loading has begun by
        // the time the test receives it.
        return Robolectric.buildActivity(OrderUnUseActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheOrderAndItsVoucherCodes() {
        OrderUnUseActivity detail = open("5002");
        ListView codes = (ListView) detail.findViewById(R.id.order_code_listview);
        // Both codes arriving is the signal that the order has loaded; the field checks below run
        // only after it.
        AppTestSupport.until(() -> codes.getAdapter().getCount() == 2);

        JsonObject order = server.shop().order("5002");
        assertEquals(order.get("ServiceName").getAsString(), AppTestSupport.text(detail, R.id.tv_order_unuse_top_item_title));
        assertEquals("总价:" + order.get("RMBAmount").getAsString() + "元", AppTestSupport.text(detail, R.id.tv_order_unuse_item_price));
        assertEquals("5002", AppTestSupport.text(detail, R.id.tv_order_unuse_types_code));
        // Only the first ten characters of EndVerifyTime are expected on screen, after the fixed
        // prefix.
        assertEquals("有效期至:" + order.get("EndVerifyTime").getAsString().substring(0, 10),
                AppTestSupport.text(detail, R.id.tv_order_unuse_quan_time));
        assertEquals(Arrays.asList("7315 2046 8315", "7315 2046 8316"), ShopLists.rows(codes, R.id.code_number));
        assertEquals(Arrays.asList("未消费", "未消费"), ShopLists.rows(codes, R.id.code_state));

        ShopSteps.click(detail, R.id.ll_order_unuse_item);
        Intent goods = AppTestSupport.nextStarted(detail);
        assertEquals(AtherWebDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // The trailing & makes the goods id a whole parameter: with id 12 the expected prefix
        // would not match a URL carrying goodsid=123.
        assertTrue(goods.getStringExtra("order_url").startsWith("http://m.app.example/groupon/AppMrDetail?goodsid="
                + order.get("ServiceId").getAsString() + "&"));
    }

    @Test
    public void anOrderTheServerDoesNotKnowIsReported() {
        OrderUnUseActivity detail = open("5999");
        AppTestSupport.until(() -> ShadowToast.showedToast("获取信息失败"));
        // The title keeps its empty starting text, as no order data filled it.
        assertEquals("", AppTestSupport.text(detail, R.id.tv_order_unuse_top_item_title));
    }
}
