package com.ixvera.koreansocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
    static final String ME = "13600000001";
    static final String OTHER = "13600000002";

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private MainActivity openMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_main_mine));
        return main;
    }

    private static JsonObject follow(String token, String userId) throws Exception {
        return Session.call("POST", NetUrlUtils.FOLLOW, token, Session.json("relationType", "1", "userRelationId", userId));
    }

    @Test
    public void myPageShowsProfileCountsAndBalance() throws Exception {
        String other = Accounts.registerComplete(server, OTHER, "secret123");
        Session.logIn(server, ME);
        String me = com.ixvera.koreansocial.utils.LoginCheckUtils.getUserInfo().getUserId();
        follow(other, me);
        Accounts.giveGold(server, me, 120);

        MainActivity main = openMineTab();
        waitFor("the balance", () -> "120".equals(text(main, R.id.tv_money)));
        waitFor("the profile", () -> "user0001".equals(text(main, R.id.tv_name)));
        waitFor("the counts", () -> "1".equals(text(main, R.id.tv_fans_counts)));
        assertEquals("0", text(main, R.id.tv_follow_counts));
        assertEquals("1", text(main, R.id.tv_level));
        assertEquals("资料完善度27%", text(main, R.id.tv_perfect_progress));
        assertEquals(View.GONE, main.findViewById(R.id.iv_vip).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rtly_comment).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rtly_price_setting).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rtly_mine_account).getVisibility());
    }

    @Test
    public void workModeSwitchFlipsServerState() throws Exception {
        String token = Session.logIn(server, ME);
        MainActivity main = openMineTab();
        CheckBox box = main.findViewById(R.id.check);
        waitFor("the mode", () -> "1".equals(Constants.isWork) && !box.isChecked());
        click(box);
        waitFor("the switch", () -> "0".equals(Constants.isWork));
        assertTrue(box.isChecked());
        assertEquals("0", Session.call("GET", NetUrlUtils.GET_MODEL, token, null).get("data").getAsString());
        click(box);
        waitFor("the switch back", () -> "1".equals(Constants.isWork));
        assertEquals("1", Session.call("GET", NetUrlUtils.GET_MODEL, token, null).get("data").getAsString());
    }

    @Test
    public void editMyDataSavesAndShowsNewValues() throws Exception {
        String token = Session.logIn(server, ME);
        MainActivity main = openMineTab();
        click(main.findViewById(R.id.tv_update_info));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), intent.getComponent().getClassName());

        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
        waitFor("the prefilled form", () -> "user0001".equals(text(info, R.id.tv_nickname)));
        assertEquals("1995-05-05", text(info, R.id.tv_birthday));
        // Height: the picker opens at 170cm; its finish button confirms.
        click(info.findViewById(R.id.rl_height));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        assertEquals("170cm", text(info, R.id.tv_height));
        // Occupation: the list comes from JOB_LIST.
        click(info.findViewById(R.id.rl_jop));
        waitFor("the occupations", () -> ShadowDialog.getLatestDialog().isShowing()
                && "选择职业".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_one_list_content)).getText()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        assertEquals("学生", text(info, R.id.tv_job));
        // City: the app's own city data.
        click(info.findViewById(R.id.rl_city));
        Dialog city = ShadowDialog.getLatestDialog();
        click(city.findViewById(R.id.btnSubmit));
        String cityName = text(info, R.id.tv_city);
        assertFalse(cityName.isEmpty() || info.getString(R.string.select).equals(cityName));

        // Signature, then a tag from TAG_LIST.
        click(info.findViewById(R.id.rl_sign));
        View sign = shadowOf(info.getApplication()).getLatestPopupWindow().getContentView();
        ((android.widget.EditText) sign.findViewById(R.id.edt_content)).setText("你好");
        click(sign.findViewById(R.id.tv_finish));
        assertEquals("你好", text(info, R.id.tv_sign));
        click(info.findViewById(R.id.rtly_tag));
        waitFor("the tags", () -> shadowOf(info.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_more_list_content) != null
                && ((RecyclerView) shadowOf(info.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rcv_view)).getAdapter().getItemCount() == 2);
        View tags = shadowOf(info.getApplication()).getLatestPopupWindow().getContentView();
        tags.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        tags.layout(0, 0, 1000, 3000);
        tags.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        tags.layout(0, 0, 1000, 3000);
        click(tags.findViewById(R.id.tv_set_item));
        click(tags.findViewById(R.id.tv_finish));

        click(info.findViewById(R.id.tv_submit));
        waitFor("the save", info::isFinishing);
        JsonObject profile = Session.call("GET", NetUrlUtils.GET_USERINFO, token, null).getAsJsonObject("data");
        assertEquals(170, profile.get("height").getAsInt());
        assertEquals("学生", profile.get("occupation").getAsString());
        assertEquals(cityName, profile.get("areacName").getAsString());
        assertEquals("你好", profile.get("signature").getAsString());
        assertEquals("101", profile.get("tag").getAsString());

        MyInfoActivity again = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        waitFor("the new values", () -> "170cm".equals(text(again, R.id.tv_height)));
        assertEquals("学生", text(again, R.id.tv_job));
    }

    @Test
    public void followsAndFansListTheOtherUser() throws Exception {
        String other = Accounts.registerComplete(server, OTHER, "secret123");
        String token = Session.logIn(server, ME);
        follow(other, "100002");
        follow(token, "100001");

        MyFollowActivity follows = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        RecyclerView list = follows.findViewById(R.id.rlv_follow);
        waitFor("my follows", () -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        assertEquals("user0002", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        click(row);
        Intent profile = shadowOf(follows).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100001", profile.getExtras().getString("userId"));

        MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        RecyclerView fanList = fans.findViewById(R.id.rlv_fans);
        waitFor("my fans", () -> fanList.getAdapter().getItemCount() == 1);
    }

    @Test
    public void visitorsAreForSvipOnly() throws Exception {
        String other = Accounts.registerComplete(server, OTHER, "secret123");
        Session.logIn(server, ME);
        Session.call("POST", NetUrlUtils.FOLLOW, other, Session.json("relationType", "3", "userRelationId", "100002"));

        MainActivity main = openMineTab();
        waitFor("the visitor count", () -> "1".equals(text(main, R.id.tv_visitor_counts)));
        click(main.findViewById(R.id.llyt_visitor));
        assertEquals("成为SVIP才能查看访客", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // An SVIP (no stand-in pays, so the test sets it) opens the list once the page has read it.
        Session.setUserField(server, "100002", "vipName", 2);
        MainActivity svip = openMineTab();
        waitFor("the SVIP mark", () -> svip.findViewById(R.id.iv_vip).getVisibility() == View.VISIBLE);
        click(svip.findViewById(R.id.llyt_visitor));
        Intent intent = shadowOf(svip).getNextStartedActivity();
        assertEquals(MyVisitorActivity.class.getName(), intent.getComponent().getClassName());
        MyVisitorActivity visitors = Robolectric.buildActivity(MyVisitorActivity.class, intent).setup().get();
        RecyclerView list = visitors.findViewById(R.id.rlv_visitor);
        waitFor("my visitors", () -> list.getAdapter().getItemCount() == 1);
        assertNotNull(list);
    }
}
