/*
 * Drives the notices tab of the main screen under Robolectric against the test server. Each test
 * logs in one fixed phone number, builds the main activity, selects the tab and reads the tab
 * fragment's view. One test pages the list with simulated drags and checks the banner. Another
 * empties the server's notice list first, to reach the empty state. The third taps the first
 * notice and follows the recorded intent into the details screen, with asynchronous loads awaited
 * through waitFor conditions.
 */
package com.ixvera.koreansocial.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvera.koreansocial.AppTestCase;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.Session;
import com.ixvera.koreansocial.ui.MainActivity;
import com.ixvera.koreansocial.ui.reward.activity.InformationDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The notices tab: its banner, the paged notice list, the empty state, and a notice's details. */
public class NoticeTest extends AppTestCase {

    /** Logs a user in, opens the main screen and taps the notices tab; answers the tab's page. */
    private static View openNoticesTab() throws Exception {
        Session.logIn(server, "13500000007");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_main_reward));
        ViewPager pager = main.findViewById(R.id.vp_main);
        // Index 2 of the main pager's adapter is taken as the notices page. Its fragment's view is
        // returned, so the caller searches the tab's own layout rather than the whole activity.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
    }

    /** A drag over the refresh layout: up (negative) loads more, down refreshes. */
    private static void drag(View layout, float dy) {
        // Both events share one down time and are fed straight to the layout's onTouchEvent, with
        // no move events between them. With dy of -300, the finger goes down at y 400 and lifts at
        // y 100, 100 ms later.
        long t = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }

    @Test
    public void bannerAndPagedNoticeList() throws Exception {
        View page = openNoticesTab();
        RecyclerView list = page.findViewById(R.id.rlv_infomation);
        SmartRefreshLayout refresh = page.findViewById(R.id.srf_layout);
        // The server's first page holds 10 notices, so the count reaching 10 means the first load
        // has been bound.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        // The banner widget's first child is taken to be its ViewPager. It counts 3 slides once
        // its adapter is set.
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.home_banner)).getChildAt(0);
        waitFor("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
        assertEquals(View.GONE, page.findViewById(R.id.ll_empty_layout).getVisibility());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("新版本上线", first.getText().toString());

        // An upward drag loads more. The count rising from 10 to 12 shows the second page appended
        // 2 items rather than replacing the first page.
        drag(refresh, -300);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);

        // Page 3 is empty: nothing more is added, loading ends and a refresh can start again.
        drag(refresh, -300);
        // autoRefresh returns true only when the layout accepts a new refresh, so this waits until
        // loading has finished. It also starts the refresh that resets the list to the first
        // page's 10 items.
        waitFor("the end of the list", refresh::autoRefresh);
        assertEquals(12, list.getAdapter().getItemCount());
        waitFor("the first page again", () -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void noNoticesShowsEmptyState() throws Exception {
        // Nothing published: emptied in the server's state by test code alone.
        ((List<?>) Session.serverState(server, "notices")).clear();

        View page = openNoticesTab();
        // With no notices, the empty layout becomes visible and the list itself is hidden.
        waitFor("the empty state", () -> page.findViewById(R.id.ll_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.rlv_infomation).getVisibility());
        assertEquals("暂无通知消息", ((TextView) page.findViewById(R.id.tv_empty_message)).getText().toString());
    }

    @Test
    public void tapOpensNoticeDetails() throws Exception {
        View page = openNoticesTab();
        RecyclerView list = page.findViewById(R.id.rlv_infomation);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_layout));

        // Robolectric records the started activity instead of launching it. getNextStartedActivity
        // takes that intent so the details screen can be built from it by hand.
        Intent intent = shadowOf((android.app.Activity) page.getContext()).getNextStartedActivity();
        assertEquals(InformationDetailsActivity.class.getName(), intent.getComponent().getClassName());
        InformationDetailsActivity details = Robolectric.buildActivity(InformationDetailsActivity.class, intent)
                .setup().get();
        TextView title = details.findViewById(R.id.tv_title);
        // The title arrives asynchronously, so the test waits for it before checking the date.
        waitFor("the notice", () -> "新版本上线".equals(title.getText().toString()));
        assertEquals("2024-03-28 10:00:00", ((TextView) details.findViewById(R.id.tv_date)).getText().toString());
        WebView web = details.findViewById(R.id.web_view);
        // The body is loaded as HTML through loadDataWithBaseURL. The shadow keeps the last such
        // call, and the test checks only a fragment of its data.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("聊天页支持发送语音"));
    }
}
