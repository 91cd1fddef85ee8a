/*
 * Binds each dynamic price option as its price followed by the gold label. A selected option gets
 * the rounded commit background with white text; others get the price background with dark grey
 * text.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.DynamicPriceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DynamicPriceAdapter extends BaseQuickAdapter<DynamicPriceBean, BaseViewHolder> {

    public DynamicPriceAdapter() {
        super(R.layout.item_dynamic_price);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicPriceBean item) {

        LinearLayout llyt_parent_price = helper.getView(R.id.llyt_parent_price);
        TextView tv_price = helper.getView(R.id.tv_dynamic_price);

        tv_price.setText(item.getPrice() + getContext().getString(R.string.gold));

        // Both states set background and text colour, so recycled rows never carry over the
        // previous option's selection look.
        if (item.isSelect()) {
            llyt_parent_price.setBackgroundResource(R.drawable.login_commit_radius22_shape);
            tv_price.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            llyt_parent_price.setBackgroundResource(R.drawable.dynamic_price_shape);
            tv_price.setTextColor(getContext().getResources().getColor(R.color.color_333333));
        }
    }
}
