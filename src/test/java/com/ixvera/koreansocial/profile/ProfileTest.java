/*
 * Tests the user profile screens against the test server: accounts are made and edited through
 * People, logged in through Session, and then OtherUserInfoActivity, MyInfoActivity, BlackActivity
 * or EnlargePhotoActivity is built and driven. After each action the test waits for the screen to
 * change and then reads the server's own view back through profile() and count(), so the user
 * interface and the stored data are checked together. Several waits poll the server inside a
 * lambda, and lists and pagers are measured and laid out by hand before their rows are reached.
 * The account ids opened are the ones the tests take the first and second account made to have.
 */
package com.ixvera.koreansocial.profile;

import static com.ixvera.koreansocial.Session.popup;
import static com.ixvera.koreansocial.Session.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ixvera.koreansocial.AppTestCase;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.Session;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.config.Constants;
import com.ixvera.koreansocial.home.People;
import com.ixvera.koreansocial.ui.home.EnlargePhotoActivity;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.ixvera.koreansocial.ui.mine.BlackActivity;
import com.ixvera.koreansocial.ui.mine.MyInfoActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;

/** A user's profile: viewing it, follow, report, block and the blacklist, my showcase, photos full size. */
public class ProfileTest extends AppTestCase {

    /**
     * The profile screen takes the user to show only from the "userId" extra.
     */
    private static OtherUserInfoActivity open(String userId) {
        Intent intent = new Intent().putExtra("userId", userId);
        return Robolectric.buildActivity(OtherUserInfoActivity.class, intent).setup().get();
    }

    private static JsonObject profile(String token, String userId) throws Exception {
        // Reads a user's profile as the given token sees it; the fields read from it include
        // isBlock, homeImg, signature and nickName.
        return Session.call("GET", NetUrlUtils.GET_USERINFO + "?userId=" + userId, token, null).getAsJsonObject("data");
    }

    private static int count(String token, String userId, String field) throws Exception {
        // Asks the server for a user's relation counts and reads one field, such as visitorCount,
        // followCount or followersCount, as an int.
        return Session.call("POST", NetUrlUtils.GET_RELATION_COUNT, token, Session.json("userId", userId))
                .getAsJsonObject("data").get(field).getAsInt();
    }

    @Test
    public void someoneElsesProfileShowsAndRecordsTheVisit() throws Exception {
        String me = People.make(server, "13900000001");
        String other = People.make(server, "13900000002");
        // Fields go in pairs of name and value, so this sets nickname, signature and height on the
        // second account.
        People.edit(other, "nickName", "Lily", "signature", "你好", "height", "165");
        Session.logIn(me);

        OtherUserInfoActivity screen = open("100002");
        waitFor("the profile", () -> "Lily".equals(text(screen, R.id.tv_name)));
        assertEquals("你好", text(screen, R.id.tv_sign));
        assertEquals(screen.getString(R.string.follow), text(screen, R.id.tv_follow));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llyt_bottom).getVisibility());
        // The height arrives with its unit appended, so 165 is shown as 165cm.
        waitFor("the basic info", () -> "165cm".equals(text(screen, R.id.tv_height)));
        waitFor("the visit", () -> {
            try {
                // The check runs as the visited user; count's checked exceptions are rethrown
                // unchecked so a failing call ends the wait instead of reading as false.
                return count(other, "100002", "visitorCount") == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void myOwnProfileIsEditableAndRecordsNoVisit() throws Exception {
        String me = People.make(server, "13900000001");
        Session.logIn(me);
        OtherUserInfoActivity screen = open("100001");
        // On one's own profile tv_follow shows change_data instead of follow, which is how the
        // test knows the own-profile layout is up.
        waitFor("my profile", () -> screen.getString(R.string.change_data).equals(text(screen, R.id.tv_follow)));
        assertEquals(View.GONE, screen.findViewById(R.id.llyt_bottom).getVisibility());
        assertEquals(screen.getString(R.string.not_set), text(screen, R.id.tv_sign));
        click(screen.findViewById(R.id.tv_follow));
        assertEquals(MyInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Opening one's own profile must not count as a visit, so the visitor count stays at 0.
        assertEquals(0, count(me, "100001", "visitorCount"));
    }

    @Test
    public void followAndUnfollowMoveBothCounts() throws Exception {
        String me = People.make(server, "13900000001");
        String other = People.make(server, "13900000002");
        Session.logIn(me);
        OtherUserInfoActivity screen = open("100002");
        waitFor("the profile", () -> screen.getString(R.string.follow).equals(text(screen, R.id.tv_follow)));

        click(screen.findViewById(R.id.tv_follow));
        waitFor("the follow", () -> screen.getString(R.string.cancel_follow).equals(text(screen, R.id.tv_follow)));
        // The follow shows on both sides: the follower's followCount goes to 1 here and the
        // followed user's fans count shows 1 on a freshly opened screen.
        assertEquals(1, count(me, "100001", "followCount"));
        OtherUserInfoActivity again = open("100002");
        // A second screen is opened so the fans count is read from a new load and not from the
        // first screen's state.
        waitFor("the fans count", () -> "1".equals(text(again, R.id.tv_fans_counts)));

        click(again.findViewById(R.id.tv_follow));
        waitFor("the unfollow", () -> again.getString(R.string.follow).equals(text(again, R.id.tv_follow)));
        // After unfollowing from the second screen, the followed user's followersCount is back to
        // 0 on the server.
        assertEquals(0, count(other, "100002", "followersCount"));
    }

    @Test
    public void reportBlockAndTheBlacklist() throws Exception {
        String me = People.make(server, "13900000001");
        People.edit(People.make(server, "13900000002"), "nickName", "Spam");
        Session.logIn(me);
        OtherUserInfoActivity screen = open("100002");
        waitFor("the profile", () -> "Spam".equals(text(screen, R.id.tv_name)));

        click(screen.findViewById(R.id.iv_more));
        click(popup().getContentView().findViewById(R.id.tv_complaint));
        RecyclerView reasons = popup().getContentView().findViewById(R.id.rlv_complaint_type);
        // RecyclerView creates no view holders before measure and layout, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 2000);
        // Position 1 is the second reason in the list; any reason works, as the test only checks
        // the success toast.
        click(reasons.findViewHolderForAdapterPosition(1).itemView);
        waitFor("the report", () -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));

        click(screen.findViewById(R.id.iv_more));
        TextView black = popup().getContentView().findViewById(R.id.tv_black);
        // Before blocking, the menu entry reads in_blacklist, which tells it the user is not
        // blocked yet.
        assertEquals(screen.getString(R.string.in_blacklist), black.getText().toString());
        click(black);
        // Blocking needs a second tap on tv_sure in the confirm popup before anything is sent.
        click(popup().getContentView().findViewById(R.id.tv_sure));
        waitFor("the block", () -> {
            try {
                return profile(me, "100002").get("isBlock").getAsInt() == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        BlackActivity blacklist = Robolectric.buildActivity(BlackActivity.class).setup().get();
        RecyclerView list = blacklist.findViewById(R.id.rlv_follow);
        // The blacklist is filled from the server, so the test waits until its adapter holds
        // exactly the one blocked user.
        waitFor("the blocked user", () -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Spam", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cancel_black));
        // Removing the only entry leaves the list empty, which shows as the llyt_no_data view, and
        // the server then reports isBlock as 0 again.
        waitFor("the empty blacklist", () -> blacklist.findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, profile(me, "100002").get("isBlock").getAsInt());
    }

    @Test
    public void myShowcasePhotosAndSignature() throws Exception {
        String me = People.make(server, "13900000001");
        Session.logIn(me);
        OtherUserInfoActivity screen = open("100001");
        waitFor("my profile", () -> screen.getString(R.string.change_data).equals(text(screen, R.id.tv_follow)));

        click(screen.findViewById(R.id.iv_top_bg));
        // The tap starts a gallery for a result; its Intent is kept so the reply below is matched
        // to that request.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : Arrays.asList("a.png", "b.png")) {
            File file = File.createTempFile("photo", name);
            // Each file holds four bytes that begin like a PNG, so the served copy can be checked
            // by its length of 4 and its image/png type.
            Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setMimeType("image/png");
            picked.add(media);
        }
        // The result is made with PictureSelector's own helper, so the screen reads the two picked
        // files as the gallery would return them.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        waitFor("the new showcase", () -> {
            try {
                // homeImg holds the showcase URLs joined by commas, so two uploaded photos give
                // two parts after the split.
                return profile(me, "100001").get("homeImg").getAsString().split(",").length == 2;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The banner view wraps a ViewPager as its first child, and its adapter count must reach
        // the two photos.
        ViewPager banner = (ViewPager) ((ViewGroup) screen.findViewById(R.id.user_info_banner)).getChildAt(0);
        waitFor("the banner", () -> banner.getAdapter().getCount() == 2);
        // the photos are served back at their URLs
        String first = profile(me, "100001").get("homeImg").getAsString().split(",")[0];
        // A separate client fetches the first URL without the session, and the body must be the
        // four bytes written above.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new Request.Builder().url(first).build()).execute()) {
            assertEquals("image/png", r.header("Content-Type"));
            assertEquals(4, r.body().bytes().length);
        }

        click(screen.findViewById(R.id.tv_sign));
        View sign = popup().getContentView();
        ((EditText) sign.findViewById(R.id.edt_content)).setText("今天也要开心");
        click(sign.findViewById(R.id.tv_finish));
        // The signature popup saves straight away, so the text shows on the screen and is then
        // read back from the server.
        waitFor("the signature", () -> "今天也要开心".equals(text(screen, R.id.tv_sign)));
        assertEquals("今天也要开心", profile(me, "100001").get("signature").getAsString());
    }

    @Test
    public void myNicknameFromTheEditScreen() throws Exception {
        String me = People.make(server, "13900000001");
        Session.logIn(me);
        MyInfoActivity edit = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // A fresh account is expected to carry the nickname user0001 until it is changed.
        waitFor("my data", () -> "user0001".equals(text(edit, R.id.tv_nickname)));
        click(edit.findViewById(R.id.rl_editor_nick));
        View nick = popup().getContentView();
        ((EditText) nick.findViewById(R.id.edt_content)).setText("小雨");
        click(nick.findViewById(R.id.tv_finish));
        // The new nickname shows on the screen as soon as the popup closes, but it reaches the
        // server only after tv_submit, when the screen finishes.
        assertEquals("小雨", text(edit, R.id.tv_nickname));
        click(edit.findViewById(R.id.tv_submit));
        waitFor("the saved nickname", () -> edit.isFinishing());
        assertEquals("小雨", profile(me, "100001").get("nickName").getAsString());
    }

    @Test
    public void photosShowFullSizeAndCloseOnTap() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EnlargePhotoActivity.class)
                .putExtra(Constants.EXTRA_ENLARGE_INDEX, 1)
                .putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, new ArrayList<>(Arrays.asList("/a.png", "/b.png", "")));
        EnlargePhotoActivity photos = Robolectric.buildActivity(EnlargePhotoActivity.class, intent).setup().get();
        ViewPager pager = photos.findViewById(R.id.preview_pager);
        // Only two pages are expected from the three entries, with the empty entry not given a
        // page.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The pager adds its page views only after layout, so the test waits for a child before
        // looking for the image.
        waitFor("the photo", () -> pager.getChildCount() > 0);
        // a tap on the photo (a PhotoView hears taps through its touch handler)
        View photo = pager.getChildAt(0).findViewById(R.id.iv_image);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a single tap, sent through
        // dispatchTouchEvent so the view's touch handling sees it.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Moving the main looper on by 500 ms runs the delayed tap handling, longer than Android's
        // double-tap timeout, after which the screen must be finishing.
        People.wait(500);
        assertTrue(photos.isFinishing());
    }
}
