/*
 * Feeds literal JSON answers to the factory that getInstances returns for the application context.
 * The tests check which fields reach the menu and shop domain objects, and how the parser treats
 * JSON nulls and keys that are missing. Counts and prices stay strings throughout.
 */
package com.obtenix.chexian.jsonparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obtenix.chexian.domain.MenuItem;
import com.obtenix.chexian.domain.ShopGoods;
import com.obtenix.chexian.domain.entity.ListMenuInfo;
import com.obtenix.chexian.domain.entity.ListShopGoodsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The shop's menu and shop-list answers, read as the shop screens read them. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserFactoryTest {

    private JsonParserFactory factory() {
        // Each test obtains the factory the way the app does, with the Robolectric application as
        // the context.
        return JsonParserFactory.getInstances(RuntimeEnvironment.getApplication());
    }

    @Test
    public void menuAnswerGivesGoodsAndAreaMenusWithTheirSubMenus() {
        ListMenuInfo menus = factory().ParserJsonMenuItems("{\"ListMenuInfo\":{"
                + "\"GoodsMenuList\":[{\"MenuId\":\"1\",\"MenuName\":\"洗车\",\"GoodsCount\":\"12\",\"SubMenu\":["
                + "{\"MenuId\":\"11\",\"MenuName\":\"普洗\",\"GoodsCount\":\"8\"},{\"MenuId\":\"12\",\"MenuName\":\"精洗\",\"GoodsCount\":null}]},"
                + "{\"MenuId\":\"2\",\"MenuName\":\"保养\",\"GoodsCount\":\"3\",\"SubMenu\":null}],"
                + "\"AreaMenuList\":[{\"MenuId\":\"110101\",\"MenuName\":\"东城区\",\"GoodsCount\":\"5\"}]}}");

        List<MenuItem> goods = menus.getGoodsMenuListItems();
        assertEquals(2, goods.size());
        assertEquals("洗车", goods.get(0).getMenuName());
        // Numbers arrive quoted and are kept as the same strings, so 12 stays "12" and is not
        // parsed.
        assertEquals("12", goods.get(0).getGoodsCount());
        assertEquals(2, goods.get(0).getItems().size());
        assertEquals("11", goods.get(0).getItems().get(0).getMenuId());
        // A JSON null GoodsCount comes out as an empty string, not null.
        assertEquals("", goods.get(0).getItems().get(1).getGoodsCount());
        // "SubMenu": null gives an empty item list rather than null, so callers can take its size
        // without a check.
        assertEquals(0, goods.get(1).getItems().size());
        assertEquals("东城区", menus.getAreaMenuListItems().get(0).getMenuName());
    }

    @Test
    public void menuAnswerWithoutAnAreaListGivesNoMenusAtAll() {
        // the screens then toast "获取数据失败" on a null goods menu
        ListMenuInfo menus = factory().ParserJsonMenuItems("{\"ListMenuInfo\":{"
                + "\"GoodsMenuList\":[{\"MenuId\":\"1\",\"MenuName\":\"洗车\",\"GoodsCount\":\"12\"}]}}");

        // The goods menu is present in the JSON but still comes out null. Leaving out AreaMenuList
        // loses both lists, not just the area list.
        assertNull(menus.getGoodsMenuListItems());
        assertNull(menus.getAreaMenuListItems());
    }

    @Test
    public void shopAnswerGivesMenusShopsWithGoodsPagingAndBrands() {
        ListShopGoodsInfo info = factory().JsonParserShopGoods("{\"ShopGoodsListInfo\":{"
                + "\"GoodsMenuList\":[{\"MenuId\":\"1\",\"MenuName\":\"洗车\",\"GoodsCount\":\"2\"}],"
                + "\"AreaMenuList\":[{\"MenuId\":\"9\",\"MenuName\":\"朝阳区\",\"GoodsCount\":\"2\"}],"
                + "\"ShopGoodsList\":[{\"ShopId\":\"s1\",\"Name\":\"好车店\",\"Stars\":\"4.5\",\"Distance\":\"1.2\","
                + "\"IsGroupon\":\"1\",\"Address\":\"朝阳路1号\",\"GoodsList\":["
                + "{\"GoodsId\":\"g1\",\"Title\":\"普洗\",\"SellPrice\":\"25\",\"Price\":\"40\"},"
                + "{\"GoodsId\":\"g2\",\"Title\":\"精洗\",\"SellPrice\":null}]},"
                + "{\"ShopId\":\"s2\",\"Name\":\"快修店\"}],"
                + "\"ShopCount\":\"2\",\"PageSize\":\"20\","
                + "\"ProductBrandList\":[{\"ProductBrandId\":\"b1\",\"ProductBrandName\":\"美孚\"}]}}");

        assertEquals("洗车", info.getListMenuInfo().getGoodsMenuListItems().get(0).getMenuName());
        assertEquals("朝阳区", info.getListMenuInfo().getAreaMenuListItems().get(0).getMenuName());
        // The second shop has only an id and a name, yet it still counts as one of the two shops.
        assertEquals(2, info.getShopGoodsList().size());
        ShopGoods shop = info.getShopGoodsList().get(0);
        assertEquals("好车店", shop.getName());
        assertEquals("4.5", shop.getStars());
        assertEquals("朝阳路1号", shop.getAddress());
        assertEquals(2, shop.getItems().size());
        assertEquals("25", shop.getItems().get(0).getSellPrice());
        // A null SellPrice becomes an empty string, as GoodsCount does in the menu answer.
        assertEquals("", shop.getItems().get(1).getSellPrice());
        // Shop s2 has no GoodsList key at all, and this also yields an empty list.
        assertEquals(0, info.getShopGoodsList().get(1).getItems().size());
        // ShopCount and PageSize are read from the top of ShopGoodsListInfo and stay strings.
        assertEquals("2", info.getShopCount());
        assertEquals("20", info.getPageSize());
        // Brands are read from ProductBrandList, next to the shops and not inside them.
        assertEquals("美孚", info.getProductBrandList().get(0).getProductBrandName());
    }
}
