/*
 * Shows one post (a "dynamic") in full and lets the viewer like it, comment on it, reply to
 * comments and delete comments. initData takes the post bean from the launching intent, wires the
 * pull-to-refresh, load-more, picture grid and comment list, then calls getDynamicDetail. Every
 * successful detail load replaces homeFollowBean, redraws the header and media, and reloads
 * comments from page 1 through getAllComments. Liking and commenting finish by calling
 * getDynamicDetail again, while deleting reloads only the comments. mCurrentPage and
 * parentCommentId are shared across these callbacks: the first decides whether a comment page
 * replaces or extends the list, the second whether a new comment is a reply.
 */
package com.ixvera.koreansocial.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.SoftInputUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.config.Constants;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.adapter.DynamicCommentDetailAdapter;
import com.ixvera.koreansocial.ui.adapter.DynamicPictureAdapter;
import com.ixvera.koreansocial.ui.bean.CommentBean;
import com.ixvera.koreansocial.ui.bean.HomeFollowBean;
import com.ixvera.koreansocial.ui.home.EnlargePhotoActivity;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.widget.blur.GlideBlurTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class DynamicDetailActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex_age)
    TextView tvSexAge;
    @BindView(R.id.tv_online_status)
    TextView tvOnLineStatus;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rlv_image)
    RecyclerView rlvImage;
    @BindView(R.id.rtly_video)
    RelativeLayout rtlyVideo;
    @BindView(R.id.rlv_comment)
    RecyclerView rlvComment;
    @BindView(R.id.edt_dynamic_comment)
    EditText edtDynamicComment;
    @BindView(R.id.tv_zan)
    TextView tvZan;

    /**
     * Grid adapter for image posts, fed from images each time a detail load returns an image post.
     */
    DynamicPictureAdapter dynamicPictureAdapter;
    @BindView(R.id.iv_video)
    RoundedImageView ivVideo;
    @BindView(R.id.iv_play_video)
    ImageView ivPlayVideo;
    @BindView(R.id.iv_lock_video)
    ImageView ivLockVideo;
    @BindView(R.id.srl_detail)
    SmartRefreshLayout srlDetail;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    /**
     * Input text read when the send action fires; it is only used for the empty check, since
     * sendComment reads the input again itself.
     */
    private String mCommentContent = "";
    private String mCommentId = "";
    /**
     * URLs of the current image post in display order; cleared and refilled on each detail load
     * and handed to EnlargePhotoActivity together with the tapped index.
     */
    ArrayList<String> images = new ArrayList<>();
    /**
     * The post on screen. It starts as the bean from the intent extra "dynamic" and is replaced by
     * the server copy on each successful detail load; its dynamicId keys every request.
     */
    private HomeFollowBean homeFollowBean;
    /**
     * 1-based comment page; a response for page 1 replaces the list, a response for any higher
     * page is appended.
     */
    private int mCurrentPage = 1;
    /**
     * Id of the comment being replied to; an empty string means a top-level comment. Set by
     * tapping a comment, cleared after a successful send.
     */
    private String parentCommentId = "";
    /**
     * Holds only the page most recently parsed, not the accumulated list; the adapter keeps the
     * full set.
     */
    private List<CommentBean> mDynamicCommentBeanList = new ArrayList<>();
    DynamicCommentDetailAdapter mCommentDetailAdapter;

    @Override
    protected void initData() {
        initTitle(getString(R.string.details));
        // The extra must be present, because the adapter setup below and every request dereference
        // homeFollowBean.
        homeFollowBean = (HomeFollowBean) getIntent().getSerializableExtra("dynamic");
        srlDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the whole post; its success path resets the page again
                // and reloads comments from page 1.
                mCurrentPage = 1;
                getDynamicDetail();
            }
        });
        srlDetail.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request and rolled back by getAllComments on
                // error, e.g. 1 → 2, the request fails, back to 1, and the next load-more asks for
                // 2 again.
                mCurrentPage++;
                getAllComments(homeFollowBean.getDynamicId());
            }
        });

        // The first flag is whether the viewer wrote the post, the second whether it is paid or
        // already unlocked (flagPay 1 or isUnlock 1). Both are read once from the intent bean;
        // later detail loads replace homeFollowBean without rebuilding this adapter.
        dynamicPictureAdapter = new DynamicPictureAdapter(LoginCheckUtils.getUserInfo().getUserId()
                .equals(homeFollowBean.getUserId()), homeFollowBean.getFlagPay() == 1 || homeFollowBean.getIsUnlock() == 1);
        rlvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlvImage.setAdapter(dynamicPictureAdapter);

        dynamicPictureAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Opens the full-size viewer at the tapped position with every URL of the post, so
                // the viewer can page through all of them.
                Intent i = new Intent(mContext, EnlargePhotoActivity.class);
                i.putExtra(Constants.EXTRA_ENLARGE_INDEX, position);
                i.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, images);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

        rlvComment.setLayoutManager(new LinearLayoutManager(mContext));
        mCommentDetailAdapter = new DynamicCommentDetailAdapter();
        rlvComment.setAdapter(mCommentDetailAdapter);

        // Delete acts on a nested (secondary) comment; position is not used, because the list is
        // reloaded from page 1 once the server confirms.
        mCommentDetailAdapter.setOnCommentClickListener(new DynamicCommentDetailAdapter.OnCommentClickListener() {
            @Override
            public void delete(CommentBean.SecondaryComment item, int position) {
                deleteComment(item.getCommentId());
            }
        });
        mCommentDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping a top-level comment turns the next send into a reply: its id becomes
                // parentCommentId, the hint shows the reply label plus the author's nickname, and
                // the keyboard opens on the input.
                CommentBean item = (CommentBean) adapter.getData().get(position);
                SoftInputUtils.showKeyboard(edtDynamicComment);
                parentCommentId = item.getCommentId();
                edtDynamicComment.setHint(getString(R.string.reply) + item.getNickName() + ":");

            }
        });
        // Only the IME send action is handled; returning false leaves the action unconsumed, so
        // the editor's default handling still runs.
        edtDynamicComment.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEND) {
                mCommentContent = edtDynamicComment.getText().toString();
                // Empty input shows a prompt instead of sending.
                if (mCommentContent.isEmpty()) {
                    toast(getString(R.string.input_your_opinion));
                } else {
                    sendComment(parentCommentId);
                }
            }
            return false;
        });

        // First load; the comments follow from its success callback.
        getDynamicDetail();

    }

    /**
     * Handles the author row, the message button and the like button; each case reads the current
     * homeFollowBean.
     */
    @OnClick({R.id.llyt_user, R.id.tv_send_message, R.id.tv_zan, 2131296945})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.llyt_user:
                Bundle bundle = new Bundle();
                bundle.putString("userId", homeFollowBean.getUserId());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                break;
            case R.id.tv_send_message:
                // Builds a ChatInfo for the post's author (type 1, id set to the author's user id,
                // name set to the nickname) and passes it to ChatActivity under the key
                // "chatInfo".
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(1);
                chatInfo.setId(homeFollowBean.getUserId());
                chatInfo.setChatName(homeFollowBean.getNickName());
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.tv_zan:
                // niceDynamic reloads the whole detail on success, so the like count and icon come
                // from the server.
                niceDynamic(homeFollowBean.getDynamicId());
                break;
        }
    }

    /**
     * 喜欢的
     */
    private void niceDynamic(String id) {
        // Sends the post id to the like endpoint with GET and toasts the server message. On
        // success getDynamicDetail redraws the like count and icon and also reloads comments from
        // page 1.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.DYNAMIC_NICE)
                .addParam("id", id)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        toast(msg);
                        getDynamicDetail();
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
     * 某条动态详情
     */
    private void getDynamicDetail() {
        // Fetches the post by id and redraws everything from the response. Error and failure only
        // end the refresh animation here, because on success that is left to getAllComments.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.DYNAMIC_DETAIL)
                .addParam("id", homeFollowBean.getDynamicId())
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        // Comments are reloaded from page 1, so every caller of getDynamicDetail
                        // replaces the list instead of appending to it.
                        mCurrentPage = 1;
                        // Called before homeFollowBean is replaced, so it uses the id of the bean
                        // held so far, which is the one just requested.
                        getAllComments(homeFollowBean.getDynamicId());
                        homeFollowBean = JSONUtils.jsonString2Bean(result, HomeFollowBean.class);
                        GlideUtils.loadCircleImage(mContext, homeFollowBean.getPic(), ivAvatar);
                        tvName.setText(homeFollowBean.getNickName());
                        tvComment.setText("" + homeFollowBean.getEvaluateNum());
                        tvContent.setText(homeFollowBean.getContent());
                        // An age of "-1" is shown as 0; any other value is shown as given.
                        tvSexAge.setText(homeFollowBean.getAge().equals("-1") ? "0" : "" + homeFollowBean.getAge());
                        // Only "F" gets the women's style; every other value gets the men's style.
                        if (homeFollowBean.getSex().equals("F")) {
                            //女
                            tvSexAge.setBackgroundResource(R.drawable.home_women_40bg_shape);
                            tvSexAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_women, 0, 0, 0);
                            tvSexAge.setTextColor(Color.parseColor("#F76493"));
                        } else {
                            //男
                            tvSexAge.setBackgroundResource(R.drawable.home_man_40bg_shape);
                            tvSexAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_man, 0, 0, 0);
                            tvSexAge.setTextColor(Color.parseColor("#2EADFF"));
                        }
                        // Four known statuses, "0" to "3"; any other value leaves the label as it
                        // was last drawn.
                        if (homeFollowBean.getOnlineStatus().equals("0")) {
                            tvOnLineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_unline, 0, 0, 0);
                            tvOnLineStatus.setBackgroundResource(R.drawable.shape_status_unline);
                            tvOnLineStatus.setText(getString(R.string.off_line));
                            tvOnLineStatus.setTextColor(Color.parseColor("#999999"));
                        } else if (homeFollowBean.getOnlineStatus().equals("1")) {
                            tvOnLineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_online, 0, 0, 0);
                            tvOnLineStatus.setBackgroundResource(R.drawable.shape_status_online);
                            tvOnLineStatus.setText(getString(R.string.on_line));
                            tvOnLineStatus.setTextColor(Color.parseColor("#3dd02b"));
                        } else if (homeFollowBean.getOnlineStatus().equals("2")) {
                            tvOnLineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_free, 0, 0, 0);
                            tvOnLineStatus.setBackgroundResource(R.drawable.shape_status_free);
                            tvOnLineStatus.setText(getString(R.string.idle));
                            tvOnLineStatus.setTextColor(Color.parseColor("#F8921B"));
                        } else if (homeFollowBean.getOnlineStatus().equals("3")) {
                            tvOnLineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_busy, 0, 0, 0);
                            tvOnLineStatus.setBackgroundResource(R.drawable.shape_status_busy);
                            tvOnLineStatus.setText(getString(R.string.busy));
                            tvOnLineStatus.setTextColor(Color.parseColor("#FF52A9"));
                        }

                        tvZan.setText(homeFollowBean.getLikeNum());
                        // flagNice "0" shows the unselected like icon; any other value shows the
                        // selected one.
                        if (homeFollowBean.getFlagNice().equals("0")) {
                            tvZan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_zan_icon, 0, 0, 0);
                        } else {
                            tvZan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_select_zan, 0, 0, 0);
                        }
                        // Type "1" is an image post and "2" a video post; any other value hides
                        // both media areas.
                        if (homeFollowBean.getType().equals("1")) {
                            rtlyVideo.setVisibility(View.GONE);
                            rlvImage.setVisibility(View.VISIBLE);
                            // url holds comma-separated image URLs, e.g. "a.jpg,b.jpg" gives two
                            // grid cells. images is cleared first so repeated loads do not
                            // duplicate entries.
                            String[] split = homeFollowBean.getUrl().split(",");
                            images.clear();
                            for (String url : split) {
                                images.add(url);
                            }
                            dynamicPictureAdapter.setNewInstance(images);
                        } else if (homeFollowBean.getType().equals("2")) {
                            rtlyVideo.setVisibility(View.VISIBLE);
                            rlvImage.setVisibility(View.GONE);
                            // url is loaded into the video view first; each branch below then
                            // loads the video cover into the same view.
                            GlideUtils.loadImage(mContext, homeFollowBean.getUrl(), ivVideo, R.mipmap.ic_default_shape);
                            //VIP或本人发布的动态
                            if (LoginCheckUtils.getUserInfo().getVipName() == 2 ||
                                    LoginCheckUtils.getUserInfo().getUserId().equals(homeFollowBean.getUserId())){
                                // The plain cover and play icon are shown when getVipName()
                                // returns 2 or when the viewer wrote the post; otherwise the
                                // payment state decides.
                                ivLockVideo.setVisibility(View.GONE);
                                ivPlayVideo.setVisibility(View.VISIBLE);
                                GlideUtils.loadImage(mContext, homeFollowBean.getVideoCover(), ivVideo, R.mipmap.ic_default_shape);
                            }else {
                                if (homeFollowBean.getFlagPay() == 1) {
                                    // A paid post that is not yet unlocked shows the lock, hides
                                    // the play icon and shows the cover blurred.
                                    if (homeFollowBean.getIsUnlock() == 0) {
                                        ivLockVideo.setVisibility(View.VISIBLE);
                                        ivPlayVideo.setVisibility(View.GONE);
                                        // A custom ViewTarget sets the blurred drawable itself;
                                        // getCurrent() returns the drawable currently in use when
                                        // the resource is a state-based container, and the
                                        // resource itself otherwise.
                                        Glide.with(((Activity) mContext))
                                                .load(homeFollowBean.getVideoCover())
                                                .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(mContext)))
                                                .into(new ViewTarget<ImageView, Drawable>(ivVideo) {
                                                    @Override
                                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                        Drawable current = resource.getCurrent();
                                                        ivVideo.setImageDrawable(current);
                                                    }
                                                });
                                    } else {
                                        // Paid and already unlocked: plain cover with the play
                                        // icon.
                                        ivLockVideo.setVisibility(View.GONE);
                                        ivPlayVideo.setVisibility(View.VISIBLE);
                                        GlideUtils.loadImage(mContext, homeFollowBean.getVideoCover(), ivVideo, R.mipmap.ic_default_shape);
                                    }
                                } else {
                                    // Free post: plain cover with the play icon.
                                    ivLockVideo.setVisibility(View.GONE);
                                    ivPlayVideo.setVisibility(View.VISIBLE);
                                    GlideUtils.loadImage(mContext, homeFollowBean.getVideoCover(), ivVideo, R.mipmap.ic_default_shape);
                                }
                            }

                        } else {
                            rlvImage.setVisibility(View.GONE);
                            rtlyVideo.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        srlDetail.finishRefresh();
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        srlDetail.finishRefresh();
                        toast(mContext.getString(R.string.service_error));
                    }
                });
    }

    /**
     * 评论动态
     */
    private void sendComment(String PId) {
        // The reply parent is added only for a non-empty PId, so a top-level comment sends no
        // articleCommentPid at all. The body is sent as JSON with the trimmed input text and the
        // post id.
        BaseOkHttpClient.Builder builder = new BaseOkHttpClient.Builder();
        if (!PId.isEmpty()) {
            builder.addParam("articleCommentPid", PId);
        }
        builder.url(NetUrlUtils.DYNAMIC_ADD_COMMENT)
                .addParam("text", edtDynamicComment.getText().toString().trim())
                .addParam("articleId", homeFollowBean.getDynamicId())
                .post()
                .json()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        ToastUtils.show(mContext, getString(R.string.comment_success));
                        SoftInputUtils.hideSoftInput(mContext);
                        // Reply state and input are reset only on success, so a failed send keeps
                        // the text and the reply target for another try. getDynamicDetail then
                        // refreshes the comment count and reloads comments from page 1.
                        parentCommentId = "";
                        edtDynamicComment.setText("");
                        edtDynamicComment.setHint(getString(R.string.give_your_opinion));
                        getDynamicDetail();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext, mContext.getString(R.string.service_error));
                    }
                });
    }

    /**
     * 评论列表
     */
    private void getAllComments(String dynamicId) {
        // Requests one page of 10 comments for the post at mCurrentPage and reads the list from
        // the "records" array of the response.
        new BaseOkHttpClient.Builder()
                .url(NetUrlUtils.DYNAMIC_COMMENT_LIST)
                .addParam("id", dynamicId)
                .addParam("current", mCurrentPage)
                .addParam("size", 10)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        // Both animations are ended up front, so a refresh or a load-more that led
                        // here stops either way.
                        srlDetail.finishRefresh();
                        srlDetail.finishLoadMore();
                        mDynamicCommentBeanList = JSONUtils.parserArray(result, "records", CommentBean.class);
                        // An empty page 1 shows the empty view. An empty later page tells the
                        // refresh layout there is no more data and leaves mCurrentPage on that
                        // empty page.
                        if (mDynamicCommentBeanList.size() == 0) {
                            if (mCurrentPage == 1) {
                                rlvComment.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlDetail.finishRefresh();
                                srlDetail.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            srlDetail.finishRefresh();
                            srlDetail.finishLoadMore();
                            // Page 1 replaces the adapter data, whether after a refresh, a detail
                            // load or a delete; later pages append to it.
                            if (mCurrentPage == 1) {
                                if (mDynamicCommentBeanList.size() == 0) {
                                    rlvComment.setVisibility(View.GONE);
                                    llytNoData.setVisibility(View.VISIBLE);
                                } else {
                                    rlvComment.setVisibility(View.VISIBLE);
                                    llytNoData.setVisibility(View.GONE);
                                    mCommentDetailAdapter.setNewInstance(mDynamicCommentBeanList);
                                }
                            } else {
                                rlvComment.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mCommentDetailAdapter.addData(mDynamicCommentBeanList);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        srlDetail.finishRefresh();
                        srlDetail.finishLoadMore();
                        // Undoes the load-more increment so the failed page is requested again;
                        // page 1 is never lowered.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        srlDetail.finishRefresh();
                        srlDetail.finishLoadMore();
                        // Same rollback as in onError.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        ToastUtils.show(mContext, mContext.getString(R.string.service_error));
                    }
                });
    }

    /**
     * 删除评论
     */
    private void deleteComment(String commentId) {
        // Posts the comment id to the delete endpoint; the server message is toasted both on
        // success and on error.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.DYNAMIC_DELETE_COMMENT)
                .addParam("commentId", commentId)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        ToastUtils.show(mContext, msg);
                        // Only the comment list is reloaded, from page 1. The
                        // comment count in the header is set only by getDynamicDetail.
                        mCurrentPage = 1;
                        // Only the comment list is reloaded here, so the header's comment count
                        // keeps the value from the last detail load.
                        getAllComments(homeFollowBean.getDynamicId());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext, mContext.getString(R.string.service_error));
                    }
                });
    }

    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_detail;
    }
}
