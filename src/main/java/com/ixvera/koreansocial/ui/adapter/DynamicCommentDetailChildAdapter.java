/*
 * Binds each secondary comment with avatar, name, text and time. A delete icon is shown only on
 * comments written by the logged-in user. A tap on it reports the comment and its current position
 * to the registered listener, which the parent comment adapter sets to forward the request upward.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ixvera.commoncore.utils.DateUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.CommentBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DynamicCommentDetailChildAdapter extends BaseQuickAdapter<CommentBean.SecondaryComment, BaseViewHolder> {
    OnCommentClickListener onCommentClickListener;
    public interface OnCommentClickListener{
        void delete(CommentBean.SecondaryComment content, int position);
    }
    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener){
        this.onCommentClickListener = onCommentClickListener;
    }

    public DynamicCommentDetailChildAdapter() {
        super(R.layout.item_comment_detail_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.SecondaryComment commentBean) {
        CommentBean.SecondaryComment item  = commentBean;
        GlideUtils.loadCircleImage(getContext(), item.getPic(),
                helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_user_name, item.getNickName());
        helper.setText(R.id.tv_child_comment_content, item.getContent());
        helper.setText(R.id.tv_time, DateUtils.times(item.getCreateTime() + ""));

        ImageView iv_delete = helper.getView(R.id.iv_delete);
        // The logged-in user's id string is compared with the comment's numeric user id converted
        // to a string, so both must match as text.
        if (LoginCheckUtils.getUserInfo().getUserId().equals(String.valueOf(item.getUserId()))) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }
        // The listener is set on every bind, replacing any earlier one on a recycled view, so it
        // always refers to this row's comment.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position is read at click time, so it stays correct if rows above
                // were removed after binding.
                onCommentClickListener.delete(commentBean, helper.getLayoutPosition());
            }
        });
    }
}
