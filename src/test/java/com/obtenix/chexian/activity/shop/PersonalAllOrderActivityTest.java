/*
 * Walks the my-orders screen through its tabs for a logged-in user with a chosen car. The test
 * opens it on page 0, waits for five orders and checks their state labels, then switches to the
 * unused tab and expects only order 5002. Back on all, it taps unpaid order 5001 and checks the
 * detail Intent. It then opens the unpaid tab and taps that row's pay button to check the pay
 * Intent. Each page's list is found by pager position, and ShopLists.layout runs after a switch so
 * the pager has created that page's rows.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.OrderPayActivity;
import com.obtenix.chexian.activity.OrderUnPayActivity;
import com.obtenix.chexian.activity.PersonalAllOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import server.StubServer;

/** My orders: all of them with their state, one tab per state, an unpaid one opens its detail, the unpaid tab's pay button. */
@RunWith(RobolectricTestRunner.class)
public class PersonalAllOrderActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        ShopSteps.freshInstall();
        ShopSteps.chooseCar();
        ShopSteps.loggedIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ordersByTab() {
        // the personal page's "all orders" row sends this Intent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalAllOrderActivity.class);
        // Index 0 opens the pager on the all-orders page.
        intent.putExtra("currentIndex", 0);
        PersonalAllOrderActivity orders = Robolectric.buildActivity(PersonalAllOrderActivity.class, intent).setup().get();
        assertEquals("我的订单", AppTestSupport.text(orders, R.id.title_name));
        ShopLists.layout();
        ListView all = ShopLists.orderList(orders, 0);
        // Waiting on the row count lets the orders arrive from the server; exactly five are
        // expected.
        AppTestSupport.until(() -> ShopLists.rows(all, R.id.tv_order_top_item_title).size() == 5);
        // Labels follow the list order; the fourth order is expected to show no state text.
        assertEquals(Arrays.asList("待付款", "未消费", "待评价", "", "已失效"),
                ShopLists.rows(all, R.id.tv_order_item_order_state_text));

        ShopSteps.click(orders, R.id.btn_no_use);
        // tabPager is read directly to confirm that the tab button moved the pager to page 1.
        assertEquals(1, orders.tabPager.getCurrentItem());
        ShopLists.layout();
        ListView unused = ShopLists.orderList(orders, 1);
        AppTestSupport.until(() -> ShopLists.rows(unused, R.id.tv_order_top_item_title).size() == 1);
        assertEquals(server.shop().order("5002").get("ServiceName").getAsString(),
                ShopLists.rows(unused, R.id.tv_order_top_item_title).get(0));

        // back on "all", the unpaid order opens its detail
        ShopSteps.click(orders, R.id.btn_all_order);
        String unpaid = server.shop().order("5001").get("ServiceName").getAsString();
        // The row is found by service name, so the step holds whatever order the list sorts by.
        ShopLists.row(all, R.id.tv_order_top_item_title, unpaid).findViewById(R.id.rl_order_main).performClick();
        Intent detail = AppTestSupport.nextStarted(orders);
        assertEquals(OrderUnPayActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5001", detail.getStringExtra("orderId"));

        // the unpaid tab's row shows its pay button, which opens the pay screen
        ShopSteps.click(orders, R.id.btn_wait_pay);
        ShopLists.layout();
        ListView waiting = ShopLists.orderList(orders, 2);
        // Comparing whole lists requires the unpaid page to hold that one order and nothing else.
        AppTestSupport.until(() -> ShopLists.rows(waiting, R.id.tv_order_top_item_title).equals(Arrays.asList(unpaid)));
        View pay = ShopLists.row(waiting, R.id.tv_order_top_item_title, unpaid).findViewById(R.id.btn_order_item_order_state);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        Intent toPay = AppTestSupport.nextStarted(orders);
        assertEquals(OrderPayActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals("5001", toPay.getStringExtra("orderId"));
    }
}
