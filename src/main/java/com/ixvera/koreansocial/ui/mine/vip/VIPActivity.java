/*
 * Hosts two package fragments in a pager under two tabs, with VIPFragment at page 0 and
 * SVIPFragment at page 1. Tapping a tab moves the pager, and each page change restyles the tabs so
 * the selected one is larger and shows its indicator view. The isBack extra is kept in from and
 * read by both fragments through getNeedBack when they attach.
 */
package com.ixvera.koreansocial.ui.mine.vip;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.adapter.MainViewPagerAdapter;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.widget.NoPreloadViewPager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class VIPActivity extends BaseActivity {
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.view_vip)
    View viewVip;
    @BindView(R.id.tv_svip)
    TextView tvSVip;
    @BindView(R.id.view_svip)
    View viewSVip;
    @BindView(R.id.vp_vip)
    NoPreloadViewPager vpVip;
    /**
     * Set from the isBack extra in initData before the fragments are created, so getNeedBack
     * returns it when they attach.
     */
    private boolean from;
    private VIPFragment mVIPFragment;
    private SVIPFragment mSVIPFragment;
    private List<LazyBaseFragments> lazyBaseFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v_i_p;
    }

    public boolean getNeedBack() {
        return from;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    protected void initData() {
        from = getIntent().getBooleanExtra("isBack", false);
        mVIPFragment = new VIPFragment();
        mSVIPFragment = new SVIPFragment();
        // Order matters: a fragment's index in this list is the page number that onPageSelected
        // and click use.
        lazyBaseFragments.add(mVIPFragment);
        lazyBaseFragments.add(mSVIPFragment);
        vpVip.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), lazyBaseFragments));
        vpVip.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // The selected tab gets 18sp text and a visible indicator, the other 16sp and an
                // invisible one; INVISIBLE keeps the indicator's space in the layout. Both tabs
                // keep the same colour.
                if (i == 0) {
                    tvVip.setTextSize(18);
                    tvVip.setTextColor(Color.parseColor("#653100"));
                    viewVip.setVisibility(View.VISIBLE);
                    tvSVip.setTextSize(16);
                    tvSVip.setTextColor(Color.parseColor("#653100"));
                    viewSVip.setVisibility(View.INVISIBLE);
                }
                if (i == 1) {
                    tvVip.setTextSize(16);
                    tvVip.setTextColor(Color.parseColor("#653100"));
                    viewVip.setVisibility(View.INVISIBLE);
                    tvSVip.setTextSize(18);
                    tvSVip.setTextColor(Color.parseColor("#653100"));
                    viewSVip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }


            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        vpVip.setCurrentItem(0);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_back, R.id.llyt_svip, R.id.llyt_vip})
    public void click(View view) {
        // Tab ids map to the page indices fixed by the fragment list order; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.llyt_vip:
                vpVip.setCurrentItem(0);
                break;
            case R.id.llyt_svip:
                vpVip.setCurrentItem(1);
                break;
        }
    }
}
