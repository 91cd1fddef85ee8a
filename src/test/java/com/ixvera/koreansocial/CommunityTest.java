package com.ixvera.koreansocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvera.koreansocial.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The circle tab: feeds, likes, comments, post detail, publishing and deleting posts. */
public class CommunityTest extends AppTestCase {

    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    @Test
    public void categoryFeedShowsPostsOfTheCategory() throws Exception {
        String author = Posts.user(1);
        String me = Posts.user(2);
        Posts.publish(author, "1", "a.jpg,b.jpg", false);
        Posts.login("100002", me, 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_main_circle));
        ViewPager categories = main.findViewById(R.id.vp_view);
        waitFor("the categories", () -> categories.getAdapter() != null);
        assertEquals(4, categories.getAdapter().getCount());
        waitFor("the posts", () -> {
            RecyclerView l = main.findViewById(R.id.rlv_follow);
            return l != null && l.getAdapter() != null && l.getAdapter().getItemCount() == 1;
        });
    }
}
