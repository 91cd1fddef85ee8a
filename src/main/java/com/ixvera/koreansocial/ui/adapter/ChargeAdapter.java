/*
 * Shows ChargeRuleBean rows in item_charge with the rule name and the price behind a "¥" sign.
 */
package com.ixvera.koreansocial.ui.adapter;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.ChargeRuleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ChargeAdapter extends BaseQuickAdapter<ChargeRuleBean, BaseViewHolder> {
    public ChargeAdapter() {
        super(R.layout.item_charge);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeRuleBean item) {
        helper.setText(R.id.tv_gold, item.getName());
        // The price is joined as text after "¥", so a price of 6 shows as "¥6".
        helper.setText(R.id.tv_money, "¥" + item.getPrice());
    }
}
