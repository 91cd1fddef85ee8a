package com.ixvera.koreansocial.home;

import static com.ixvera.koreansocial.Session.popup;
import static com.ixvera.koreansocial.Session.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvera.koreansocial.AppTestCase;
import com.ixvera.koreansocial.NormalWebViewActivity;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.Session;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.service.AnchorCallService;
import com.ixvera.koreansocial.service.LocationUtils;
import com.ixvera.koreansocial.ui.AnchorCallActivity;
import com.ixvera.koreansocial.ui.MainActivity;
import com.ixvera.koreansocial.ui.home.NearByActivity;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.ixvera.koreansocial.ui.home.SearchPersonActivity;
import com.ixvera.koreansocial.ui.message.ChatActivity;
import com.ixvera.koreansocial.ui.mine.auth.AuthActivity;
import com.ixvera.koreansocial.ui.mine.charge.ChargeActivity;
import com.ixvera.koreansocial.utils.LoginCheckUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The home tab: recommended users and banners, random match, people nearby, search, the anchor call. */
public class HomeTest extends AppTestCase {

    private static MainActivity openHome() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * Unlike Session.count, a list with no adapter yet counts as 0, so a wait for a number simply
     * keeps polling.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Takes the intent off the shadow's queue, so each check sees only the next start.
     */
    private static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void recommendShowsBannersAndUsersOfTheOtherSex() throws Exception {
        String me = People.make(server, "13900000001");
        People.edit(me, "nickName", "Anna");
        // Eleven men: the loop gives the phones ending 02 to 09, padded with a zero, then those
        // ending 10 to 12.
        for (int i = 2; i <= 12; i++) {
            People.edit(People.make(server, "139000000" + (i < 10 ? "0" : "") + i), "sex", "M");
        }
        // This account keeps its default sex, the same as mine, and the test expects it not to be
        // recommended to me.
        People.make(server, "13900000013"); // a woman: not recommended to a woman
        Session.logIn(me);
        // Spoils the stored nickname, so the check below proves that the home tab saved a fresh
        // profile.
        LoginCheckUtils.getUserInfo().setNickName("old");

        MainActivity main = openHome();
        RecyclerView users = list(main, R.id.rlv_recommend);
        // The first page holds ten of the eleven men.
        waitFor("the recommended users", () -> count(users) == 10);
        // the home tab stored the profile again
        assertEquals("Anna", LoginCheckUtils.getUserInfo().getNickName());
        // the next page ends the list, one more drag brings nothing new
        People.drag(main.findViewById(R.id.srl_recommend), true);
        // One more page brings the eleventh man, and the further drags add nobody because the list
        // has ended.
        waitFor("the second page", () -> count(users) == 11);
        People.drag(main.findViewById(R.id.srl_recommend), true);
        People.drag(main.findViewById(R.id.srl_recommend), true);
        waitFor("the end of the list", () -> count(users) == 11);

        // The banner widget keeps its ViewPager as its first child, and its adapter holds two
        // pages.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Intent page = next(main);
        assertEquals(NormalWebViewActivity.class.getName(), page.getComponent().getClassName());
        // A banner click opens the web page screen on the banner page URL for id 1.
        assertTrue(page.getStringExtra("url").endsWith("/api/banner/page?id=1"));

        // Rows exist as views only after measure and layout; without these calls
        // findViewHolderForAdapterPosition answers null.
        users.measure(0, 0);
        users.layout(0, 0, 1000, 4000);
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent profile = next(main);
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // Account ids follow the order in which accounts are made, so 100012 is the last man made,
        // and he is first in the list.
        assertEquals("100012", profile.getStringExtra("userId"));
    }

    @Test
    public void headerTabsKeepTheOnlyPage() throws Exception {
        Session.logIn(People.make(server, "13900000001"));
        MainActivity main = openHome();
        ViewPager pager = main.findViewById(R.id.vp_home);
        waitFor("the home pages", () -> pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        click(main.findViewById(R.id.llyt_tycoon));
        // Text size is read in pixels and divided by the scaled density to compare it in sp: the
        // selected tab's label grows to 20sp.
        assertEquals(20f, ((TextView) main.findViewById(R.id.tv_tycoon)).getTextSize() / main.getResources().getDisplayMetrics().scaledDensity, 0.1f);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_tycoon).getVisibility());
        click(main.findViewById(R.id.llyt_follow));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_recommend).getVisibility());
        // With only one page, tapping header tabs changes how the tabs look but leaves the pager
        // at 0.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void randomMatchShowsAManAndOpensTheChat() throws Exception {
        String me = People.make(server, "13900000001");
        People.edit(People.make(server, "13900000002"), "sex", "M", "nickName", "Tom", "height", "180");
        Session.logIn(me);
        MainActivity main = openHome();
        waitFor("the recommended users", () -> count(list(main, R.id.rlv_recommend)) == 1);

        click(main.findViewById(R.id.iv_match_start));
        assertTrue(popup().isShowing());
        People.wait(2000);
        // The match popup takes the place of the waiting popup, so each poll reads the latest
        // popup until it shows Tom.
        waitFor("the match", () -> popup() != null && popup().getContentView().findViewById(R.id.tv_match_name) != null
                && "Tom".equals(text(popup().getContentView(), R.id.tv_match_name)));
        PopupWindow match = popup();
        assertEquals("180cm", text(match.getContentView(), R.id.tv_match_height));
        // the chat button waits for the matched user's profile
        waitFor("the chat", () -> {
            match.getContentView().findViewById(R.id.tv_chat).performClick();
            Intent chat = next(main);
            return chat != null && ChatActivity.class.getName().equals(chat.getComponent().getClassName());
        });
        click(match.getContentView().findViewById(R.id.tv_again));
        // Trying again closes the result and shows a new waiting popup.
        assertFalse(match.isShowing());
        assertTrue(popup().isShowing());
    }

    @Test
    public void randomMatchWithNobodyShowsTheRefusal() throws Exception {
        Session.logIn(People.make(server, "13900000001"));
        // The second account keeps its default sex, so no man is there to match.
        People.make(server, "13900000002");
        MainActivity main = openHome();
        waitFor("the home pages", () -> main.findViewById(R.id.iv_match_start) != null);
        click(main.findViewById(R.id.iv_match_start));
        People.wait(2000);
        waitFor("the refusal", () -> "暂时没有匹配到有缘人，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // When the refusal comes, the waiting popup is closed.
        assertFalse(popup().isShowing());
    }

    @Test
    public void bannerPagesBackArrowStepsBackAfterThePageLoads() {
        String url = server.baseUrl() + "/api/banner/page?id=1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalWebViewActivity.class).putExtra("url", url);
        NormalWebViewActivity page = Robolectric.buildActivity(NormalWebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // the engine tells of the finished page, whose title then shows; a link was followed in it
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(web.getTitle(), text(page, R.id.center_title));
        // With history to go back to, the back arrow steps the web view back once instead of
        // finishing the screen.
        shadowOf(web).setCanGoBack(true);

        click(page.findViewById(R.id.rl_back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    @Test
    public void nearbyListsUsersWithTheirDistance() throws Exception {
        String me = People.make(server, "13900000001");
        String far = People.make(server, "13900000002");
        People.edit(far, "nickName", "Far");
        // The far user asks for nearby people with its own coordinates, which gives that user a
        // place on the server.
        Session.call("GET", NetUrlUtils.NEAR_PERSON + "?latitude=37.5765&longitude=126.978", far, null);
        People.edit(People.make(server, "13900000003"), "nickName", "Unknown");
        Session.logIn(me);
        // The place is the device's; the list is asked for again when its first fix comes.
        ReflectionHelpers.setStaticField(LocationUtils.class, "sInstance", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5665);
        here.setLongitude(126.978);
        here.setTime(System.currentTimeMillis());

        NearByActivity near = Robolectric.buildActivity(NearByActivity.class).setup().get();
        RecyclerView users = list(near, R.id.rlv_near);
        waitFor("the people nearby", () -> count(users) == 2);
        // The simulated fix leads to a second request that carries my place.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
        waitFor("the distances", () -> {
            users.measure(0, 0);
            users.layout(0, 0, 1000, 4000);
            // Worked distance: latitudes 37.5765 and 37.5665 at the same longitude differ by 0.01
            // degree, about 1.11 km, which shows as 1.1km.
            return "1.1km".equals(text(users.findViewHolderForAdapterPosition(0).itemView, R.id.tv_distance));
        });
        View first = users.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Far", text(first, R.id.tv_name));
        assertEquals("1.1km", text(first, R.id.tv_distance));
        // The second row, the user who gave no place, shows 0m.
        assertEquals("0m", text(users.findViewHolderForAdapterPosition(1).itemView, R.id.tv_distance));

        // a woman who is not certified is told so, and the match still runs
        near.findViewById(R.id.iv_match_start).performClick();
        PopupWindow notice = popup();
        assertEquals("完成身份认证后，你才能被更多人匹配到哦", text(notice.getContentView(), R.id.tv_content));
        // The notice's confirm button leads to the certification screen.
        click(notice.getContentView().findViewById(R.id.tv_sure));
        assertEquals(AuthActivity.class.getName(), next(near).getComponent().getClassName());
    }

    @Test
    public void nearbyWithNobodyShowsTheEmptyView() throws Exception {
        Session.logIn(People.make(server, "13900000001"));
        NearByActivity near = Robolectric.buildActivity(NearByActivity.class).setup().get();
        waitFor("the empty view", () -> near.findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchFindsByNameOrId() throws Exception {
        Session.logIn(People.make(server, "13900000001"));
        People.edit(People.make(server, "13900000002"), "nickName", "Lily");
        People.edit(People.make(server, "13900000003"), "nickName", "Rose");

        SearchPersonActivity search = Robolectric.buildActivity(SearchPersonActivity.class).setup().get();
        // opening sends the empty keyword, which finds nobody
        waitFor("the empty view", () -> search.findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE);
        // Tapping search with an empty field is refused with a toast.
        click(search.findViewById(R.id.tv_search));
        assertEquals(search.getString(R.string.input_name_or_id), ShadowToast.getTextOfLatestToast());

        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("Lil");
        click(search.findViewById(R.id.tv_search));
        RecyclerView users = list(search, R.id.rlv_search);
        // A hit needs both a single row and the result layout srl_near shown.
        waitFor("the search result", () -> count(users) == 1 && search.findViewById(R.id.srl_near).getVisibility() == View.VISIBLE);
        // The third account made has id 100003, so the search by id finds Rose.
        keyword.setText("100003");
        click(search.findViewById(R.id.tv_search));
        waitFor("the user by id", () -> count(users) == 1
                && "Rose".equals(((com.ixvera.koreansocial.ui.bean.HomeBean.HomeUserInfo)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) users.getAdapter()).getData().get(0)).getNickName()));
    }

    @Test
    public void anchorCallRingsAManOnce() throws Exception {
        String me = People.make(server, "13900000001");
        People.edit(me, "sex", "M");
        People.edit(People.make(server, "13900000002"), "nickName", "Mia");
        Session.logIn(me);

        // Opening the home screen as a man starts the anchor call service.
        openHome();
        waitFor("the anchor call", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AnchorCallService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records a started service, so the service is built from the recorded
        // intent and given a start command.
        AnchorCallService service = Robolectric.buildService(AnchorCallService.class, start).create().startCommand(0, 1).get();
        // After RING_DELAY_MS the service starts the ringing screen.
        People.wait((int) AnchorCallService.RING_DELAY_MS);
        Intent ring = shadowOf(service).getNextStartedActivity();
        assertEquals(AnchorCallActivity.class.getName(), ring.getComponent().getClassName());

        // The ring is the bundled call.mp3, opened as an asset descriptor; Robolectric plays only
        // what it is told about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AnchorCallActivity call = Robolectric.buildActivity(AnchorCallActivity.class, ring).setup().get();
        assertEquals("Mia", text(call.getWindow().getDecorView(), R.id.tv_name));
        // Answering leads to the charge screen and closes the call.
        click(call.findViewById(R.id.iv_answer));
        assertEquals(ChargeActivity.class.getName(), next(call).getComponent().getClassName());
        assertTrue(call.isFinishing());
        // A second call screen from the same intent checks the decline path: it closes and starts
        // nothing.
        AnchorCallActivity again = Robolectric.buildActivity(AnchorCallActivity.class, ring).setup().get();
        click(again.findViewById(R.id.iv_cancel));
        assertTrue(again.isFinishing());
        assertNull(next(again));

        // one call a man: the next home rings nobody
        assertEquals(1, Session.call("GET", NetUrlUtils.ANCHOR_AUTO_CALL, me, null).getAsJsonObject("data").get("newUser").getAsInt());
    }

    @Test
    public void womenGetNoAnchorCall() throws Exception {
        Session.logIn(People.make(server, "13900000001"));
        People.edit(People.make(server, "13900000002"), "sex", "M");
        MainActivity main = openHome();
        waitFor("the recommended users", () -> count(list(main, R.id.rlv_recommend)) == 1);
        // After a short wait for any late start, no service has been started for a woman.
        People.wait(100);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }
}
