/*
 * Checks the all-shops list against StubServer. After a fresh install with a car chosen and the
 * menus cached, the first page must show ten shops. Choosing 朝阳区 and then its first child entry in
 * the address popup must narrow the list to exactly the shops the server returns for that area.
 * Tapping the first of them must open XiyiWebDetailsActivity with the shop's name and page URL.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.AllShopActivity;
import com.obtenix.chexian.activity.XiyiWebDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubServer;

/** "All shops" from the home page: narrowed to one district, a shop opens its page. */
@RunWith(RobolectricTestRunner.class)
public class AllShopActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // The car choice and cached menus must exist before the list screen starts, since the list
        // request and the address popup are built from them.
        ShopSteps.freshInstall();
        ShopSteps.chooseCar();
        ShopLists.launcherCachedMenus();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shopsOfADistrictAndAShopPage() throws Exception {
        // the home page's "see all" sends this Intent
        AllShopActivity shops = Robolectric.buildActivity(AllShopActivity.class).setup().get();
        ListView list = (ListView) shops.findViewById(R.id.xlv_viewpager_all_order);
        // Waits for the first page of ten shops before the filter is touched, so the later change
        // is visible.
        AppTestSupport.until(() -> ShopLists.rows(list, R.id.tv_near_name).size() == 10);

        // 朝阳区 > 全部朝阳区
        ShopSteps.click(shops, R.id.ll_address);
        // The popup's root list is picked at position 2 and its child list at 0; the title then
        // reads 全部朝阳区.
        ShopLists.pickInPopup(R.id.rootcategory, 2);
        ShopLists.pickInPopup(R.id.childcategory, 0);
        assertEquals("全部朝阳区", AppTestSupport.text(shops, R.id.text2));
        // The expected names come from asking the server directly with the same filter (area 2,
        // part area 0, page 1), so the check follows the server's data rather than a fixed list.
        List<String> chaoyang = ShopLists.serverShops(server, "AreaId=2&partareaid=0&pageIndex=1");
        assertEquals(3, chaoyang.size());
        AppTestSupport.until(() -> ShopLists.rows(list, R.id.tv_near_name).equals(chaoyang));

        String name = chaoyang.get(0);
        View row = ShopLists.row(list, R.id.tv_near_name, name);
        list.performItemClick(row, 1, 0);
        Intent page = AppTestSupport.nextStarted(shops);
        assertEquals(XiyiWebDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(name, page.getStringExtra("title"));
        // Only the ends of the URL are checked, since the shop id in the middle depends on the
        // server's data.
        assertTrue(page.getStringExtra("order_url").startsWith("http://m.autoshop.example/shop/detail?shopid="));
        assertTrue(page.getStringExtra("order_url").endsWith("&carlineid=101"));    // the car line the list sent
    }
}
