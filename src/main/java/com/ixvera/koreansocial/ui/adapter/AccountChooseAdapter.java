/*
 * Shows BankBean rows in item_choose_account with a round image, the bank name and the card
 * number, and sets no click handling.
 */
package com.ixvera.koreansocial.ui.adapter;


import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.BankBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AccountChooseAdapter extends BaseQuickAdapter<BankBean, BaseViewHolder> {
public AccountChooseAdapter() {
        super(R.layout.item_choose_account);
        }

@Override
protected void convert(BaseViewHolder helper, BankBean bean) {
        // The image comes from getBankImg, whereas AccountAdapter uses getBankLogo for the same
        // view id.
        GlideUtils.loadCircleImage(getContext(), bean.getBankImg(), helper.getView(R.id.iv_bank));
        helper.setText(R.id.tv_bank, bean.getBankName());
        helper.setText(R.id.tv_bank_number, bean.getBankCard());

        }
        }
