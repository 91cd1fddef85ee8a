/*
 * Exercises RecommendTiktokActivity, the vertical pager that the category feed opens on a tapped
 * post. Tests publish posts through Posts, log a viewer in, then openViewer taps a feed row and
 * builds the viewer from the intent that the tap started. The server's counts of views, likes and
 * unlocks are read back through CommunityTest.detail, while pages on screen are found through
 * their view holders' positions. Posts.cleanUp runs after each test.
 */
package com.ixvera.koreansocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.ui.MainActivity;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.ixvera.koreansocial.ui.message.ChatActivity;
import com.ixvera.koreansocial.ui.mine.vip.VIPActivity;
import com.ixvera.koreansocial.ui.videoplay.RecommendTiktokActivity;
import com.ixvera.koreansocial.ui.videoplay.VideoLiveTiktokAdapter;
import com.ixvera.koreansocial.widget.VerticalViewPager;
import com.ixvera.tiktok.videoplayer.player.VideoView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The full-screen viewer of posts and videos, and unlocking a paid post with coins. */
public class TiktokTest extends AppTestCase {

    /** The viewer as the category feed opens it on the post at row. */
    private static RecommendTiktokActivity openViewer(int rows, int row) throws Exception {
        MainActivity main = CommunityTest.circle(1);
        click(Posts.row(CommunityTest.categoryFeed(main, rows), row));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(RecommendTiktokActivity.class.getName(), opened.getComponent().getClassName());
        RecommendTiktokActivity viewer = Robolectric.buildActivity(RecommendTiktokActivity.class, opened).setup().get();
        VerticalViewPager pager = viewer.findViewById(R.id.vvp);
        // The viewer is started on the tapped row's position; polling until the pager reaches it
        // lets the asynchronous setup finish.
        waitFor("the opened post", () -> pager.getCurrentItem() == row);
        return viewer;
    }

    /** The page of the viewer showing the post at position. */
    private static View page(RecommendTiktokActivity viewer, int position) {
        VerticalViewPager pager = viewer.findViewById(R.id.vvp);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pager children are not kept in position order, so each child's tag, its adapter's
            // ViewHolder, is matched on mPosition.
            Object holder = pager.getChildAt(i).getTag();
            if (holder instanceof VideoLiveTiktokAdapter.ViewHolder && ((VideoLiveTiktokAdapter.ViewHolder) holder).mPosition == position) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page for " + position);
    }

    private static String views(String token, String id) {
        try {
            // Reads browseNum from the detail; checked failures are rethrown unchecked so the
            // helper can be called inside polling lambdas.
            return CommunityTest.detail(token, id).get("browseNum").getAsString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void cleanUp() throws Exception {
        // Runs after every test, failed ones included.
        Posts.cleanUp();
    }

    @Test
    public void swipesThroughPostsCountingViewsAndPaging() throws Exception {
        String author = Posts.user(1);
        String me = Posts.user(2);
        // Twelve videos by one author, shown latest first, so row r holds post 12 minus r.
        for (int i = 1; i <= 12; i++) {
            Posts.publish(author, "2", "v" + i + ".mp4", false);
        }
        Session.logIn(me);

        // Rows are latest first: row 7 is post 5.
        RecommendTiktokActivity viewer = openViewer(10, 7);
        VerticalViewPager pager = viewer.findViewById(R.id.vvp);
        // Opening a page counts one view for its post as the viewer sees it: row 7 is post 12
        // minus 7, which is 5.
        waitFor("its view counted", () -> "1".equals(views(me, "5")));
        assertEquals("post v5.mp4", ((TextView) page(viewer, 7).findViewById(R.id.tv_content)).getText().toString());

        // Row 8 is post 4; moving there also leads the viewer to fetch the feed's next page,
        // growing the adapter from the ten loaded rows to all twelve.
        pager.setCurrentItem(8);
        waitFor("the next one counted", () -> "1".equals(views(me, "4")));
        waitFor("the feed's next page", () -> pager.getAdapter().getCount() == 12);
    }

    @Test
    public void sideButtonsLeadWhereTheyShould() throws Exception {
        String author = Posts.user(1);
        String me = Posts.user(2);
        String id = Posts.publish(author, "2", "v.mp4", false);
        Session.logIn(me);
        RecommendTiktokActivity viewer = openViewer(1, 0);
        View page = page(viewer, 0);

        // The page shows the new like count at once, before the server answers; the wait then
        // checks niceNum on the server.
        click(page.findViewById(R.id.view_like));
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_home_like)).getText().toString());
        waitFor("the like", () -> likes(me, id).equals("1"));
        click(page.findViewById(R.id.view_comment));
        // The comment button opens the comments popup.
        assertTrue(Session.popup().getContentView().findViewById(R.id.rl_comments) != null);
        click(page.findViewById(R.id.img_ava));
        assertEquals(OtherUserInfoActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        click(page.findViewById(R.id.view_message));
        // The chat starts after an asynchronous step, so the test polls before it takes the
        // intent.
        waitFor("the chat", () -> shadowOf(viewer).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        // Calling needs VIP: the popup leads to it.
        click(page.findViewById(R.id.view_call));
        click(Session.popup().getContentView().findViewById(R.id.tv_sure));
        assertEquals(VIPActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openedVideoPlaysBelowAPicturePost() throws Exception {
        String author = Posts.user(1);
        String me = Posts.user(2);
        Posts.publish(author, "2", "v.mp4", false);
        Posts.publish(author, "1", "p.jpg", false);
        // Publish order is a video, a picture, then five videos, so latest first gives rows 0 to 4
        // the five videos, row 5 the picture and row 6 the first video.
        for (int i = 1; i <= 5; i++) {
            Posts.publish(author, "2", "v" + i + ".mp4", false);
        }
        Session.logIn(me);

        // Rows are latest first: the video is row 6, below the picture at row 5. The pager
        // attaches the page of row 6 before that of row 5, so its child index is 5.
        RecommendTiktokActivity viewer = openViewer(7, 6);
        // The player leaves the idle state only if the opened video page started playing, even
        // with a picture post just above it.
        assertNotEquals(VideoView.STATE_IDLE, viewer.getVideoView().getCurrentPlayState());
    }

    private static String likes(String token, String id) {
        try {
            return CommunityTest.detail(token, id).get("niceNum").getAsString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Swipes onto the paid post at 0 and pays for it in the two popups. */
    private static void payFor(RecommendTiktokActivity viewer) {
        VerticalViewPager pager = viewer.findViewById(R.id.vvp);
        // Moving away and back makes the paid post at row 0 the selected page again, which raises
        // the paywall popup.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        View offer = Session.popup().getContentView();
        assertEquals("开通VIP即可免费查看", ((TextView) offer.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("支付10金币", ((TextView) offer.findViewById(R.id.tv_cancel)).getText().toString());
        // On this offer tv_cancel is the pay-with-coins choice, not a dismissal; it opens a second
        // popup asking to confirm the 10 coins.
        click(offer.findViewById(R.id.tv_cancel));
        View confirm = Session.popup().getContentView();
        assertEquals("确认支付10金币", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        click(confirm.findViewById(R.id.tv_sure));
    }

    @Test
    public void unlockPaidPostWithCoins() throws Exception {
        String author = Posts.user(1);
        String me = Posts.user(2);
        Posts.publish(author, "2", "free.mp4", false);
        // The paid picture is published last, so it is row 0, above the free video at row 1 where
        // the viewer opens.
        String paid = Posts.publish(author, "1", "paid.jpg", true);
        Session.logIn(me);
        RecommendTiktokActivity viewer = openViewer(2, 1);

        // Without coins the server refuses and nothing unlocks.
        payFor(viewer);
        waitFor("the refusal", () -> "金币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused payment the server still reports isUnlock 0.
        assertEquals(0, CommunityTest.detail(me, paid).get("isUnlock").getAsInt());

        Accounts.giveGold(server, CommunityTest.ME, 15);
        payFor(viewer);
        waitFor("the unlock", () -> unlocked(me, paid));
        // Fifteen coins given minus the price of ten leaves 5, read straight from the gold field
        // in the server's state.
        assertEquals(5L, Session.userField(server, CommunityTest.ME, "gold"));

        // A second unlock costs nothing.
        JsonObject again = Session.call("POST", NetUrlUtils.USER_LOCK_DYNAMIC, me, Session.json("id", paid));
        // Unlocking an already unlocked post is answered with a message and no charge, so gold
        // stays at 5.
        assertEquals("已解锁", again.get("msg").getAsString());
        assertEquals(5L, Session.userField(server, CommunityTest.ME, "gold"));
    }

    private static boolean unlocked(String token, String id) {
        try {
            return CommunityTest.detail(token, id).get("isUnlock").getAsInt() == 1;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
