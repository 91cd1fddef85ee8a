/*
 * Serves a fixed list of prebuilt views as ViewPager pages; each page view is added to the
 * container when instantiated and removed when destroyed, and the view itself is the key object
 * the pager tracks.
 */
package com.ixvera.koreansocial.ui.avmanager.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GiftViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList;//这是存View的list, 你也可以存储其它的比如fragment等.
    private Context mContext;//上下文


    public GiftViewPagerAdapter(List<View> mViewList, Context context){
        this.mViewList = mViewList;
        mContext = context;
    }

    @Override
    public int getItemPosition(Object object) {
        // Defers to the PagerAdapter default, which reports every page as unchanged, so
        // notifyDataSetChanged does not rebuild existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        return mViewList==null?0:mViewList.size();
    }

    //是否是同一个view
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}
