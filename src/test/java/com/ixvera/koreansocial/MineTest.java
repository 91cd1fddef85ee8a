/*
 * Drives the mine tab and the screens it opens against the test server, then checks both what the
 * screens show and what the server holds afterwards. Each test first seeds accounts and relations
 * through server calls and only then opens a screen. Screens fill in from answers that arrive
 * after setup, so reads go through waitFor. openMineTab builds a fresh main screen on the mine
 * tab, while relate and mode call the follow and work-mode endpoints directly, so a test can set
 * up or verify state without the UI.
 */
package com.ixvera.koreansocial;

import static com.ixvera.koreansocial.Session.count;
import static com.ixvera.koreansocial.Session.popup;
import static com.ixvera.koreansocial.Session.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.config.Constants;
import com.ixvera.koreansocial.ui.MainActivity;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.ixvera.koreansocial.ui.mine.MyFansActivity;
import com.ixvera.koreansocial.ui.mine.MyFollowActivity;
import com.ixvera.koreansocial.ui.mine.MyInfoActivity;
import com.ixvera.koreansocial.ui.mine.MyVisitorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab: my page, work mode, my data, and my follows, fans and visitors. */
public class MineTest extends AppTestCase {
    private static final String ME = "13600000001";
    private static final String OTHER = "13600000002";

    /**
     * Builds and resumes a new main screen on each call, so a second call within one test reflects
     * server state changed since the first.
     */
    private MainActivity openMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_main_mine));
        return main;
    }

    /**
     * Posts a relation from the account behind token to userId. These tests use type "1" where the
     * other side then counts a follow and a fan, and type "3" where it counts a visitor.
     */
    private static void relate(String token, String type, String userId) throws Exception {
        Session.call("POST", NetUrlUtils.FOLLOW, token, Session.json("relationType", type, "userRelationId", userId));
    }

    /**
     * Reads the work mode the server holds for token from the data field, so a test can compare it
     * with the switch on screen.
     */
    private static String mode(String token) throws Exception {
        return Session.call("GET", NetUrlUtils.GET_MODEL, token, null).get("data").getAsString();
    }

    @Test
    public void myPageShowsProfileCountsAndBalance() throws Exception {
        String other = Accounts.registerComplete(server, OTHER, "secret123");
        Session.logIn(server, ME);
        // The other account relates to 100002 with type 1, and 100002 gets 120 coins. The page is
        // then expected to show one fan, no follows and a balance of 120.
        relate(other, "1", "100002");
        Accounts.giveGold(server, "100002", 120);

        MainActivity main = openMineTab();
        // These three values come from answers that arrive later, so the wait covers them before
        // the remaining fields are read without waiting.
        waitFor("the page", () -> "120".equals(text(main, R.id.tv_money)) && "user0001".equals(text(main, R.id.tv_name))
                && "1".equals(text(main, R.id.tv_fans_counts)));
        assertEquals("0", text(main, R.id.tv_follow_counts));
        assertEquals("1", text(main, R.id.tv_level));
        assertEquals("资料完善度27%", text(main, R.id.tv_perfect_progress));
        assertEquals(View.GONE, main.findViewById(R.id.iv_vip).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rtly_price_setting).getVisibility());
    }

    @Test
    public void workModeSwitchFlipsServerState() throws Exception {
        String token = Session.logIn(server, ME);
        // Constants.isWork is shared static state. Clearing it means the wait below passes only
        // once this page has loaded the mode, not on a value left by an earlier test.
        Constants.isWork = "";
        CheckBox box = openMineTab().findViewById(R.id.check);
        // The account starts in mode "1", shown as an unchecked box. Each click flips both the
        // static and the server value, so checked pairs with "0", and mode() confirms the server
        // side after each wait.
        waitFor("the mode", () -> "1".equals(Constants.isWork) && !box.isChecked());
        click(box);
        waitFor("the switch", () -> "0".equals(Constants.isWork));
        assertTrue(box.isChecked());
        assertEquals("0", mode(token));
        click(box);
        waitFor("the switch back", () -> "1".equals(Constants.isWork));
        assertEquals("1", mode(token));
    }

    @Test
    public void editMyDataSavesAndShowsNewValues() throws Exception {
        String token = Session.logIn(server, ME);
        MainActivity main = openMineTab();
        // The test takes the intent the main screen sent and builds MyInfoActivity from it, so the
        // form gets the same extras.
        click(main.findViewById(R.id.tv_update_info));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), intent.getComponent().getClassName());
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
        waitFor("the prefilled form", () -> "user0001".equals(text(info, R.id.tv_nickname)));
        assertEquals("1995-05-05", text(info, R.id.tv_birthday));

        // Nickname and signature use the same popup layout. popup() is read again for each step
        // because each row opens its own popup.
        click(info.findViewById(R.id.rl_editor_nick));
        ((EditText) popup().getContentView().findViewById(R.id.edt_content)).setText("小明");
        click(popup().getContentView().findViewById(R.id.tv_finish));
        click(info.findViewById(R.id.rl_sign));
        ((EditText) popup().getContentView().findViewById(R.id.edt_content)).setText("你好");
        click(popup().getContentView().findViewById(R.id.tv_finish));
        // Height opens at 170cm; occupations come from JOB_LIST; cities from the app's own data.
        click(info.findViewById(R.id.rl_height));
        // Finishing the height dialog without moving it keeps its opening value, which the server
        // then stores as 170.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        click(info.findViewById(R.id.rl_jop));
        // The occupation list comes from a request, so the dialog is finished only once its title
        // text has appeared. The entry it then saves is checked below as 学生.
        waitFor("the occupations", () -> "选择职业".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                R.id.tv_one_list_content)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        click(info.findViewById(R.id.rl_city));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
        // The city saved is whatever the picker opens on. The test records the name shown and
        // compares the server's areacName with it, rather than with a fixed name.
        String city = text(info, R.id.tv_city);
        // A tag from TAG_LIST.
        click(info.findViewById(R.id.rtly_tag));
        waitFor("the tags", () -> popup().getContentView().findViewById(R.id.rcv_view) != null);
        View tags = popup().getContentView();
        // The tag list must be laid out before tv_set_item exists to be clicked. The tag picked
        // this way is saved as "101".
        Session.laidOut(tags, R.id.rcv_view);
        click(tags.findViewById(R.id.tv_set_item));
        click(tags.findViewById(R.id.tv_finish));

        click(info.findViewById(R.id.tv_submit));
        // Submitting saves and closes the screen, so isFinishing shows the save answer came back
        // before the profile is fetched.
        waitFor("the save", info::isFinishing);
        JsonObject profile = Session.call("GET", NetUrlUtils.GET_USERINFO, token, null).getAsJsonObject("data");
        assertEquals("小明", profile.get("nickName").getAsString());
        assertEquals(170, profile.get("height").getAsInt());
        assertEquals("学生", profile.get("occupation").getAsString());
        assertEquals(city, profile.get("areacName").getAsString());
        assertEquals("你好", profile.get("signature").getAsString());
        assertEquals("101", profile.get("tag").getAsString());

        // A new screen built with no intent must load its values from the server. This proves the
        // saved height and job come back, with height shown as "170cm".
        MyInfoActivity again = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        waitFor("the new values", () -> "170cm".equals(text(again, R.id.tv_height)) && "学生".equals(text(again, R.id.tv_job)));
    }

    @Test
    public void followsAndFansListTheOtherUser() throws Exception {
        String other = Accounts.registerComplete(server, OTHER, "secret123");
        String token = Session.logIn(server, ME);
        // Each account follows the other, so my follows list and my fans list each hold exactly
        // one row.
        relate(other, "1", "100002");
        relate(token, "1", "100001");

        MyFollowActivity follows = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        waitFor("my follows", () -> count(follows, R.id.rlv_follow) == 1);
        // laidOut lays the list out so its first row exists. Clicking that row must open the
        // followed account's profile, with "100001" as the userId extra.
        View row = Session.laidOut(follows, R.id.rlv_follow).getChildAt(0);
        assertEquals("user0002", text(row, R.id.tv_name));
        click(row);
        Intent profile = shadowOf(follows).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100001", profile.getExtras().getString("userId"));

        MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        waitFor("my fans", () -> count(fans, R.id.rlv_fans) == 1);
    }

    @Test
    public void visitorsAreForSvipOnly() throws Exception {
        String other = Accounts.registerComplete(server, OTHER, "secret123");
        Session.logIn(server, ME);
        // Type 3 from the other account gives me one visitor. The count shows on the page even
        // though a non-SVIP cannot open the list.
        relate(other, "3", "100002");

        MainActivity main = openMineTab();
        waitFor("the page", () -> "1".equals(text(main, R.id.tv_visitor_counts)) && "user0001".equals(text(main, R.id.tv_name)));
        click(main.findViewById(R.id.llyt_visitor));
        assertEquals("成为SVIP才能查看访客", ShadowToast.getTextOfLatestToast());
        // The refusal is only a toast, so no screen was started.
        assertNull(shadowOf(main).getNextStartedActivity());

        // An SVIP (no stand-in pays, so the test sets it) opens the list once the page has read it.
        Session.setUserField(server, "100002", "vipName", 2);
        MainActivity svip = openMineTab();
        // iv_vip shows from the start; the page's answer sets it and stores the SVIP level.
        settle();
        waitFor("the SVIP mark", () -> svip.findViewById(R.id.iv_vip).getVisibility() == View.VISIBLE);
        // Once that answer is stored, a click on visitors starts MyVisitorActivity, whose list
        // then holds the one visit.
        click(svip.findViewById(R.id.llyt_visitor));
        Intent intent = shadowOf(svip).getNextStartedActivity();
        assertEquals(MyVisitorActivity.class.getName(), intent.getComponent().getClassName());
        MyVisitorActivity visitors = Robolectric.buildActivity(MyVisitorActivity.class, intent).setup().get();
        waitFor("my visitors", () -> count(visitors, R.id.rlv_visitor) == 1);
    }
}
