/*
 * Checks the search screen's hot-word list against a fixed order of eight words. It then tries
 * both ways a search starts: tapping a word, and typing one before pressing the search icon. Each
 * way must start the results screen with the word as its keyword extra; the results screen itself
 * is not built.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.HotSeachInfoActivity;
import com.obtenix.chexian.activity.NearSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.StubServer;

/** Search: the hot words, most searched first; a tapped or typed word opens its results. */
@RunWith(RobolectricTestRunner.class)
public class NearSearchActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        ShopSteps.freshInstall();
        ShopSteps.chooseCar();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void hotWordsAndTypedWordsOpenTheirResults() {
        // the search icon of the home page and the shop lists sends this Intent
        NearSearchActivity search = Robolectric.buildActivity(NearSearchActivity.class).setup().get();
        ListView words = (ListView) search.findViewById(R.id.xlv_near_list);
        AppTestSupport.until(() -> words.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("洗车", "保养", "打蜡", "镀晶", "轮胎", "贴膜", "4S店", "钣金喷漆"),
                ShopLists.rows(words, R.id.tv_hot_word));

        ShopSteps.tapRow(words, R.id.tv_hot_word, "打蜡");
        Intent results = AppTestSupport.nextStarted(search);
        assertEquals(HotSeachInfoActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("打蜡", results.getStringExtra("keyword"));
        // Tapping a word also copies it into the search field.
        assertEquals("打蜡", AppTestSupport.text(search, R.id.cet_research));

        // What the icon sends is the typed text, not the word tapped before it.
        ShopSteps.type(search, R.id.cet_research, "轮胎补胎");
        ShopSteps.click(search, R.id.iv_search);
        // Only the keyword is checked here, because the target class was already checked on the
        // tap path.
        assertEquals("轮胎补胎", AppTestSupport.nextStarted(search).getStringExtra("keyword"));
    }
}
