/*
 * Shows one user's posts as a paged, pull-to-refresh list inside the profile activity, and handles
 * likes, deletes, comments, the members-only prompt and opening the full-screen viewer. initView
 * reads the "userId" argument, wires refresh and load-more to set mCurrentPage and call
 * getUserDynamicList, and builds the adapter. initData makes the first request. The like, delete
 * and unlock requests each reload from page 1 when they succeed. mCurrentPage and homeFollowBeans
 * are shared with the viewer activity, whose callback can overwrite both.
 */
package com.ixvera.koreansocial.ui.home.other;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.CommentDetailPopupWindow;
import com.ixvera.koreansocial.pop.MembersCanSeePopu;
import com.ixvera.koreansocial.ui.adapter.OtherDynamicAdapter;
import com.ixvera.koreansocial.ui.bean.HomeFollowBean;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.ixvera.koreansocial.ui.videoplay.AttentionTiktokActivity;
import com.ixvera.koreansocial.ui.videoplay.onTiktokUpdateListener;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 他人动态
 */

public class OtherDynamicFragment extends LazyBaseFragments {
    /**
     * Kept so that initData can hand the root view to the host activity's pager at position 1.
     */
    View rootView;
    @BindView(R.id.rlv_other_dynamic)
    RecyclerView rlvOtherDynamic;
    @BindView(R.id.srl_dynamic)
    SmartRefreshLayout srlDynamic;
    OtherDynamicAdapter mOtherDynamicAdapter;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    /**
     * Read from the "userId" argument in initView. It is sent as the query filter, and comparing
     * it with the logged-in user's id picks the adapter's mode.
     */
    private String userId;
    /**
     * Holds the latest parsed page, or the adapter's list when the viewer opens. It is replaced
     * each time, never appended to.
     */
    List<HomeFollowBean> homeFollowBeans = new ArrayList<>();
    /**
     * One-based page number, sent as "current". It is reset to 1 on refresh and after a like or
     * delete, incremented on load more, stepped back on a failed load, and overwritten by the
     * viewer's callback.
     */
    private int mCurrentPage = 1;
    /**
     * Set in initView by casting the host activity, so this fragment must be hosted by
     * OtherUserInfoActivity or the cast throws ClassCastException.
     */
    OtherUserInfoActivity mOtherUserInfoActivity;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        rootView =  inflater.inflate(R.layout.fragment_other_dynamic, null);
        return rootView;
    }

    @Override
    public void initView() {
        // If the arguments or the "userId" entry are missing, userId is null and the equals call
        // below throws NullPointerException.
        userId = getArguments().getString("userId");
        mOtherUserInfoActivity = (OtherUserInfoActivity) getActivity();
        srlDynamic.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so that the response replaces the list instead of
                // being appended to it.
                mCurrentPage = 1;
                getUserDynamicList();
            }
        });
        srlDynamic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. onError and onFailure step it back, so
                // a failed request for page 3 leaves 2, and the next load-more asks for page 3
                // again.
                mCurrentPage++;
                getUserDynamicList();
            }
        });

        // The adapter gets true only when the shown profile belongs to the logged-in user.
        if (userId.equals(LoginCheckUtils.getUserInfo().getUserId())) {
            mOtherDynamicAdapter = new OtherDynamicAdapter(true);

        } else {
            mOtherDynamicAdapter = new OtherDynamicAdapter(false);
        }
        rlvOtherDynamic.setLayoutManager(new LinearLayoutManager(mContext));
        rlvOtherDynamic.setAdapter(mOtherDynamicAdapter);
        //关注列表点击事件
        mOtherDynamicAdapter.setHomeFollowListener(new OtherDynamicAdapter.HomeFollowListener() {
            @Override
            public void onNice(HomeFollowBean homeFollowBean) {
                // On success, niceDynamic reloads from page 1 so the list shows the new like
                // state.
                niceDynamic(homeFollowBean.getDynamicId());
            }

            @Override
            public void share(HomeFollowBean homeFollowBean) {

            }

            @Override
            public void delete(HomeFollowBean homeFollowBean) {
                deleteDynamic(homeFollowBean.getDynamicId());
            }

            @Override
            public void speak(HomeFollowBean homeUserInfoBean) {
                // The comment popup opens at the bottom of the activity's window for the tapped
                // post.
                CommentDetailPopupWindow commentDetailPopupWindow = new CommentDetailPopupWindow(mContext, homeUserInfoBean);

                commentDetailPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                // On close, the post's comment count is overwritten with the popup's count. The
                // same bean object must still be in the adapter's list at that moment, because
                // indexOf would otherwise give -1 and get(-1) throws.
                commentDetailPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mOtherDynamicAdapter.getData().get(mOtherDynamicAdapter.getData().indexOf(homeUserInfoBean)).setEvaluateNum(commentDetailPopupWindow.getCommentsNum() + "");
                        mOtherDynamicAdapter.notifyDataSetChanged();
                    }
                });
            }

            /**
             * 锁定动态：弹出会员可见提示
             */
            @Override
            public void openLock(HomeFollowBean homeFollowBean) {
                // Only shows the members-only prompt. No unlock request is sent from here.
                MembersCanSeePopu popu = new MembersCanSeePopu(mContext);
                new XPopup.Builder(mContext).asCustom(popu).show();
            }

            @Override
            public void imageClick(int position) {
                // Hands the adapter's current list and page number to the viewer so it can keep
                // paging. Its callback then replaces both the list and the page here.
                homeFollowBeans = mOtherDynamicAdapter.getData();
                AttentionTiktokActivity.start(getActivity(), position, mCurrentPage, true, homeFollowBeans, 0, new onTiktokUpdateListener() {
                    @Override
                    public void onUpdateVideo3(List<HomeFollowBean> data, int currentpage) {
                        homeFollowBeans = data;
                        mCurrentPage = currentpage;
                        mOtherDynamicAdapter.setNewInstance(homeFollowBeans);
                        mOtherDynamicAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // Taps on item child views open the viewer in the same way as imageClick, at the tapped
        // adapter position.
        mOtherDynamicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                homeFollowBeans = adapter.getData();
                AttentionTiktokActivity.start(getActivity(), position, mCurrentPage, true, homeFollowBeans, 0, new onTiktokUpdateListener() {
                    @Override
                    public void onUpdateVideo3(List<HomeFollowBean> data, int currentpage) {
                        homeFollowBeans = data;
                        mCurrentPage = currentpage;
                        mOtherDynamicAdapter.setNewInstance(homeFollowBeans);
                        mOtherDynamicAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        // First load. The root view is then registered with the activity's pager at index 1.
        getUserDynamicList();
        mOtherUserInfoActivity.getVpOther().setObjectForPosition(rootView, 1);
    }


    /**
     * 用户点赞
     */
    private void niceDynamic(String id) {

        // GET request carrying the post id.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.DYNAMIC_NICE)
                .addParam("id", id)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        toast(msg);
                        // Reloading from page 1 replaces the whole list, so pages loaded past the
                        // first are dropped.
                        mCurrentPage = 1;
                        getUserDynamicList();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(mContext.getString(R.string.service_error));

                    }
                });
    }

    /**
     * 获取用户动态列表
     */
    private void getUserDynamicList() {
        // Requests 10 posts per page for the current page number.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USER_DYNAMIC)
                .addParam("userId", userId)
                .addParam("size", 10)
                .addParam("current", mCurrentPage)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        // Both calls are made because the same callback serves refresh and
                        // load-more, and only one of them is running.
                        srlDynamic.finishRefresh();
                        srlDynamic.finishLoadMore();
                        // Parses the "records" array of the response.
                        homeFollowBeans = JSONUtils.parserArray(response, "records", HomeFollowBean.class);
                        // An empty page 1 swaps the list for the empty view. An empty later page
                        // marks no more data so load-more stops. For example, with 25 posts, pages
                        // 1 to 3 return 10, 10 and 5, and only the empty page 4 stops paging.
                        if (homeFollowBeans.size() == 0) {
                            if (mCurrentPage == 1) {
                                srlDynamic.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlDynamic.finishRefresh();
                                srlDynamic.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // Page 1 replaces the adapter's data, and later pages are appended to
                            // it.
                            if (mCurrentPage == 1) {
                                if (homeFollowBeans.size() == 0) {
                                    srlDynamic.setVisibility(View.GONE);
                                    llytNoData.setVisibility(View.VISIBLE);
                                } else {
                                    srlDynamic.setVisibility(View.VISIBLE);
                                    llytNoData.setVisibility(View.GONE);
                                    mOtherDynamicAdapter.setNewInstance(homeFollowBeans);
                                }
                            } else {
                                srlDynamic.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mOtherDynamicAdapter.addData(homeFollowBeans);
                            }
                        }

                    }


                    @Override
                    public void onError(int code, String msg) {
                        srlDynamic.finishRefresh();
                        srlDynamic.finishLoadMore();
                        // Keeps the page number in step with the pages actually loaded; page 1 is
                        // never stepped below.
                        if (mCurrentPage > 1) mCurrentPage--;
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        srlDynamic.finishRefresh();
                        srlDynamic.finishLoadMore();
                        if (mCurrentPage > 1) mCurrentPage--;
                        toast(mContext.getString(R.string.service_error));

                    }
                });
    }

    /**
     * 解锁付费动态
     */
    private void getPayDynamicList(String id) {
        // POSTs the unlock for a post id, then reloads from page 1 on success.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.USER_LOCK_DYNAMIC)
                .addParam("id", id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        mCurrentPage = 1;
                        getUserDynamicList();
                    }


                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(mContext.getString(R.string.service_error));

                    }
                });
    }

    /**
     * 删除动态
     */
    private void deleteDynamic(String id) {
        // Sends a PUT with a JSON body carrying the id, then reloads from page 1 on success.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.DELETE_DYNAMIC)
                .addParam("id", id)
                .put()
                .putJson()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        mCurrentPage = 1;
                        getUserDynamicList();
                    }


                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(mContext.getString(R.string.service_error));

                    }
                });
    }

}
