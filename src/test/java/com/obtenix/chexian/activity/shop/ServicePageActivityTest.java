/*
 * Checks the service list for the chosen car as the model picker opens it. setUp starts the stub
 * server, stores a car with a brand logo and caches the filter menus as the launcher does. The
 * test waits for ten shop rows. On one shop it checks that two of four goods show with a more
 * count of 2, taps more, and waits until all four are listed and the more row is gone.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.ServicePageActivity;
import com.obtenix.chexian.domain.entity.LoveCarInfoDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import server.StubServer;

/** Services for the chosen car, opened from the model picker: shops with two goods each, "more" brings the rest. */
@RunWith(RobolectricTestRunner.class)
public class ServicePageActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        ShopSteps.freshInstall();
        ShopSteps.chooseCar();
        // the picker also stores the brand's logo
        LoveCarInfoDao car = BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
        // The picker stores the brand logo too, so the car is given an image path before the
        // screen reads it.
        car.setImgPath("http://img.autoshop.example/brand/1.png");
        BiHuApplication.MyLoveCarDao.update(car);
        ShopLists.launcherCachedMenus();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aShopShowsItsOtherGoodsOnMore() {
        // the model picker sends this Intent (no category) when the car was changed from here
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServicePageActivity.class);
        // No category extra is sent, matching the picker's Intent when the car was changed from
        // this screen.
        intent.putExtra("lineId", "101");
        intent.putExtra("typeId", "10101");
        ServicePageActivity services = Robolectric.buildActivity(ServicePageActivity.class, intent).setup().get();
        assertEquals("奥迪 奥迪A4L 2019款 35 TFSI 进取版", AppTestSupport.text(services, R.id.tv_my_car_info));
        ListView list = (ListView) services.findViewById(R.id.xlv_service_list);
        AppTestSupport.until(() -> ShopLists.rows(list, R.id.tv_business_name).size() == 10);

        // the best seller has four goods: two shown, "more" counts the other two
        View shop = ShopLists.row(list, R.id.tv_business_name, "车之道养护中心");
        ListView goods = (ListView) shop.findViewById(R.id.xlv_business_list_item_list);
        assertEquals(2, goods.getAdapter().getCount());
        // 4 goods minus the 2 shown leaves 2 for the more count.
        assertEquals("2", ((TextView) shop.findViewById(R.id.tv_item_more)).getText().toString());
        shop.findViewById(R.id.ll_business_list_item_more).performClick();

        // The row is looked up again on each check; ShopLists.row inflates a fresh view per call,
        // so each check sees views built from the current data.
        AppTestSupport.until(() -> goodsOf(list, "车之道养护中心").getAdapter().getCount() == 4);
        View shopNow = ShopLists.row(list, R.id.tv_business_name, "车之道养护中心");
        // Once every good is shown, the more row is hidden.
        assertEquals(View.GONE, shopNow.findViewById(R.id.ll_business_list_item_more).getVisibility());
        assertEquals(Arrays.asList("小保养套餐(全合成)", "大保养套餐", "普通洗车", "镀晶套餐"),
                ShopLists.rows(goodsOf(list, "车之道养护中心"), R.id.tv_sub_title));
    }

    /**
     * Builds the shop's row anew on every call and returns its inner goods list, which is what
     * lets the waits above see new data.
     */
    private static ListView goodsOf(ListView list, String shop) {
        return (ListView) ShopLists.row(list, R.id.tv_business_name, shop).findViewById(R.id.xlv_business_list_item_list);
    }
}
