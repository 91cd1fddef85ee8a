/*
 * Shows BankBean rows in item_account: a round bank logo, the bank name and the card number. A tap
 * on the row's delete icon hands that row's bean to the OnDeleteListener set through
 * setOnDeleteListener. The adapter does not remove anything itself.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.BankBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AccountAdapter extends BaseQuickAdapter<BankBean, BaseViewHolder> {
    public AccountAdapter() {
        super(R.layout.item_account);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankBean item) {
        // convert runs on every bind, including reuse of a recycled row, so the listener below is
        // replaced each time and captures the current item.
        GlideUtils.loadCircleImage(getContext(), item.getBankLogo(), helper.getView(R.id.iv_bank));
        helper.setText(R.id.tv_name, item.getBankName());
        helper.setText(R.id.tv_number, item.getBankCard());
        ((ImageView)helper.getView(R.id.iv_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onDeleteListener is used without a null check, so setOnDeleteListener must be
                // called before any delete tap.
                onDeleteListener.clickDelete(item);
            }
        });
    }

    public void setOnDeleteListener(OnDeleteListener mOnDeleteListener) {
        this.onDeleteListener = mOnDeleteListener;
    }

    OnDeleteListener onDeleteListener;

    public interface OnDeleteListener {
        void clickDelete(BankBean item);
    }
}
