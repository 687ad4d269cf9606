/*
 * Walks program B from the launcher to the main screen against a freshly started stub server,
 * printing each screen with ScreenPrinter along the way. The splash leads to the welcome pager,
 * whose arrow on the third page opens the brand list. pick then chooses a brand, a line and a
 * model in turn, each tap giving the next screen. A loop finally visits every bottom tab before
 * the server stops.
 */
package com.obtenix.chexian.activity.shop;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.ScreenPrinter;
import com.obtenix.chexian.activity.LuncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * The start command of program B (README): the stand-in server, then LuncherActivity, following the
 * screens as a user goes through them and printing what each shows. Not part of the default test run:
 * mvn -B test -Dtest=StartShop
 */
@RunWith(RobolectricTestRunner.class)
public class StartShop {

    /**
     * Waits at least ms of wall-clock time: the condition turns true only once the clock passes
     * end, so settle(2000) returns about two seconds later.
     */
    private static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        AppTestSupport.until(() -> System.currentTimeMillis() > end);
    }

    /**
     * The brand, line and model screens share this list id, so one helper serves all three. It
     * waits until the adapter has rows, because tapRow needs an adapter to search.
     */
    private static Activity pick(Activity screen, int textId, String text) {
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.country_lvcountry);
        AppTestSupport.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        ScreenPrinter.print(screen);
        ShopSteps.tapRow(list, textId, text);
        return ScreenPrinter.next(screen);
    }

    @Test
    public void start() throws Exception {
        StubServer server = AppTestSupport.startServer();
        System.out.println("stand-in server at " + server.url());
        ShopSteps.freshInstall();
        AppTestSupport.grantPermissions();

        Activity splash = Robolectric.buildActivity(LuncherActivity.class).setup().get();
        ScreenPrinter.print(splash);
        Activity welcome = ScreenPrinter.next(splash);
        ScreenPrinter.print(welcome);
        ((ViewPager) welcome.findViewById(R.id.welcome_viewpager)).setCurrentItem(2);
        welcome.findViewById(R.id.anim_image).performClick();

        Activity brands = ScreenPrinter.next(welcome);
        Activity lines = pick(brands, R.id.tv_band_name, "宝马");
        Activity types = pick(lines, R.id.tv_line_name, "宝马3系");
        Activity main = pick(types, R.id.tv_line_name, "2019款 325Li 豪华套装");
        // The tabs are visited in the order 1, 2, 3 and then 0. Each pass prints the tab opened by
        // the previous click, so the first print shows the main screen as it opened. The settle
        // after the loop lets the return to tab 0 finish before the server stops.
        for (int tab : new int[] {R.id.radio_button1_layout, R.id.radio_button2_layout, R.id.radio_button3_layout,
                R.id.radio_button0_layout}) {
            settle(2000);
            ScreenPrinter.print(main);
            main.findViewById(tab).performClick();
        }
        settle(2000);
        server.stop();
    }
}
