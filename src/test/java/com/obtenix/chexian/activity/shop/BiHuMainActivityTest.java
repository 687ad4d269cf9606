/*
 * Drives the main screen's bottom bar and checks, after each tap, which embedded activity the
 * screen's LocalActivityManager reports as current and which tab titles are coloured red or grey.
 * Setup starts a stub server and runs the fresh-install and car-choice steps before each test, so
 * the main screen opens as it would after the car picker. The colour helpers read the expected
 * values from the app's own colour resources, so the assertions follow any change to those
 * colours.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.BiHuMainActivity;
import com.obtenix.chexian.activity.fragment.HomePageFragment;
import com.obtenix.chexian.activity.fragment.NearPageFragment;
import com.obtenix.chexian.activity.fragment.PersonalPageFragment;
import com.obtenix.chexian.activity.fragment.TopicPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The shop's main screen: home, nearby shops, topics and personal page as tabs, switched by the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class BiHuMainActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Kept in a field so tearDown can stop it after each test, since JUnit runs @After methods
        // whether or not the test passed.
        server = AppTestSupport.startServer();
        ShopSteps.freshInstall();
        ShopSteps.chooseCar();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bottomBarSwitchesTheFourTabs() {
        // the model picker and the launcher send this Intent
        BiHuMainActivity main = Robolectric.buildActivity(BiHuMainActivity.class).setup().get();
        // Kept so the last step can use assertSame to check that going back to the first tab
        // reuses this same activity instance rather than creating a new one.
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(home instanceof HomePageFragment);

        ShopSteps.click(main, R.id.radio_button1_layout);
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof NearPageFragment);

        ShopSteps.click(main, R.id.radio_button2_layout);
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof TopicPageFragment);
        // The selected tab is marked by colour alone: the chosen tab's title takes the red
        // resource, and the first tab's title, no longer selected, takes the grey one.
        assertEquals(red(main), ((TextView) main.findViewById(R.id.title2)).getCurrentTextColor());
        assertEquals(grey(main), ((TextView) main.findViewById(R.id.title0)).getCurrentTextColor());

        ShopSteps.click(main, R.id.radio_button3_layout);
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof PersonalPageFragment);
        assertEquals(red(main), ((TextView) main.findViewById(R.id.title3)).getCurrentTextColor());

        ShopSteps.click(main, R.id.radio_button0_layout);
        assertSame(home, main.getLocalActivityManager().getCurrentActivity());
        assertEquals(red(main), ((TextView) main.findViewById(R.id.title0)).getCurrentTextColor());
        // Leaving the fourth tab resets its title to grey, so the red colour moves with the
        // selection instead of piling up.
        assertEquals(grey(main), ((TextView) main.findViewById(R.id.title3)).getCurrentTextColor());
    }

    /**
     * Resolves the colour from resources at test time, giving the same int that
     * getCurrentTextColor returns for a title set to that colour.
     */
    private static int red(Activity a) {
        return a.getResources().getColor(R.color.login_red);
    }

    private static int grey(Activity a) {
        return a.getResources().getColor(R.color.subject_item_sell_text);
    }
}
