/*
 * Checks the topics tab against the stub server. With a chosen car, it lists a page of five
 * topics, and a tap on a members-only topic goes to the login screen with the topic's link.
 * Offline, it requests nothing and shows a toast. Each test starts its own server and resets the
 * app's singletons first.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.UserLoginActivity;
import com.obtenix.chexian.activity.fragment.TopicPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The topics tab: the running topics, five a page; a members-only topic asks for a login. */
@RunWith(RobolectricTestRunner.class)
public class TopicPageFragmentTest {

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
    public void listsTopicsAndSendsAMembersOnlyTopicToLogin() {
        // the main screen's third tab
        TopicPageFragment topics = Robolectric.buildActivity(TopicPageFragment.class).setup().get();
        ListView list = (ListView) topics.findViewById(R.id.xlv_topic_list);
        // a page of five topics under the pull-to-refresh header
        AppTestSupport.until(() -> topicCount(list) > 0);
        assertEquals(5, topicCount(list));
        assertEquals("洗车节 全城19.9元起", ShopSteps.rowText(list, 1, R.id.tv_subject_item_title_content));

        ShopSteps.tapRow(list, R.id.tv_subject_item_title_content, "会员特权 免费检测");

        // The login Intent carries the to_tequan target and the topic link, which the login screen
        // needs to open the topic after a successful login.
        Intent login = AppTestSupport.nextStarted(topics);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("to_tequan", login.getStringExtra("to_login"));
        assertEquals("http://m.autoshop.example/topic/3", login.getStringExtra("order_url"));
    }

    @Test
    public void withoutNetworkNothingIsRequested() {
        // The active network is removed before the screen is built, so the check made while the
        // screen starts already sees no connection.
        ShopSteps.offline();
        TopicPageFragment topics = Robolectric.buildActivity(TopicPageFragment.class).setup().get();
        ListView list = (ListView) topics.findViewById(R.id.xlv_topic_list);

        assertEquals(View.GONE, topics.findViewById(R.id.progressbar_autorefresh).getVisibility());
        assertEquals(0, topicCount(list));
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    private static int topicCount(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }
}
