/*
 * Checks that a logged-in user lands on MainActivity with no dialog over it, and that each of the
 * five bottom tabs selects its own ViewPager page.
 */
package com.ixvera.koreansocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.viewpager.widget.ViewPager;

import com.ixvera.koreansocial.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A logged-in user gets the main screen at once, and each tab picks its page. */
public class MainScreenTest extends AppTestCase {

    @Test
    public void tabsSwitchPages() throws Exception {
        // The login is stored before the activity is built, so MainActivity starts as a logged-in
        // user.
        Session.logIn(server, "13700000003");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(5, pager.getAdapter().getCount());

        int[] tabs = {R.id.rb_main_home, R.id.rb_main_circle, R.id.rb_main_reward, R.id.rb_main_message,
                R.id.rb_main_mine};
        // The tabs are walked from last to first because a fresh ViewPager already shows page 0;
        // tapping home first would prove nothing, while this order makes every click change the
        // page.
        for (int page = tabs.length - 1; page >= 0; page--) {
            click(main.findViewById(tabs[page]));
            assertEquals(page, pager.getCurrentItem());
        }
    }
}
