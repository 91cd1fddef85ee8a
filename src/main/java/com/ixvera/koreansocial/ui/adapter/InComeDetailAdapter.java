/*
 * Binds each payment record into one item_income_detail row showing its title, its signed amount
 * and its creation time.
 */
package com.ixvera.koreansocial.ui.adapter;

import com.ixvera.commoncore.utils.DateUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.PayRecorderBean;
import com.ixvera.koreansocial.utils.StringTransUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class InComeDetailAdapter extends BaseQuickAdapter<PayRecorderBean, BaseViewHolder> {

    public InComeDetailAdapter() {
        super(R.layout.item_income_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayRecorderBean item) {
        helper.setText(R.id.tv_match_name, item.getTitle());
        // The sign string is placed in front of the amount after StringTransUtils.stringTransInt
        // converts the change value.
        helper.setText(R.id.tv_match_money, item.getSign() + StringTransUtils.stringTransInt(item.getChangeMoney()));
        helper.setText(R.id.tv_time, DateUtils.times(item.getCreateTime()));
    }
}
