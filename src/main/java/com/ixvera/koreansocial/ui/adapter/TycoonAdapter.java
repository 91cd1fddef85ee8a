/*
 * Inflates item_tycoon for each HomeBean and binds nothing from the item, so every row shows the
 * layout exactly as inflated.
 */
package com.ixvera.koreansocial.ui.adapter;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.HomeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TycoonAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

    public TycoonAdapter() {
        super(R.layout.item_tycoon);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeBean item) {

    }
}
