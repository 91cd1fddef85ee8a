/*
 * Backs a ViewPager with a caller-supplied list of lazy-loading fragments, one page for each
 * entry, in list order.
 */
package com.ixvera.koreansocial.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvera.koreansocial.base.LazyBaseFragments;

import java.util.List;

/**
 * @Description 页面适配器: one page a fragment, in the list's order
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends LazyBaseFragments> mFragments;

    public MainViewPagerAdapter(FragmentManager fm, List<? extends LazyBaseFragments> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages come straight from the stored list reference, so if the caller changes that list
        // later, the pager sees the changed list.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
