/*
 * Base for pager fragments that put off loading their data: onCreateView inflates and binds the
 * layout and calls initView at once, while initData waits until the fragment is both resumed and
 * visible to the user. onResume and setUserVisibleHint both lead to loadOnce, so whichever of the
 * two comes last starts the load.
 */
package com.ixvera.koreansocial.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvera.commoncore.utils.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * @Description 懒加载Fragment基类: binds the views of {@link #bindLayout}, runs {@link #initView} at
 * once and {@link #initData} the first time the page is shown to the user.
 */
public abstract class LazyBaseFragments extends Fragment {
    protected Activity mContext;
    protected View mRootView;
    private Unbinder mUnbinder;
    private boolean mDataLoaded;

    public abstract View bindLayout(LayoutInflater inflater);

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other kind of context throws
        // ClassCastException here.
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = bindLayout(inflater);
        mUnbinder = ButterKnife.bind(this, mRootView);
        // A new view resets the flag, so a fragment whose view is destroyed and created again
        // loads its data again.
        mDataLoaded = false;
        initView();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOnce();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            loadOnce();
        }
    }

    private void loadOnce() {
        // The mRootView check covers a visibility hint that arrives before onCreateView; the flag
        // keeps initData to one call for each view.
        if (!mDataLoaded && mRootView != null && getUserVisibleHint()) {
            mDataLoaded = true;
            initData();
        }
    }

    public void toast(String msg) {
        ToastUtils.show(mContext, msg);
    }

    public void toast(Context context, String msg) {
        ToastUtils.show(context, msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
