/*
 * Shows AgreeBean rows in item_agree as a selection icon and a title. Tapping the icon reports the
 * row position to OnClickListener.select, and tapping the title reports it to detail. The adapter
 * never changes isSelect itself. The icon only changes when the bean is updated and the row is
 * bound again.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.AgreeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AgreeAdapter extends BaseQuickAdapter<AgreeBean, BaseViewHolder> {
    public AgreeAdapter() {
        super(R.layout.item_agree);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AgreeBean bean) {
        // Only the icon image reflects isSelect; the row has no other selected state.
        if (bean.isSelect()) {
            baseViewHolder.setImageResource(R.id.iv_status, R.mipmap.edit_sex_select_icon);
        } else {
            baseViewHolder.setImageResource(R.id.iv_status, R.mipmap.edit_sex_unselect_icon);
        }
        baseViewHolder.setText(R.id.tv_title, bean.getTitle());
        ((ImageView)baseViewHolder.getView(R.id.iv_status)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it stays right after insertions. It can be
                // RecyclerView.NO_POSITION (-1) while a layout change is pending.
                onClickListener.select(baseViewHolder.getAdapterPosition());
            }
        });

        ((TextView)baseViewHolder.getView(R.id.tv_title)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.detail(baseViewHolder.getAdapterPosition());
            }
        });

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Must be set before either view is tapped, because both clicks use it without a null check.
     */
    OnClickListener onClickListener;

    public interface OnClickListener {
        void select(int position);

        void detail(int position);
    }
}
