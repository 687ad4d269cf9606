/*
 * Opens the two web screens with the Intents the app sends them and checks the title bar, the URL
 * handed to the WebView and the call button. The FAQ Intent comes from clicking the settings row.
 * The topic Intent is built by hand, and its title is compared with the page the stub server
 * serves for the same link.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.AtherWebDetailsActivity;
import com.obtenix.chexian.activity.PersonalSettingActivity;
import com.obtenix.chexian.activity.XiyiWebDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The web pages: the FAQ page from settings under its title; a topic page under the served title, with the service phone. */
@RunWith(RobolectricTestRunner.class)
public class WebDetailsActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        ShopSteps.freshInstall();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the Intent the settings screen starts for its FAQ row, so the web screen is tested
     * with exactly those extras.
     */
    private static Intent faqFromSettings() {
        PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        ShopSteps.click(settings, R.id.personal_settings_question);
        return AppTestSupport.nextStarted(settings);
    }

    @Test
    public void settingsFaqLoadsThePageUnderItsTitle() {
        XiyiWebDetailsActivity page = Robolectric.buildActivity(XiyiWebDetailsActivity.class, faqFromSettings()).setup().get();

        assertEquals("常见问题", AppTestSupport.text(page, R.id.title_name_other));
        assertEquals(View.GONE, page.findViewById(R.id.title_tel_iv_other).getVisibility());
        WebView web = (WebView) page.findViewById(R.id.topic_details_webview);
        // The WebView's shadow records the last URL handed to it for loading.
        assertEquals("http://m.carinsure.example/common/appproblem", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void topicPageShowsItsTitleAndOffersTheServicePhone() throws Exception {
        // what the login screen sends after a members-only topic
        Intent topic = new Intent(RuntimeEnvironment.getApplication(), AtherWebDetailsActivity.class)
                .putExtra("order_url", "http://m.autoshop.example/topic/3")
                .putExtra("topic_name", "会员特权 免费检测")
                .putExtra("to_tequan", "to_tequan");
        AtherWebDetailsActivity page = Robolectric.buildActivity(AtherWebDetailsActivity.class, topic).setup().get();
        WebView web = (WebView) page.findViewById(R.id.topic_details_webview);
        assertEquals("http://m.autoshop.example/topic/3", shadowOf(web).getLastLoadedUrl());
        // The expected title is read from the page the stub server serves for this link, which
        // BihuHttpClient.toServer maps onto the server. The title bar is then polled until it
        // matches.
        String title = ShopSteps.served("http://m.autoshop.example/topic/3").title();
        AppTestSupport.until(() -> AppTestSupport.text(page, R.id.title_name_other).equals(title));
        assertEquals("会员特权", title);

        View tel = page.findViewById(R.id.title_tel_iv_other);
        assertEquals(View.VISIBLE, tel.getVisibility());
        // The call icon opens a confirm dialog, and its positive button starts ACTION_CALL with
        // the service number.
        tel.performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call.isShowing());
        call.findViewById(R.id.dialog_positive_btn).performClick();
        Intent dial = AppTestSupport.nextStarted(page);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void withoutNetworkThePageIsNotLoaded() {
        // The Intent is taken while still online, and the network is removed just before the web
        // screen is built, so it is that screen's own check that meets no connection. A null last
        // URL shows that nothing was handed to the WebView.
        Intent faq = faqFromSettings();
        ShopSteps.offline();
        XiyiWebDetailsActivity page = Robolectric.buildActivity(XiyiWebDetailsActivity.class, faq).setup().get();

        WebView web = (WebView) page.findViewById(R.id.topic_details_webview);
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
