/*
 * Shows a list of plain strings as rows: BaseQuickAdapter inflates item_complaint for each row,
 * and convert writes the string into its tv_complaint text, keeping no other state.
 */
package com.ixvera.koreansocial.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvera.koreansocial.R;

/**
 * The report reasons of ComplaintPopupWindow, one label a row.
 */
public class ComplaintAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ComplaintAdapter() {
        super(R.layout.item_complaint);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_complaint, item);
    }
}
