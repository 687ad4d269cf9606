/*
 * Opens Activity_Welcome as on a first start and checks that its three-page pager hides the enter
 * image until the last page. Tapping the image must open Activity_UserLogin, finish the welcome
 * screen and clear the first-install flag in SharedPerUtil.
 */
package com.obtenix.chexian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.util.SharedPerUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The welcome pages of a first start: the enter button shows on the last page only. */
@RunWith(RobolectricTestRunner.class)
public class Activity_WelcomeTest {

    @Before
    public void setUp() throws Exception {
        // A fresh install makes sure the first-install flag and prefs come from this test's
        // Application, not an earlier one.
        RenewalFlow.freshInstall();
    }

    @Test
    public void lastPageEntersTheLoginScreenOnce() {
        // the splash sends exactly this Intent on a first start
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), Activity_Welcome.class);
        Activity_Welcome welcome = Robolectric.buildActivity(Activity_Welcome.class, fromSplash).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_viewpager);
        View enter = welcome.findViewById(R.id.anim_image);

        // Pages are indexed 0 to 2, so the image must stay GONE on 0 and 1 and turn VISIBLE only
        // at index 2, the count minus one.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());

        enter.performClick();

        Intent next = AppTestSupport.nextStarted(welcome);
        assertEquals(Activity_UserLogin.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // The flag is cleared, so a later start skips these pages.
        assertFalse(SharedPerUtil.getInstanse(welcome).getIsFirstIstallInfo());
    }
}
