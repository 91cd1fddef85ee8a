package com.ixvera.koreansocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.ui.mine.SignActivity;
import com.ixvera.koreansocial.ui.mine.invite.InViteActivity;
import com.ixvera.koreansocial.ui.mine.invite.InviteDetailActivity;
import com.ixvera.koreansocial.ui.mine.level.LevelActivity;
import com.ixvera.koreansocial.ui.mine.level.LevelDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Level and tasks, the daily sign-in, and inviting friends. */
public class MineTasksTest extends AppTestCase {
    private static final String ME = "13500000001";

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the list out so that its rows exist as views. */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /** The row of the list whose tv_name starts with the text. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_name).startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void levelShowsExperienceAndTasksLeadOn() throws Exception {
        Session.logIn(server, ME);
        LevelActivity level = Robolectric.buildActivity(LevelActivity.class).setup().get();
        waitFor("the level", () -> "LV1".equals(text(level.getWindow().getDecorView(), R.id.tv_current_level)));
        assertEquals("LV2", text(level.getWindow().getDecorView(), R.id.tv_next_level));
        waitFor("the tasks", () -> ((RecyclerView) level.findViewById(R.id.rlv_task)).getAdapter().getItemCount() == 5);
        RecyclerView tasks = laidOut(level, R.id.rlv_task);
        View sign = row(tasks, "每日签到");
        assertEquals("去签到", text(sign, R.id.tv_status));
        assertEquals("去发布", text(row(tasks, "发布一条动态"), R.id.tv_status));
        click(sign.findViewById(R.id.tv_status));
        assertEquals(SignActivity.class.getName(), shadowOf(level).getNextStartedActivity().getComponent().getClassName());

        click(level.findViewById(R.id.right_title));
        Intent details = shadowOf(level).getNextStartedActivity();
        assertEquals(LevelDetailsActivity.class.getName(), details.getComponent().getClassName());
        LevelDetailsActivity table = Robolectric.buildActivity(LevelDetailsActivity.class, details).setup().get();
        // a heading row, then the thirty levels
        waitFor("the level table", () -> ((RecyclerView) table.findViewById(R.id.rv_list)).getAdapter() != null
                && ((RecyclerView) table.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 31);
    }

    @Test
    public void dailySignInCreditsTheRewardOnce() throws Exception {
        String token = Session.logIn(server, ME);
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        View page = activity.getWindow().getDecorView();
        waitFor("the sign page", () -> page.findViewById(R.id.tv_sign_commit) != null
                && page.findViewById(R.id.tv_sign_commit).isEnabled());
        assertEquals("已连续签到0天", text(page, R.id.tv_sign_days));
        click(page.findViewById(R.id.tv_sign_commit));
        waitFor("the sign-in", () -> "已连续签到1天".equals(text(page, R.id.tv_sign_days)));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("今日已签到", text(page, R.id.tv_sign_commit));
        assertFalse(page.findViewById(R.id.tv_sign_commit).isEnabled());
        assertEquals("5", Session.call("GET", NetUrlUtils.GET_MONEY_ACCOUNT, token, null).get("data").getAsString());

        // A second sign-in the same day is refused and credits nothing.
        JsonObject again = Session.call("POST", NetUrlUtils.SIGN_URL, token, null);
        assertEquals(0, again.get("code").getAsInt());
        assertEquals("今日已签到", again.get("msg").getAsString());
        assertEquals("5", Session.call("GET", NetUrlUtils.GET_MONEY_ACCOUNT, token, null).get("data").getAsString());

        // Today's tasks: the sign task is done.
        click(activity.findViewById(R.id.llyt_mission));
        waitFor("today's tasks", () -> activity.findViewById(R.id.rlv_task) != null
                && ((RecyclerView) activity.findViewById(R.id.rlv_task)).getAdapter().getItemCount() == 5);
        assertEquals("已完成", text(row(laidOut(activity, R.id.rlv_task), "每日签到"), R.id.tv_status));
    }

    @Test
    public void inviteShowsCountsSharesAndListsInvitees() throws Exception {
        Session.logIn(server, ME);
        // a friend registers with my invitation
        String phone = "13500000002";
        Session.call("GET", NetUrlUtils.GET_REGISTER_CODE + "?phone=" + phone, null, null);
        String adminSig = Session.call("GET", NetUrlUtils.GET_TENCENT_CODE, null, null).get("data").getAsString();
        Session.call("POST", NetUrlUtils.GO_REGISTER, null, Session.json("adminSig", adminSig, "code",
                server.lastSmsCode(phone), "loginPassword", "secret123", "userMobile", phone, "invitationId", "100001",
                "invitationType", "1"));

        InViteActivity invite = Robolectric.buildActivity(InViteActivity.class).setup().get();
        waitFor("the invitations", () -> "1".equals(text(invite.getWindow().getDecorView(), R.id.tv_person)));
        assertEquals("0", text(invite.getWindow().getDecorView(), R.id.tv_gold));
        assertTrue(text(invite.getWindow().getDecorView(), R.id.tv_tip).startsWith("好友通过你的邀请注册后"));
        click(invite.findViewById(R.id.tv_share));
        waitFor("the share popup", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_wehcat) != null);

        click(invite.findViewById(R.id.right_title));
        Intent history = shadowOf(invite).getNextStartedActivity();
        assertEquals(InviteDetailActivity.class.getName(), history.getComponent().getClassName());
        InviteDetailActivity detail = Robolectric.buildActivity(InviteDetailActivity.class, history).setup().get();
        waitFor("my invitees", () -> ((RecyclerView) detail.findViewById(R.id.rlv_invite_detail)).getAdapter().getItemCount() == 1);
    }
}
