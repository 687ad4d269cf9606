/*
 * Checks that the my-car screen shows the car ShopSteps.chooseCar stored, as brand, line, year and
 * version in one text, and that tapping the change row starts the brand list screen. No server is
 * involved, so none is started or stopped.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.CarBandActivity;
import com.obtenix.chexian.activity.PersonalMyCarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My car: the stored car, and "change" back to the brand list. */
@RunWith(RobolectricTestRunner.class)
public class PersonalMyCarActivityTest {

    @Before
    public void setUp() throws Exception {
        ShopSteps.freshInstall();
        ShopSteps.chooseCar();
    }

    @Test
    public void showsTheChosenCarAndChangesIt() {
        // the personal tab and the home page's car row send this Intent
        PersonalMyCarActivity myCar = Robolectric.buildActivity(PersonalMyCarActivity.class).setup().get();
        assertEquals("我的爱车", AppTestSupport.text(myCar, R.id.title_name));
        assertEquals("奥迪 奥迪A4L 2019款 35 TFSI 进取版", AppTestSupport.text(myCar, R.id.iv_my_car_name));

        ShopSteps.click(myCar, R.id.rl_change_car);
        Intent next = AppTestSupport.nextStarted(myCar);
        assertEquals(CarBandActivity.class.getName(), next.getComponent().getClassName());
    }
}
