/*
 * Runs the app from its first screen as a user would and prints what each screen shows. It starts
 * StubServer and resets to a fresh install, then follows Activity_Loading to the welcome pages and
 * logs in as manager. From the main screen it opens the third tab and then the first record's
 * detail. ScreenPrinter.next moves to the screen the previous one started, so each step must have
 * started it before that call. Nothing is asserted.
 */
package com.obtenix.chexian.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.ScreenPrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * The start command of program A (README): the stand-in server, then Activity_Loading, following the
 * screens as a user goes through them and printing what each shows. Not part of the default test run:
 * mvn -B test -Dtest=StartRenewal
 */
@RunWith(RobolectricTestRunner.class)
public class StartRenewal {

    /**
     * Lets wall-clock time pass while delayed main-looper work runs. runUntil idles the looper in
     * 100 ms steps until the deadline, so settle(3000) gives timers and posted work about three
     * seconds.
     */
    private static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        RenewalFlow.runUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void start() throws Exception {
        StubServer server = AppTestSupport.startServer();
        System.out.println("stand-in server at " + server.url() + " (manager / 123456)");
        RenewalFlow.freshInstall();

        Activity loading = Robolectric.buildActivity(Activity_Loading.class).setup().get();
        ScreenPrinter.print(loading);
        Activity welcome = ScreenPrinter.next(loading);
        ScreenPrinter.print(welcome);
        ((ViewPager) welcome.findViewById(R.id.welcome_viewpager)).setCurrentItem(2);
        welcome.findViewById(R.id.anim_image).performClick();

        Activity login = ScreenPrinter.next(welcome);
        ScreenPrinter.print(login);
        RenewalFlow.type(login, R.id.account_input_view, "manager");
        RenewalFlow.type(login, R.id.password_input_view, "123456");
        RenewalFlow.click(login, R.id.login_btn);

        Activity main = ScreenPrinter.next(login);
        // Gives the main screen time for its first requests and timers before printing.
        settle(3000);
        ScreenPrinter.print(main);

        main.findViewById(R.id.radio_button3_layout).performClick();
        settle(3000);
        ScreenPrinter.print(main);

        // The main screen is an ActivityGroup, and the records list lives in its current child
        // activity, so the list is looked up there.
        Activity records = ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
        AdapterView<?> list = (AdapterView<?>) records.findViewById(R.id.pull_refresh_all_order);
        // Taps the first laid-out row as a finger would, using that row's own position and id.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Activity detail = ScreenPrinter.next(records);
        settle(2000);
        ScreenPrinter.print(detail);
        server.stop();
    }
}
