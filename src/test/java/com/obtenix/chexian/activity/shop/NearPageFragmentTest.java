/*
 * Exercises the nearby-shops screen in two states. Online, its list must match the stub server's
 * pages, grow by page 2 after a load-more, and be replaced by one category's shops after a popup
 * pick. Offline, no rows, content, spinner or empty-state view may show. Each expected list is
 * fetched from the server with the same query terms, so the checks hold whatever shops it serves.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.fragment.NearPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** The "nearby" tab: shops page by page, narrowed by the category popup; nothing without a network. */
@RunWith(RobolectricTestRunner.class)
public class NearPageFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        ShopSteps.freshInstall();
        ShopSteps.chooseCar();
        ShopLists.launcherCachedMenus();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shopsPageByPageAndByCategory() throws Exception {
        // the main screen's second tab sends this Intent
        NearPageFragment near = Robolectric.buildActivity(NearPageFragment.class).setup().get();
        ListView list = (ListView) near.findViewById(R.id.xlv_viewpager_all_order);
        // The wait targets exactly ten rows, the size of the first page.
        AppTestSupport.until(() -> ShopLists.rows(list, R.id.tv_near_name).size() == 10);
        // Copied into an ArrayList because page 2 is appended to it below.
        List<String> all = new ArrayList<>(ShopLists.serverShops(server, "pageIndex=1"));
        assertEquals(all, ShopLists.rows(list, R.id.tv_near_name));

        ShopLists.layout();
        // The list is laid out first, then asked for the next page. The expected list becomes page
        // 1 followed by page 2, in that order.
        ShopLists.loadMore(list);
        all.addAll(ShopLists.serverShops(server, "pageIndex=2"));
        AppTestSupport.until(() -> ShopLists.rows(list, R.id.tv_near_name).size() == all.size());
        assertEquals(all, ShopLists.rows(list, R.id.tv_near_name));

        // 洗车 > 普通洗车
        ShopSteps.click(near, R.id.ll_service);
        ShopLists.pickInPopup(R.id.rootcategory, 0);
        // Root index 0 and child index 1 select the category and subcategory whose ids, both 1,
        // appear in the query below.
        ShopLists.pickInPopup(R.id.childcategory, 1);
        assertEquals("普通洗车", AppTestSupport.text(near, R.id.text1));
        List<String> washing = ShopLists.serverShops(server, "CategoryId=1&SubCategoryId=1&pageIndex=1");
        // A filtered result shorter than everything loaded shows that the filter narrowed the list
        // rather than returning all shops.
        assertTrue(washing.size() < all.size());
        AppTestSupport.until(() -> ShopLists.rows(list, R.id.tv_near_name).equals(washing));
    }

    @Test
    public void withoutANetworkNothingIsAsked() {
        ShopSteps.offline();
        NearPageFragment near = Robolectric.buildActivity(NearPageFragment.class).setup().get();
        // The condition is met at once; the wait only lets the screen settle before its views are
        // read.
        AppTestSupport.until(() -> true);

        ListView list = (ListView) near.findViewById(R.id.xlv_viewpager_all_order);
        assertEquals(0, ShopLists.rows(list, R.id.tv_near_name).size());
        // Without a network, the content area, the spinner and the no-data view all stay GONE, so
        // neither a loading state nor an empty state is shown.
        assertEquals(View.GONE, near.findViewById(R.id.ly_content).getVisibility());
        assertEquals(View.GONE, near.findViewById(R.id.progressbar_autorefresh).getVisibility());
        assertEquals(View.GONE, near.findViewById(R.id.ll_nodate_all_order).getVisibility());
    }
}
