/*
 * Binds one ranking row per RewardBean: a rank number from the row position, a circular avatar,
 * the nickname and one figure with an icon. The two flags are fixed at construction and act
 * independently, so all four pairings are possible: one flag picks the icon (gold or like) and the
 * other picks the figure (monetary or popularity).
 */
package com.ixvera.koreansocial.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.RewardBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.ixvera.koreansocial.utils.StringTransUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RewardAdapter extends BaseQuickAdapter<RewardBean, BaseViewHolder> {

    /**
     * Set only in the constructor, so every row of one adapter shares the same icon and figure
     * choice.
     */
    boolean mIsMoney = false;
    boolean mIsPay = false;

    public RewardAdapter(boolean isMoney,boolean isPay) {
        super(R.layout.item_reward);
        mIsMoney = isMoney;
        mIsPay = isPay;
    }

    @Override
    protected void convert(BaseViewHolder holder, RewardBean item) {
        // Integer addition runs before the string join, so position 0 shows "4" and position 1
        // shows "5".
        holder.setText(R.id.tv_index, holder.getAdapterPosition() + 4 + "");
        GlideUtils.loadCircleImage(getContext(), item.getPic(), holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name, item.getNickName());

        TextView textView = holder.getView(R.id.tv_person_number);
        if (mIsMoney) {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.reward_gold, 0, 0, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.reward_select_like, 0, 0, 0);
        }

        if (mIsPay){
            holder.setText(R.id.tv_person_number, StringTransUtils.stringTransInt(item.getMonetary()));
        }else {
            holder.setText(R.id.tv_person_number, StringTransUtils.stringTransInt(item.getPopularity()));
        }
    }
}
