/*
 * Reaches the feedback screen the way a user does: setUp opens settings, taps its feedback row and
 * launches the feedback activity with the Intent that tap started, so the link is covered too.
 * Each test submits and then waits. Success is the activity finishing with the text stored on the
 * stub server. Failure is a toast while the screen stays open and nothing is stored.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.PersonalSettingActivity;
import com.obtenix.chexian.activity.Setting_feedback_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Feedback, opened from the settings screen: the text goes to the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingFeedbackActivityTest {

    private StubServer server;
    private Setting_feedback_Activity feedback;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        ShopSteps.freshInstall();
        // No login step here; the feedback is sent without a logged-in user.
        PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        ShopSteps.click(settings, R.id.personal_settings_messageback);
        Intent toFeedback = AppTestSupport.nextStarted(settings);
        feedback = Robolectric.buildActivity(Setting_feedback_Activity.class, toFeedback).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackIsStoredOnTheServer() {
        assertEquals("意见反馈", AppTestSupport.text(feedback, R.id.title_name));
        ShopSteps.type(feedback, R.id.et_feedback_content, "洗车店的营业时间希望能显示出来");
        ShopSteps.type(feedback, R.id.et_feedback_contact, "13900002222");
        ShopSteps.click(feedback, R.id.btn_feedback_submit);

        AppTestSupport.until(feedback::isFinishing);
        // Exactly one entry, since each test starts its own server and the empty case shows it
        // begins with none.
        assertEquals(1, server.shop().feedback().size());
        JsonObject stored = server.shop().feedback().get(0);
        assertEquals("洗车店的营业时间希望能显示出来", stored.get("Content").getAsString());
        assertEquals("13900002222", stored.get("Contact").getAsString());
    }

    @Test
    public void feedbackWithAPercentSignIsStoredWhole() {
        // A percent sign followed by other text must reach the server unchanged, not be read as an
        // escape or format code.
        ShopSteps.type(feedback, R.id.et_feedback_content, "好评率100%，希望周末也营业");
        ShopSteps.click(feedback, R.id.btn_feedback_submit);

        AppTestSupport.until(feedback::isFinishing);
        assertEquals("好评率100%，希望周末也营业", server.shop().feedback().get(0).get("Content").getAsString());
    }

    @Test
    public void emptyFeedbackShowsTheServersAnswer() {
        ShopSteps.click(feedback, R.id.btn_feedback_submit);

        // Waits for any toast at all, then checks its text separately.
        AppTestSupport.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Failure leaves the screen open so the user can fill in the content.
        assertFalse(feedback.isFinishing());
        assertTrue(server.shop().feedback().isEmpty());
    }
}
