/*
 * Robolectric tests of the mine area: the level screen and its tasks, the daily sign-in, and the
 * invitation screens, each run after Session.logIn with the phone ME. Views are checked through
 * Session.text and Session.count, and a task row's button is found with taskButton on a list laid
 * out by Session.laidOut. The sign-in test also reads the money balance from the server through
 * balance with the login token. The invite test registers a second phone with raw server calls and
 * invitation id 100001 before opening the invite screens.
 */
package com.ixvera.koreansocial;

import static com.ixvera.koreansocial.Session.count;
import static com.ixvera.koreansocial.Session.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.ui.MainActivity;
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
    /**
     * The logged-in user's phone number in every test here, passed to Session.logIn as the phone.
     */
    private static final String ME = "13500000001";

    /** The task row's button. */
    private static View taskButton(RecyclerView list, String name) {
        // Rows are matched by name prefix, so the first row whose tv_name starts with name wins,
        // and its tv_status view is returned; the AssertionError reports a missing task.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_name).startsWith(name)) {
                return list.getChildAt(i).findViewById(R.id.tv_status);
            }
        }
        throw new AssertionError("no task " + name);
    }

    private String balance(String token) throws Exception {
        // The data field of the money-account response holds the balance, compared as text.
        return Session.call("GET", NetUrlUtils.GET_MONEY_ACCOUNT, token, null).get("data").getAsString();
    }

    @Test
    public void levelShowsExperienceAndTasksLeadOn() throws Exception {
        Session.logIn(server, ME);
        // MainActivity is built and kept before the level screen so the last check can see its
        // pager change when a task leads back to it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LevelActivity level = Robolectric.buildActivity(LevelActivity.class).setup().get();
        // The level and the five task rows load separately, so both are waited for before the next
        // level is read.
        waitFor("the level and tasks", () -> "LV1".equals(text(level, R.id.tv_current_level)) && count(level, R.id.rlv_task) == 5);
        assertEquals("LV2", text(level, R.id.tv_next_level));
        RecyclerView tasks = Session.laidOut(level, R.id.rlv_task);
        assertEquals("去发布", ((android.widget.TextView) taskButton(tasks, "发布一条动态")).getText().toString());
        // The sign-in task's button must open SignActivity.
        click(taskButton(tasks, "每日签到"));
        assertEquals(SignActivity.class.getName(), shadowOf(level).getNextStartedActivity().getComponent().getClassName());

        // The right title opens the level details screen, built here from the started intent.
        click(level.findViewById(R.id.right_title));
        Intent details = shadowOf(level).getNextStartedActivity();
        assertEquals(LevelDetailsActivity.class.getName(), details.getComponent().getClassName());
        LevelDetailsActivity table = Robolectric.buildActivity(LevelDetailsActivity.class, details).setup().get();
        // a heading row, then the thirty levels
        waitFor("the level table", () -> count(table, R.id.rv_list) == 31);

        // The first task leads back to the main screen's circle tab.
        click(taskButton(tasks, "新手任务-去圈子评论一条动态"));
        // The circle task finishes LevelActivity, and the main pager is on page 1, the circle
        // tab's index in the tab order MainScreenTest uses.
        assertTrue(level.isFinishing());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
    }

    @Test
    public void dailySignInCreditsTheRewardOnce() throws Exception {
        // The token that logIn returns is kept for the direct balance query.
        String token = Session.logIn(server, ME);
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        // The null check keeps the wait from throwing while the button is missing.
        waitFor("the sign page", () -> sign.findViewById(R.id.tv_sign_commit) != null
                && sign.findViewById(R.id.tv_sign_commit).isEnabled());
        assertEquals("已连续签到0天", text(sign, R.id.tv_sign_days));
        // One tap takes the streak from 0 to 1 day, shows the success toast, relabels the button
        // and disables it, so a second sign-in cannot be tapped.
        click(sign.findViewById(R.id.tv_sign_commit));
        waitFor("the sign-in", () -> "已连续签到1天".equals(text(sign, R.id.tv_sign_days)));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("今日已签到", text(sign, R.id.tv_sign_commit));
        assertFalse(sign.findViewById(R.id.tv_sign_commit).isEnabled());
        // The balance reads 5 after the single sign-in, the reward credited on the server.
        assertEquals("5", balance(token));

        // Today's tasks: the sign task is done.
        click(sign.findViewById(R.id.llyt_mission));
        // The tasks list shown from the sign page also has five rows, and the sign-in row must now
        // read as done.
        waitFor("today's tasks", () -> sign.findViewById(R.id.rlv_task) != null && count(sign, R.id.rlv_task) == 5);
        assertEquals("已完成", ((android.widget.TextView) taskButton(Session.laidOut(sign, R.id.rlv_task), "每日签到"))
                .getText().toString());
    }

    @Test
    public void inviteShowsCountsSharesAndListsInvitees() throws Exception {
        Session.logIn(server, ME);
        // a friend registers with my invitation
        String phone = "13500000002";
        // Registration follows the app's steps: request an SMS code for the phone, fetch the admin
        // signature, then register with the code the server recorded and invitation id 100001.
        Session.call("GET", NetUrlUtils.GET_REGISTER_CODE + "?phone=" + phone, null, null);
        String adminSig = Session.call("GET", NetUrlUtils.GET_TENCENT_CODE, null, null).get("data").getAsString();
        Session.call("POST", NetUrlUtils.GO_REGISTER, null, Session.json("adminSig", adminSig, "code",
                server.lastSmsCode(phone), "loginPassword", "secret123", "userMobile", phone, "invitationId", "100001"));

        InViteActivity invite = Robolectric.buildActivity(InViteActivity.class).setup().get();
        // The invite screen counts one invitee and shows 0 gold, so the registration alone earns
        // none here.
        waitFor("the invitations", () -> "1".equals(text(invite, R.id.tv_person)));
        assertEquals("0", text(invite, R.id.tv_gold));
        assertTrue(text(invite, R.id.tv_tip).startsWith("好友通过你的邀请注册后"));
        // Share opens a dialog, recognised by its tv_wehcat view.
        click(invite.findViewById(R.id.tv_share));
        waitFor("the share popup", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_wehcat) != null);

        click(invite.findViewById(R.id.right_title));
        Intent history = shadowOf(invite).getNextStartedActivity();
        assertEquals(InviteDetailActivity.class.getName(), history.getComponent().getClassName());
        InviteDetailActivity detail = Robolectric.buildActivity(InviteDetailActivity.class, history).setup().get();
        // The history screen, built from the started intent, must list exactly the one invitee.
        waitFor("my invitees", () -> count(detail, R.id.rlv_invite_detail) == 1);
    }
}
