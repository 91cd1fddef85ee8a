/*
 * Renders category chips and styles each one by its bean's isSelect flag: selected chips get the
 * selected background with white text, and the rest get the unselected background with dark grey
 * text.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.RecommendTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RecommendTypeAdapter extends BaseQuickAdapter<RecommendTypeBean, BaseViewHolder> {
    public RecommendTypeAdapter() {
        super(R.layout.item_recommend_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendTypeBean item) {
        TextView textView = helper.getView(R.id.tv_type);
        textView.setText(item.getName());
        // Both branches set the style, so a recycled chip never keeps the previous item's look; to
        // change selection, update the bean and rebind the row.
        if (item.isSelect()) {
            textView.setBackgroundResource(R.drawable.shape_select_recommend_type_bg);
            textView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            textView.setBackgroundResource(R.drawable.shape_unselect_recommend_type_bg);
            textView.setTextColor(Color.parseColor("#333333"));
        }
    }
}
