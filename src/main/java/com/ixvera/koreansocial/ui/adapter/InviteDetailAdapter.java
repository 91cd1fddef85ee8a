/*
 * Fills one item_invite_detail row per invited user with a circular avatar, the nickname,
 * recharged gold, royalty gold and a date.
 */
package com.ixvera.koreansocial.ui.adapter;


import com.ixvera.commoncore.utils.DateUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.InviteDetailBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class InviteDetailAdapter extends BaseQuickAdapter<InviteDetailBean, BaseViewHolder> {
    public InviteDetailAdapter() {
        super(R.layout.item_invite_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteDetailBean item) {
        GlideUtils.loadCircleImage(getContext(), item.getPic(), helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getNickName());
        // Both amounts get the localized gold label appended as a suffix.
        helper.setText(R.id.tv_gold, item.getRechargeGold() + getContext().getString(R.string.gold));
        helper.setText(R.id.tv_get_gold, item.getGoldRoyalty() + getContext().getString(R.string.gold));
        // createTime is turned into a string by concatenating an empty string before
        // DateUtils.times2 formats it.
        helper.setText(R.id.tv_date, DateUtils.times2(item.getCreateTime() + ""));
    }
}
