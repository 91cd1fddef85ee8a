/*
 * Shows a feed of recommended posts, split by category. A horizontal strip of categories fetched
 * from the server sits above a paged, pull-to-refresh list of posts for the selected category.
 * Initial load, refresh and load-more all go through getRecommendType, which refetches the
 * categories, marks the one at currentTypePosition and then calls getFollow for that category at
 * page mCurrentPage. Tapping a category calls getFollow directly with page 1. mCurrentPage and the
 * post list are shared with the post player screen, which hands both back through a callback so
 * paging continues from where the player stopped.
 */
package com.ixvera.koreansocial.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.CommentDetailPopupWindow;
import com.ixvera.koreansocial.pop.MembersCanSeePopu;
import com.ixvera.koreansocial.ui.adapter.FollowAdapter;
import com.ixvera.koreansocial.ui.adapter.RecommendTypeAdapter;
import com.ixvera.koreansocial.ui.bean.HomeFollowBean;
import com.ixvera.koreansocial.ui.bean.RecommendTypeBean;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.ixvera.koreansocial.ui.message.ChatActivity;
import com.ixvera.koreansocial.ui.videoplay.AttentionTiktokActivity;
import com.ixvera.koreansocial.ui.videoplay.onTiktokUpdateListener;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMConversation;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

//推荐
public class CommunityRecommendFragment extends LazyBaseFragments {

    /**
     * Holds either the last page parsed by getFollow or the whole list passed to and returned from
     * the player screen, whichever ran most recently.
     */
    List<HomeFollowBean> mHomeFollowBeans;
    /**
     * Categories from the latest getRecommendType response; an index here is the same index in the
     * category adapter.
     */
    List<RecommendTypeBean> mRecommendTypeBeans;
    @BindView(R.id.rlv_recommend_type)
    RecyclerView rlvRecommendType;
    @BindView(R.id.srl_follow)
    SmartRefreshLayout srlFollow;
    @BindView(R.id.rlv_follow)
    RecyclerView rlvFollow;
    private FollowAdapter mFollowAdapter;
    /**
     * One-based page number sent as "current". Refresh sets it to 1, load-more adds 1 before the
     * request, and loadFailed takes that 1 back.
     */
    private int mCurrentPage = 1;
    /**
     * Id of the category most recently requested by getFollow.
     */
    private String categoryId;
    private RecommendTypeAdapter mRecommendTypeAdapter;
    /**
     * Index of the selected category, reused by refresh and load-more so they reload the same
     * category after refetching the category list.
     */
    private int currentTypePosition = 0;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @Override
    public View bindLayout(LayoutInflater inflater) {
        // With a null parent, the layout_* attributes on the XML root are not applied.
        mRootView = inflater.inflate(R.layout.fragment_community_recommend, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mFollowAdapter = new FollowAdapter(true);
        rlvFollow.setLayoutManager(new LinearLayoutManager(mContext));
        rlvFollow.setAdapter(mFollowAdapter);

        mRecommendTypeAdapter = new RecommendTypeAdapter();
        rlvRecommendType.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rlvRecommendType.setAdapter(mRecommendTypeAdapter);

        mRecommendTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Flags the tapped category and clears all the others, so exactly one category is
                // shown as selected.
                for (int i = 0; i < mRecommendTypeBeans.size(); i++) {
                    RecommendTypeBean recommendTypeBean = mRecommendTypeBeans.get(i);
                    if (i == position) {
                        recommendTypeBean.setSelect(true);
                    } else {
                        recommendTypeBean.setSelect(false);
                    }

                }
                currentTypePosition = position;
                // Setting the same list again and notifying redraws every chip, so the old
                // highlight goes away.
                mRecommendTypeAdapter.setNewInstance(mRecommendTypeBeans);
                mRecommendTypeAdapter.notifyDataSetChanged();
                categoryId = mRecommendTypeBeans.get(position).getId();
                // Switching category restarts paging at 1. getFollow is called directly here, so
                // the category list is not refetched.
                mCurrentPage = 1;
                getFollow(categoryId);
            }
        });
        srlFollow.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the categories as well as the posts, and the selection
                // is applied again to the freshly parsed list from currentTypePosition.
                mCurrentPage = 1;
                getRecommendType(currentTypePosition);
            }
        });
        srlFollow.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is bumped before the request. If the request fails, loadFailed steps it
                // back, so the next pull asks for the same page: page 2 loaded, load-more asks for
                // 3, and a failure returns the counter to 2.
                mCurrentPage++;
                getRecommendType(currentTypePosition);
            }
        });

        mFollowAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomeFollowBean homeFollowBean = (HomeFollowBean) adapter.getData().get(position);
                // Non-members may only open their own posts
                if (LoginCheckUtils.getUserInfo().getVipName()!=1&&LoginCheckUtils.getUserInfo().getVipName()!=2&&!LoginCheckUtils.getUserInfo().getUserId().equals(homeFollowBean.getUserId())) {
                    // Only vipName 1 or 2, or a post whose userId matches the logged-in user, gets
                    // past the check; any other case shows this popup and opens nothing.
                    MembersCanSeePopu membersCanSeePopu = new MembersCanSeePopu(mContext);
                    new XPopup.Builder(mContext).asCustom(membersCanSeePopu).show();
                } else {
                    // The whole loaded list goes to the player, not just the tapped post, along
                    // with the tapped index and the current page, so the player can move through
                    // it and keep loading.
                    mHomeFollowBeans = (List<HomeFollowBean>) adapter.getData();
                    AttentionTiktokActivity.start(getActivity(), position, mCurrentPage, true, mHomeFollowBeans, 0, new onTiktokUpdateListener() {
                        @Override
                        public void onUpdateVideo3(List<HomeFollowBean> homeFollowBeans, int currentPage) {
                            // The player returns its possibly longer list and the page it reached.
                            // Adopting both keeps the feed and later load-more requests in step
                            // with what was viewed there.
                            mHomeFollowBeans = homeFollowBeans;
                            mCurrentPage = currentPage;

                            mFollowAdapter.setNewInstance(mHomeFollowBeans);
                            mFollowAdapter.notifyDataSetChanged();

                        }
                    });
                }
            }
        });

        mFollowAdapter.setHomeFollowListener(new FollowAdapter.HomeFollowListener() {
            @Override
            public void openLock(HomeFollowBean homeFollowBean) {
            }

            @Override
            public void sendMessage(HomeFollowBean homeFollowBean) {
                // A one-to-one (C2C) conversation keyed by the poster's user id and titled with
                // their nickname.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                chatInfo.setId(homeFollowBean.getUserId());
                chatInfo.setChatName(homeFollowBean.getNickName());
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }

            @Override
            public void intentUser(String userId) {
                Bundle bundle = new Bundle();
                // The profile screen receives only the user id, under the key "userId".
                bundle.putString("userId", userId);
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
            }

            @Override
            public void share(String dynamicId) {
            }

            @Override
            public void addComment(HomeFollowBean homeFollowBean) {
                CommentDetailPopupWindow commentDetailPopupWindow = new CommentDetailPopupWindow(mContext, homeFollowBean);
                // Anchored to the window's decor view, so the popup opens at the bottom of the
                // screen rather than beside the row.
                commentDetailPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                commentDetailPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Writes the popup's comment count back to the same bean, as text. indexOf
                        // relies on equals, so if the list was replaced while the popup was open
                        // and the bean is gone, indexOf gives -1 and the count is not written.
                        int index = mFollowAdapter.getData().indexOf(homeFollowBean);
                        if (index >= 0) {
                            mFollowAdapter.getData().get(index).setEvaluateNum(commentDetailPopupWindow.getCommentsNum() + "");
                        }
                        // Redraws the list even when the bean was not found.
                        mFollowAdapter.notifyDataSetChanged();

                    }
                });

            }

            @Override
            public void onNice(HomeFollowBean homeFollowBean) {

                // The index is looked up at tap time; the response handler later edits the bean at
                // that index.
                niceDynamic(homeFollowBean.getDynamicId(), mFollowAdapter.getData().indexOf(homeFollowBean));

            }

            @Override
            public void imgClick(HomeFollowBean item, int itemIndex, int smallPicIndex) {

                // Same hand-off to the player as a row tap, but using the index reported by the
                // image click, with no membership check.
                mHomeFollowBeans = mFollowAdapter.getData();
                AttentionTiktokActivity.start(getActivity(), itemIndex, mCurrentPage, true, mHomeFollowBeans, 0, new onTiktokUpdateListener() {
                    @Override
                    public void onUpdateVideo3(List<HomeFollowBean> homeFollowBeans, int currentPage) {
                        mHomeFollowBeans = homeFollowBeans;
                        mCurrentPage = currentPage;

                        mFollowAdapter.setNewInstance(mHomeFollowBeans);
                        mFollowAdapter.notifyDataSetChanged();

                    }
                });
            }
        });

    }

    @Override
    public void initData() {
        // The first load fetches the categories, then the first page of posts for the category at
        // index 0.
        getRecommendType(currentTypePosition);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks the server to unlock the post with this id. On success, the bean at position is marked
     * unlocked and redrawn, and the page counter goes back to 1.
     */
    private void getPayDynamicList(String id, int position) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.USER_LOCK_DYNAMIC)
                .addParam("id", id)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                mCurrentPage = 1;
                mFollowAdapter.getData().get(position).setIsUnlock(1);
                mFollowAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {

                toast(mContext, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));
            }
        });
    }

    /**
     * Updates the like state locally once the server accepts the request, instead of reloading the
     * page.
     */
    private void niceDynamic(String dynamicId, int position) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.DYNAMIC_NICE)
                .addParam("id", dynamicId)
                .get()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {

                toast(msg);
                List<HomeFollowBean> datas = mFollowAdapter.getData();
                int num = 0;
                // A null count is treated as 0; a non-numeric string would throw from parseInt.
                if (datas.get(position).getNiceNum() == null) {
                    num = 0;
                } else {
                    num = Integer.parseInt((datas.get(position).getNiceNum()));
                }
                // Flag "1" means liked, so it flips to "0" and the count drops; otherwise it flips
                // to "1" and the count rises. Example: count "5" with flag "1" becomes "4" with
                // flag "0".
                if (datas.get(position).getFlagNice().equals("1")) {
                    datas.get(position).setFlagNice("0");
                    num--;
                } else {
                    datas.get(position).setFlagNice("1");
                    num++;
                }
                datas.get(position).setNiceNum(num + "");
                mFollowAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {

                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));
            }
        });
    }

    /**
     * Fetches one page of 10 posts for categoryId at page mCurrentPage. Page 1 replaces the list
     * and later pages append. An empty page either shows the empty view (page 1) or ends paging.
     */
    private void getFollow(String categoryId) {
        this.categoryId = categoryId;
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.DYNAMIC_RECOMMEND)
                .addParam("categoryId", categoryId)
                .addParam("size", 10)
                .addParam("current", mCurrentPage)
                .get()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // Both indicators stop on any success, whichever one started the request.
                srlFollow.finishRefresh();
                srlFollow.finishLoadMore();
                mHomeFollowBeans = JSONUtils.parserArray(data, "records", HomeFollowBean.class);
                for (HomeFollowBean mHomeFollowBean : mHomeFollowBeans) {
                    // Copies the server's follow flag into the attention field of each bean.
                    mHomeFollowBean.setIsAttention(mHomeFollowBean.getFlagFollow());
                }
                if (mHomeFollowBeans.size() == 0) {
                    // An empty first page hides the list and shows the no-data view. An empty
                    // later page means the end, so load-more is switched off: if page 3 returns no
                    // records, no more data is shown.
                    if (mCurrentPage == 1) {
                        srlFollow.setVisibility(View.GONE);
                        llytNoData.setVisibility(View.VISIBLE);
                    } else {
                        srlFollow.finishRefresh();
                        srlFollow.finishLoadMoreWithNoMoreData();
                    }

                } else {
                    srlFollow.finishRefresh();
                    srlFollow.finishLoadMore();
                    if (mCurrentPage == 1) {
                        //刷新第一页，有数据
                        if (mHomeFollowBeans.size() == 0) {
                            srlFollow.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        } else {
                            // Shows the list again in case an earlier empty result had hidden it.
                            srlFollow.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mFollowAdapter.setNewInstance( mHomeFollowBeans);
                        }
                    } else {
                        srlFollow.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        // Later pages are appended after the rows already shown.
                        mFollowAdapter.addData(mHomeFollowBeans);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
                // Code 0 stops the refresh and load-more indicators and ends paging. Other
                // error codes and network failures stop the indicators and step the page back.
                if (code == 0) {
                    srlFollow.finishRefresh();
                    srlFollow.finishLoadMoreWithNoMoreData();
                } else {
                    loadFailed();
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));
                loadFailed();
            }
        });
    }

    private void loadFailed() {
        // Undoes the load-more bump so a retry asks for the same page; the counter never goes
        // below 1. Passing false marks both indicators as failed.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlFollow.finishRefresh(false);
        srlFollow.finishLoadMore(false);
    }

    private void getRecommendType(final int position) {
        // Categories come in one request of up to 100, always from the first page.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.DYNAMIC_RECOMMEND_TYPE)
                .addParam("size", 100)
                .addParam("current", 1)
                .get()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                mRecommendTypeBeans = JSONUtils.parserArray(data, "records", RecommendTypeBean.class);

                // position must be below the size of the new list.
                RecommendTypeBean recommendTypeBean = mRecommendTypeBeans.get(position);
                recommendTypeBean.setSelect(true);
                mRecommendTypeAdapter.setNewInstance(mRecommendTypeBeans);
                // Posts are requested only after the categories arrive, so the id always comes
                // from the latest list.
                getFollow(mRecommendTypeBeans.get(position).getId());
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
                // Handled the same way as getFollow's errors: code 0 ends paging, and anything
                // else steps the page back.
                if (code == 0) {
                    srlFollow.finishRefresh();
                    srlFollow.finishLoadMoreWithNoMoreData();
                } else {
                    loadFailed();
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));
                loadFailed();
            }

        });
    }
}
