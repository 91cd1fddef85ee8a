/*
 * Shows EvaluateBean rows in item_comment: a round avatar, the name, the comment text, the score
 * as a RatingBar rating and the remark in tv_desc.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.widget.RatingBar;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.EvaluateBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CommentAdapter extends BaseQuickAdapter<EvaluateBean, BaseViewHolder> {
    public CommentAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean item) {
        GlideUtils.loadCircleImage(getContext(),item.getPic(),helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name,item.getNickName());
        helper.setText(R.id.tv_content,item.getContent());
        RatingBar ratingBar = helper.getView(R.id.ratingbar);
        // The score is applied again on every bind, so a recycled row never keeps the previous
        // item's rating.
        ratingBar.setRating(item.getScore());
        helper.setText(R.id.tv_desc,item.getRemark());
    }
}
