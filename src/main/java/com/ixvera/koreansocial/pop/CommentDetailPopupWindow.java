/*
 * Shows a popup listing the comments on one post, with paging, reply expansion, posting and
 * deletion. The constructor inflates the layout, wires the listeners and requests page 1 straight
 * away. Pull-to-refresh sets mCurrentPage to 1, load-more raises it, and getAllComments either
 * replaces the adapter data on page 1 or appends to it on later pages. Tapping a row stores that
 * comment's id in parentCommentId, so the next send posts a reply; a successful send clears the id
 * and reloads page 1. Showing the popup through showAtLocation dims the host Activity window, and
 * dismiss restores full opacity.
 */
package com.ixvera.koreansocial.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.commoncore.utils.DensityUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.SoftInputUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.bean.ReplyBean;
import com.ixvera.koreansocial.ui.adapter.DynamicCommentDetailAdapter;
import com.ixvera.koreansocial.ui.bean.CommentBean;
import com.ixvera.koreansocial.ui.bean.HomeFollowBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;

public class CommentDetailPopupWindow extends PopupWindow {

    SmartRefreshLayout srlComments;
    RecyclerView rlComments;
    EditText etCommentContent;
    private Activity mContext;
    ImageView ivDismiss;

    private DynamicCommentDetailAdapter mCommentDetailAdapter;
    /**
     * Holds only the most recently fetched page of records, not the full list; the adapter keeps
     * the accumulated data.
     */
    private List<CommentBean> mDynamicCommentBeanList;

    ImageView ivSend;
    TextView tvNumber;
    LinearLayout llytNoData;
    /**
     * The post whose comments are shown; its dynamic id keys every list request and every new
     * comment.
     */
    private HomeFollowBean mDynamicBean;

    /**
     * An empty string means the next send is a top-level comment. Tapping a row sets it, and it is
     * passed as articleCommentPid. Only a successful send resets it.
     */
    private String parentCommentId = "";
    /**
     * 1-based page index shared by refresh, load-more, send and delete. The list callbacks read it
     * to choose between replacing and appending.
     */
    private int mCurrentPage = 1;
    /**
     * Read from the "total" field of each successful list response and exposed by getCommentsNum;
     * it stays 0 until the first response arrives.
     */
    private int total;

    /**
     * The first comment request is sent from inside the constructor, before the popup is shown.
     */
    public CommentDetailPopupWindow(Activity context, HomeFollowBean dynamicBean) {
        super(context);
        mContext = context;
        mDynamicBean = dynamicBean;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.pop_comment_detail, null);
        srlComments = view.findViewById(R.id.srl_comments);
        rlComments = view.findViewById(R.id.rl_comments);
        ivDismiss = view.findViewById(R.id.iv_dismiss);
        etCommentContent = view.findViewById(R.id.et_dynamic_comment);
        llytNoData = view.findViewById(R.id.llyt_no_data);
        ivSend = view.findViewById(R.id.iv_send);
        tvNumber = view.findViewById(R.id.tv_number);

        RelativeLayout llytBottom = view.findViewById(R.id.llyt_bottom);

        //刷新与加载监听
        srlComments.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                mCurrentPage = 1;
                // The page is reset before the request so that onSuccess replaces the list instead
                // of appending to it.
                getAllComments(mDynamicBean.getDynamicId());
            }
        });
        srlComments.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                mCurrentPage++;
                // The page is advanced before the request; the error and failure callbacks in
                // getAllComments roll it back.
                getAllComments(mDynamicBean.getDynamicId());
            }
        });
        //评论列表
        rlComments.setLayoutManager(new LinearLayoutManager(mContext));
        mCommentDetailAdapter = new DynamicCommentDetailAdapter();
        rlComments.setAdapter(mCommentDetailAdapter);

        mCommentDetailAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Fetched for every child click but used only by the reply-expansion branch.
                CommentBean bean = mCommentDetailAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_root_view:
                        CommentBean commentBean = (CommentBean) adapter.getData().get(position);
                        SoftInputUtils.showKeyboard(etCommentContent);
                        // Storing the id makes the next send a reply to this comment. The hint
                        // shows the reply prefix followed by the comment author's nickname and a
                        // colon.
                        parentCommentId = commentBean.getCommentId();
                        etCommentContent.setHint(mContext.getString(R.string.reply) + commentBean.getNickName() + ":");
                        break;
                    case R.id.tv_reply_more:
                        getMoreReply(bean);
                        break;
                }
            }
        });
        mCommentDetailAdapter.setOnCommentClickListener(new DynamicCommentDetailAdapter.OnCommentClickListener() {
            @Override
            public void delete(CommentBean.SecondaryComment secondaryComment, int pos) {
                // Deletes a secondary (reply) comment by its id; on success the whole list reloads
                // from page 1.
                deleteComment(secondaryComment.getCommentId());
            }
        });

        etCommentContent.setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEND:
                    sendComment(parentCommentId);
                    break;
            }
            // Returning false leaves the action unconsumed, so the system's default handling for
            // the send key still runs after the comment is posted.
            return false;
        });

        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment(parentCommentId);
            }
        });

        // Initial load of page 1; the callbacks later update views that exist by this point
        // because they were inflated above.
        getAllComments(mDynamicBean.getDynamicId());

        //设置PopupWindow的View
        this.setFocusable(true);
        this.setContentView(view);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(DensityUtil.dip2px(mContext, 400f));
        //设置PopupWindow弹出窗体可点击
        this.setOutsideTouchable(true);
        //设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The comment is marked expanded before the request and is collapsed again if the request
     * fails. Up to 500 replies are fetched from the first page.
     */
    private void getMoreReply(CommentBean commentBean) {
        commentBean.setExpand(true);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_VIEWREPLY)
                .addParam("id", commentBean.getCommentId())
                .addParam("size", 500)
                .addParam("current", 1)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        ReplyBean replyBean = JSONUtils.jsonString2Bean(data, ReplyBean.class);
                        // Existing replies are cleared first, so the list ends up holding exactly
                        // the records the server returned rather than duplicating entries already
                        // shown.
                        commentBean.getSecondaryCommentList().clear();
                        for (int i = 0; i < replyBean.getRecords().size(); i++) {
                            // Each record is copied field by field into a SecondaryComment, the
                            // type the comment's reply list holds.
                            CommentBean.SecondaryComment comment = new CommentBean.SecondaryComment();
                            comment.setCommentId(replyBean.getRecords().get(i).getCommentId());
                            comment.setContent(replyBean.getRecords().get(i).getContent());
                            comment.setDynamicId(replyBean.getRecords().get(i).getDynamicId());
                            comment.setNickName(replyBean.getRecords().get(i).getNickName());
                            comment.setPic(replyBean.getRecords().get(i).getPic());
                            comment.setUserId(replyBean.getRecords().get(i).getUserId());
                            commentBean.getSecondaryCommentList().add(comment);
                        }
                        // Redraws every row, because the expanded comment's reply list was changed
                        // in place.
                        mCommentDetailAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        commentBean.setExpand(false);
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        commentBean.setExpand(false);
                        ToastUtils.show(mContext, mContext.getString(R.string.service_error));
                    }
                });
    }

    /**
     * Dims the host window to 0.7 alpha after showing. Only this show method is overridden, so
     * other ways of showing the popup leave the window undimmed.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x,
                               int y) {


        super.showAtLocation(parent, gravity, x, y);
        //activity非空时设置背景颜色
        if (mContext != null) {
            WindowManager.LayoutParams params = mContext.getWindow()
                    .getAttributes();
            //设置背景颜色变暗
            params.alpha = 0.7f;
            mContext.getWindow().setAttributes(params);
        }
    }

    /**
     * 使PopupWindow消失的同时也使其父view变亮
     */
    @Override
    public void dismiss() {

        super.dismiss();

        if (mContext != null) {
            WindowManager.LayoutParams params = mContext.getWindow()
                    .getAttributes();
            //还原父View背景色
            params.alpha = 1f;
            mContext.getWindow().setAttributes(params);
        }

    }

    public static String stringToUtf8(String s) {
        try {
            s = URLEncoder.encode(s, "UTF-8");
            return s;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Posts the trimmed editor text for the current post as a JSON body. A non-empty parentId is
     * added as articleCommentPid to make the comment a reply. parentId must not be null; the empty
     * string stands for a top-level comment.
     */
    private void sendComment(String parentId) {
        BaseOkHttpClient.Builder newBuild = new BaseOkHttpClient.Builder();
        if (!parentId.isEmpty()) {
            newBuild.addParam("articleCommentPid", parentId);
        }
        newBuild.url(NetUrlUtils.DYNAMIC_ADD_COMMENT)
                .addParam("text", etCommentContent.getText().toString().trim())
                .addParam("articleId", mDynamicBean.getDynamicId())
                .post()
                .json()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        ToastUtils.show(mContext, mContext.getString(R.string.comment_success));
                        SoftInputUtils.hideSoftInput(mContext);
                        // The reply target, text and hint are reset so the next send is top-level.
                        // Page 1 is then reloaded so the new comment appears.
                        parentCommentId = "";
                        etCommentContent.setText("");
                        etCommentContent.setHint(mContext.getString(R.string.give_your_opinion));
                        mCurrentPage = 1;
                        getAllComments(mDynamicBean.getDynamicId());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On failure the typed text and the reply target are kept, so the user can
                        // send again.
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext, mContext.getString(R.string.service_error));
                    }
                });

    }

    /**
     * Returns the total from the latest successful list response, or 0 before any response has
     * arrived.
     */
    public int getCommentsNum() {
        return total;
    }

    /**
     * Requests page mCurrentPage with 10 comments per page. Page 1 replaces the adapter data and
     * later pages are appended to it.
     */
    private void getAllComments(String dynamicId) {
        new BaseOkHttpClient.Builder()
                .url(NetUrlUtils.DYNAMIC_COMMENT_LIST)
                .addParam("id", dynamicId)
                .addParam("current", mCurrentPage)
                .addParam("size", 10)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String data, String message) {
                        srlComments.finishRefresh();
                        srlComments.finishLoadMore();
                        // total is taken from the response body, while the header label is built
                        // from the post's own evaluate count.
                        total = JSONUtils.getNoteIntJson(data, "total");
                        tvNumber.setText(mDynamicBean.getEvaluateNum() + mContext.getString(R.string.comment));

                        mDynamicCommentBeanList = JSONUtils.parserArray(data, "records", CommentBean.class);
                        // An empty page has two meanings. On page 1 it shows the no-data view. On
                        // later pages it marks load-more as exhausted: for example, after pages of
                        // 10, 10 and 3, an empty page 4 stops the footer from offering more.
                        if (mDynamicCommentBeanList.size() == 0) {
                            if (mCurrentPage == 1) {
                                rlComments.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlComments.finishRefresh();
                                srlComments.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            srlComments.finishRefresh();
                            srlComments.finishLoadMore();
                            // Page 1 is reached by a refresh, a send, a delete or the initial
                            // load, so its data replaces everything shown. Later pages come only
                            // from load-more and are appended.
                            if (mCurrentPage == 1) {
                                if (mDynamicCommentBeanList.size() == 0) {
                                    rlComments.setVisibility(View.GONE);
                                    llytNoData.setVisibility(View.VISIBLE);
                                } else {
                                    rlComments.setVisibility(View.VISIBLE);
                                    llytNoData.setVisibility(View.GONE);
                                    mCommentDetailAdapter.setNewInstance(mDynamicCommentBeanList);
                                }
                            } else {
                                rlComments.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mCommentDetailAdapter.addData(mDynamicCommentBeanList);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        srlComments.finishRefresh();
                        srlComments.finishLoadMore();
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page again; page 1 is never decremented.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        srlComments.finishRefresh();
                        srlComments.finishLoadMore();
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        ToastUtils.show(mContext, mContext.getString(R.string.service_error));
                    }
                });
    }

    /**
     * On success the server's message is toasted and the list reloads from page 1, which drops any
     * appended pages.
     */
    private void deleteComment(String commentId) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.DYNAMIC_DELETE_COMMENT)
                .addParam("commentId", commentId)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        ToastUtils.show(mContext, message);
                        mCurrentPage = 1;
                        getAllComments(mDynamicBean.getDynamicId());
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
}
