/*
 * Covers paying for one unpaid order while logged in, with two outcomes. Without a shadow, the
 * flow goes from the unpaid screen to the pay screen, shows a 支付未完成 toast, starts no next screen,
 * and leaves the server record at payment state 0. With ShadowPaidPayClient installed, the pay
 * screen instead starts the result screen, which lists the order's codes. The personal orders
 * screen then shows the order on its unused tab and no longer on the unpaid one. Expected values
 * come from the server's record of the order, read in setup.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.BiHuMainActivity;
import com.obtenix.chexian.activity.OrderPayActivity;
import com.obtenix.chexian.activity.OrderResultInfoActivity;
import com.obtenix.chexian.activity.OrderUnPayActivity;
import com.obtenix.chexian.activity.PersonalAllOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Paying an unpaid order: the payment stand-in leaves it unpaid; a payment that goes through shows its codes and moves the order to the unused tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    private StubServer server;
    /**
     * Holds the server's record as it was before paying; expected texts and extras are taken from
     * it, while later checks re-read the record for the fields that change.
     */
    private JsonObject order;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        ShopSteps.freshInstall();
        ShopSteps.loggedIn(server);
        order = server.shop().order("5001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the Intent the pay screen is started with, carrying only the order id.
     */
    private static Intent toPay(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Test
    public void theUnpaidOrderStaysUnpaid() {
        // the order list sends this Intent for an unpaid order
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderUnPayActivity.class);
        intent.putExtra("orderId", "5001");
        OrderUnPayActivity unpaid = Robolectric.buildActivity(OrderUnPayActivity.class, intent).setup().get();
        AppTestSupport.until(() -> AppTestSupport.text(unpaid, R.id.tv_order_unpay_name).length() > 0);
        assertEquals(order.get("ServiceName").getAsString(), AppTestSupport.text(unpaid, R.id.tv_order_unpay_name));
        // The unpaid screen shows the raw amount string after 总价, whereas the expired-order screen
        // formats the amount to two decimals.
        assertEquals("总价:" + order.get("RMBAmount").getAsString() + "元", AppTestSupport.text(unpaid, R.id.tv_order_unpay_price));
        ShopSteps.click(unpaid, R.id.btn_order_unpay_pay);
        Intent next = AppTestSupport.nextStarted(unpaid);
        assertEquals(OrderPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("orderId"));

        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, next).setup().get();
        AppTestSupport.until(() -> AppTestSupport.text(pay, R.id.tv_order_pay_name).length() > 0);
        assertEquals("应付:" + order.get("RMBAmount").getAsString() + "元", AppTestSupport.text(pay, R.id.tv_order_pay_price));
        ShopSteps.click(pay, R.id.btn_order_pay);

        AppTestSupport.until(() -> ShadowToast.showedToast("支付未完成"));
        // No screen follows a payment that did not complete.
        assertNull(AppTestSupport.nextStarted(pay));
        // Re-read from the server rather than taken from the setup copy, so any change made by the
        // pay attempt would show.
        assertEquals("0", server.shop().order("5001").get("PaymentState").getAsString());
    }

    @Test
    @Config(shadows = ShadowPaidPayClient.class, instrumentedPackages = "com.obtenix.pay")
    public void aPaidOrderShowsItsCodesAndTurnsUnused() {
        // the order page sends this Intent after submitting
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, toPay("5001")).setup().get();
        AppTestSupport.until(() -> AppTestSupport.text(pay, R.id.tv_order_pay_name).length() > 0);
        ShopSteps.click(pay, R.id.btn_order_pay);

        Intent result = ShopSteps.next(pay);
        assertEquals(OrderResultInfoActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("5001", result.getStringExtra("orderId"));
        assertEquals(order.get("RMBAmount").getAsString(), result.getStringExtra("total_price"));
        assertEquals(order.get("ServiceName").getAsString(), result.getStringExtra("title"));
        // goodstype is an int extra that falls back to 0 if it is missing, so GoodsType is
        // compared as an int.
        assertEquals(order.get("GoodsType").getAsInt(), result.getIntExtra("goodstype", 0));

        // the result page asks for the order after five seconds
        OrderResultInfoActivity done = Robolectric.buildActivity(OrderResultInfoActivity.class, result).setup().get();
        // Waits for the name field to fill instead of sleeping, so the delayed fetch decides when
        // the checks run.
        AppTestSupport.until(() -> AppTestSupport.text(done, R.id.tv_order_pay_count_name).length() > 0);
        assertEquals("商品名称:" + order.get("ServiceName").getAsString(), AppTestSupport.text(done, R.id.tv_order_pay_count_name));
        List<String> codes = new ArrayList<>();
        for (JsonElement c : server.shop().order("5001").getAsJsonArray("OrderCodeList")) {
            // Codes are shown in groups of four: the regex adds a space after each four digits
            // that are followed by another digit, so 123456789012 becomes 1234 5678 9012.
            codes.add(c.getAsJsonObject().get("VerificationCode").getAsString().replaceAll("(\\d{4})(?=\\d)", "$1 "));
        }
        // There is one code per unit ordered, so the number of codes must equal the order's
        // Number.
        assertEquals(order.get("Number").getAsInt(), codes.size());
        assertEquals(String.valueOf(codes.size()), AppTestSupport.text(done, R.id.tv_order_result_total_quan));
        assertEquals(codes, ShopLists.rows((ListView) done.findViewById(R.id.order_code_listview), R.id.code_number));
        // The error notice stays GONE once the codes have loaded.
        assertEquals(View.GONE, done.findViewById(R.id.tv_order_erro_right).getVisibility());
        ShopSteps.click(done, R.id.submit_order_pay_btn);
        // The result page's button leads back to the main screen.
        assertEquals(BiHuMainActivity.class.getName(), AppTestSupport.nextStarted(done).getComponent().getClassName());

        // my orders: no longer on the unpaid tab, now on the unused one
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), PersonalAllOrderActivity.class);
        // Opens the orders screen at index 2, the page checked just below as the unpaid one.
        mine.putExtra("currentIndex", 2);
        PersonalAllOrderActivity orders = Robolectric.buildActivity(PersonalAllOrderActivity.class, mine).setup().get();
        ShopLists.layout();
        View unpaid = ShopLists.orderPage(orders, 2);
        // The unpaid page showing its no-data view means the paid order is no longer listed there.
        AppTestSupport.until(() -> unpaid.findViewById(R.id.ll_nodate_all_order).getVisibility() == View.VISIBLE);
        // Switching to the unused tab brings up the list at page index 1, which must come to
        // contain the order's service name.
        ShopSteps.click(orders, R.id.btn_no_use);
        ShopLists.layout();
        ListView unused = ShopLists.orderList(orders, 1);
        AppTestSupport.until(() -> ShopLists.rows(unused, R.id.tv_order_top_item_title).contains(order.get("ServiceName").getAsString()));
    }
}
