/*
 * Binds each complaint-type entry to a text label showing its name, styled by the entry's checked
 * flag: white text on the choose background when checked, grey text on the unselected background
 * otherwise. The context passed to the constructor is kept only to resolve those colours.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.FeedBackTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ComplaintTypeAdapter extends BaseQuickAdapter<FeedBackTypeBean, BaseViewHolder> {
    private Context mContext;

    public ComplaintTypeAdapter(Context baseActivity) {
        super(R.layout.item_complaint_type);
        this.mContext = baseActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackTypeBean item) {
        // Both branches set both the text colour and the background, so a recycled row never keeps
        // the previous entry's style.
        TextView tvTop = helper.findView(R.id.tv_feedback_type);
        tvTop.setText(item.getName());
        if(!item.isChecked()){
            tvTop.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            tvTop.setBackgroundResource(R.drawable.shape_unselect_bg);
        }else {
            tvTop.setTextColor(mContext.getResources().getColor(R.color.white));
            tvTop.setBackgroundResource(R.drawable.shape_choose_pic_bg);
        }
    }
}
