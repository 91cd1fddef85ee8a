/*
 * Drives the circle tab and the screens reached from it through Robolectric, against users and
 * posts made on the server by the Posts helper. Each test creates its users with Posts.user and
 * seeds posts, follows or comments through Posts.call. It then logs in with Session.logIn, builds
 * the screens, and checks rows once waitFor sees the awaited count or text. The static helpers
 * here (circle, list, find, tap, detail) are shared by all tests, and cleanUp runs Posts.cleanUp
 * after each test.
 */
package com.ixvera.koreansocial;

import static com.ixvera.koreansocial.Session.popup;
import static com.ixvera.koreansocial.Session.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.home.People;
import com.ixvera.koreansocial.ui.MainActivity;
import com.ixvera.koreansocial.ui.community.CommunityFragment;
import com.ixvera.koreansocial.ui.community.CommunityRecommendChildFragment;
import com.ixvera.koreansocial.ui.community.CommunityVideoFragment;
import com.ixvera.koreansocial.ui.community.SubmitDynamicActivity;
import com.ixvera.koreansocial.ui.community.SubmitDynamicSuccessActivity;
import com.ixvera.koreansocial.ui.home.fragment.FollowFragment;
import com.ixvera.koreansocial.ui.message.CommentMessageActivity;
import com.ixvera.koreansocial.ui.message.DynamicDetailActivity;
import com.ixvera.koreansocial.ui.mine.vip.VIPActivity;
import com.ixvera.koreansocial.ui.videoplay.RecommendTiktokActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** The circle tab: feeds, likes, comments, post detail, the VIP gate; and the interaction notices. */
public class CommunityTest extends AppTestCase {
    /**
     * The tests use this id for the account made by Posts.user(1), for example as the followed
     * userRelationId and as the userId whose posts are read back.
     */
    static final String A = "100001";
    /**
     * The id the tests pass for the account made by Posts.user(2) when changing its fields on the
     * server.
     */
    static final String ME = "100002";

    /** The main screen on the circle tab, page 0 follow, 1 categories, 2 videos. */
    static MainActivity circle(int page) throws Exception {
        // setup() takes the activity through create, start and resume before the tab is clicked;
        // the controller is recorded in Posts.MAIN_SCREENS next to the other main screens built.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Posts.MAIN_SCREENS.add(controller);
        MainActivity main = controller.get();
        click(main.findViewById(R.id.rb_main_circle));
        // The pages next to the one shown load too; their answers come before a page is left.
        Posts.settle();
        // The home tab's layout holds views of the same ids: look in the circle tab's own.
        View circle = find(main.getSupportFragmentManager(), CommunityFragment.class).getView();
        // Any page number other than 0 or 1 selects the video page, so both 2 and 5 open videos.
        click(circle.findViewById(page == 0 ? R.id.llyt_follow : page == 1 ? R.id.llyt_recommend : R.id.llyt_video));
        return main;
    }

    /** The list of a page of the screen once it holds n rows. */
    static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> page, int listId, int n) {
        // A one-element array lets the waitFor lambda hand back the list it found, since a lambda
        // cannot assign a local variable.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(n + " rows", () -> {
            Fragment f = find(activity.getSupportFragmentManager(), page);
            // The fragment or its view may not exist yet on early polls, so the list stays null
            // until both do.
            list[0] = f == null || f.getView() == null ? null : f.getView().findViewById(listId);
            // The count must match exactly: a list that has grown to 11 rows while 10 are awaited
            // keeps the wait going.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == n;
        });
        return list[0];
    }

    /**
     * Searches depth first through fragments and their child managers and returns the first match
     * whose user-visible hint is set, or null when none is. Pages next to the one shown are loaded
     * but carry no visible hint, so this finds the page actually on screen.
     */
    static Fragment find(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment f : fm.getFragments()) {
            // A fragment of the right type that is not visible is not returned, but its own child
            // fragments are still searched.
            Fragment found = type.isInstance(f) && f.getUserVisibleHint() ? f : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static RecyclerView categoryFeed(MainActivity main, int n) {
        return list(main, CommunityRecommendChildFragment.class, R.id.rlv_follow, n);
    }

    /** A touch on the middle of target, given to root (which holds it) as the screen gives it. */
    static void tap(ViewGroup root, View target) {
        Rect r = new Rect();
        target.getDrawingRect(r);
        // The drawing rectangle is in the target's own coordinates; this shifts it into root's, so
        // the centre point lands on the target when root routes the event.
        root.offsetDescendantRectToMyCoords(target, r);
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        // The up event comes 50 ms after the down, which is short enough to count as a tap rather
        // than a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        // Click handlers run from messages posted on the main looper, so the looper is drained
        // before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JsonObject detail(String token, String id) throws Exception {
        // The answer is the post as the token's user sees it, so per-viewer fields such as
        // flagNice differ between users.
        return Posts.call(token, "GET", NetUrlUtils.DYNAMIC_DETAIL + "?id=" + id, null).getAsJsonObject();
    }

    @After
    public void cleanUp() throws Exception {
        Posts.cleanUp();
    }

    @Test
    public void followFeedShowsFollowedPostsAndFollowsFromSuggestions() throws Exception {
        String a = Posts.user(1);
        String me = Posts.user(2);
        // A third user exists only so the suggestions hold a user who is not yet followed.
        Posts.user(3);
        Posts.publish(a, "1", "a.jpg", false);
        // Following A before login means A's suggestion row already shows followed, while row 0
        // (the third user) does not.
        Posts.call(me, "POST", NetUrlUtils.FOLLOW, Session.json("relationType", "1", "userRelationId", A));
        Session.logIn(me);

        MainActivity main = circle(0);
        View post = Posts.row(list(main, FollowFragment.class, R.id.rlv_follow, 1), 0);
        assertEquals("post a.jpg", text(post, R.id.tv_content));
        RecyclerView suggestions = list(main, FollowFragment.class, R.id.rlv_recommend, 2);
        assertEquals("已关注", text(Posts.row(suggestions, 1), R.id.tv_follow));
        click(Posts.row(suggestions, 0).findViewById(R.id.tv_follow));
        waitFor("the suggestion followed", () -> "已关注".equals(text(Posts.row(suggestions, 0), R.id.tv_follow)));
        JsonObject counts = Posts.call(me, "POST", NetUrlUtils.GET_RELATION_COUNT, Session.json()).getAsJsonObject();
        // One follow made through the API plus the one made from the suggestion gives 2.
        assertEquals(2, counts.get("followCount").getAsInt());
    }

    @Test
    public void categoryFeedAndVideoGridShowThePosts() throws Exception {
        String a = Posts.user(1);
        String me = Posts.user(2);
        Posts.publish(a, "1", "a.jpg,b.jpg", false);
        Posts.publish(a, "2", "v.mp4", false);
        Session.logIn(me);

        MainActivity main = circle(1);
        // The video, published second, is row 0, so the category feed lists the newest post first.
        View video = Posts.row(categoryFeed(main, 2), 0);
        // The row puts four characters before the post text, which are cut off before comparing.
        assertEquals("post v.mp4", text(video, R.id.tv_content).substring(4));
        assertEquals("交友", text(video, R.id.tv_type));
        click(main.findViewById(R.id.llyt_video));
        // Only the video post appears in the video grid, so it holds one cell.
        View cell = Posts.row(list(main, CommunityVideoFragment.class, R.id.rlv_community_video, 1), 0);
        assertEquals("0次观看", text(cell, R.id.tv_play_count));
    }

    @Test
    public void likeTogglesAndTheCountFollows() throws Exception {
        String a = Posts.user(1);
        String me = Posts.user(2);
        String id = Posts.publish(a, "1", "a.jpg", false);
        Session.logIn(me);

        RecyclerView feed = categoryFeed(circle(1), 1);
        click(Posts.row(feed, 0).findViewById(R.id.tv_zan));
        waitFor("the like", () -> "1".equals(text(Posts.row(feed, 0), R.id.tv_zan)));
        // After the first click the viewer's flagNice is "1"; a second click toggles the like off
        // again.
        assertEquals("1", detail(me, id).get("flagNice").getAsString());
        click(Posts.row(feed, 0).findViewById(R.id.tv_zan));
        waitFor("the like taken back", () -> "0".equals(text(Posts.row(feed, 0), R.id.tv_zan)));
        assertEquals("0", detail(me, id).get("niceNum").getAsString());
    }

    @Test
    public void commentReplyAndDeleteTheReplyFromTheFeed() throws Exception {
        String a = Posts.user(1);
        String me = Posts.user(2);
        String id = Posts.publish(a, "1", "a.jpg", false);
        Session.logIn(me);

        MainActivity main = circle(1);
        click(Posts.row(categoryFeed(main, 1), 0).findViewById(R.id.tv_comment));
        // The comment button opens a popup window; its content view holds the input, the send
        // button and the comment list.
        View pop = popup().getContentView();
        RecyclerView comments = pop.findViewById(R.id.rl_comments);
        ((EditText) pop.findViewById(R.id.et_dynamic_comment)).setText("first!");
        click(pop.findViewById(R.id.iv_send));
        waitFor("the comment", () -> comments.getAdapter().getItemCount() == 1);
        assertEquals("first!", text(Posts.row(comments, 0), R.id.tv_comment_content));

        // A finger on the comment's text starts a reply: the row's content lies in ll_root_view.
        ViewGroup row = (ViewGroup) Posts.row(comments, 0);
        tap(row, row.findViewById(R.id.tv_comment_content));
        EditText input = pop.findViewById(R.id.et_dynamic_comment);
        // After the tap, the input's hint names the comment's author as the one being replied to.
        assertEquals("回复user0002:", input.getHint().toString());
        input.setText("a reply");
        click(pop.findViewById(R.id.iv_send));
        RecyclerView[] replies = new RecyclerView[1];
        waitFor("the reply under its comment", () -> {
            // The child list is fetched from the current row on every poll, because the row can be
            // rebound when the reply arrives.
            replies[0] = Posts.row(comments, 0).findViewById(R.id.rl_child_comments);
            return replies[0].getAdapter().getItemCount() == 1;
        });
        click(Posts.row(comments, 0).findViewById(R.id.tv_reply_more));
        // The expand control hides itself once all replies are shown.
        waitFor("all replies shown", () -> Posts.row(comments, 0).findViewById(R.id.tv_reply_more).getVisibility() != View.VISIBLE);
        // One comment and one reply make evaluateNum 2; deleting the reply below brings it back to
        // 1.
        assertEquals("2", detail(me, id).get("evaluateNum").getAsString());

        click(Posts.row(Posts.row(comments, 0).findViewById(R.id.rl_child_comments), 0).findViewById(R.id.iv_delete));
        waitFor("the reply deleted", () -> "1".equals(evaluateNum(me, id)));
    }

    /**
     * Wraps detail's checked exception in an unchecked one so the call can sit inside a waitFor
     * condition.
     */
    private static String evaluateNum(String token, String id) {
        try {
            return detail(token, id).get("evaluateNum").getAsString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void noticeOfACommentOpensThePostDetail() throws Exception {
        String a = Posts.user(1);
        String me = Posts.user(2);
        String id = Posts.publish(me, "1", "mine.jpg", false);
        Posts.call(a, "POST", NetUrlUtils.DYNAMIC_ADD_COMMENT, Session.json("text", "nice", "articleId", id));
        // The like comes after the comment, so the notices list it first: row 0 is the like and
        // row 1 the comment.
        Posts.call(a, "GET", NetUrlUtils.DYNAMIC_NICE + "?id=" + id, null);
        Session.logIn(me);

        CommentMessageActivity notices = Robolectric.buildActivity(CommentMessageActivity.class).setup().get();
        RecyclerView rows = notices.findViewById(R.id.rlv_comment_message);
        waitFor("the notices", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("赞了你的动态", text(Posts.row(rows, 0), R.id.tv_desc));
        assertEquals("评论了你：nice", text(Posts.row(rows, 1), R.id.tv_desc));
        click(Posts.row(rows, 1));
        // The notice opens the post through a started intent, and that intent is used to build the
        // detail screen.
        Intent opened = shadowOf(notices).getNextStartedActivity();

        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, opened).setup().get();
        waitFor("the post", () -> "post mine.jpg".equals(((TextView) detail.findViewById(R.id.tv_content)).getText().toString()));
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_zan)).getText().toString());
        RecyclerView comments = detail.findViewById(R.id.rlv_comment);
        waitFor("its comment", () -> comments.getAdapter().getItemCount() == 1);
        EditText input = detail.findViewById(R.id.edt_dynamic_comment);
        input.setText("thanks");
        // The detail screen sends from the keyboard's send action rather than a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor("my comment", () -> comments.getAdapter().getItemCount() == 2);
        // A's comment plus the one sent here make the shown count 2.
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void commentAfterLoadingMoreShowsItFirstWithoutRepeatedRows() throws Exception {
        String a = Posts.user(1);
        String me = Posts.user(2);
        String id = Posts.publish(me, "1", "mine.jpg", false);
        // Eleven comments fill one page of ten plus one more, so the first load shows 10 rows and
        // loading more shows 11.
        for (int i = 1; i <= 11; i++) {
            Posts.call(a, "POST", NetUrlUtils.DYNAMIC_ADD_COMMENT, Session.json("text", "c" + i, "articleId", id));
        }
        Session.logIn(me);

        CommentMessageActivity notices = Robolectric.buildActivity(CommentMessageActivity.class).setup().get();
        RecyclerView rows = notices.findViewById(R.id.rlv_comment_message);
        waitFor("the notices", () -> rows.getAdapter().getItemCount() == 10);
        click(Posts.row(rows, 0));
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                shadowOf(notices).getNextStartedActivity()).setup().get();
        RecyclerView comments = detail.findViewById(R.id.rlv_comment);
        waitFor("the first page of comments", () -> comments.getAdapter().getItemCount() == 10);
        // Dragging the refresh layout fetches the next page, bringing the list to 11 rows.
        People.drag(detail.findViewById(R.id.srl_detail), true);
        waitFor("the second page", () -> comments.getAdapter().getItemCount() == 11);
        EditText input = detail.findViewById(R.id.edt_dynamic_comment);
        input.setText("mine");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Sending reloads the comments from the first page rather than adding to the loaded ones.
        // Twelve comments then give one page of ten with "mine" first and no row repeated.
        waitFor("the comments reloaded", () -> comments.getAdapter().getItemCount() != 11);
        assertEquals("mine", text(Posts.row(comments, 0), R.id.tv_comment_content));
        assertEquals(10, comments.getAdapter().getItemCount());
    }

    @Test
    public void publishPicturesUploadedAndShownInTheFeed() throws Exception {
        String me = Posts.user(1);
        Session.logIn(me);
        SubmitDynamicActivity submit = openPictureSubmit();

        // Nothing is sent without text and a picture, as the screen checks.
        click(submit.findViewById(R.id.tv_dynamic_submit));
        // With no text, the submit is refused by a toast before the picture check is reached.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) submit.findViewById(R.id.et_dynamic_content)).setText("my day");
        click(submit.findViewById(R.id.tv_dynamic_submit));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        // The media button opens a popup whose picture entry starts the picker for a result.
        click(submit.findViewById(R.id.llyt_video));
        click(popup().getContentView().findViewById(R.id.tv_pic));
        Intent picker = shadowOf(submit).getNextStartedActivityForResult().intent;
        // The three known bytes are downloaded again from the post's url below, proving the file
        // itself was uploaded.
        File picture = File.createTempFile("day", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setBucketId(7);
        shadowOf(submit).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The picker intent is cleared so the wait below only sees an activity started by the
        // submit.
        shadowOf(submit).clearNextStartedActivities();
        click(submit.findViewById(R.id.tv_dynamic_submit));
        waitFor("the success screen", () -> shadowOf(submit).peekNextStartedActivity() != null);
        assertEquals(SubmitDynamicSuccessActivity.class.getName(),
                shadowOf(submit).getNextStartedActivity().getComponent().getClassName());

        // The publisher here is the first user, so its posts are read back under id A; record 0 is
        // the post just made.
        JsonObject post = Posts.call(me, "GET", NetUrlUtils.GET_USER_DYNAMIC + "?userId=" + A, null)
                .getAsJsonObject().getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("my day", post.get("content").getAsString());
        try (okhttp3.Response file = new okhttp3.OkHttpClient().newCall(
                new okhttp3.Request.Builder().url(post.get("url").getAsString()).build()).execute()) {
            assertArrayEquals(new byte[]{1, 2, 3}, file.body().bytes());
        }
        // A fresh main screen reloads the category feed, which shows the new post.
        MainActivity again = circle(1);
        assertEquals("my day", text(Posts.row(categoryFeed(again, 1), 0), R.id.tv_content).substring(4));
    }

    /** Opens the picture publish screen from the circle tab, once its categories are in. */
    private static SubmitDynamicActivity openPictureSubmit() throws Exception {
        MainActivity main = circle(1);
        click(main.findViewById(R.id.tv_publish_dynamic));
        click(popup().getContentView().findViewById(R.id.tv_picture));
        SubmitDynamicActivity submit = Robolectric.buildActivity(SubmitDynamicActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The category label is filled once the categories arrive; submitting before then would
        // have no category to send.
        waitFor("the categories", () -> "交友".equals(((TextView) submit.findViewById(R.id.tv_dynamic_type)).getText().toString()));
        return submit;
    }

    @Test
    public void switchingToPaidShowsThePriceTagsToChooseFrom() throws Exception {
        Session.logIn(Posts.user(1));
        SubmitDynamicActivity submit = openPictureSubmit();

        // Switching the post to paid shows the price row, whose three tags load from the server.
        click(submit.findViewById(R.id.iv_dynamic_pay_is_select));
        assertEquals(View.VISIBLE, submit.findViewById(R.id.llyt_dynamic_pay_price).getVisibility());
        RecyclerView prices = submit.findViewById(R.id.rlv_dynamic_price);
        waitFor("the price tags", () -> prices.getAdapter().getItemCount() == 3);
        assertEquals("10金币", text(Posts.row(prices, 0), R.id.tv_dynamic_price));
        assertEquals("50金币", text(Posts.row(prices, 2), R.id.tv_dynamic_price));
    }

    @Test
    public void lockedPaidPostAsksForVipUnlessVipOrOwner() throws Exception {
        String a = Posts.user(1);
        String me = Posts.user(2);
        // The final true publishes the post as paid.
        Posts.publish(a, "1", "paid.jpg", true);

        Session.logIn(me);
        MainActivity main = circle(1);
        click(Posts.row(categoryFeed(main, 1), 0));
        // For a non-VIP viewer, tapping the paid post starts no activity and shows a dialog
        // instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_open_vip));
        assertEquals(VIPActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A VIP (no stand-in pays, so the test sets it), then the author.
        Session.setUserField(server, ME, "vipName", 1);
        // Each pass logs in a viewer and builds a new main screen; both the VIP and the author
        // open the post in the video player instead of the dialog.
        for (String viewer : new String[]{me, a}) {
            Session.logIn(viewer);
            MainActivity other = circle(1);
            click(Posts.row(categoryFeed(other, 1), 0));
            Intent opened = shadowOf(other).getNextStartedActivity();
            assertEquals(RecommendTiktokActivity.class.getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void categoryWithoutPostsShowsTheEmptyView() throws Exception {
        String a = Posts.user(1);
        String me = Posts.user(2);
        // Only category "1" has a post, so the category on the next page has none.
        Posts.publish(a, "1", "a.jpg", false);

        Session.logIn(me);
        MainActivity main = circle(1);
        categoryFeed(main, 1);
        ((ViewPager) main.findViewById(R.id.vp_view)).setCurrentItem(1);
        waitFor("the empty category", () -> {
            Fragment f = find(main.getSupportFragmentManager(), CommunityRecommendChildFragment.class);
            // An empty category shows the no-data view and hides the refresh layout that holds the
            // list.
            return f.getView().findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE
                    && f.getView().findViewById(R.id.srl_follow).getVisibility() == View.GONE;
        });
    }
}
