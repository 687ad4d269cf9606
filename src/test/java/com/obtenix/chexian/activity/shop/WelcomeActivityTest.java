/*
 * Checks the three intro pages on a fresh install. The arrow must be hidden on the first page and
 * shown on the last, and tapping it opens the brand list, finishes the intro and stores fristRun
 * as false in the default preferences.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.CarBandActivity;
import com.obtenix.chexian.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The three intro pages: the arrow on the last one leads a user without a car to the brand list. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() throws Exception {
        ShopSteps.freshInstall();
    }

    @Test
    public void arrowOnTheLastPageOpensTheCarPicker() {
        // the launcher sends this Intent on a fresh install
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_viewpager);
        View arrow = welcome.findViewById(R.id.anim_image);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, arrow.getVisibility());

        // Passing false jumps to page 2 without a smooth scroll, so the page change and the
        // arrow's visibility apply before the next assert.
        pager.setCurrentItem(2, false);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        arrow.performClick();

        Intent next = AppTestSupport.nextStarted(welcome);
        assertEquals(CarBandActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // The default here is true, so only a value written by the intro screen can make this
        // false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(welcome).getBoolean("fristRun", true));
    }
}
