package com.ixvera.koreansocial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.ui.MainActivity;
import com.ixvera.koreansocial.ui.videoplay.RecommendTiktokActivity;
import com.ixvera.koreansocial.widget.VerticalViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The full-screen viewer of posts and videos, and unlocking a paid post with coins. */
public class TiktokTest extends AppTestCase {

    @Test
    public void swipesThroughPostsCountingViewsAndPaging() throws Exception {
        String author = Posts.user(1);
        String me = Posts.user(2);
        for (int i = 1; i <= 12; i++) {
            Posts.publish(author, "2", "v" + i + ".mp4", false);
        }
        Posts.login("100002", me, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_main_circle));
        RecyclerView[] feed = new RecyclerView[1];
        waitFor("the feed", () -> {
            feed[0] = main.findViewById(R.id.rlv_follow);
            return feed[0] != null && feed[0].getAdapter() != null && feed[0].getAdapter().getItemCount() == 10;
        });
        click(Posts.row(feed[0], 8));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(RecommendTiktokActivity.class.getName(), opened.getComponent().getClassName());

        RecommendTiktokActivity viewer = Robolectric.buildActivity(RecommendTiktokActivity.class, opened).setup().get();
        VerticalViewPager pager = viewer.findViewById(R.id.vvp);
        waitFor("the opened post", () -> pager.getCurrentItem() == 8);
        waitFor("its view counted", () -> "1".equals(detail(me, "4").get("browseNum").getAsString()));
        waitFor("the next page", () -> pager.getAdapter().getCount() == 12);
    }

    private static com.google.gson.JsonObject detail(String token, String id) {
        try {
            return Posts.call(token, "GET", NetUrlUtils.DYNAMIC_DETAIL + "?id=" + id, null).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
