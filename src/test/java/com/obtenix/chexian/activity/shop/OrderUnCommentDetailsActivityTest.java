/*
 * Checks the detail screen of a used, uncommented order, launched with the extras the uncommented
 * tab sends. The test waits for the code list container to show and compares the service name with
 * the stub server's own record for order 5003. It then reads the number and state of each code
 * row. Last it taps the car-types row and inspects the started Intent, which must open the comment
 * screen and pass orderId and PAGE on unchanged; the comment screen's own test starts from that
 * same pair.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.OrderUnCommentActivity;
import com.obtenix.chexian.activity.OrderUnCommentDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import server.StubServer;

/** A used, uncommented order: its spent codes, and the way to comment on it. */
@RunWith(RobolectricTestRunner.class)
public class OrderUnCommentDetailsActivityTest {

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
    public void showsTheSpentCodesAndLeadsToTheComment() {
        // the "uncommented" tab of my orders sends this Intent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderUnCommentDetailsActivity.class);
        intent.putExtra("orderId", "5003");
        intent.putExtra("PAGE", "3");
        OrderUnCommentDetailsActivity detail = Robolectric.buildActivity(OrderUnCommentDetailsActivity.class, intent).setup().get();
        // The asserts below run only after ll_listview is visible, the test's signal that the
        // order has loaded.
        AppTestSupport.until(() -> detail.findViewById(R.id.ll_listview).getVisibility() == View.VISIBLE);

        // The expected name comes from the server's record, so the test follows the server's data
        // rather than a copied string.
        assertEquals(server.shop().order("5003").get("ServiceName").getAsString(),
                AppTestSupport.text(detail, R.id.tv_order_uncomment_item_content));
        assertEquals("5003", AppTestSupport.text(detail, R.id.tv_order_uncoment_types_code));
        ListView codes = (ListView) detail.findViewById(R.id.order_code_uncomment_listview);
        // Exactly one spent code: each list must have one row, the number written in groups of
        // four digits.
        assertEquals(Arrays.asList("5209 3187 4402"), ShopLists.rows(codes, R.id.code_number));
        assertEquals(Arrays.asList("已消费"), ShopLists.rows(codes, R.id.code_state));

        ShopSteps.click(detail, R.id.rl_car_types);
        Intent comment = AppTestSupport.nextStarted(detail);
        assertEquals(OrderUnCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("5003", comment.getStringExtra("orderId"));
        assertEquals("3", comment.getStringExtra("PAGE"));
    }
}
