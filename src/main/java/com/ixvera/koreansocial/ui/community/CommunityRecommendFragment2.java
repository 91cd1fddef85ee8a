/*
 * Builds a tabbed pager of post categories. initData fetches the category list once, and the
 * response sets a ViewPager adapter with one child fragment per category, titled with the category
 * names. The tab strip is then tied to the pager. Errors only show a toast and leave the pager
 * without an adapter.
 */
package com.ixvera.koreansocial.ui.community;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.adapter.FollowAdapter;
import com.ixvera.koreansocial.ui.bean.RecommendTypeBean;
import com.flyco.tablayout.SlidingTabLayout;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

//推荐
public class CommunityRecommendFragment2 extends LazyBaseFragments {

    /**
     * The pager adapter reads the size, ids and names from this field on every call, so replacing
     * the list changes what later calls return.
     */
    private List<RecommendTypeBean> mRecommendTypeBeans;
    @BindView(R.id.rlv_recommend_type)
    SlidingTabLayout rlvRecommendType;
    @BindView(R.id.vp_view)
    ViewPager vpView;
    private FollowAdapter mFollowAdapter;
    /**
     * Sent as the category page number; nothing in this class changes it from 1.
     */
    private int mCurrentPage = 1;
    private String categoryId;
    private int currentTypePosition = 0;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_community_recommend2, null);
        return mRootView;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Categories load once here; with no refresh path, the tabs reflect the first response.
        getRecommendType(currentTypePosition);

    }


    private void getRecommendType(final int position) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.DYNAMIC_RECOMMEND_TYPE)
                .addParam("size", 100)
                .addParam("current", mCurrentPage)
                .get()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                mRecommendTypeBeans = JSONUtils.parserArray(data, "records", RecommendTypeBean.class);
                // One page per category, each a child fragment built from the category id and held
                // by this fragment's child fragment manager. An empty list gives zero pages.
                vpView.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                    @Override
                    public int getCount() {
                        return mRecommendTypeBeans.size();
                    }

                    @NonNull
                    @Override
                    public Fragment getItem(int position) {
                        return CommunityRecommendChildFragment.getInstance(mRecommendTypeBeans.get(position).getId());
                    }

                    @Nullable
                    @Override
                    public CharSequence getPageTitle(int position) {
                        return mRecommendTypeBeans.get(position).getName();
                    }
                });
                // Called after the adapter is set, so the tab strip can read the page count and
                // titles from it.
                rlvRecommendType.setViewPager(vpView);


            }

            @Override
            public void onError(int code, String msg) {
                // On error no adapter is set, so no tabs or pages appear.
                toast(msg);

            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));
            }

        });
    }
}
