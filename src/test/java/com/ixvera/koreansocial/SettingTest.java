package com.ixvera.koreansocial;

import static com.ixvera.koreansocial.Session.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.ui.MainActivity;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.ui.login.LoginActivity;
import com.ixvera.koreansocial.ui.mine.AboutMineActivity;
import com.ixvera.koreansocial.ui.mine.BlackActivity;
import com.ixvera.koreansocial.ui.mine.FeedbackActivity;
import com.ixvera.koreansocial.ui.mine.setting.SettingActivity;
import com.ixvera.koreansocial.utils.LoginCheckUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: notices, contact, feedback, about, blacklist, logging out and deleting the account. */
public class SettingTest extends AppTestCase {
    private static final String ME = "13400000001";

    /**
     * Clicks the row, then takes the next started intent off the shadow's queue and checks its
     * target class; a later call sees only activities started after this one.
     */
    private Intent next(SettingActivity settings, int id, Class<?> expected) {
        click(settings.findViewById(id));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The app is back at the login screen, and the old token no longer works. */
    private void assertLoggedOut(SettingActivity settings, String token) throws Exception {
        // The logout ends after an asynchronous step, so the test polls with peek, which leaves
        // the intent in place for the take on the next line.
        waitFor("the login screen", () -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertNull(LoginCheckUtils.getUserInfo());
        // The old token must be refused as well: an authorised GET, here the model endpoint,
        // answers code 401 once the server has dropped that token.
        assertEquals(401, Session.call("GET", NetUrlUtils.GET_MODEL, token, null).get("code").getAsInt());
    }

    /**
     * Logs in straight against the server with the phone's password and answers the envelope's
     * data.msg, which tells whether the account still exists.
     */
    private static String login() throws Exception {
        return Session.call("POST", NetUrlUtils.GO_LOGIN, null, Session.json("principal", "password@" + ME,
                "credentials", "secret123")).getAsJsonObject("data").get("msg").getAsString();
    }

    @Test
    public void settingsRowsLeadToTheirScreens() throws Exception {
        Session.logIn(server, ME);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Notices: a tap on the switch offers the system's notification settings.
        click(settings.findViewById(R.id.sb_message_switch));
        // The switch opens a dialog first; its tv_setting button is what starts the system's
        // notification settings.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_setting));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        click(settings.findViewById(R.id.tv_contact_us));
        assertEquals(Intent.ACTION_DIAL, shadowOf(settings).getNextStartedActivity().getAction());

        Intent about = next(settings, R.id.tv_about_us, AboutMineActivity.class);
        AboutMineActivity aboutScreen = Robolectric.buildActivity(AboutMineActivity.class, about).setup().get();
        // Only the start of the text is fixed: the version line begins with the current_version
        // string, followed by the build's version.
        assertTrue(text(aboutScreen, R.id.tv_version).startsWith(aboutScreen.getString(R.string.current_version)));
        next(settings, R.id.tv_black, BlackActivity.class);
    }

    @Test
    public void feedbackNeedsTypeAndTextThenIsKept() throws Exception {
        Session.logIn(server, ME);
        Intent intent = next(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.tv_feedback,
                FeedbackActivity.class);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        // The type list fills from the server, and all five types must arrive before a row can be
        // tapped.
        waitFor("the feedback types", () -> Session.count(feedback, R.id.rlv_feedback_type) == 5);

        click(feedback.findViewById(R.id.tv_submit));
        assertEquals(feedback.getString(R.string.select) + feedback.getString(R.string.label_type),
                ShadowToast.getTextOfLatestToast());
        // laidOut measures and lays the list out twice so that its rows exist as child views;
        // child 1 is the second type.
        click(Session.laidOut(feedback, R.id.rlv_feedback_type).getChildAt(1));
        click(feedback.findViewById(R.id.tv_submit));
        assertEquals(feedback.getString(R.string.input_content), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.edt_content)).setText("希望增加夜间模式");
        // The counter shows length over limit: the eight-character text gives 8/200.
        assertEquals("8/200", text(feedback, R.id.tv_content_counts));
        click(feedback.findViewById(R.id.tv_submit));
        // The screen closes only after a successful submit, so it finishing shows that the server
        // accepted the feedback.
        waitFor("the submit", feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutEndsTheSessionOnServerAndApp() throws Exception {
        String token = Session.logIn(server, ME);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.tv_logout));
        assertLoggedOut(settings, token);
        // Logging in again still succeeds, so logout ended the session but kept the account.
        assertEquals("登录成功", login());
    }

    @Test
    public void deletedAccountCannotLogInAgain() throws Exception {
        String token = Session.logIn(server, ME);
        // I follow and visit another user before I go.
        String other = Accounts.registerComplete(server, "13400000002", "secret123");
        // Relation types 1 and 3 towards user 100002, the account made just above: the follow and
        // the visit of the comment.
        for (String type : new String[]{"1", "3"}) {
            Session.call("POST", NetUrlUtils.FOLLOW, token, Session.json("relationType", type, "userRelationId", "100002"));
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.tv_unsubscribe));
        // Deleting asks for confirmation in a popup, and tv_sure confirms it.
        click(Session.popup().getContentView().findViewById(R.id.tv_sure));
        assertLoggedOut(settings, token);
        // The same phone and password now answer the message for a number that is not registered.
        assertEquals("该手机号未注册", login());

        // The other user's page counts me no more.
        UserInfoBean user = new UserInfoBean();
        // The app needs only the stored profile's user id and the token to act as the other user,
        // so a bare bean is enough here.
        user.setUserId("100002");
        LoginCheckUtils.saveUserInfo(user);
        LoginCheckUtils.saveToken(other);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_main_mine));
        // Once the name shows, the profile answer has arrived, and both counts read 0 because the
        // deleted account's follow and visit no longer count.
        waitFor("the other user's page", () -> "user0002".equals(text(main, R.id.tv_name)));
        assertEquals("0", text(main, R.id.tv_fans_counts));
        assertEquals("0", text(main, R.id.tv_visitor_counts));
    }
}
