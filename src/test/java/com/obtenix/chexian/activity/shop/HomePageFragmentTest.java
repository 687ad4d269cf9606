/*
 * Opens the home screen on its own, after a fresh install and a car choice. One test checks what
 * the screen fills in from the stub server and its asset: weather, topic tiles and grid, the
 * hot-goods list and the paged service menu. It then taps a service icon and the members-only tile
 * and inspects the Intents they start, without building those screens. A second test only checks
 * that finishing the screen marks it as finishing.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.ServicePageActivity;
import com.obtenix.chexian.activity.UserLoginActivity;
import com.obtenix.chexian.activity.fragment.HomePageFragment;
import com.obtenix.chexian.widget.ViewFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The home tab: weather, hot-topic tiles and grid and hot goods from the server, service menu from the asset. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    private StubServer server;
    private HomePageFragment home;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        ShopSteps.freshInstall();
        ShopSteps.chooseCar();
        // the main screen's first tab
        home = Robolectric.buildActivity(HomePageFragment.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsMenuTopicsAndGoodsAndOpensWhatIsTapped() {
        ListView goods = (ListView) home.findViewById(R.id.xlv_frist_recommend_list);
        View tiles = home.findViewById(R.id.explosion_area_content);
        // One wait covers three separate loads (tiles shown, more than one goods row, and
        // non-empty weather), so the assertions below run only after all of them have arrived.
        AppTestSupport.until(() -> tiles.getVisibility() == View.VISIBLE && goods.getAdapter().getCount() > 1
                && !AppTestSupport.text(home, R.id.tv_weather_info).isEmpty());

        // the weather of the nearest city (Beijing, from the default fix)
        assertEquals("12℃~24℃", AppTestSupport.text(home, R.id.tv_weather_temp_info));
        assertEquals("晴", AppTestSupport.text(home, R.id.tv_weather_info));

        // three running topics of HotType 1 fill the tiles, the others the grid
        assertEquals("夏日洗车节", AppTestSupport.text(home, R.id.left_main_name01));
        assertEquals("保养特惠", AppTestSupport.text(home, R.id.right_main_name01));
        assertEquals("会员特权", AppTestSupport.text(home, R.id.right_main_name02));
        // The grid count is read from its adapter, not from the number of laid-out children.
        assertEquals(3, ((GridView) home.findViewById(R.id.gv_hotpic)).getAdapter().getCount());
        // 20 hot goods and the "查看全部" footer
        assertEquals(21, goods.getAdapter().getCount());

        // one page of service icons, named as in bihuservice.xml
        ViewFlow menu = (ViewFlow) home.findViewById(R.id.viewflow);
        AppTestSupport.until(() -> menu.getChildCount() > 0);
        // The first child is the first menu page, and its icons are looked up inside that page
        // view rather than in the activity.
        View page = menu.getChildAt(0);
        assertEquals("洗车", ((TextView) page.findViewById(R.id.tv_title_1)).getText().toString());
        assertEquals("玻璃贴膜", ((TextView) page.findViewById(R.id.tv_title_6)).getText().toString());
        // The page has fewer services than slots: the unused seventh slot is INVISIBLE, which
        // keeps its space, not GONE.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.ll_7).getVisibility());
        page.findViewById(R.id.item_icon_3).performClick();
        Intent service = AppTestSupport.nextStarted(home);
        assertEquals(ServicePageActivity.class.getName(), service.getComponent().getClassName());
        // Tapping the third icon passes the category id, the subcategory id and the menu name, all
        // as string extras.
        assertEquals("3", service.getStringExtra("CategoryId"));
        assertEquals("1", service.getStringExtra("SubCategoryId"));
        assertEquals("打蜡", service.getStringExtra("MenuName"));

        // the members-only tile asks a logged-out user to log in first
        ShopSteps.click(home, R.id.right_bottom_contnet);
        Intent login = AppTestSupport.nextStarted(home);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // The tile does not open its topic. Instead it hands the login screen a target tag, the
        // topic name and the topic's page address.
        assertEquals("to_tequan", login.getStringExtra("to_login"));
        assertEquals("会员特权", login.getStringExtra("topic_name"));
        assertEquals("http://m.autoshop.example/topic/3", login.getStringExtra("order_url"));
    }

    @Test
    public void finishingTheHomeScreenClosesIt() {
        // Calling finish on an activity built this way only marks it as finishing; no further
        // lifecycle step is driven here.
        home.finish();
        assertTrue(home.isFinishing());
    }
}
