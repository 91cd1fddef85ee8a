/*
 * Binds each PayRecorderBean to a withdrawal-record row: its title, the sign string placed before
 * the amount converted by StringTransUtils.stringTransInt, and the creation time formatted by
 * DateUtils.times.
 */
package com.ixvera.koreansocial.ui.adapter;

import com.ixvera.commoncore.utils.DateUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.PayRecorderBean;
import com.ixvera.koreansocial.utils.StringTransUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WithdrawalRecordAdapter extends BaseQuickAdapter<PayRecorderBean, BaseViewHolder> {
    public WithdrawalRecordAdapter() {
        super(R.layout.item_withdraw_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayRecorderBean item) {
        helper.setText(R.id.tv_match_name, item.getTitle());
        // Sign and amount are joined with no separator, so a sign of "-" and a converted amount of
        // "50" show as "-50".
        helper.setText(R.id.tv_match_money, item.getSign() + StringTransUtils.stringTransInt(item.getChangeMoney()));
        helper.setText(R.id.tv_time, DateUtils.times(item.getCreateTime()));

    }
}
