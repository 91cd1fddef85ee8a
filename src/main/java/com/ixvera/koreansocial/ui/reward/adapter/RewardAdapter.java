/*
 * Binds each reward record to item_layout_reward by putting its title and introduction into the
 * two text views and loading its picture into the image view. Taps on ll_layout go through the
 * base adapter's child-click listener.
 */
package com.ixvera.koreansocial.ui.reward.adapter;

import android.widget.ImageView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.reward.bean.RewardBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RewardAdapter extends BaseQuickAdapter<RewardBean.RecordsBean, BaseViewHolder> {
    public RewardAdapter() {
        super(R.layout.item_layout_reward);
        addChildClickViewIds(R.id.ll_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, RewardBean.RecordsBean item) {
        // A null record is skipped, so the reused row keeps whatever it showed before.
        if (null != item) {
            holder.setText(R.id.tv_title, item.getTitle())
        .setText(R.id.tv_introduce, item.getIntroduction());
            ImageView imageView = holder.getView(R.id.riv_img);
            ImageUtils.getPic(item.getPic(), imageView, getContext());
        }

    }
}
