/*
 * Shows PayRecorderBean rows in item_charge_recorder with the title, the creation time and a
 * signed amount.
 */
package com.ixvera.koreansocial.ui.adapter;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.PayRecorderBean;
import com.ixvera.koreansocial.utils.StringTransUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ChargeRecorderAdapter extends BaseQuickAdapter<PayRecorderBean, BaseViewHolder> {
    public ChargeRecorderAdapter() {
        super(R.layout.item_charge_recorder);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayRecorderBean item) {
        helper.setText(R.id.tv_match_name, item.getTitle());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // The bean's sign is put before the amount converted by StringTransUtils.stringTransInt;
        // the adapter adds no sign of its own.
        helper.setText(R.id.tv_match_money, item.getSign() + StringTransUtils.stringTransInt(item.getChangeMoney()));
    }
}
