/*
 * Checks a user's profile tabs against posts published straight through the server: the posts,
 * pictures and videos tabs, and deleting a post from the posts tab. profile and show open the
 * profile and move its pager only after Posts.settle, so each tab's answer has reached its page.
 * cleanUp runs after every test so no screen or request carries into the next.
 */
package com.ixvera.koreansocial;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.ixvera.koreansocial.ui.home.other.OtherDynamicFragment;
import com.ixvera.koreansocial.ui.home.other.OtherPictureFragment;
import com.ixvera.koreansocial.ui.home.other.OtherVideoFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A profile's posts, pictures and videos tabs, and deleting my post there. */
public class ProfilePostsTest extends AppTestCase {

    /**
     * Builds the profile for userId from an explicit intent, then moves to tab. The tests use 1 to
     * 3 for the posts, pictures and videos tabs.
     */
    private static OtherUserInfoActivity profile(String userId, int tab) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity.class).putExtra("userId", userId);
        OtherUserInfoActivity profile = Robolectric.buildActivity(OtherUserInfoActivity.class, intent).setup().get();
        show(profile, tab);
        return profile;
    }

    /** The tab, once the pages' answers are in (the pager drops the pages away from it). */
    private static void show(OtherUserInfoActivity profile, int tab) throws Exception {
        Posts.settle();
        ((ViewPager) profile.findViewById(R.id.vp_other)).setCurrentItem(tab);
    }

    @After
    public void cleanUp() throws Exception {
        Posts.cleanUp();
    }

    @Test
    public void tabsListTheUsersPostsPicturesAndVideos() throws Exception {
        String a = Posts.user(1);
        String me = Posts.user(2);
        // The first account posts two pictures in one post and then a video. The third post, by
        // the other account, must not add to the counts below.
        Posts.publish(a, "1", "a.jpg,b.jpg", false);
        Posts.publish(a, "2", "v.mp4", false);
        Posts.publish(me, "1", "not-hers.jpg", false);
        Session.logIn(me);

        OtherUserInfoActivity profile = profile(CommunityTest.A, 1);
        CommunityTest.list(profile, OtherDynamicFragment.class, R.id.rlv_other_dynamic, 2);
        show(profile, 2);
        CommunityTest.list(profile, OtherPictureFragment.class, R.id.rlv_other_picture, 2);
        show(profile, 3);
        View video = Posts.row(CommunityTest.list(profile, OtherVideoFragment.class, R.id.rlv_other_video, 1), 0);
        // A newly published video has no views yet.
        assertEquals("0次观看", Session.text(video, R.id.tv_views));
    }

    @Test
    public void deleteMyPostFromMyPostsTab() throws Exception {
        String me = Posts.user(1);
        Posts.publish(me, "1", "a.jpg", false);
        Session.logIn(me);

        OtherUserInfoActivity profile = profile(CommunityTest.A, 1);
        RecyclerView posts = CommunityTest.list(profile, OtherDynamicFragment.class, R.id.rlv_other_dynamic, 1);
        // Deleting the only post must switch the tab to its empty state with the refresh list
        // hidden. The server's total for that user must also drop to 0.
        click(Posts.row(posts, 0).findViewById(R.id.iv_delete));
        View tab = CommunityTest.find(profile.getSupportFragmentManager(), OtherDynamicFragment.class).getView();
        waitFor("the empty tab", () -> tab.findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE
                && tab.findViewById(R.id.srl_dynamic).getVisibility() == View.GONE);
        assertEquals(0, Posts.call(me, "GET", NetUrlUtils.GET_USER_DYNAMIC + "?userId=" + CommunityTest.A, null)
                .getAsJsonObject().get("total").getAsInt());
    }
}
