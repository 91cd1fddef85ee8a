/*
 * Binds top-level comments: avatar, VIP badge, a sex-coloured age tag, a level tag styled by level
 * range, name, time and text. Each row also builds a nested list of secondary comments with its
 * own child adapter. That child's delete clicks are forwarded to this adapter's listener. The
 * "reply more" and root views are registered for child clicks, so the hosting screen handles those
 * taps through the base adapter's child-click callback.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.commoncore.utils.DateUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.CommentBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DynamicCommentDetailAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    /**
     * Receives delete requests from every nested list. It must be set before a delete icon is
     * tapped, because the forwarding call uses it without a null check.
     */
    OnCommentClickListener onCommentClickListener;

    public interface OnCommentClickListener{
        void delete(CommentBean.SecondaryComment content, int position);
    }
    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener){
        this.onCommentClickListener = onCommentClickListener;
    }





    public DynamicCommentDetailAdapter() {
        super(R.layout.item_comments);
        addChildClickViewIds(R.id.tv_reply_more,R.id.ll_root_view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        GlideUtils.loadCircleImage(getContext(), item.getPic(),
                helper.getView(R.id.iv_avatar));

        ImageView iv_badge = helper.getView(R.id.iv_badge);
        // VIP value 1 shows the yellow badge and 2 the grey one; any other value hides it.
        if (item.getVipName() == 1) {
            iv_badge.setVisibility(View.VISIBLE);
            iv_badge.setImageResource(R.mipmap.home_yellow_badge_icon);
        } else if (item.getVipName() == 2) {
            iv_badge.setVisibility(View.VISIBLE);
            iv_badge.setImageResource(R.mipmap.home_gray_badge_icon);
        } else {
            iv_badge.setVisibility(View.GONE);
        }

        TextView tv_sex_age = helper.getView(R.id.tv_sex_age);
        // Only the exact value "F" gets the women styling; every other value falls to the men
        // styling.
        if (item.getSex().equals("F")) {
            tv_sex_age.setBackgroundResource(R.drawable.home_women_40bg_shape);
            tv_sex_age.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_women, 0,
                    0, 0);
            tv_sex_age.setTextColor(Color.parseColor("#F76493"));
        } else {
            tv_sex_age.setBackgroundResource(R.drawable.home_man_40bg_shape);
            tv_sex_age.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_man, 0,
                    0, 0);
            tv_sex_age.setTextColor(Color.parseColor("#2EADFF"));
        }

        TextView tv_level = helper.getView(R.id.tv_level);
        // The level tag is cleared first so a recycled row never keeps an old level's text,
        // background or icon when the new item has none or is out of range.
        tv_level.setText("");
        tv_level.setBackgroundResource(0);
        tv_level.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (item.getLevel() != null) {
            // The characters after the first two are read as the level number. For example, a
            // level string whose text after the first two characters is "12" takes the 11 to 15
            // style. Text beyond 30 or non-numeric keeps the cleared style but still shows the
            // full string.
            String roomType = item.getLevel().substring(2, item.getLevel().length());

            tv_level.setText(item.getLevel());
            if (roomType.equals("1") || roomType.equals("2") || roomType.equals("3")
                    || roomType.equals("4") || roomType.equals("5")) {
                tv_level.setBackgroundResource(R.drawable.level_shape_1_5);
                tv_level.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_1_5,
                        0, 0, 0);
            } else if (roomType.equals("6") || roomType.equals("7")
                    || roomType.equals("8") || roomType.equals("9")
                    || roomType.equals("10")) {
                tv_level.setBackgroundResource(R.drawable.level_shape_6_10);
                tv_level.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_6_10,
                        0, 0, 0);
            } else if (roomType.equals("11") || roomType.equals("12")
                    || roomType.equals("13") || roomType.equals("14")
                    || roomType.equals("15")) {
                tv_level.setBackgroundResource(R.drawable.level_shape_11_15);
                tv_level.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_11_15,
                        0, 0, 0);
            } else if (roomType.equals("16") || roomType.equals("17")
                    || roomType.equals("18") || roomType.equals("19")
                    || roomType.equals("20")) {
                tv_level.setBackgroundResource(R.drawable.level_shape_16_20);
                tv_level.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_16_20,
                        0, 0, 0);
            } else if (roomType.equals("21") || roomType.equals("22")
                    || roomType.equals("23") || roomType.equals("24")
                    || roomType.equals("25")) {
                tv_level.setBackgroundResource(R.drawable.level_shape_21_25);
                tv_level.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_21_25,
                        0, 0, 0);
            } else if (roomType.equals("26") || roomType.equals("27")
                    || roomType.equals("28") || roomType.equals("29")
                    || roomType.equals("30")) {
                tv_level.setBackgroundResource(R.drawable.level_shape_26_30);
                tv_level.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_26_30,
                        0, 0, 0);
            }
        }

        helper.setText(R.id.tv_name, item.getNickName());
        helper.setText(R.id.tv_time, DateUtils.times(item.getCreateTime() + ""));
        helper.setText(R.id.tv_comment_content, item.getContent());

        // A new child adapter is created on every bind, so each row's nested list always reflects
        // its current item.
        DynamicCommentDetailChildAdapter commentChildAdapter = new DynamicCommentDetailChildAdapter();
        RecyclerView rl_child_comments = helper.getView(R.id.rl_child_comments);
        rl_child_comments.setLayoutManager(new LinearLayoutManager(getContext()));
        rl_child_comments.setAdapter(commentChildAdapter);
        commentChildAdapter.setNewInstance(item.getSecondaryCommentList());

        commentChildAdapter.setOnCommentClickListener(new DynamicCommentDetailChildAdapter.OnCommentClickListener() {
            @Override
            public void delete(CommentBean.SecondaryComment content, int position) {
                // The position forwarded is the one inside the nested list, not the parent
                // comment's row.
                onCommentClickListener.delete(content, position);
            }
        });


        // The "reply more" entry is hidden when there are no secondary comments or the comment is
        // already expanded. It is shown only for a non-empty, collapsed list.
        if (item.getSecondaryCommentList() == null) {
            helper.setGone(R.id.tv_reply_more, true);
        } else if (item.getSecondaryCommentList().size() <= 0) {
            helper.setGone(R.id.tv_reply_more, true);
        } else if (item.isExpand()) {
            helper.setGone(R.id.tv_reply_more, true);
        } else {
            helper.setVisible(R.id.tv_reply_more, true);
        }

    }
}
