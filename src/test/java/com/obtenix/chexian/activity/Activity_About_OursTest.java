/*
 * Opens the About screen the way the settings row does. It checks the title, that the WebView
 * loaded the bundled asset page, that the asset itself is present, and that Back finishes the
 * screen.
 */
package com.obtenix.chexian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** "关于我们", opened from the settings: the bundled About page. */
@RunWith(RobolectricTestRunner.class)
public class Activity_About_OursTest {

    @Before
    public void setUp() throws Exception {
        RenewalFlow.freshInstall();
    }

    @Test
    public void aboutRowShowsTheBundledPage() throws Exception {
        Activity_Personal_Setting settings = Robolectric.buildActivity(Activity_Personal_Setting.class).setup().get();
        RenewalFlow.click(settings, R.id.rl_about_ours);
        // The click only records the launch; the Intent captured here builds the About screen
        // below.
        Intent fromSettings = AppTestSupport.nextStarted(settings);

        Activity_About_Ours about = Robolectric.buildActivity(Activity_About_Ours.class, fromSettings).setup().get();

        assertEquals("关于示例保险", AppTestSupport.text(about, R.id.title_name));
        WebView web = (WebView) about.findViewById(R.id.topic_details_webview);
        assertEquals("file:///android_asset/bihu.html", shadowOf(web).getLastLoadedUrl());
        // The WebView under Robolectric only records the loaded URL, so the page contents are
        // checked by reading the asset itself.
        try (InputStream page = about.getAssets().open("bihu.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("关于我们"));
        }
        // A Back key press delivered straight to onKeyDown must finish the activity.
        about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(about.isFinishing());
    }
}
