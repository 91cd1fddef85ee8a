/*
 * Binds users into item_follow_top rows, each with a circular avatar, a nickname and a follow
 * button. The button reads "已关注" when flagFollow is 1 and "关注" otherwise. A tap hands the userId
 * and the current flag to the FollowListener, which must be set through setFollowListener
 * beforehand, so the host can choose whether to follow or unfollow.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.HomeFollowBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FollowTopAdapter extends BaseQuickAdapter<HomeFollowBean, BaseViewHolder> {
    FollowListener followListener;

    public FollowTopAdapter() {
        super(R.layout.item_follow_top);
        // Registers tv_follow for the library's child-click handling, while convert also gives
        // that view its own click listener.
        addChildClickViewIds(R.id.tv_follow);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeFollowBean homeFollowBean) {
        GlideUtils.loadCircleImage(getContext(), homeFollowBean.getHeadImg(), baseViewHolder.getView(R.id.iv_avatar));
        baseViewHolder.setText(R.id.tv_name, homeFollowBean.getNickName());
        TextView textView = baseViewHolder.getView(R.id.tv_follow);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followListener.follow(homeFollowBean.getUserId(), homeFollowBean.getFlagFollow());

            }
        });
        if (1 == homeFollowBean.getFlagFollow()) {
            textView.setText("已关注");
        } else {
            textView.setText("关注");
        }
    }

    public void setFollowListener(FollowListener followListener) {
        this.followListener = followListener;
    }

    public interface FollowListener {
        void follow(String userId, int flagFollow);
    }
}
