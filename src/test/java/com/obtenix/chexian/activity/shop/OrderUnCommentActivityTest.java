/*
 * Drives the comment screen of order 5003 against the stub server. setUp starts the server,
 * installs fresh, logs in and launches the activity with the extras the order detail page sends,
 * then waits for the edit area; tearDown stops the server. Each test sets stars, types text and
 * taps the title-bar button that submits. The first checks the record the server stored and the
 * screen's commented state. The second checks that a text under 15 characters is refused and never
 * posted.
 */
package com.obtenix.chexian.activity.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.OrderUnCommentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;

/** Commenting on a used order: stars and at least 15 characters, published to the shop. */
@RunWith(RobolectricTestRunner.class)
public class OrderUnCommentActivityTest {

    private StubServer server;
    private OrderUnCommentActivity comment;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        ShopSteps.freshInstall();
        ShopSteps.loggedIn(server);
        // the uncommented order's detail page sends this Intent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderUnCommentActivity.class);
        intent.putExtra("orderId", "5003");
        intent.putExtra("PAGE", "3");
        comment = Robolectric.buildActivity(OrderUnCommentActivity.class, intent).setup().get();
        // Waiting until ll_edit is visible keeps the tests from typing before the screen has
        // finished its start-up.
        AppTestSupport.until(() -> comment.findViewById(R.id.ll_edit).getVisibility() == View.VISIBLE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCommentIsPublished() {
        ((RatingBar) comment.findViewById(R.id.rb_near_detail_comment)).setRating(4);
        // This text has 21 characters, above the 15-character minimum.
        ShopSteps.type(comment, R.id.edit_content, "打蜡很均匀，师傅很耐心，价格也实惠，推荐！");
        ShopSteps.click(comment, R.id.title_share_iv);

        AppTestSupport.until(() -> ShadowToast.showedToast("提交评论成功"));
        List<JsonObject> comments = server.shop().comments();
        // The newest entry is taken, as the server's list may already hold other comments.
        JsonObject mine = comments.get(comments.size() - 1);
        assertEquals("5003", mine.get("OrderId").getAsString());
        assertEquals(4, mine.get("Star").getAsInt());
        assertEquals("打蜡很均匀，师傅很耐心，价格也实惠，推荐！", mine.get("Comment").getAsString());
        assertEquals("已评价", AppTestSupport.text(comment, R.id.tv_car_comment));
        assertEquals(View.GONE, comment.findViewById(R.id.title_share_iv).getVisibility());
    }

    @Test
    public void aShortCommentIsRefused() {
        // Counting first lets the check below prove that nothing was added, whatever the server
        // started with.
        int before = server.shop().comments().size();
        ((RatingBar) comment.findViewById(R.id.rb_near_detail_comment)).setRating(5);
        // Seven characters, under the minimum of 15.
        ShopSteps.type(comment, R.id.edit_content, "很好，下次再来");
        ShopSteps.click(comment, R.id.title_share_iv);
        AppTestSupport.until(() -> true);

        assertEquals("评论内容不能少于15个字符", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.shop().comments().size());
        // The edit area stays visible so the text can be lengthened and sent again.
        assertEquals(View.VISIBLE, comment.findViewById(R.id.ll_edit).getVisibility());
    }
}
