/*
 * Opens the search results screen with a keyword extra and compares its shop names with what the
 * stub server returns for the same query. The comparison is made first in default order, then
 * after picking the third entry in the sort popup. Setup resets to a fresh install, chooses a car
 * and prepares the menus the launcher would have cached.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.HotSeachInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StubServer;

/** Search results: the shops matching the word, then re-sorted by rating. */
@RunWith(RobolectricTestRunner.class)
public class HotSeachInfoActivityTest {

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
    public void shopsMatchingTheWordSortedByRating() throws Exception {
        // the search page sends this Intent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotSeachInfoActivity.class);
        intent.putExtra("keyword", "保养");
        HotSeachInfoActivity results = Robolectric.buildActivity(HotSeachInfoActivity.class, intent).setup().get();
        assertEquals("当前搜索:保养", AppTestSupport.text(results, R.id.item_title));
        ListView list = (ListView) results.findViewById(R.id.xlv_viewpager_all_order);
        AppTestSupport.until(() -> ShopLists.rows(list, R.id.tv_near_name).size() > 0);
        // The expected names come from asking the server with the query the screen should send, so
        // the test follows the served data instead of a fixed list.
        assertEquals(ShopLists.serverShops(server, "KeyWord=保养&pageIndex=1"), ShopLists.rows(list, R.id.tv_near_name));

        // 评价最高
        ShopSteps.click(results, R.id.ll_paixu);
        // Index 2 in the root list is the rating sort, and the heading then shows its label.
        ShopLists.pickInPopup(R.id.rootcategory, 2);
        assertEquals("评价最高", AppTestSupport.text(results, R.id.text3));
        List<String> byRating = ShopLists.serverShops(server, "KeyWord=保养&sequenceType=2&pageIndex=1");
        // Picking a sort reloads the list, so the test waits until the rows equal the server's
        // rating-sorted first page instead of asserting at once.
        AppTestSupport.until(() -> ShopLists.rows(list, R.id.tv_near_name).equals(byRating));
    }
}
